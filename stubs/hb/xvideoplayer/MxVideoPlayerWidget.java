// Stand-in for the MxVideoPlayer library's hb.xvideoplayer.MxVideoPlayerWidget (library not served
// by any registry): a video view with playback controls and a title, playing a file or URL.
package hb.xvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class MxVideoPlayerWidget extends FrameLayout {
    public static final int SCREEN_LAYOUT_NORMAL = 0;

    private final VideoView videoView;
    private final TextView titleView;

    public MxVideoPlayerWidget(Context context) {
        this(context, null);
    }

    public MxVideoPlayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        MediaController controller = new MediaController(context);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
    }

    /** Plays url (a path or an http URL); the first of objects, if any, is shown as the title. */
    public void startPlay(String url, int screen, Object... objects) {
        // screen is ignored here, so the widget never switches layout, unlike MxVideoPlayer, which
        // sets up its normal or full-screen layout from it.
        titleView.setText(objects.length > 0 ? String.valueOf(objects[0]) : "");
        videoView.setVideoPath(url);
        videoView.start();
    }
}
