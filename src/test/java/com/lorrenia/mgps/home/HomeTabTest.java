/*
 * Exercises the home tab of MGMainActivity under Robolectric: the sections, banners and notice it
 * renders, the failure layout with its reload button, pull-to-refresh, and reloads after login and
 * logout. Screen content is read in two ways. games() collects RecomDatabean names from the list
 * adapter, and texts() lays out the whole window and gathers every visible TextView. serveOneGame
 * swaps the /home/topindex reply for one with a single new game, so each later reload can be
 * recognised by that name. Opening a game is checked through the next started intent and by
 * building the detail activity from it.
 */
package com.lorrenia.mgps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.RecomDatabean;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab inside MGMainActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private StandInServer server;
    private MGMainActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsSectionsBannersNoticeAndOpensGames() {
        launchAndWaitForContent();
        List<String> texts = texts();
        // Each of these texts must be drawn and visible. collect skips hidden subtrees, so the two
        // texts asserted absent just after must not be on screen at all.
        for (String t : new String[]{"热门推荐", "拳皇97", "合金弹头", "新游上架", "三国战纪", "街机经典合集",
                "本周新游推荐", "快速进入：拳皇97", "公告：新版本已上线，欢迎体验"}) {
            assertTrue(t, texts.contains(t));
        }
        assertFalse(texts.contains("空栏目"));
        assertFalse(texts.contains("无图横幅"));
        // The dialog comes only after the home index loads, so it is waited for rather than read
        // at once.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // asked after the home index
        assertEquals("您的会员特权已开通", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        XListView2 list = activity.findViewById(R.id.listview);
        // positionOf gives the adapter index of the game, or -1 if it is missing.
        list.performItemClick(null, positionOf(list, "合金弹头"), 0);
        assertOpensDetail("metalslug");

        // The floating ad has to be visible, and clicking it opens the detail screen for g2001,
        // the same path a list item takes.
        View floatAd = activity.findViewById(R.id.ivFloatad);
        assertEquals(View.VISIBLE, floatAd.getVisibility());
        floatAd.performClick();
        assertOpensDetail("g2001");
    }

    @Test
    public void failureShowsFailLayoutAndReloadFillsList() {
        // The server fails before the activity is built, so the first load fails. The fail layout
        // shows while mPtrFrame stays GONE.
        server.setFailing(true);
        activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.loding_faile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.mPtrFrame).getVisibility());

        // Failing is switched off before the reload click, so the retry succeeds and the fail
        // layout is hidden again.
        server.setFailing(false);
        activity.findViewById(R.id.relodingimag).performClick();
        waitForGame("拳皇97");
        assertEquals(View.GONE, activity.findViewById(R.id.loding_faile).getVisibility());
    }

    @Test
    public void pullToRefreshAndAccountChangeReload() {
        launchAndWaitForContent();
        // The reply is replaced before startRefresh. Afterwards 拳皇97 must be gone, so the list is
        // replaced rather than appended to.
        serveOneGame("刷新后的游戏");
        ((XListView2) activity.findViewById(R.id.listview)).startRefresh();
        waitForGame("刷新后的游戏");
        assertFalse(games(activity.findViewById(R.id.listview)).contains("拳皇97"));

        // A new reply is served before each account change, so each reload is told apart by its
        // own game name.
        serveOneGame("换号后的游戏");
        TestSupport.login();
        waitForDelayedReload("换号后的游戏");

        serveOneGame("退出后的游戏");
        AccountManager.getInstance(activity).logout(activity);
        waitForDelayedReload("退出后的游戏");
    }

    private void launchAndWaitForContent() {
        activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        waitForGame("拳皇97");
    }

    private void waitForGame(String name) {
        TestSupport.waitFor(() -> activity.findViewById(R.id.mPtrFrame).getVisibility() == View.VISIBLE
                && games(activity.findViewById(R.id.listview)).contains(name));
    }

    /** The account-change reload runs 2 s later on the main looper: the clock moves on while waiting. */
    private void waitForDelayedReload(String name) {
        TestSupport.waitFor(() -> {
            // Each poll moves the paused main looper clock by 100 ms. The 2000 ms delay therefore
            // passes after about twenty polls. Without this the delayed reload would never run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return games(activity.findViewById(R.id.listview)).contains(name);
        });
    }

    private void serveOneGame(String name) {
        // The reply has flag 1 and one type-1 section titled 热门推荐, holding one game whose
        // crc_link_type_val is g9.
        String reply = "{\"flag\":1,\"messages\":{\"data\":[{\"type\":1,\"title\":\"热门推荐\",\"list\":"
                + "[{\"crc_link_type_val\":\"g9\",\"game_name\":\"" + name + "\"}]}]}}";
        server.route("/home/topindex", r -> reply);
    }

    private void assertOpensDetail(String crc) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MGMiniDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The crc is read back from the IntentDateBean extra named intentdate.
        assertEquals(crc, ((IntentDateBean) next.getSerializableExtra("intentdate")).getCrc_link_type_val());
        // The detail activity is built from that intent. Waiting for mParentScrollView to become
        // visible shows the intent carried enough for the screen to load.
        Activity detail = Robolectric.buildActivity(MGMiniDetailActivity_.class, next).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.mParentScrollView).getVisibility() == View.VISIBLE);
    }

    private static List<String> games(XListView2 list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter yields an empty list, so waitFor conditions can run before the first load
        // sets the adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof RecomDatabean) {
                names.add(((RecomDatabean) adapter.getItem(i)).getGame_name());
            }
        }
        return names;
    }

    private static int positionOf(XListView2 list, String name) {
        // There is no null check here. It is called only after waitForGame has seen the adapter
        // filled.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RecomDatabean && name.equals(((RecomDatabean) item).getGame_name())) {
                return i;
            }
        }
        return -1;
    }

    /** Texts of every TextView on screen, after laying the window out on a tall screen. */
    private List<String> texts() {
        View root = activity.getWindow().getDecorView();
        // A ListView creates its row views only during layout. Exact 480 by 2400 specs give a
        // screen tall enough for every section's rows to exist before collect walks them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so texts inside
        // GONE or INVISIBLE containers never count.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
