/*
 * Tests the forum tab of MGMainActivity against the local server. The helpers read the
 * ForumAdapter behind the list's footer wrapper, where each row has an ItemType and is drawn as
 * its text plus its action button's label. count and find are built on that drawn text.
 * serverPraise asks the server directly through ForumRestClient, so tests can check the server
 * side of an action as well as the screen. The tests cover paging and the offline cache, praising
 * before and after login, following and unfollowing, an expired token, hiding the ad block, the
 * post popup and pull-to-refresh.
 */
package com.lorrenia.mgps.forum;

import static com.lorrenia.mgps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.account.ForumRestClient;
import com.lorrenia.mgps.activity.ForumMyDynamicActivity_;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.activity.ForumPostDetailActivity_;
import com.lorrenia.mgps.activity.ForumSearchActivity_;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.adapter.ForumAdapter.ItemType;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The forum tab inside MGMainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {
    private StandInServer server;
    /**
     * Replaced by every open call, so list() always reads the newest screen.
     */
    private MGMainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.setOffline(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private void open() {
        activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        activity.selectTab(MGMainActivity.TAB_FORUM);
    }

    private XListView2 list() {
        // The list is looked up again on every call instead of cached, so it follows the activity
        // that open last created.
        return activity.getTabFragment(MGMainActivity.TAB_FORUM).getView().findViewById(R.id.forum_posts_list);
    }

    /** The forum adapter inside the list's footer wrapper. */
    static ForumAdapter rows(XListView2 list) {
        return (ForumAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static int count(XListView2 list, ItemType type) {
        int n = 0;
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Each call to rows unwraps the adapter again, so the count uses the list's current
            // adapter.
            if (rows(list).getItem(i).getType() == type) n++;
        }
        return n;
    }

    /** Position of the first row of that type whose text holds the given words, or -1. */
    static int find(XListView2 list, ItemType type, String words) {
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Matching uses the drawn text, button label included, so a label such as a praise
            // count can select a row.
            if (rows(list).getItem(i).getType() == type && text(list, i).contains(words)) return i;
        }
        return -1;
    }

    /** A row as drawn: its text, then its button's label when shown. */
    static String text(XListView2 list, int position) {
        View row = rows(list).getView(position, null, list);
        Button action = row.findViewById(R.id.row_action);
        // The button's label is appended after a space only when the button is visible.
        return ((TextView) row.findViewById(R.id.row_text)).getText() + (action.getVisibility() == View.VISIBLE ? " " + action.getText() : "");
    }

    static void clickAction(XListView2 list, int position) {
        rows(list).getView(position, null, list).findViewById(R.id.row_action).performClick();
    }

    static TextView footer(XListView2 list) {
        // The last position of the wrapping adapter is the list's footer view, which loads the
        // next page when clicked.
        return (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static int serverPraise(int pid) {
        // Reads page 1 with 20 posts as a guest and returns -1 when that post id is absent; the
        // delete test relies on that -1.
        for (ForumBean.ForumPostsBean p : new ForumRestClient(RuntimeEnvironment.getApplication()).getGuestForumWelcomePosts(1, 20, "d").getData().getPosts_list()) {
            if (p.getPid() == pid) return p.getPraise();
        }
        return -1;
    }

    /** The last shown dialog holding that view. */
    static Dialog dialogWith(int id) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Every shown dialog is checked and the last one still showing with that view wins;
            // the result is null when none matches.
            if (d.isShowing() && d.findViewById(id) != null) found = d;
        }
        return found;
    }

    /** The button with that label in a view tree, or null. */
    static View button(View view, String label) {
        // A depth-first search that returns the first Button whose text equals the label exactly.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void loadsBannersForumsAndPagesThenShowsTheCacheOffline() {
        open();
        // Each post ends in one POST_FOOTER row, so 5 footers means the first page of five posts
        // has arrived.
        waitFor(() -> count(list(), ItemType.POST_FOOTER) == 5 && count(list(), ItemType.MY_FORUM_ITEM) == 2);
        assertTrue(text(list(), 0).contains("周末联机赛"));
        assertEquals(1, count(list(), ItemType.MID_BLOCK));
        assertTrue(find(list(), ItemType.AD_BLOCK, "精品推荐") >= 0);
        assertTrue(find(list(), ItemType.MY_FORUM_HEADER, "推荐关注") >= 0);
        assertTrue(find(list(), ItemType.POST_SUBJECT, "拳皇97连招心得") >= 0);

        footer(list()).performClick();
        // One footer click loads three more posts, eight in all. The next click only changes the
        // footer to the no-more text and adds no posts.
        waitFor(() -> count(list(), ItemType.POST_FOOTER) == 8);
        footer(list()).performClick();
        waitFor(() -> "没有更多了".equals(footer(list()).getText().toString()));
        assertEquals(8, count(list(), ItemType.POST_FOOTER));

        TestSupport.setOffline(true);
        open();
        // The offline reopen must rebuild the same first page, including the ad block, from the
        // cache.
        waitFor(() -> count(list(), ItemType.POST_FOOTER) == 5 && count(list(), ItemType.MY_FORUM_ITEM) == 2
                && count(list(), ItemType.AD_BLOCK) == 1);
        assertTrue(find(list(), ItemType.POST_SUBJECT, "拳皇97连招心得") >= 0);
    }

    @Test
    public void praiseNeedsLoginThenCountsOnServerAndScreen() {
        open();
        waitFor(() -> count(list(), ItemType.POST_FOOTER) == 5 && count(list(), ItemType.MY_FORUM_ITEM) > 0);
        clickAction(list(), find(list(), ItemType.POST_FOOTER, "赞 5"));
        TestSupport.idle();
        // Without a login the praise only shows a toast, and the server's count for post 101 stays
        // at 5.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(5, serverPraise(101));

        // Logging in and coming back to the tab reloads it as the user, with the unread badge.
        TestSupport.login();
        TestSupport.idle(); // the login broadcast arrives first, as it does from the login screen
        // Switching away and back reloads the tab with the login, bringing the user's own forum
        // header and the unread badge.
        activity.selectTab(MGMainActivity.TAB_HOME);
        activity.selectTab(MGMainActivity.TAB_FORUM);
        waitFor(() -> find(list(), ItemType.MY_FORUM_HEADER, "我的专区") >= 0);
        waitFor(() -> "3".equals(((TextView) activity.findViewById(R.id.tab_forum_badge)).getText().toString()));
        waitFor(() -> find(list(), ItemType.POST_FOOTER, "赞 5") >= 0);
        clickAction(list(), find(list(), ItemType.POST_FOOTER, "赞 5"));
        // After the login the same click reaches the server, which then reports 6, and the
        // button's label shows the new count.
        waitFor(() -> serverPraise(101) == 6 && find(list(), ItemType.POST_FOOTER, "已赞 6") >= 0);
    }

    @Test
    public void unfollowAfterConfirmThenFollowChangeServerAndMyForums() {
        TestSupport.login();
        open();
        waitFor(() -> find(list(), ItemType.MY_FORUM_ITEM, "街机格斗 已关注") >= 0 && count(list(), ItemType.POST_FOOTER) == 5);
        clickAction(list(), find(list(), ItemType.MY_FORUM_ITEM, "街机格斗"));
        Dialog confirm = dialogWith(R.id.confirm_ok);
        assertTrue(confirm.isShowing());
        // Unfollowing needs the confirm dialog; the wait polls the server until the user's member
        // list is empty.
        confirm.findViewById(R.id.confirm_ok).performClick();
        ForumRestClient client = new ForumRestClient(RuntimeEnvironment.getApplication());
        waitFor(() -> client.getForumWelcome(10001, "tk-10001-a7c3", "d").getData().getMember_list().isEmpty());

        activity.selectTab(MGMainActivity.TAB_FORUM); // re-selecting refreshes
        // Only the refresh's welcome reply recommends 街机格斗 again: once it shows, that reply is
        // applied and can't clear the follow below.
        waitFor(() -> find(list(), ItemType.MY_FORUM_ITEM, "街机格斗 关注") >= 0 && find(list(), ItemType.MY_FORUM_ITEM, "射击飞行 关注") >= 0);
        assertTrue(find(list(), ItemType.MY_FORUM_HEADER, "推荐关注") >= 0);
        clickAction(list(), find(list(), ItemType.MY_FORUM_ITEM, "射击飞行"));
        waitFor(() -> find(list(), ItemType.MY_FORUM_HEADER, "我的专区") >= 0 && find(list(), ItemType.MY_FORUM_ITEM, "射击飞行 已关注") >= 0);
        // Following the second forum makes it the first entry of the user's member list on the
        // server, with fid 2.
        assertEquals(2, client.getForumWelcome(10001, "tk-10001-a7c3", "d").getData().getMember_list().get(0).getFid());
    }

    @Test
    public void aTokenTheServerDidNotGiveEndsTheLoginOnFollow() {
        TestSupport.login();
        // Replaces the stored token with one the server never issued. The follow request must then
        // clear the account data and show the expired-login toast.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccountData().setToken("tk-10001-old");
        open();
        waitFor(() -> find(list(), ItemType.MY_FORUM_ITEM, "射击飞行 关注") >= 0);
        clickAction(list(), find(list(), ItemType.MY_FORUM_ITEM, "射击飞行"));
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountManager.getInstance(RuntimeEnvironment.getApplication()).getAccountData());
    }

    @Test
    public void hiddenAdBlockStaysHiddenAndTheRowsOpenTheirScreens() {
        open();
        waitFor(() -> count(list(), ItemType.AD_BLOCK) == 1 && count(list(), ItemType.POST_FOOTER) == 5);
        clickAction(list(), find(list(), ItemType.AD_BLOCK, "精品推荐"));
        TestSupport.idle();
        Dialog hide = dialogWith(R.id.dialog_content);
        assertTrue(((TextView) hide.findViewById(R.id.dialog_content)).getText().toString().contains("精品推荐"));
        // The hide choice must remove the ad block at once and store the hide flag in
        // ConfigManager.
        hide.findViewById(R.id.dialog_button_cancel).performClick(); // labelled 隐藏
        waitFor(() -> count(list(), ItemType.AD_BLOCK) == 0);
        assertTrue(new ConfigManager(RuntimeEnvironment.getApplication()).hideAdBlock().get());
        // Expanding the user's forums rebuilds the list to four items, and the stored flag keeps
        // the ad block out.
        rows(list()).getView(find(list(), ItemType.MY_FORUM_FOOTER, "展开更多"), null, list()).performClick(); // a rebuild
        waitFor(() -> count(list(), ItemType.MY_FORUM_ITEM) == 4);
        assertEquals(0, count(list(), ItemType.AD_BLOCK));

        // A forum row, a post subject, the search button and, after a login, the profile message
        // button each start their own screen.
        rows(list()).getView(find(list(), ItemType.MY_FORUM_ITEM, "射击飞行"), null, list()).performClick();
        Intent plate = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumPlateActivity_.class.getName(), plate.getComponent().getClassName());
        rows(list()).getView(find(list(), ItemType.POST_SUBJECT, "拳皇97"), null, list()).performClick();
        assertEquals(ForumPostDetailActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.search).performClick();
        assertEquals(ForumSearchActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login();
        activity.findViewById(R.id.myProfileMessage).performClick();
        assertEquals(ForumMyDynamicActivity_.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the hide dialog, a praise the server answers with 706 asks to log in, not to hide.
        server.route("/forum/posts/praise", r -> "{\"error\":706}");
        clickAction(list(), find(list(), ItemType.POST_FOOTER, "赞 5"));
        // Error 706 from the praise call must open the login dialog even after the hide dialog has
        // been used.
        waitFor(() -> dialogWith(R.id.login_dialog_ok) != null);
    }

    @Test
    public void postPopupMarksBestAndDeletesTheUsersPost() {
        TestSupport.login();
        open();
        waitFor(() -> find(list(), ItemType.POST_SUBJECT, "拳皇97连招心得") >= 0 && count(list(), ItemType.POST_FOOTER) == 5);
        // The action of the user's own post header opens a popup with its choices as buttons;
        // marking the post best puts the best prefix before its subject.
        clickAction(list(), find(list(), ItemType.POST_HEADER, "街机玩家"));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加精").performClick();
        waitFor(() -> find(list(), ItemType.POST_SUBJECT, "[精] 拳皇97连招心得") >= 0);

        clickAction(list(), find(list(), ItemType.POST_HEADER, "街机玩家"));
        Dialog popup = ShadowDialog.getLatestDialog();
        button(popup.getWindow().getDecorView(), "删除").performClick();
        // Deleting removes the post from the list and from the server, where serverPraise then
        // returns -1. It also closes the popup and shows the success toast.
        waitFor(() -> find(list(), ItemType.POST_SUBJECT, "拳皇97连招心得") < 0);
        assertEquals(-1, serverPraise(101));
        assertFalse(popup.isShowing());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullStartingOnARowRefreshes() {
        open();
        waitFor(() -> count(list(), ItemType.POST_FOOTER) == 5 && list().getChildCount() > 1);
        View row = list().getChildAt(1);
        // The loop walks from the bottom up and keeps the last clickable child it meets, which is
        // the topmost clickable row below index 0; child 1 is the fallback.
        for (int i = list().getChildCount() - 1; i > 0; i--) {
            if (list().getChildAt(i).isClickable()) row = list().getChildAt(i);
        }
        assertTrue(row.isClickable());
        // The touch starts at the centre of that row, in the list's own coordinates.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 pixels pull 400 pixels down; the release at t + 420 must leave the
        // list refreshing even though the touch began on a clickable row.
        for (int dy = 20; dy <= 400; dy += 20) {
            list().dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        list().dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, y + 400, 0));
        assertTrue(list().isRefreshing());
    }
}
