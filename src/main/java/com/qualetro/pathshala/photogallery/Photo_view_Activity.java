/*
 * Shows an event's photos full screen, one per page, in an ExtendedViewPager of TouchImageViews.
 * onCreate reads the event photo id, start position, event name and faculty flag from the intent.
 * It loads the photos from one of two tables by that flag and turns each into an image URL in
 * imageUrls before the adapter is set. PhotoPagerAdapter then reads only that list, and
 * currentPosition follows page changes.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualetro.pathshala.navigation.UserChangeActivity;
import com.qualetro.pathshala.beanclasses.Photos_Bean;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.drawer.ActionBarHelper;
import com.qualetro.app.utilitiesadmin.imageloader.ImageLoader;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.sums.R;

import java.util.ArrayList;

public class Photo_view_Activity extends UserChangeActivity {

    ArrayList<String> imageUrls;
    int currentPosition;
    ImageLoader imageLoader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager_example);
        ActionBarHelper.setupActionBar(this);
        Intent i = getIntent();
        // getExtras() is null when the intent has no extras, so the activity must be started with
        // them.
        String ID = i.getExtras().getString("event_photo_id");
        int position = i.getExtras().getInt("clickPosision");
        String eventName = i.getExtras().getString("eventName");
        boolean isFaculty = i.getExtras().getBoolean("isFaculty",false);
        imageLoader = new ImageLoader(this);
        TextView t=findViewById(R.id.tv_hedding);
        t.setText(eventName);
        PathshalaDbHelper dbHelper=PathshalaDbHelper.getInstance(this);
        imageUrls=new ArrayList<>();
        final ArrayList<Photos_Bean> photos_beanArrayList=new ArrayList<>();
        // Faculty users get the photos table queried by event; others get the second table queried
        // by event photo id.
        if(isFaculty){
            photos_beanArrayList.addAll(dbHelper.getPhotosTable().getPhotosByEvent(ID));
        }
        else {
            photos_beanArrayList.addAll(dbHelper.getPhotosTable2().getPhotosByEventPhotoId(ID));
        }
        for(Photos_Bean photos_bean:photos_beanArrayList){

            // The URL is the school's web image path + Event_PhotoID + "/" + ID + "/" + file name,
            // with spaces as %20. For ids 12 and 7 and "a b.jpg", the tail is "12/7/a%20b.jpg".
            String imagePath= new Constants(this).getWeburl_ImagePath(Constants.getaschoolid())
                    +photos_bean.getEvent_PhotoID()+"/"+photos_bean.getID()+"/"+photos_bean.getFileName().replace(" ","%20");
            imageUrls.add(imagePath);
        }

        ExtendedViewPager viewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        // The adapter is set before setCurrentItem, so the start position is taken against the
        // loaded pages; ViewPager clamps it to the page range.
        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Only set here, so before the first page change it holds 0, not the start
                // position.
                currentPosition = arg0;

            }
        });
    }

    /**
     * Each page is a new TouchImageView returned as the page key. This is why isViewFromObject
     * compares by identity and destroyItem removes that same view.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(container.getContext());

            imageLoader.displayImage(imageUrls.get(position),imageView);

            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
