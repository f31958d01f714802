/*
 * Shows one notification in full: its title, time and HTML body, its comma-separated attachments
 * split into image and document tabs, and a single inline image or PDF link. newInstance packs
 * nine strings into the argument Bundle, and onCreate unpacks them into fields. onCreateView then
 * builds every view from those fields and marks the notification as read in the local database.
 * Taps on the image or PDF open a further screen through showFragment, which picks the navigation
 * call by the hosting activity's type.
 */
package com.qualetro.pathshalaadmin.attendance;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qualetro.app.utilitiesadmin.AdminHelper;
import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.HomeworkImageFragment;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.fragments.documents.DocumentViewer_Activity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshalaadmin.activities.BaseActivityAdmin;
import com.qualetro.pathshalaadmin.common.PreferenceHelper;
import com.qualetro.pathshalaadmin.database.AdminDatabaseHelper;
import com.qualetro.pathshalaadmin.gallery.FragmentListPagerAdapter;
import com.qualetro.pathshalaadmin.gallery.PhotosFragment;
import com.qualetro.sums.HolderActivity;
import com.qualetro.sums.R;

import java.util.ArrayList;
import java.util.Random;

public class NotificationDetailFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * The keys are positional. newInstance and onCreate must use the same param number for each
     * value, since nothing else links a key to its meaning.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    private static final String ARG_PARAM8 = "param8";
    private static final String ARG_PARAM9 = "param9";

    private String title;
    private String content;
    private String time;
    private String attachments;
    private String notificationId;
    private String imageUrl;
    private String folderName;
    private String attachmentFolder;

    View rootView;
    View docView;
    ImageView imageView;
    TextView folderNameView;

    TabLayout tabLayout;
    ViewPager viewPager;
    FragmentListPagerAdapter pagerAdapter;
   ArrayList<String> imageUrls = new ArrayList<String>();
    ArrayList<String> documentUrls = new ArrayList<String>();
    public NotificationDetailFragment() {
        // Required empty public constructor
    }

    /**
     * All nine values are stored as strings, and null arguments pass straight through. onCreate
     * turns only a null imageUrl into an empty string.
     */
    public static NotificationDetailFragment newInstance(String title, String content, String time, String imageUrl,
                                                         String folderName, String comment, String attachmentFolder,
                                                         String attachments, String notificationId) {
        NotificationDetailFragment fragment = new NotificationDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, content);
        args.putString(ARG_PARAM3, time);
        args.putString(ARG_PARAM4, imageUrl);
        args.putString(ARG_PARAM5, folderName);
        args.putString(ARG_PARAM6, comment);
        args.putString(ARG_PARAM7, attachmentFolder);
        args.putString(ARG_PARAM8, attachments);
        args.putString(ARG_PARAM9, notificationId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Navigation depends on the concrete activity. HolderActivity replaces its fragment,
     * Dashboard_Activity2 shows it with false as the second argument, and BaseActivityAdmin shows
     * it. For any other activity, or a null one, no branch matches and the tap has no effect.
     */
    public void showFragment(Fragment fragment, Activity activity) {

        if (activity instanceof HolderActivity) {
            HolderActivity hl = (HolderActivity) activity;
            hl.replaceFragment(fragment);
        } else if (activity instanceof Dashboard_Activity2) {
            Dashboard_Activity2 ds = (Dashboard_Activity2) activity;
            ds.showFragment(fragment, false);
        }
        else if (activity instanceof BaseActivityAdmin) {
            BaseActivityAdmin ds = (BaseActivityAdmin) activity;
            ds.showFragment(fragment);
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            content = getArguments().getString(ARG_PARAM2);
            time = getArguments().getString(ARG_PARAM3);
            imageUrl = getArguments().getString(ARG_PARAM4);
            // Replacing null with an empty string lets onCreateView test imageUrl with equals and
            // endsWith without a null check on each branch.
            if(imageUrl==null){
                imageUrl = "";
            }

            folderName = getArguments().getString(ARG_PARAM5);
            String comment = getArguments().getString(ARG_PARAM6);
            attachmentFolder = getArguments().getString(ARG_PARAM7);
            // Unlike imageUrl, attachments gets no default. onCreateView calls split on it
            // directly, so callers must pass a non-null string, using an empty one when there are
            // no attachments.
            attachments = getArguments().getString(ARG_PARAM8);
            notificationId = getArguments().getString(ARG_PARAM9);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_detail_admin, null);
        PreferenceHelper.readInt(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvTime = rootView.findViewById(R.id.tv_time);
        WebView webView= rootView.findViewById(R.id.webView1);
        imageView = rootView.findViewById(R.id.send_notifaction_images);
        folderNameView = rootView.findViewById(R.id.tv_foldername);
        docView = rootView.findViewById(R.id.doc_view);
        tabLayout = rootView.findViewById(R.id.status_type_wrok);
        viewPager = rootView.findViewById(R.id.viewPager);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUserAgentString(getResources().getString(R.string.user_agent_chrome));
        // content is rendered as HTML with JavaScript enabled and a null base URL, so relative
        // links inside it have no server to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        tvTime.setText(time);
        tvTitle.setText(title);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager());
        // The lists are fields, and a fragment returned to from the back stack runs onCreateView
        // again on the same instance. Clearing them first keeps the same attachments from being
        // added twice.
        imageUrls.clear();
        documentUrls.clear();

        // split never returns null. For an empty string it returns one empty entry, which is why
        // the check below also compares attachments with the empty string.
        String[] attachmentArray =  attachments.split(",");
        if(notificationId != null){
            AdminDatabaseHelper database = new AdminDatabaseHelper(Pathshala.getInstance());
            database.getNotificationStore().markAsRead(notificationId);

        }
        if(attachmentArray != null && !attachments.equalsIgnoreCase("")) {
            for (String attachment : attachmentArray) {
                // Any entry not ending in .pdf is treated as an image. For attachmentFolder f and
                // attachments a.jpg,b.pdf, imageUrls gets AdminHelper.baseUrl followed by f/a.jpg,
                // and documentUrls gets f/b.pdf.
                if (!attachment.endsWith(".pdf")) {

                    imageUrls.add(AdminHelper.baseUrl + attachmentFolder + "/" + attachment);
                } else {
                    // the document viewer's download puts the server address before the path
                    documentUrls.add(attachmentFolder + "/" + attachment);
                }
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }
        // Each non-empty list adds one tab, images first. A notification with both kinds gets two
        // tabs, and one with only PDFs gets just the Document tab. Both tabs are built with
        // PhotosFragment.
        if (imageUrls.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pagerAdapter.addFragment(PhotosFragment.newInstance(imageUrls), "Images");
        }
        if (documentUrls.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            pagerAdapter.addFragment(PhotosFragment.newInstance(documentUrls), "Document");
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers the most tabs this screen can add, so neither page is destroyed when
        // switching between them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.getAdapter().notifyDataSetChanged();




        //Image Loading
        if(imageUrl==null || imageUrl.equals("")) {
            imageView.setVisibility(View.GONE);
            docView.setVisibility(View.GONE);
        } else {

            // The extension checks are case-sensitive. Only names ending in .png or .jpg load
            // inline, and .pdf shows the document row. Anything else, including .JPG, changes
            // neither view's visibility and leaves the layout's defaults.
            if(!imageUrl.endsWith(".png") && !imageUrl.endsWith(".jpg")){
                if(imageUrl.endsWith(".pdf")){
                    imageView.setVisibility(View.GONE);
                    docView.setVisibility(View.VISIBLE);
                    String fName=folderName;
                    // replaceAll turns each backslash into a forward slash, so docs\a.pdf becomes
                    // docs/a.pdf before it reaches the document viewer.
                    final String url=imageUrl.replaceAll("\\\\", "/");
                    folderNameView.setText(fName);
                    docView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The folder name is read from the text view at tap time. A new random
                            // integer string is passed as the first argument on every tap.
                            showFragment(DocumentViewer_Activity.newAttachmentInstance("" + new Random().nextInt(), folderNameView.getText().toString(), true, AdminHelper.getSchoolId(), url), getActivity());
                        }
                    });
                }
            }
            else {
                imageView.setVisibility(View.VISIBLE);
                docView.setVisibility(View.GONE);
                String url;
                // Full URLs are used as given. Anything else is treated as a server-relative path
                // and prefixed with Constants.SERVER_URL_PATH.
                if (AppHelper.isValidUrl(imageUrl))
                    url = imageUrl;
                else
                    url = Constants.SERVER_URL_PATH + imageUrl;
                // The Glide request is tied to the activity, and the raw loadingicon resource is
                // shown as the placeholder while the image loads.
                final com.bumptech.glide.DrawableTypeRequest<String> image = com.bumptech.glide.Glide.with(getActivity()).load(url);
                image.placeholder(R.raw.loadingicon);
                image.into(imageView);
                final String path = url.replaceAll("\\\\", "/");
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getActivity is evaluated at tap time. If the fragment has been detached
                        // it returns null, no branch in showFragment matches, and nothing opens.
                        showFragment(HomeworkImageFragment.newInstance(path), getActivity());
                    }
                });

            }
        }
        return rootView;
    }
}
