/*
 * Opens each forum screen the way its caller does: IntentUtils.goForum, a click in the forum page,
 * ForumUtils.startSearch, or ForumUtils.startMyForum. The target activity is then built from the
 * intent the caller started. MGMainActivity is built in setUp and is the caller in every test.
 * Screens are checked through their list adapters and title or status TextViews. The forum tab's
 * rows are checked by drawing each row view and reading its text and action button.
 */
package com.lorrenia.mgps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.IntentUtils;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.activity.ForumPostDetailActivity_;
import com.lorrenia.mgps.activity.ForumSearchActivity_;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.activity.MyForumActivity;
import com.lorrenia.mgps.activity.MyForumActivity_;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The forum page, post detail, search and my-forums screens opened from their callers. */
@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest {
    private StandInServer server;
    private MGMainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        main = Robolectric.buildActivity(MGMainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void forumPageShowsItsPostsAndOpensAPost() {
        // forum() parses a one-element JSON list to get a ForumBean for fid 1. next(main) then
        // takes the intent that goForum started.
        IntentUtils.goForum(main, forum(1, "街机格斗"));
        ForumPlateActivity_ plate = Robolectric.buildActivity(ForumPlateActivity_.class, next(main)).setup().get();
        ListView list = (ListView) plate.findViewById(R.id.forum_posts_list);
        // A set adapter marks the posts as loaded. fid 1 should give three posts, the first titled
        // 拳皇97连招心得.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        assertEquals("街机格斗", text(plate, R.id.layout_title));
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("拳皇97连招心得"));

        // Clicking position 0 starts the detail screen. There the message reads author：text, and
        // the status text counts two comments.
        list.performItemClick(null, 0, 0);
        ForumPostDetailActivity_ detail = Robolectric.buildActivity(ForumPostDetailActivity_.class, next(plate)).setup().get();
        ListView comments = (ListView) detail.findViewById(R.id.comment_list);
        TestSupport.waitFor(() -> comments.getAdapter() != null);
        assertEquals("拳皇97连招心得", text(detail, R.id.layout_title));
        assertEquals("街机玩家：分享几个实用的连招，新手也能上手。", text(detail, R.id.post_message));
        assertEquals("格斗高手：学到了，谢谢分享！", comments.getAdapter().getItem(0));
        assertEquals("评论 2", text(detail, R.id.status_text));
    }

    @Test
    public void forumPageShowsTheServersErrorAndAFailure() {
        // fid 99 should make the forum page show the server's error text in status_text.
        IntentUtils.goForum(main, forum(99, "无此版块"));
        ForumPlateActivity_ plate = Robolectric.buildActivity(ForumPlateActivity_.class, next(main)).setup().get();
        TestSupport.waitFor(() -> "版块不存在".equals(text(plate, R.id.status_text)));

        // Failing is set before the detail activity is built directly with pid 101, so its request
        // fails and status_text shows the network failure message.
        server.setFailing(true);
        ForumPostDetailActivity_ detail = Robolectric.buildActivity(ForumPostDetailActivity_.class,
                ForumPostDetailActivity_.intent(main).pid(101).get()).setup().get();
        TestSupport.waitFor(() -> "网络连接失败，请稍后重试".equals(text(detail, R.id.status_text)));
    }

    @Test
    public void searchShowsTheMatchingPosts() {
        ForumUtils.startSearch(main);
        ForumSearchActivity_ search = Robolectric.buildActivity(ForumSearchActivity_.class, next(main)).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("约战");
        search.findViewById(R.id.search_button).performClick();
        ListView results = (ListView) search.findViewById(R.id.search_list);
        TestSupport.waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getCount());
        assertTrue(results.getAdapter().getItem(0).toString().startsWith("周末约战帖"));
    }

    @Test
    public void myForumsShowsTheHandedListAndTheForumTabGetsItBack() {
        // The test logs in before selecting the forum tab. A row matches on its text and action
        // label joined by a space, as in 街机格斗 已关注.
        TestSupport.login();
        main.selectTab(MGMainActivity.TAB_FORUM);
        ListView tab = main.getTabFragment(MGMainActivity.TAB_FORUM).getView().findViewById(R.id.forum_posts_list);
        TestSupport.waitFor(() -> row(tab, "街机格斗 已关注") >= 0);
        // The handed list holds fid 1 and fid 3, and only fid 3 has is_follow true. Since
        // startMyForum starts for a result, the intent is taken from
        // getNextStartedActivityForResult.
        ForumUtils.startMyForum(main, ForumUtils.parseForumList("[{\"fid\":1,\"name\":\"街机格斗\"},"
                + "{\"fid\":3,\"name\":\"新手求助\",\"is_follow\":true}]"));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        MyForumActivity_ myForums = Robolectric.buildActivity(MyForumActivity_.class, started.intent).setup().get();
        ListView list = (ListView) myForums.findViewById(R.id.forum_list);
        // Adapter items follow the handed order, so index 1 is 新手求助.
        assertEquals("新手求助", list.getAdapter().getItem(1));

        // The back button should finish with RESULT_FOLLOWED. Robolectric does not pass results
        // between separately built activities, so the result intent is given to main by hand.
        myForums.findViewById(R.id.back_image).performClick();
        assertEquals(MyForumActivity.RESULT_FOLLOWED, shadowOf(myForums).getResultCode());
        // MGMainActivity hands the result to the forum tab, whose my-forums section takes the list.
        shadowOf(main).receiveResult(started.intent, MyForumActivity.RESULT_FOLLOWED,
                shadowOf(myForums).getResultIntent());
        TestSupport.waitFor(() -> row(tab, "新手求助 已关注") >= 0);
    }

    /** The forum tab's first row whose drawn text holds the words, or -1. */
    private static int row(ListView tab, String words) {
        // The tab's ListView wraps its ForumAdapter in a HeaderViewListAdapter, which is unwrapped
        // here. rows stays null until an adapter is set.
        ForumAdapter rows = tab.getAdapter() == null ? null
                : (ForumAdapter) ((HeaderViewListAdapter) tab.getAdapter()).getWrappedAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Passing a null convertView inflates a fresh row each time. Rows without row_text are
            // skipped.
            View row = rows.getView(i, null, tab);
            TextView text = row.findViewById(R.id.row_text);
            Button action = row.findViewById(R.id.row_action);
            if (text != null && (text.getText() + " " + action.getText()).contains(words)) {
                return i;
            }
        }
        return -1;
    }

    private static ForumBean forum(int fid, String name) {
        return ForumUtils.parseForumList("[{\"fid\":" + fid + ",\"name\":\"" + name + "\"}]").get(0);
    }

    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
