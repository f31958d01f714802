/*
 * Shows one notification in detail: its time, its title, an HTML body rendered with scripts off,
 * and its attachments. newInstance packs the values into the argument bundle, and onCreateView
 * reads them back. When a type is given, onCreateView builds server URLs from the Path argument
 * and the comma-separated image names and shows them in a horizontal list. loadAttachments then
 * reads the stored record from the local database and splits its files into an Images tab and a
 * Documents tab on a ViewPager. Finally the notification is recorded as read, and the info button
 * opens NotificationInfoFragment through Dashboard_Activity2.
 */
package com.qualetro.pathshala.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.adapters.HomeworkGridAdapter;
import com.qualetro.pathshala.beanclasses.Faculty_Notify_Bean;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.jsonmodel.HomeWorkInfoModel;
import com.qualetro.pathshala.notification.FragmentTabAdapter;
import com.qualetro.pathshala.notification.NotificationInfoFragment;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NotificationDetailFragment extends Fragment {
    public View rootView;
    FragmentTabAdapter pagerAdapter;
    public View attachmentLayout;
    TabLayout tabLayout;
    View progressBarView;
    View docView;
    RecyclerView homeworkList, classworkList;

    ImageView btnLeft, btnRight;
    HomeworkGridAdapter attachmentAdapter;


    HomeWorkInfoModel homeWorkInfo = new HomeWorkInfoModel();

    /**
     * These lists are fields, so they outlive a single view. onCreateView clears them and refills
     * them from the Path, imageName and LectureImageName arguments.
     */
    ArrayList<String> fileUrls = new ArrayList<String>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> lectureImageUrls = new ArrayList<String>();
    ArrayList<String> lectureFileUrls = new ArrayList<String>();
    /**
     * documentUrls and imagePaths are replaced with new lists on every loadAttachments call, so
     * each call starts empty.
     */
    ArrayList<String> documentUrls = new ArrayList<String>();
    ArrayList<String> documentPaths = new ArrayList<String>();
    ArrayList<String> imagePaths = new ArrayList<String>();
    String imageName,lectureImageName,path,msgId;
    private ArrayList<HomeWorkInfoModel> homeWorkInfoModels = new ArrayList<HomeWorkInfoModel>();



    /**
     * Argument keys must match those read in onCreateView exactly, including the capitalised
     * "LectureImageName" and "Path".
     */
    public static NotificationDetailFragment newInstance(String title, String content, String id, String type, String time, String imageName, String lectureImageName, String path,String msgId, String userId, boolean forFaculty) {
        NotificationDetailFragment myFragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("id", id);
        args.putString("type", type);
        args.putString("time", time);
        args.putString("imageName", imageName);
        args.putString("LectureImageName", lectureImageName);
        args.putString("Path", path);
        args.putString("msgId", msgId);
        args.putString("userId", userId);
        args.putBoolean("showInfoBtn", forFaculty);

        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Finds the stored notification for this user and id and uses the first match. It reads the
     * Images field, falling back to News_FileNames when that is empty, and splits the names on
     * commas. Names ending in ".pdf" go to a Documents tab and all others to an Images tab. Tabs
     * are added only for non-empty lists.
     */
    private void loadAttachments(String id, String userId) {
        attachmentLayout.setVisibility(View.VISIBLE);
        docView.setVisibility(View.GONE);
        homeworkList.setVisibility(View.GONE);
        classworkList.setVisibility(View.GONE);

        ArrayList<String> stringUrls = new ArrayList<>();

        imagePaths = new ArrayList<>();
        documentUrls = new ArrayList<>();
        Faculty_Notify_Bean message=new Faculty_Notify_Bean();
        String filenames = "";
        String news_path = "";
        try {
            // With no matching record, get(0) throws, the exception is logged, filenames stays ""
            // and no tabs are set up.
            ArrayList<Faculty_Notify_Bean> libraryRecords= new ArrayList<>(PathshalaDbHelper.getInstance(Pathshala.getInstance()).getFacultyNotifyDao().getNotificationsByUserIdAndId(userId,id));
            message = libraryRecords.get(0);
            filenames = message.getImages();
            news_path = message.getNews_path();
            if (filenames == null || filenames.isEmpty())
                filenames = message.getNews_FileNames();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filenames != null && filenames.length() > 0) {
            String[] images = filenames.split(",");
            Set<String> uniqueImagePaths = new HashSet<>();
            String thumbnailPath = "";
            String imagePath = "";

            // With a stored news path, backslashes in it and in the thumbnail path become forward
            // slashes. For example "news\2\a" becomes "news/2/a".
            if (!news_path.isEmpty()) {
                imagePath = news_path.replaceAll("\\\\", "/");
                thumbnailPath = message.getNews_ThumbPath().replaceAll("\\\\", "/");
            }
            boolean hasDocuments = false;

            for (String image : images) {
                // The suffix test is case-sensitive, so "x.PDF" is treated as an image.
                if (!image.endsWith(".pdf")) {
                    // Bare names are used as-is when there is no news path. Otherwise the
                    // thumbnail URL goes to stringUrls and the full image URL to imagePaths:
                    // SERVER_URL_PATH + "news/thumb" + "/" + "a.jpg" and SERVER_URL_PATH +
                    // "news/full" + "/" + "a.jpg". Empty names from repeated commas are skipped.
                    if (imagePath.isEmpty() && !(image.isEmpty())) {
                        stringUrls.add(image);
                        imagePaths.add(image);
                    } else if (!(image.isEmpty())) {
                        stringUrls.add(Constants.SERVER_URL_PATH + thumbnailPath + "/" + image);
                        imagePaths.add(Constants.SERVER_URL_PATH + imagePath + "/" + image);
                    }
                } else {
                    // Document entries are the bare name or the news path plus "/" plus the name,
                    // without the SERVER_URL_PATH prefix used for images.
                    if (imagePath.isEmpty())
                        documentUrls.add(image);
                    else {
                        documentUrls.add(imagePath + "/" + image);
                    }
                    hasDocuments = true;
                }
            }

            // Reference the TabLayout and ViewPager defined in the layout
            TabLayout questionTabLayout = rootView.findViewById(R.id.status_type_wrok);
            ViewPager photoVideoPager = rootView.findViewById(R.id.pager);

            // A new adapter on the child fragment manager is built each call, so earlier tabs are
            // not carried over.
            pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());

            if (stringUrls.size() > 0) {
                // The last argument is true when no news path was stored, which tells
                // PhotosFragment whether it received bare names.
                pagerAdapter.addFragment(PhotosFragment.newInstanceLocal(stringUrls, imagePaths, imagePath.isEmpty()), "Images");
                questionTabLayout.setVisibility(View.VISIBLE);
                photoVideoPager.setVisibility(View.VISIBLE);
            }

            if (hasDocuments && documentUrls.size() > 0) {
                pagerAdapter.addFragment(PhotosFragment.newInstanceLocal(documentUrls, documentPaths, imagePath.isEmpty()), "Documents");
                questionTabLayout.setVisibility(View.VISIBLE);
                photoVideoPager.setVisibility(View.VISIBLE);
            }

            photoVideoPager.setAdapter(pagerAdapter);
            // There are at most two pages here, so a limit of 3 keeps both alive while swiping.
            photoVideoPager.setOffscreenPageLimit(3);
            // Tab labels come from the titles passed to addFragment ("Images", "Documents").
            questionTabLayout.setupWithViewPager(photoVideoPager);
            photoVideoPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The host activity must be a Dashboard_Activity2; in any other activity the cast throws.
     */
    public void openFragment(Fragment fragment) {
        ((Dashboard_Activity2) getActivity()).showFragment(fragment, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_detail_page_activity, container, false);
        progressBarView = rootView.findViewById(R.id.progressBarView);
        docView = rootView.findViewById(R.id.doc_view);
        progressBarView.setVisibility(View.VISIBLE);
        progressBarView.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        String id = bundle.getString("id");
        String time = bundle.getString("time");
        String content = bundle.getString("content");
        String title = bundle.getString("title");
        String userId = bundle.getString("userId");
        imageName = bundle.getString("imageName");
        lectureImageName = bundle.getString("LectureImageName");
        path = bundle.getString("Path");
        msgId = bundle.getString("msgId");
        TextView timeLabel = (TextView) rootView.findViewById(R.id.tv_time);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.tv_title);
        WebView webviewlabel = (WebView) rootView.findViewById(R.id.webView1);
        // The HTML body comes from the "content" argument and is rendered with JavaScript disabled
        // and no base URL.
        webviewlabel.getSettings().setJavaScriptEnabled(false);
        webviewlabel.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        ImageView labelImageView = (ImageView) rootView.findViewById(R.id.homework_img);
        homeworkList = (RecyclerView) rootView.findViewById(R.id.homework_list);
        classworkList = (RecyclerView) rootView.findViewById(R.id.classwork_list);
        btnRight = rootView.findViewById(R.id.btn_right2);
        btnLeft = rootView.findViewById(R.id.btn_left2);

        titleLabel.setPadding(25, 0, 5, 0);
        attachmentLayout = rootView.findViewById(R.id.attachmentLayout);

        tabLayout = rootView.findViewById(R.id.notification_tab);
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);

        // Ajout des onglets avec des labels statiques
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Document"));

        // Options supplémentaires pour TabLayout
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        String notiftype = bundle.getString("type", null);

        btnLeft.setVisibility(View.GONE);
        btnRight.setVisibility(View.GONE);
        ImageView infoBtn = rootView.findViewById(R.id.infoBtn);
        if (infoBtn != null) {
            infoBtn.setVisibility(View.VISIBLE);
        }


        // Attachments are processed only when a type argument is present. Any exception in this
        // block is logged and the rest of the screen still fills in; a null Path, for example,
        // throws at path.equals.
        if (notiftype != null) {
            try {
                if (fileUrls != null && lectureFileUrls != null) {
                    fileUrls.clear();
                    lectureFileUrls.clear();
                }
                if (imageUrls != null && lectureImageUrls != null) {
                    imageUrls.clear();
                    lectureImageUrls.clear();
                }
                // URLs join path and name with no separator, so a Path of "news/" and a name of
                // "a.jpg" gives SERVER_URL_PATH + "news/a.jpg".
                if (!path.equals("")) {
                    if (!lectureImageName.isEmpty()) {
                        String[] imagesList = lectureImageName.split(",");
                        if (imagesList.length > 0) {
                            for (String image : imagesList) {
                                lectureFileUrls.add(Constants.SERVER_URL_PATH + path + image);
                            }
                        }
                    }
                    if (!imageName.isEmpty()) {
                        String[] imagesList = imageName.split(",");
                        Set<String> uniqueImagePaths = new HashSet<>();
                        for (String image : imagesList) {
                            fileUrls.add(Constants.SERVER_URL_PATH + (path) + (image));
                        }
                        // For each attachment, x counts the lecture entries passed before a match.
                        // It reaches the list size only when nothing matched. With fileUrls [A, B]
                        // and lecture [B], both imageUrls and lectureImageUrls end up as [A].
                        if (lectureFileUrls.size() > 0) {
                            // Keep only attachments that do not appear among the lecture files
                            for (String attachmentPath : fileUrls) {
                                int x = 0;
                                for (int i = 0; i < lectureFileUrls.size(); i++) {
                                    if (attachmentPath.equals(lectureFileUrls.get(i))) {
                                        break;
                                    }
                                    x++;
                                }
                                if (x == lectureFileUrls.size())
                                    imageUrls.add(attachmentPath);
                            }
                            for (String attachmentPath : fileUrls) {
                                int x = 0;
                                for (int i = 0; i < lectureFileUrls.size(); i++) {
                                    if (attachmentPath.equals(lectureFileUrls.get(i))) {
                                        break;
                                    }
                                    x++;
                                }
                                if (x == lectureFileUrls.size())
                                    lectureImageUrls.add(attachmentPath);
                            }
                        } else {
                            // With no lecture files, both lists are copied unfiltered, and
                            // lectureImageUrls gets the empty lecture list.
                            imageUrls.clear();
                            imageUrls.addAll(fileUrls);
                            lectureImageUrls.clear();
                            lectureImageUrls.addAll(lectureFileUrls);
                        }
                        // The horizontal list shows imageUrls and is set up only when imageName is
                        // non-empty.
                        attachmentAdapter = new HomeworkGridAdapter(getActivity(), imageUrls);
                        LinearLayoutManager horizontalLayoutManager =
                                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        homeworkList.setLayoutManager(horizontalLayoutManager);
                        homeworkList.setItemAnimator(new DefaultItemAnimator());
                        homeworkList.setAdapter(attachmentAdapter);
                    }
                }
                // Runs whenever a type is present, even when Path is empty and no list was built
                // above.
                loadAttachments(id, userId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        timeLabel.setText(time);
        titleLabel.setText(title);
        PathshalaDbHelper databaseHelper = new PathshalaDbHelper(Pathshala.getInstance());
        // Opening the screen saves a read entry that pairs the notification id with the server
        // user id stored under "USER_ID" (0 if absent), then marks the notification read.
        if (id != null) {
            ArrayList<Faculty_Notify_Bean> pM = new ArrayList<Faculty_Notify_Bean>();
            int SERVER_USER_ID = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
            Faculty_Notify_Bean m = new Faculty_Notify_Bean(String.valueOf(id), String.valueOf(SERVER_USER_ID));
            pM.add(m);
            databaseHelper.getFacultyNotifyDao().insertOrReplaceNotifyReads(pM);
            ignoreContext(Pathshala.getInstance());
            databaseHelper.getFacultyNotifyDao().markAsRead(id);
        }
        ImageView btninfo = rootView.findViewById(R.id.infoBtn);
        // The info screen is opened for msgId, not for the notification id used above.
        btninfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDetailFragment.this.openFragment(NotificationInfoFragment.newInstance(msgId));
            }
        });
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    static void ignoreContext(Context context) {
    }
}
