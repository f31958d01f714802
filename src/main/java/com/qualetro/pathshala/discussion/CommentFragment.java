/*
 * Shows the comments of one discussion post and lets the user send a new comment. The list is
 * first filled from the local database by refreshComments. loadComments then asks the web service
 * for the post's comments, and the raw response is handed to DiscussionCommentSync with this
 * fragment as its StatusCallback. onStatus re-reads the database when the comment table tag
 * arrives. A send finishes in WSDLFinished, which clears the input and fetches again. Between
 * onResume and onPause, a broadcast receiver also re-reads the local comments.
 */
package com.qualetro.pathshala.discussion;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.qualetro.pathshala.Pathshala;
import com.qualetro.pathshala.beanclasses.DiscussionTopicComment_Bean;
import com.qualetro.pathshala.callback.StatusCallback;
import com.qualetro.pathshala.common.PrefHelper;
import com.qualetro.pathshala.db.PathshalaDbHelper;
import com.qualetro.pathshala.wsdl.Constants;
import com.qualetro.pathshala.wsdl.WSDLEventInterface;
import com.qualetro.pathshala.wsdl.WebService_DiscussionTopicComment;
import com.qualetro.pathshala.wsdl.WebService_Discussion_Send_Comment;
import com.qualetro.sums.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as its own web service listener and table status listener; onCreateView points both
 * listener fields at this instance before any request starts.
 */
public class CommentFragment extends Fragment implements WSDLEventInterface, StatusCallback {
    private ListView listView;
    private EditText messageInput;
    private Button sendButton;
    /**
     * Created only when a comment is sent, so it is null before the first send; the dismiss calls
     * in the callbacks are wrapped in try blocks for that reason.
     */
    ProgressDialog progressDialog;

    StatusCallback tableListener;
    WSDLEventInterface eventListener;

    View progressView, rootView;
    /**
     * Read from the PostId argument; it is parsed as an int for fetching and as a long for
     * sending, and passed as a string key to database lookups.
     */
    String postId;

    private MessageAdapter adapter;

    /**
     * Only re-reads comments already in the local database; it does not start a web service
     * request.
     */
    private final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshComments();
        }
    };

    /**
     * Stores the id under the PostId key that onCreateView reads back; it must be numeric, since
     * loadComments and the send handler parse it.
     */
    public static CommentFragment newInstance(String id) {
        CommentFragment f = new CommentFragment();
        Bundle args = new Bundle();
        args.putString("PostId", id);
        f.setArguments(args);
        return f;
    }

    /**
     * Adds a message to the list; the input box is left untouched.
     */
    private boolean addMessage(boolean isMine, String name, String message, String time) {
        // MessageAdapter mirrors this add into its own list, which getCount and getItem read.
        adapter.add(new ChatMessage(isMine, name, message, time));
        return true;
    }

    private void showToast(String str) {
        Toast.makeText(Pathshala.getInstance(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void WSDLFinished(String name, String str) {
        // Dispatches on the request name; names other than these two fall through and are ignored.
        switch (name) {
            case "InsertDiscussCommentsApk": {
                // The input is cleared only after the send finishes, so on failure the typed text
                // stays; the progress dialog stays up until onStatus sees the comment table tag
                // after the refetch below.
                messageInput.setText("");
                loadComments();
                break;
            }
            case "GetDiscussCommentsByPostId": {
                // Passes the activity as context, this fragment as the status listener and the
                // post id along with the raw response.
                new DiscussionCommentSync(getActivity(), tableListener, str, postId);
                break;
            }
        }
    }

    @Override
    public void WSDLFinishedWithException(Exception ex) {
        // Only dismisses the dialog and shows a toast; the progress bar view stays as it is and
        // the list is not re-read.
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToast("Internet Connection error, Please try again leter");
    }

    @Override
    public void WSDLNoInternet() {
        showToast("No Internet available");
        // Without a connection no sync will follow, so the progress bar is hidden here and the
        // locally stored comments are shown instead.
        progressView.setVisibility(View.GONE);
        refreshComments();
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WSDLStartedRequest() {

    }

    @Override
    public void WSDLEndedRequest() {
    }

    @Override
    public void WSDLREFRESHCOLLING(String response) {
    }

    /**
     * <h1>GET Discussion comments</h1>
     * <p>
     * Loads appropriate comments for a given post ID from WebService.
     * </p>
     */
    void loadComments() {
        // Throws NumberFormatException if postId is not an int; WSDLFinished expects this fetch to
        // finish under the name GetDiscussCommentsByPostId.
        new WebService_DiscussionTopicComment(eventListener, Pathshala.getInstance()).CallWSDiscussionGroupTopic(Integer.parseInt(postId));
    }

    @Override
    public void onStatus(String TAG) {
        // Only the comment table tag triggers a redraw and hides both progress indicators; any
        // other tag is ignored.
        if (TAG.equals("DiscussionGroupTopicComment_table")) {
            refreshComments();
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressView.setVisibility(View.GONE);
        }
    }

    public void showHeading() {
        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        TextView tv_hedding = rootView.findViewById(R.id.tv_hedding);
        // The heading is the topic title stored for this post id.
        tv_hedding.setText(dbHelper.getDiscussionGroupTopicTable().getTitleById(postId));
    }

    void refreshComments() {
        // Clears first so that repeated refreshes rebuild the list instead of appending
        // duplicates.
        adapter.clear();

        PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
        // Role 2 is a faculty login, which uses a separate stored user id; that id selects the
        // comments and decides which ones count as the user's own. Each id defaults to 0 when none
        // is stored.
        int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
        int roleId = PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0);
        if (roleId == 2) {
            userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
        }
        List<DiscussionTopicComment_Bean> comments = dbHelper.getDiscussionTopicCommentTable().getCommentsByPostAndUser(postId, userId + "");

        Date parsedDate = null;
        // f1 reads the stored timestamp with its literal T separator; f2 renders it as weekday,
        // day, abbreviated month, year and 24-hour time, with English names whatever the device
        // locale.
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat f2 = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
        Date date;
        String todaysDate;
        for (DiscussionTopicComment_Bean comment : comments) {

            try {
                parsedDate = f1.parse(comment.getCommentDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            date = Calendar.getInstance().getTime();
            todaysDate = f1.format(date);
            String interestedDate = f2.format(parsedDate);

            // Comments with empty text are not shown. A comment counts as the user's own when its
            // poster id string equals the current user id, and then its sender is shown as Your
            // comment instead of the poster's name.
            if (!comment.getComment().equals("")) {
                if (comment.getPostedBy().equals(String.valueOf(userId)))
                    addMessage(true, "Your comment", comment.getComment(), interestedDate);
                else
                    addMessage(false, comment.getPostedByName(), comment.getComment(), interestedDate);
            }
        }
        // The observer registered in onCreateView reacts to this by selecting the last row.
        adapter.notifyDataSetChanged();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView and postId must be set before showHeading and refreshComments run, since both
        // read them.
        rootView = inflater.inflate(R.layout.activity_topic_comment_, container, false);
        postId = getArguments().getString("PostId");
        tableListener = this;
        eventListener = this;

        progressView = rootView.findViewById(R.id.progressBarView);
        // Stays visible until onStatus or WSDLNoInternet hides it.
        progressView.setVisibility(View.VISIBLE);

        sendButton = rootView.findViewById(R.id.send);
        listView = rootView.findViewById(R.id.msgview);

        showHeading();
        // The layout id given here is not used to build rows; MessageAdapter.getView inflates the
        // right or left layout itself.
        adapter = new MessageAdapter(Pathshala.getInstance(), R.layout.right);
        listView.setAdapter(adapter);

        // Found before refreshComments; it is cleared after a comment is sent.
        messageInput = rootView.findViewById(R.id.msg);
        // Cached comments are shown straight away, before the network fetch at the end of this
        // method.
        refreshComments();


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty input is rejected; text made only of spaces is still sent.
                if (messageInput.getText().toString().isEmpty()) {
                    showToast("Please write some comment....");
                    return;
                }
                // A new dialog is made for each send; onStatus dismisses it after the refreshed
                // comments are synced, and the failure callbacks dismiss it too.
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage(Pathshala.getInstance().getString(R.string.r_please_wait));
                progressDialog.show();

                PathshalaDbHelper dbHelper = PathshalaDbHelper.getInstance(Pathshala.getInstance());
                // Faculty logins send with their faculty user id and role E. Other logins send
                // with the shared Constants.USERTYPE, which DiscussionGroupFragment sets to E for
                // faculty.
                int userId = PrefHelper.getInt2(Pathshala.getInstance(), "USER_ID", 0);
                int roleId = PrefHelper.getInt2(Pathshala.getInstance(), "Current_Login", 0);
                String role = Constants.USERTYPE;
                if (roleId == 2) {
                    userId = PrefHelper.getInt2(Pathshala.getInstance(), "FACULTY_USER_ID", 0);
                    role = "E";
                }
                dbHelper.getTeacherTable().findByUserId(String.valueOf(userId));
                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                String year = String.valueOf(cal.get(Calendar.YEAR));
                String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
                String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
                String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
                String minute = String.valueOf(cal.get(Calendar.MINUTE));
                if (month.length() == 1) {
                    month = "0" + month;
                }
                if (day.length() == 1) {
                    day = "0" + day;
                }

                String commentDate = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
                Date parsedDate = null;
                SimpleDateFormat f2 = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm", Locale.ENGLISH);
                try {
                    parsedDate = f1.parse(commentDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String interestedDate = f2.format(parsedDate);

                // Throws NumberFormatException if no numeric group id is stored for this post.
                int groupId = Integer.parseInt(dbHelper.getDiscussionGroupTopicTable().getGroupIdById(postId));

                // Sends the post id as a long, the user id, the role, the raw input text, two
                // fixed flags, the school id parsed as an int and the group id.
                new WebService_Discussion_Send_Comment(eventListener, Pathshala.getInstance()).CallWSDiscussionComment(Long.parseLong(postId), userId, role, messageInput.getText().toString(), false, true, Integer.parseInt(Constants.getaschoolid()), groupId);

            }
        });

        // Keeps the list scrolled to the bottom as rows are added.
        listView.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Selects the last row after every change; on an empty list this passes -1.
                listView.setSelection(adapter.getCount() - 1);
            }
        });
        // The fetch starts last, after the views, adapter and observer are in place, so its
        // callbacks can use them.
        loadComments();
        return rootView;

    }

    @Override
    public void onResume() {
        // Registration is not exported, so only broadcasts from within the app reach this
        // receiver.
        super.onResume();
        // Registered on every resume and unregistered in onPause.
        ContextCompat.registerReceiver(Pathshala.getInstance(), commentReceiver, new IntentFilter("com.qualetro.pathshala.gcm.onComment"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        // Must stay paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        Pathshala.getInstance().unregisterReceiver(commentReceiver);
        super.onPause();
    }
}
