/*
 * Walks a game's comment flow end to end under Robolectric, against the local server that setUp
 * starts and tearDown stops for each test. A detail screen is built for one game, and clicking its
 * comment image must start the comment activity. The intent it started is then used to build the
 * comment screen. After a login the test posts a comment, replies to the second row and praises
 * the first row twice. It waits on the shared list adapter after each action, because the screen's
 * data arrives asynchronously.
 */
package com.lorrenia.mgps.detail;

import static com.lorrenia.mgps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.GameCommentActivity_;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Game comments: opened from the detail screen, lists the game's comments, posts a comment and a reply. */
@RunWith(RobolectricTestRunner.class)
public class GameCommentTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The text of a row's view with that id, or of all the TextViews of a reply row (id 0). */
    private static String row(ListAdapter rows, int position, int id) {
        // A null convertView forces a freshly inflated row, so the text reflects the adapter's
        // current data rather than a recycled view.
        View view = rows.getView(position, null, null);
        if (id != 0) {
            return ((TextView) view.findViewById(id)).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // With id 0 the row must be a ViewGroup whose direct children are all TextViews; each
        // child's text is followed by a newline, trailing one included, so callers match with
        // contains or startsWith rather than equals.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(((TextView) ((ViewGroup) view).getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void postsACommentAndAReply() {
        Intent detail = MGMiniDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .withIntentDate(new IntentDateBean("fc-1001", null)).get();
        Activity detailScreen = Robolectric.buildActivity(MGMiniDetailActivity_.class, detail).setup().get();
        // A non-null adapter on the comment list means the detail data has been applied; the
        // comment image is only clicked after that.
        waitFor(() -> ((ListView) detailScreen.findViewById(R.id.commitListView)).getAdapter() != null);
        detailScreen.findViewById(R.id.commitImage).performClick();
        Intent intent = shadowOf(detailScreen).getNextStartedActivity();
        assertEquals(GameCommentActivity_.class.getName(), intent.getComponent().getClassName());

        TestSupport.login();
        Activity commentScreen = Robolectric.buildActivity(GameCommentActivity_.class, intent).setup().get();
        ListAdapter rows = ((ListView) commentScreen.findViewById(R.id.comment_list)).getAdapter();
        // The three rows are the game's existing comments; posting one makes the count four, which
        // is what the next wait detects.
        waitFor(() -> rows.getCount() == 3);
        assertEquals(View.VISIBLE, commentScreen.findViewById(R.id.comment_input_layout).getVisibility());
        EditText input = commentScreen.findViewById(R.id.comment_input);
        input.setText("新人报到");
        commentScreen.findViewById(R.id.comment_send).performClick();
        waitFor(() -> rows.getCount() == 4);
        assertEquals("全部评论(3)", ((TextView) commentScreen.findViewById(R.id.comment_title)).getText().toString());
        // The new comment is inserted at position 0 and carries the logged-in user's name.
        assertEquals("新人报到", row(rows, 0, R.id.comment_content));
        assertEquals("街机玩家", row(rows, 0, R.id.comment_user));

        // Tapping reply on row 1 puts that comment's author into the input's hint, and the next
        // send goes out as a reply to it.
        rows.getView(1, null, null).findViewById(R.id.comment_reply).performClick();
        assertEquals("回复 格斗高手", input.getHint().toString());
        input.setText("同感");
        commentScreen.findViewById(R.id.comment_send).performClick();
        // Position 2 is read through the id-0 path as a block of reply lines. The new reply must
        // appear there, and the reply already listed stays first.
        waitFor(() -> row(rows, 2, 0).contains("街机玩家：同感"));
        assertTrue(row(rows, 2, 0).startsWith("街机玩家：上上下下"));

        rows.getView(0, null, null).findViewById(R.id.comment_praise).performClick();
        waitFor(() -> "赞(1)".equals(row(rows, 0, R.id.comment_praise))); // the count the stand-in server now lists
        // A second praise on the same row must end in the already-praised toast rather than
        // another count change.
        rows.getView(0, null, null).findViewById(R.id.comment_praise).performClick();
        waitFor(() -> "你已赞过".equals(ShadowToast.getTextOfLatestToast()));
    }
}
