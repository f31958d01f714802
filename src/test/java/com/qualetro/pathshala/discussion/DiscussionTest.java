/*
 * Drives the discussion screens under Robolectric after a student login. Each fragment is shown in
 * its own activity, and the test polls with waitUntil because the lists fill from server replies
 * asynchronously. The first test walks from the groups to the topics of group "1" and the comments
 * of topic "1", then sends a comment. The second test feeds a pushed Comment message straight to
 * MyFirebaseMessagingService. The expected counts of 2 and 3 come from the server's seed data.
 */
package com.qualetro.pathshala.discussion;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.qualetro.sums.MyFirebaseMessagingService;
import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a student's discussion groups, the topics of one, its comments, and a comment sent. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    /**
     * Asks the adapter for a fresh row view with no view to recycle and reads one TextView from
     * it, so the list never has to be laid out.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void groupsTopicsCommentsAndSending() throws Exception {
        // Must come first, because the fragments load with the stored login.
        loginStudent();
        AppCompatActivity groups = show(new DiscussionGroupFragment());
        ListView groupList = groups.findViewById(R.id.listView1);
        // Two groups are expected from the seed data, and the first row's name is checked next.
        waitUntil(() -> groupList.getAdapter().getCount() == 2);
        assertEquals("Std I Parents", text(groupList, 0, R.id.tv_foldername));

        // The topics screen is opened directly with group id "1" rather than by tapping a row.
        AppCompatActivity topics = show(TopicFragment.newInstance("1"));
        ListView topicList = topics.findViewById(R.id.listView1);
        waitUntil(() -> topicList.getAdapter().getCount() == 2);

        AppCompatActivity comments = show(CommentFragment.newInstance("1"));
        ListView messages = comments.findViewById(R.id.msgview);
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        // The comment adapter's items are ChatMessage objects, whose text field holds the comment.
        assertEquals("Thank you, we will be there.", ((ChatMessage) messages.getAdapter().getItem(0)).text);

        // a blank comment is refused before any request; a written one reaches the server and comes back
        comments.findViewById(R.id.send).performClick();
        // The count is read right after the click, so the blank check has to happen before
        // anything asynchronous starts.
        assertEquals(2, messages.getAdapter().getCount());
        ((EditText) comments.findViewById(R.id.msg)).setText("We will bring the forms.");
        comments.findViewById(R.id.send).performClick();
        // The sent comment comes back as a third item, at index 2.
        waitUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("We will bring the forms.", ((ChatMessage) messages.getAdapter().getItem(2)).text);
    }

    /** A comment pushed while the user writes one redraws the comments and leaves the unsent text in the box. */
    @Test
    public void aDraftStaysWhenACommentIsPushed() throws Exception {
        loginStudent();
        // Takes the same path as the first test to reach the comments of topic "1".
        ListView groupList = show(new DiscussionGroupFragment()).findViewById(R.id.listView1);
        waitUntil(() -> groupList.getAdapter().getCount() == 2);
        ListView topicList = show(TopicFragment.newInstance("1")).findViewById(R.id.listView1);
        waitUntil(() -> topicList.getAdapter().getCount() == 2);
        AppCompatActivity comments = show(CommentFragment.newInstance("1"));
        ListView messages = comments.findViewById(R.id.msgview);
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        EditText box = comments.findViewById(R.id.msg);
        box.setText("We will bring");
        Bundle push = new Bundle();
        push.putString("type", "Comment");
        push.putString("message", "See you there");
        // Builds the RemoteMessage from a Bundle and calls the service directly, so no messaging
        // backend is involved.
        new MyFirebaseMessagingService().onMessageReceived(new RemoteMessage(push));
        // Runs the work the push posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at 2, so the pushed text is not appended as a row of its own.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("We will bring", box.getText().toString());
    }
}
