/*
 * Shows a full-screen banner advertisement passed in through intent extras, with a countdown
 * before a skip control appears. The back key is ignored, so skipping is the only way out.
 * Skipping records the banner as seen in preferences and finishes the activity. When online, it
 * also starts one static Timer that calls Constants.showAd every minute, and that timer outlives
 * the activity. If the intent carries a positive user id, the view is reported through
 * Webservice_NotificationStatusLog.
 */
package com.qualetro.pathshala.dashboard;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.common.AppHelper;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.navigation.LocationConfigActivity;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.Webservice_NotificationStatusLog;
import com.qualetro.sums.R;

import java.util.Timer;
import java.util.TimerTask;

public class Advertisement_Activity extends LocationConfigActivity implements WSDLEventInterface {

    TextView skipView;
    TextView timerView;
    ImageView bannerImageView;

    String bannerId = "";
    String url;
    String noOfSeconds;
    /**
     * Countdown length in milliseconds, parsed from the NoOfSeconds extra. It stays 0 when that
     * extra is missing or not a number.
     */
    long durationMillis = 0;

    private ProgressBar progressBar;
    private String imagePath;

    int userId = 0;

    /**
     * Static so one timer is shared by every instance and survives after the activity finishes.
     * The skip handler cancels it before replacing it.
     */
    private static Timer adTimer;

    public void openUrl(String newsUrl) {
        Uri uri = Uri.parse(newsUrl);
        if (!newsUrl.startsWith("http://") && !newsUrl.startsWith("https://"))
            uri = Uri.parse("http://" + newsUrl);

        Intent browse = new Intent(Intent.ACTION_VIEW, uri);
        if (browse.resolveActivity(this.getPackageManager()) != null) {
            startActivity(browse);
        }
    }

    /**
     * Left empty so the back key does nothing while the advertisement is shown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_page_activity);
        getSupportActionBar().hide();
        skipView = (TextView) findViewById(R.id.skip);
        timerView = (TextView) findViewById(R.id.timer);
        bannerImageView = (ImageView) findViewById(R.id.imageview);
        progressBar = (ProgressBar) findViewById(R.id.progressBarCircle);

        Intent intent = getIntent();
        if (intent != null) {
            bannerId = intent.getStringExtra("BannerId");
            url = intent.getStringExtra("Url");
            // The results of these getStringExtra calls are discarded; only bannerId, url,
            // noOfSeconds, imagePath and userId are kept.
            intent.getStringExtra("FileName");
            noOfSeconds = intent.getStringExtra("NoOfSeconds");
            intent.getStringExtra("DateAdded");
            intent.getStringExtra("NewFilename");
            imagePath = intent.getStringExtra("Path");
            intent.getStringExtra("time");
            userId = intent.getIntExtra("userId", 0);


        }

        // Long.parseLong throws NumberFormatException for null as well as for non-numeric text, so
        // both cases fall back to the zero default.
        try {
            durationMillis = Long.parseLong(noOfSeconds);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Ticks about once per second. Each tick shows whole seconds left, so 4500 ms remaining
        // displays "4" and sets the progress bar to 4. Each tick also hides skip, and onFinish
        // shows it again and hides the bar.
        CountDownTimer countDownTimer = new CountDownTimer(durationMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                timerView.setVisibility(View.VISIBLE);
                skipView.setVisibility(View.GONE);
                timerView.setText(millisUntilFinished / 1000 + "");
                progressBar.setProgress((int) (millisUntilFinished / 1000));
            }

            public void onFinish() {
                skipView.setVisibility(View.VISIBLE);
                timerView.setText("");
                progressBar.setVisibility(View.GONE);

            }
        }.start();


        // A path that already forms a valid URL is loaded as is; otherwise it is treated as
        // relative and appended to the server base path. Glide shows the raw loading resource
        // while fetching and the no-image drawable on failure.
        if (imagePath != null) {
            String imageUrlPath;
            if (AppHelper.isValidUrl(imagePath)) {
                imageUrlPath = imagePath;
            } else {
                imageUrlPath = Constants.SERVER_URL_PATH + imagePath;
            }
            DrawableRequestBuilder<?> bannerRequest = Glide.with(Pathshala.getInstance()).load(imageUrlPath);
            bannerRequest.placeholder(R.raw.loadingicon);
            bannerRequest.error(R.drawable.no_image_found);
            bannerRequest.into(bannerImageView);

        }

        bannerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null) {
                    openUrl(url);
                }
            }
        });

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The seen flag is keyed per banner id, so each banner is tracked separately.
                PrefHelper.putBoolean2(Advertisement_Activity.this.getApplicationContext(), "advertisement_seen_" + bannerId,true);

                Advertisement_Activity.this.finish();

                if (AppHelper.isNetworkConnected(Pathshala.getInstance())) {

                    // A single shared timer outlives this activity and repeats showAd every 60 s
                    // from now on; each skip replaces the previous one.
                    if (adTimer != null) {
                        adTimer.cancel();
                    }
                    adTimer = new Timer();
                    Timer timer = adTimer;
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Constants.showAd();
                        }
                    };
                    // Delay 0 makes the first showAd run immediately, then it repeats every 60000
                    // ms on the timer's own background thread.
                    timer.schedule(timerTask, 0, 60000);

                }
            }
        });

        // The status log is sent only when the launching intent supplied a positive userId.
        // Otherwise the default 0 skips it.
        if (userId > 0) {

            Webservice_NotificationStatusLog ws = new Webservice_NotificationStatusLog(Advertisement_Activity.this, Advertisement_Activity.this);
            ws.CallWS(userId, "S", Constants.getIMEI(this), bannerId, 2, 1);

        }

    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLFinished(String methodName, String result) {

    }

    @Override
    public void WSDLNoInternet() {
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {

    }

    @Override
    public void WSDLREFRESHCOLLING(String result) {

    }

    @Override
    public void WSDLEndedRequest() {

    }
}
