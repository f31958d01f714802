/*
 * Lists live-streaming events, each with a name, a date, an action button and a countdown to the
 * event's start. The button label is set from the event status. On click, the label is read back
 * to decide whether to open a faculty session, a recorded view or a joined session through the
 * dashboard activity. Each bind does three things: it records the event's creator in createdByIds,
 * marks in timerFlags whether the event is still in the future, and starts a per-holder
 * CountDownTimer toward the parsed event time. A Start click on a future event asks for
 * confirmation first.
 */
package com.qualetro.pathshala.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.activity.LiveStreamingFragment;
import com.qualetro.pathshala.dashboard.Dashboard_Activity2;
import com.qualetro.pathshala.jsonmodel.LiveStreamingListModel;
import com.qualetro.sums.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveStreamingAdapter extends RecyclerView.Adapter<LiveStreamingAdapter.LiveStreamingViewHolder> {

    int sessionId;
    int schoolId;

Context context;
    java.util.List<LiveStreamingListModel> events;
    String eventDate,filePath;

    boolean teacher;
    /**
     * One slot per event, sized from the list at construction and indexed by position. A value of
     * 1 means the event is later than the current minute. A value of 0 means the event is in the
     * current minute or earlier.
     */
    int[] timerFlags;

    int clickedPosition;

    /**
     * Shared by all rows, overwritten by each bind whose date parses, and 0 before any bind.
     */
    long eventMillis=0;

    /**
     * Indexed by position. It is filled during binding and read when Start is clicked, either
     * directly or through the confirmation dialog.
     */
    ArrayList<Integer> createdByIds = new ArrayList<>();

    public LiveStreamingAdapter(Context context, java.util.List<LiveStreamingListModel> events,int schoolId,boolean teacher){

        this.context = context;
        this.events=events;
        this.schoolId=schoolId;
        this.teacher=teacher;
        timerFlags=new int[events.size()];
    }

    /**
     * Confirmation dialog for starting an event that has not yet begun. OK opens the faculty
     * session with the same arguments as a direct Start click; Cancel only closes the dialog.
     * Because the dialog is not cancelable, the back key does not dismiss it.
     */
    private void showStartDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Pathshala.getInstance().getString(R.string.streaming_alert_title));
        builder.setCancelable(false);
        // The message is built from the start text, the event's date, a line break and the end
        // text.
        builder.setMessage(Pathshala.getInstance().getString(R.string.streaming_alert_msg_start) + events.get(position).getEventDate() + "\n"+Pathshala.getInstance().getString(R.string.streaming_alert_msg_end));

        builder.setPositiveButton(Pathshala.getInstance().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showFragment(
                        LiveStreamingFragment.newFacultyInstance(
                                schoolId,sessionId, teacher, createdByIds.get(position),
                                String.valueOf(events.get(position).getRoomId()),
                                events.get(position).getEventName())
                );
            }
        });

        builder.setNegativeButton(Pathshala.getInstance().getString(R.string.cancel_label), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    /**
     * Casts the context without a type check, so the adapter must be created with a
     * Dashboard_Activity2. Any other context throws ClassCastException here.
     */
    public void showFragment(Fragment fragment) {
        ((Dashboard_Activity2) context).showFragment(fragment, false);
    }

    public class LiveStreamingViewHolder extends RecyclerView.ViewHolder {
        TextView eventName, dateText, timerText;
        Button startButton;
        CountDownTimer countDownTimer;
        /**
         * The event time in absolute milliseconds. It is kept so a row that reattaches can restart
         * its countdown from the time still remaining.
         */
        long timerEndMillis;
        /**
         * Set at bind time. It stops the attach listener from starting a timer on a row that was
         * never bound.
         */
        boolean timerBound;
        public LiveStreamingViewHolder(View itemView) {
            super(itemView);
            eventName = itemView.findViewById(R.id.Txt_Events_name);
            dateText = itemView.findViewById(R.id.Txt_date);
            RelativeLayout container = itemView.findViewById(R.id.Container);
            startButton = itemView.findViewById(R.id.Btn_start);
            timerText = itemView.findViewById(R.id.Txt_timer);
            LinearLayout showTimer = itemView.findViewById(R.id.lin);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarts only when no timer is running. The remaining time is recomputed
                    // from the clock, so time spent off the window is already counted: if the
                    // event is 5 minutes away when the row detaches and 2 minutes pass, the new
                    // timer runs for 3 minutes.
                    if (timerBound && countDownTimer == null) {
                        startCountdown(LiveStreamingViewHolder.this, timerEndMillis - System.currentTimeMillis());
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Clearing the reference tells the attach listener that a new timer is needed.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }
            });
        }
    }



    @Override
    public void onBindViewHolder(final LiveStreamingViewHolder holder, final int position) {

        // Holds this row's position for the room id, event date and timerFlags reads later in this
        // bind.
        clickedPosition=holder.getAdapterPosition();
        String enventDateTime = events.get(position).getEventDate();

        // Holders marked non-recyclable are not reused for other positions, so each row keeps its
        // own timer, listener and button label.
        holder.setIsRecyclable(false);
        final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss");
        try {
            Date date = sdf.parse(enventDateTime);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        SimpleDateFormat dateTime = new SimpleDateFormat("dd MMM yyyy");
        holder.eventName.setText(events.get(position).getEventName());
        holder.dateText.setText(events.get(position).getEventDate());

        // The status strings are matched exactly and case-sensitively. A null or unmatched status
        // leaves the button text as the layout defines it.
        if (events.get(position).getStatus() != null) {

            if (events.get(position).getStatus().equals("Not Started")) {
                holder.startButton.setText("Later");
            } else if (events.get(position).getStatus().equals("Start")) {
                holder.startButton.setText("Start");
            } else if (events.get(position).getStatus().equals("Stopped")) {
                holder.startButton.setText("View\nRecorded");
                // A single field serves all rows, so it holds the path of the most recently bound
                // recorded event. View Recorded clicks re-read their own row's path before using
                // it.
                filePath = events.get(position).getFilePath();

            } else if (events.get(position).getStatus().equals("View")) {
                holder.startButton.setText("View\nRecorded");
                filePath = events.get(position).getFilePath();
            } else if (events.get(position).getStatus().equals("Join")) {
                holder.startButton.setText("Join");
            }
        }
        // The creator id is stored at the row's own index, so rebinding a row replaces its entry.
        while (createdByIds.size() <= position) {
            createdByIds.add(0);
        }
        createdByIds.set(position, events.get(position).getCreatedBy());

        final String roomId = String.valueOf(events.get(clickedPosition).getRoomId());

        holder.startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The position is read again at click time, so the handler uses the row's current
                // index.
                clickedPosition=holder.getAdapterPosition();
                // The label set during binding acts as the row's state: the text on the button
                // decides which action runs.
                if (holder.startButton.getText().toString().equals("Start") || holder.startButton.getText().toString().equals("start")) {
                    // A flag of 1 means the event is still in the future, so the user must confirm
                    // before the session opens.
                    if (timerFlags[clickedPosition]==1) {
                        showStartDialog(clickedPosition);

                    } else {
                        showFragment(
                                LiveStreamingFragment.newFacultyInstance(
                                        schoolId,
                                        sessionId,
                                        teacher,
                                        createdByIds.get(clickedPosition),
                                        String.valueOf(events.get(clickedPosition).getRoomId()),
                                        events.get(clickedPosition).getEventName())
                        );

                    }

                } else if (holder.startButton.getText().toString().equals("View\nRecorded") || holder.startButton.getText().toString().equals("view\nrecorded")) {

                    filePath = events.get(clickedPosition).getFilePath();
                    // Passes true here for the recorded view; the Join branch below passes false.
                    showFragment(
                            LiveStreamingFragment.newSavedEventInstance(
                                    schoolId,
                                    sessionId,
                                    true,
                                    filePath,
                                    String.valueOf(events.get(clickedPosition).getRoomId()),
                                    events.get(clickedPosition).getEventName())
                    );

                } else if (holder.startButton.getText().toString().equals("Join") || holder.startButton.getText().toString().equals("join")) {

                    // Join passes the shared filePath field as it stands at click time.
                    showFragment(
                            LiveStreamingFragment.newSavedEventInstance(
                                    schoolId,
                                    sessionId,
                                    false,
                                    filePath,
                                    String.valueOf(events.get(clickedPosition).getRoomId()),
                                    events.get(clickedPosition).getEventName())
                    );
                }
            }
        });

        // The event date is parsed with a second pattern, "dd/MM/yyyy HH:mm". The result feeds
        // both the countdown and the future-or-past check below.
        eventDate = events.get(clickedPosition).getEventDate();
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        try {
            Date date2 = sdf2.parse(eventDate);
            eventMillis = date2.getTime();
            Log.v("time in millis", String.valueOf(eventMillis));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentMillis = System.currentTimeMillis();
        // Example: an event 90 minutes ahead gives 5,400,000 ms, so the countdown runs for an hour
        // and a half.
        final long remainingMillis = eventMillis - currentMillis;
        // A negative remaining time finishes at once and hides the timer; each bind replaces the
        // row's previous timer, which is stopped while the row is off the window.
        holder.timerEndMillis = eventMillis;
        holder.timerBound = true;
        startCountdown(holder, remainingMillis);

        // Compares at minute precision. The current time is formatted and reparsed with the same
        // pattern, which drops its seconds, so an event in the current minute compares as equal.
        try {
            String str_date = eventDate;
            DateFormat formatter;

            formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            Date eventDate = formatter.parse(str_date);
            SimpleDateFormat sdf3 = new SimpleDateFormat("dd/MM/yyyy HH:mm");
            String currentDate = sdf3.format(new Date());
            Date currentDate2 = sdf3.parse(currentDate);
            if (eventDate.compareTo(currentDate2) > 0) {
                // A future event needs confirmation before starting.
                timerFlags[clickedPosition]= 1;

            } else if (eventDate.compareTo(currentDate2) < 0) {
                timerFlags[clickedPosition]=0;
                // For a past event the timer text is hidden and no confirmation is needed.
                holder.timerText.setVisibility(View.GONE);
            } else if (eventDate.compareTo(currentDate2) == 0) {
                timerFlags[clickedPosition]=0;
                // An event in the current minute shows "Event started" instead of a countdown.
                holder.timerText.setText("Event started");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Cancels any timer already running on the holder, so only one timer ever writes to a row. The
     * new timer ticks once a second.
     */
    private void startCountdown(final LiveStreamingViewHolder holder, long remainingMillis) {
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }
        holder.countDownTimer = new CountDownTimer(remainingMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                int duration = (int) (millisUntilFinished / 1000);
                int minutes = (duration - duration / 3600 * 60 * 60) / 60;

                // Shows whole days, hours within the day, minutes within the hour and seconds
                // within the minute. For example, 90,061,000 ms shows "1Day 1:1:1", because 90,061
                // s is 86,400 s plus 3,661 s, which is 1 h, 1 min and 1 s.
                holder.timerText.setText(TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + "Day "
                        + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished))) + ":" +
                        (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))) + ":" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

            }

            public void onFinish() {
                // Also runs straight away when the remaining time is zero or negative, which hides
                // the timer for past events.
                holder.timerText.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public LiveStreamingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.streaming_list_row, parent, false);
        return new LiveStreamingViewHolder(view);
    }
}
