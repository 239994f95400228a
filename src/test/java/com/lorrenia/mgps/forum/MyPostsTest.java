/*
 * Drives ForumMyDynamicActivity_ under Robolectric against the StandInServer and checks the
 * signed-in user's post list through paging, praising and deleting, then the logged-out path
 * through to a later login. Posts are counted by their POST_FOOTER rows, one per post, using list
 * helpers shared with ForumTabTest. Each test gets a server from TestSupport.startServer in setUp,
 * and tearDown stops it.
 */
package com.lorrenia.mgps.forum;

import static com.lorrenia.mgps.TestSupport.waitFor;
import static com.lorrenia.mgps.forum.ForumTabTest.clickAction;
import static com.lorrenia.mgps.forum.ForumTabTest.count;
import static com.lorrenia.mgps.forum.ForumTabTest.find;
import static com.lorrenia.mgps.forum.ForumTabTest.footer;
import static com.lorrenia.mgps.forum.ForumTabTest.serverPraise;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.activity.ForumMyDynamicActivity_;
import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.adapter.ForumAdapter.ItemType;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** My forum posts (ForumMyDynamicActivity_) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Offline is set false in setUp, before any test builds the activity.
        TestSupport.setOffline(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsPagesPraisesAndDeletesTheUsersPosts() {
        TestSupport.login();
        Activity a = Robolectric.buildActivity(ForumMyDynamicActivity_.class).setup().get();
        XListView2 list = a.findViewById(R.id.forum_posts_list);
        // The first page should give five posts. One footer click should load a sixth. A second
        // click should reach the end, where the footer text reads 没有更多了.
        waitFor(() -> count(list, ItemType.POST_FOOTER) == 5);
        assertEquals("街机玩家", ((TextView) a.findViewById(R.id.layout_title)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.login).getVisibility());
        footer(list).performClick();
        waitFor(() -> count(list, ItemType.POST_FOOTER) == 6);
        footer(list).performClick();
        waitFor(() -> "没有更多了".equals(footer(list).getText().toString()));

        // The praise is checked on both sides: serverPraise(101) must go from 5 to 6, and the row
        // must redraw as 已赞 6.
        clickAction(list, find(list, ItemType.POST_FOOTER, "赞 5"));
        waitFor(() -> serverPraise(101) == 6 && find(list, ItemType.POST_FOOTER, "已赞 6") >= 0);

        // The header row marked 10分钟前 opens a menu dialog, and item 0 is clicked. The list must
        // then fall back to five footers, and serverPraise(101) must give -1 for that post.
        clickAction(list, find(list, ItemType.POST_HEADER, "10分钟前"));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0); // 删除
        waitFor(() -> count(list, ItemType.POST_FOOTER) == 5 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, serverPraise(101));
    }

    @Test
    public void loggedOutShowsTheHintOnceThenLoadsTheUserAfterLogin() {
        // The controller is kept so this same activity instance can be paused, stopped and
        // restarted after logging in, instead of building a second one.
        ActivityController<ForumMyDynamicActivity_> controller = Robolectric.buildActivity(ForumMyDynamicActivity_.class).setup();
        Activity a = controller.get();
        XListView2 list = a.findViewById(R.id.forum_posts_list);
        waitFor(() -> a.findViewById(R.id.login).getVisibility() == View.VISIBLE && "没有更多了".equals(footer(list).getText().toString()));
        // The looper is idled after the wait, so the count of 1 shows the hint toast was not
        // queued a second time.
        TestSupport.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The login happens while the activity is stopped. The restart, start and resume sequence
        // must then bring five posts and hide the login view.
        controller.pause().stop();
        TestSupport.login();
        controller.restart().start().resume();
        waitFor(() -> count(list, ItemType.POST_FOOTER) == 5 && a.findViewById(R.id.login).getVisibility() == View.GONE);
    }
}
