/*
 * Shows a web page inside a fragment, taking its address from the "Url" argument that newInstance
 * stores. onCreateView opens an indeterminate loading dialog first. When the network is connected
 * it loads the page in a WebView and closes the dialog when the page finishes. When offline it
 * closes the dialog at once and shows a no-internet dialog and a toast instead.
 */
package com.qualetro.pathshala.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.sums.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class FeedbackFragment extends Fragment {
    public WebView webView;
    public View v;
    /**
     * onCreateView always overwrites this starting value with the "Url" argument before anything
     * is loaded, or with an empty string when that key is absent.
     */
    public String url = "http://feedback.school-portal.example/FillFeedBackForm.aspx?id=n9IcYqOE8b9OeNI8dntwow==";
    MaterialDialog progressDialog;

    /**
     * The address goes into the arguments Bundle rather than a field, so it is still there when
     * the framework re-creates the fragment through the empty constructor.
     */
    public static FeedbackFragment newInstance(String pageUrl) {
        FeedbackFragment f = new FeedbackFragment();
        Bundle b = new Bundle();
        b.putString("Url", pageUrl);
        f.setArguments(b);

        return f;
    }
    public FeedbackFragment(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         v = inflater.inflate(R.layout.feedback_activity, container, false);
   webView = (WebView) v.findViewById(R.id.feedback_webview);
        new AlertDialog.Builder(getActivity());

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.content(getString(R.string.loading_please_wait_label));
        // Passing true with a maximum of 0 makes the dialog an indeterminate spinner rather than a
        // filling bar.
        builder.progress(true, 0);
        // The shown dialog is kept in a field so that either the page-finished callback or the
        // offline branch can close it later.
        progressDialog = builder.show();

        // getArguments() is read here without a null check, so the fragment must be created
        // through newInstance or be given arguments some other way.
        url = getArguments().getString("Url", "");
        final int USER_ID =  PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID",0);


        if(AppHelper.isNetworkConnected(Pathshala.getInstance())) {
            webView.loadUrl(url);
            webView.getSettings().setJavaScriptEnabled(true);
            // Setting a WebViewClient makes links open inside this WebView instead of an external
            // browser, and it supplies the onPageFinished hook that ends the loading state.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    try {
                        try {
                            // Any exception from dismissing the dialog is only printed, so the
                            // callback never throws back into the WebView.
                            progressDialog.dismiss();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }finally {

                    }

                }
            });
        }else{
            // The loading dialog is closed before the no-internet dialog opens, so the two are
            // never stacked.
            progressDialog.dismiss();
            MaterialDialog.Builder builder1 = new MaterialDialog.Builder(getActivity());
            builder1.content(getString(R.string.nointernet_label));
            builder1.positiveText(getString(R.string.ok_label));
            builder1.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            });
            builder1.show();
            Toast.makeText(getContext(), "No Internet Connection Avalible", Toast.LENGTH_SHORT).show();
        }
        return v;
    }

}
