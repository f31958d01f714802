/*
 * Pages through the media of one event full screen, starting at the tapped item. onCreateView
 * reads the event from the arguments, loads its rows from one of two database tables depending on
 * isFaculty, and turns each row into one string: a server URL for images, or a local file path
 * under the external media cache for .mp4 and .mp4.encr files. PhotoPagerAdapter then builds one
 * page per string, loading images with Glide and, for videos, showing a thumbnail that opens
 * VideoActivity when tapped. Each page has a like button that only changes the count text on that
 * page and shows a toast.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.CacheFolders;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;
import com.qualetro.sums.VideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewerFragment extends Fragment {

    private TouchImageView photoView;
    private LikeButton likeButton;
    private TextView likeCountView;
    private TextView positionView;

    View rootView;
    ArrayList<String> imagePaths;
    /**
     * clickPosition is the page shown first; totalCount comes from the caller and is used only in
     * the position label, apart from the size of imagePaths.
     */
    int clickPosition = 0;
    int totalCount = 0;
    /**
     * Follows the selected page through onPageSelected.
     */
    int currentPosition;

    /**
     * The key "clickPosision" is spelled as onCreateView reads it; both places must keep the same
     * spelling.
     */
    public static PhotoViewerFragment newInstance(String eventPhotoID, int clickPosition, String evetnName, boolean isFaculty, boolean isPhotos, int totalCount) {
        PhotoViewerFragment fragmentNextBlank = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("event_photo_id", eventPhotoID);
        args.putInt("clickPosision", clickPosition);
        args.putString("eventName", evetnName);
        args.putBoolean("isFaculty", isFaculty);
        args.putBoolean("isPhotos", isPhotos);
        args.putInt("totalcount", totalCount);
        fragmentNextBlank.setArguments(args);
        return fragmentNextBlank;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.activity_viewpager_fragment, container, false);
        Bundle bundle = getArguments();
        String eventPhotoID = bundle.getString("event_photo_id");
        clickPosition = bundle.getInt("clickPosision");
        totalCount =  bundle.getInt("totalcount");
        String eventName = bundle.getString("eventName");
        boolean isFaculty = bundle.getBoolean("isFaculty", false);
        // Both flags default to false here, while PhotoGalleryFragment defaults isPhotos to true.
        boolean isPhotos = bundle.getBoolean("isPhotos", false);
        ImageLoader imageLoader = new ImageLoader(Pathshala.getInstance());
        rootView.findViewById(R.id.progressBarView);

        TextView tv_hedding = (TextView) rootView.findViewById(R.id.tv_hedding);
        tv_hedding.setText(eventName);

        PathshalaDbHelper db = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        imagePaths = new ArrayList<String>();

        List<Photos_Bean> photosBeans = new ArrayList<Photos_Bean>();
        // Faculty views read getPhotosByEvent from the first photos table, ignoring isPhotos;
        // others read getMediaByEvent from the second table, filtered by isPhotos.
        if (isFaculty) {
            List<Photos_Bean> photos = db.getPhotosTable().getPhotosByEvent(eventPhotoID);
            photosBeans = photos;
        }else {
            List<Photos_Bean> photos = db.getPhotosTable2().getMediaByEvent(eventPhotoID, isPhotos);
            photosBeans = photos;
        }
        Constants.getaschoolid();
        for (Photos_Bean bean : photosBeans) {
            // Used as is when the row has no original path: the server image folder alone.
            String path = Constants.SERVER_URL_PATH + "image/";
            if (bean.getOriginalPath() != null) {

                // Backslashes become slashes and spaces become %20 before each use. Example:
                // "/uploads/a b.jpg", if isValidUrl rejects it, becomes SERVER_URL_PATH +
                // "/uploads/a%20b.jpg"; "uploads\\a b.jpg" gets a "/" added, giving
                // SERVER_URL_PATH + "/uploads/a%20b.jpg". The startsWith check looks at the raw
                // path, before backslashes are replaced.
                if (AppHelper.isValidUrl(bean.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20"))) {
                    path = bean.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                } else if (bean.getOriginalPath().startsWith("/")) {
                    path = Constants.SERVER_URL_PATH + bean.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                } else {
                    path = Constants.SERVER_URL_PATH + "/" + bean.getOriginalPath().replaceAll("\\\\", "/").replaceAll(" ", "%20");
                }
            }

            // Videos are keyed by file name: their page string is a local file under the media dir
            // and cache folder, in a subfolder named by the event id, and the server path built
            // above is not used for them.
            if (bean.getFileName().endsWith(".mp4") || bean.getFileName().endsWith(".mp4.encr")) {

                String mediaDir = AppHelper.getExternalMediaDir(getContext());

                CacheFolders cacheFolders = new CacheFolders(Pathshala.getInstance());
                File imageDir = new File(mediaDir + cacheFolders.getFolderPath(), bean.getEvent_PhotoID());
                // Creates the event folder if missing; the video file itself is neither created
                // nor fetched here.
                imageDir.mkdirs();
                File file = new File(imageDir, bean.getFileName());

                imagePaths.add(file.getAbsolutePath());
            } else {
                imagePaths.add(path);
            }
        }


        final ViewPager mViewPager = (ExtendedViewPager) rootView.findViewById(R.id.view_pager);
        // imagePaths must be filled before the adapter is set, since getCount reads its size.
        mViewPager.setAdapter(new PhotoPagerAdapter());
        // Set before the listener is added, so onPageSelected does not fire for the first page and
        // currentPosition stays 0 until the user changes page.
        mViewPager.setCurrentItem(clickPosition);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {


            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int page) {

                currentPosition = page;
            }
        });
        return rootView;

    }

    /**
     * Pages are built on demand from imagePaths, and the adapter itself is the like listener for
     * every page.
     */
    public class PhotoPagerAdapter extends PagerAdapter implements OnLikeListener {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View customView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.photo_view_adapter_fragment, container, false);


            // These fields point at the most recently created page (the pager builds neighbouring
            // pages ahead of time); each like button keeps its own page's count as its tag.
            photoView = (TouchImageView) customView.findViewById(R.id.imageView);
            likeButton = customView.findViewById(R.id.thumb_button);
            likeCountView = customView.findViewById(R.id.likeCount);
            likeCountView.setText("0");
            likeButton.setTag(likeCountView);
            // Example: position 0 with totalCount 12 shows "1/12".
            String posision = String.valueOf((position+1)+"/"+totalCount);
            positionView = customView.findViewById(R.id.textPosition);
            positionView.setText(posision);

            likeButton.setOnLikeListener(this);

            // The test is on the string itself, so only the local video paths built in
            // onCreateView take this branch.
            if (imagePaths.get(position).endsWith(".mp4") || imagePaths.get(position).endsWith(".mp4.encr")
                    ) {
                // createVideoThumbnail returns null when no frame can be read, for example when
                // the file is not on the device, leaving the view without an image.
                Bitmap theBitmap = ThumbnailUtils.createVideoThumbnail(imagePaths.get(position), MediaStore.Images.Thumbnails.MINI_KIND);
                photoView.setImageBitmap(theBitmap);
                photoView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // VideoActivity receives the local path under the extra "video_path".
                        intent.putExtra("video_path", imagePaths.get(position));
                        getActivity().startActivity(intent);
                    }
                });

                container.addView(customView);
            } else {
                com.bumptech.glide.DrawableRequestBuilder<String> requestCreator = com.bumptech.glide.Glide.with(Pathshala.getInstance())
                        .load(imagePaths.get(position));

                // A loading icon shows until Glide finishes, and a broken-image icon if the load
                // fails.
                requestCreator.placeholder(R.drawable.loadingicon);
                requestCreator.error(R.drawable.broken_img);
                requestCreator.into(photoView);

                container.addView(customView);
            }

            return customView;
        }

        /**
         * The page view is its own key object, as isViewFromObject compares them, so removing it
         * from the container undoes what instantiateItem added.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        /**
         * Liking sets that page's count text to 1 and unliking sets it back to 0; this class
         * neither stores nor sends the count.
         */
        @Override
        public void liked(LikeButton likeButton) {
            ((TextView) likeButton.getTag()).setText("1");
            Toast.makeText(getContext(), "Like", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            ((TextView) likeButton.getTag()).setText("0");
            Toast.makeText(getContext(), "Unlike", Toast.LENGTH_SHORT).show();
        }
    }
}
