/*
 * Builds download-progress notifications. create returns either this subclass, which mirrors
 * title, text, icon and progress into a custom RemoteViews layout, or a plain NotificationCompat
 * builder tinted with the primary color. In the subclass, each overridden setter writes into the
 * remoteViews made in the constructor and returns this for chaining. build then attaches that
 * layout as contentView on the oldest platforms, after the base builder has produced the
 * notification.
 */
package com.qualetro.pathshala.notification2;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.qualetro.sums.R;

@SuppressWarnings("deprecation")
public class ProgressNotificationBuilder extends NotificationCompat.Builder {

    private RemoteViews remoteViews = null;

    /**
     * The layout is created and set as content before any setter can run, since every override
     * writes into remoteViews.
     */
    private ProgressNotificationBuilder(Context context) {
        super(context);

        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_with_progress_bar);
        setContent(remoteViews);

    }

    // Older platforms get the custom progress layout; newer ones use the plain builder.
    public static NotificationCompat.Builder create(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new ProgressNotificationBuilder(context);

        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

            builder.setColor(context.getResources().getColor(R.color.primary));

            return builder;
        }
    }

    @Override
    public Notification build() {
        Notification notification = super.build();

        // Below HONEYCOMB the layout is assigned after super.build, so the custom view is the one
        // the notification carries.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            notification.contentView = remoteViews;
        }

        return notification;
    }

    /**
     * Sets the text on the builder and on the remote views.
     *
     * @param text The message to set on the remoteView
     * @return The builder
     */
    @Override
    public NotificationCompat.Builder setContentText(CharSequence text) {
        super.setContentText(text);

        remoteViews.setTextViewText(R.id.text, text);

        // Null or empty text hides the text row, so an empty string leaves no blank line in the
        // layout.
        if (text != null && text.length() > 0)
            remoteViews.setViewVisibility(R.id.text, View.VISIBLE);

        else
            remoteViews.setViewVisibility(R.id.text, View.GONE);

        return this;
    }

    @Override
    public NotificationCompat.Builder setContentTitle(CharSequence title) {
        super.setContentTitle(title);

        remoteViews.setTextViewText(R.id.title, title);

        return this;
    }

    @Override
    public NotificationCompat.Builder setProgress(int max, int progress, boolean indeterminate) {
        // Progress goes only into the remote views; the base builder's progress is never set. A
        // max of 0 or less hides the whole progress holder, e.g. setProgress(0, 0, false) removes
        // the bar.
        remoteViews.setProgressBar(R.id.progress, max, progress, indeterminate);

        if (max > 0)
            remoteViews.setViewVisibility(R.id.progressHolder, View.VISIBLE);
        else
            remoteViews.setViewVisibility(R.id.progressHolder, View.GONE);

        return this;
    }

    @Override
    public NotificationCompat.Builder setSmallIcon(int icon) {
        super.setSmallIcon(icon);
        remoteViews.setImageViewResource(R.id.icon, icon);
        return this;
    }

}
