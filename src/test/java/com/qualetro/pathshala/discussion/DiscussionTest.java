package com.qualetro.pathshala.discussion;

import static com.qualetro.pathshala.ModuleTesting.loginStudent;
import static com.qualetro.pathshala.ModuleTesting.show;
import static com.qualetro.pathshala.ModuleTesting.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qualetro.sums.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 23: a student's discussion groups, the topics of one, its comments, and a comment sent. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void groupsTopicsCommentsAndSending() throws Exception {
        loginStudent();
        AppCompatActivity groups = show(new DiscussionGroupFragment());
        ListView groupList = groups.findViewById(R.id.listView1);
        waitUntil(() -> groupList.getAdapter().getCount() == 2);
        assertEquals("Std I Parents", text(groupList, 0, R.id.tv_foldername));

        AppCompatActivity topics = show(TopicFragment.newInstance("1"));
        ListView topicList = topics.findViewById(R.id.listView1);
        waitUntil(() -> topicList.getAdapter().getCount() == 2);

        AppCompatActivity comments = show(CommentFragment.newInstance("1"));
        ListView messages = comments.findViewById(R.id.msgview);
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        assertEquals("Thank you, we will be there.", ((ChatMessage) messages.getAdapter().getItem(0)).text);

        // a blank comment is refused before any request; a written one reaches the server and comes back
        comments.findViewById(R.id.send).performClick();
        assertEquals(2, messages.getAdapter().getCount());
        ((EditText) comments.findViewById(R.id.msg)).setText("We will bring the forms.");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals("We will bring the forms.", ((ChatMessage) messages.getAdapter().getItem(2)).text);
    }
}
