/*
 * Chooses how progress notifications are built according to the platform version. create() is the
 * only way to get one, since the constructor is private. Below Ice Cream Sandwich it returns this
 * subclass, which copies the title, text, small icon and progress into a custom RemoteViews layout
 * that serves as the notification content. On newer versions it returns a plain NotificationCompat
 * builder tinted with the app's primary color. On versions below Honeycomb, build() also assigns
 * the custom view directly as the notification's contentView.
 */
package com.qualetro.pathshalaadmin.notification2;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.qualetro.sums.R;

public class ProgressNotificationBuilder extends NotificationCompat.Builder{
    private RemoteViews progressView = null;

    /**
     * Returns a builder typed as NotificationCompat.Builder, so callers use the same setters on
     * either path; only the pre-Ice Cream Sandwich path gets the custom layout overrides.
     */
    public static NotificationCompat.Builder create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ProgressNotificationBuilder(context);
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setColor(context.getResources().getColor(R.color.primary));
            return builder;
        }
    }

    /**
     * The layout is created before any setter runs, because every override below writes into
     * progressView.
     */
    private ProgressNotificationBuilder(Context context) {
        super(context);
        progressView = new RemoteViews(context.getPackageName(), R.layout.notification_with_progress_bar);
        setContent(progressView);
    }

    @Override
    public Notification build() {
        Notification notification = super.build();

        // Below Honeycomb, the custom view is put back into the built notification's contentView.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            notification.contentView = progressView;
        }

        return notification;
    }

    @Override
    public NotificationCompat.Builder setContentText(CharSequence text) {
        super.setContentText(text);
        progressView.setTextViewText(R.id.text, text);

        // A null or empty text hides the text view so the layout collapses, e.g. "" gives GONE and
        // "Uploading" gives VISIBLE.
        if (text == null || text.length() <= 0) {
            progressView.setViewVisibility(R.id.text, View.GONE);
        } else {
            progressView.setViewVisibility(R.id.text, View.VISIBLE);
        }

        return this;
    }

    @Override
    public NotificationCompat.Builder setContentTitle(CharSequence title) {
        super.setContentTitle(title);
        progressView.setTextViewText(R.id.title, title);
        return this;
    }

    /**
     * super is not called, so progress lives only in the custom layout. max 0 hides the whole
     * holder, e.g. (0,0,false) hides the bar, while (100,40,false) shows it at 40.
     */
    @Override
    public NotificationCompat.Builder setProgress(int max, int progress, boolean indeterminate) {
        progressView.setProgressBar(R.id.progress, max, progress, indeterminate);

        if (max > 0) {
            progressView.setViewVisibility(R.id.progressHolder, View.VISIBLE);
        } else {
            progressView.setViewVisibility(R.id.progressHolder, View.GONE);
        }

        return this;
    }

    @Override
    public NotificationCompat.Builder setSmallIcon(int icon) {
        super.setSmallIcon(icon);
        progressView.setImageViewResource(R.id.icon, icon);
        return this;
    }
}
