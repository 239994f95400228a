/*
 * Tests the battle tab of MGMainActivity, which loads its sections from the local server, stores
 * them through WarMatchDbHelper and FightMainDbHelper, and shows the stored rows when offline.
 * openTab builds a new main activity, selects the tab and waits until the last section's game is
 * drawn. shown flattens every row into one string that the tests search. firstCell finds the
 * on-screen cell of the first game. A download started from that cell is followed through
 * DownloadEvent types posted on the EventBus, the stored task status and the file unpacked into
 * app storage, as well as through a failing server.
 */
package com.lorrenia.mgps.fight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.db.manager.FightMainDbHelper;
import com.lorrenia.mgps.db.manager.WarMatchDbHelper;
import com.lorrenia.mgps.event.DownloadEvent;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class FightTabTest {
    private StandInServer server;
    /**
     * Kept so a test can drive the activity's lifecycle after openTab; each showTab call replaces
     * it.
     */
    private ActivityController<MGMainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Tests switch to offline and never switch back, so each test resets to online here.
        TestSupport.setOffline(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The battle tab of a new main screen, once its list shows the last section's game. */
    private XListView2 openTab() {
        XListView2 list = showTab().findViewById(R.id.fightListView);
        // The wait ends when the game of the last section is drawn, which means all sections are
        // in the list.
        TestSupport.waitFor(() -> shown(list).contains("泡泡龙"));
        return list;
    }

    private View showTab() {
        main = Robolectric.buildActivity(MGMainActivity.class).setup();
        main.get().findViewById(R.id.tab_fight).performClick();
        // The tab's view is taken from the fragment after the tab click, so the caller searches
        // inside that tab only.
        return main.get().getTabFragment(MGMainActivity.TAB_FIGHT).getView();
    }

    private static String shown(XListView2 list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty string, so waits on shown simply keep polling until the
        // list is set.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Only visible TextViews count, each followed by '|', so hidden labels never produce a
        // match.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The on-screen cell of the first game (拳皇97, the first row of the first section). */
    @SuppressWarnings("unchecked")
    private static View firstCell(XListView2 list) {
        for (int i = 0; i < list.getCount(); i++) {
            // Only game rows hold a map of download tasks; header and section positions return
            // null and are skipped.
            Map<String, DownloadTask> tasks = (Map<String, DownloadTask>) list.getItemAtPosition(i);
            // The adapter position is turned into a child index by subtracting the first visible
            // position, giving the cell as it is drawn, not a fresh view.
            if (tasks != null) return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.cell_left);
        }
        throw new AssertionError("no game row");
    }

    @Test
    public void listsSectionsStoresRowsAndShowsThemOffline() {
        XListView2 list = openTab();
        String shown = shown(list);
        for (String s : new String[] {"周末格斗大赛", "新手对战指南", "精选推荐", "拳皇97", "热门游戏", "坦克大战", "对战游戏", "双截龙", "本地匹配"}) {
            assertTrue(s, shown.contains(s));
        }
        // After the first load, 7 war-match rows and 2 main rows are stored, the counts that the
        // offline reopen later reads back.
        assertEquals(7, WarMatchDbHelper.getInstance().findAll().size());
        assertEquals(2, FightMainDbHelper.getInstance().findAll().size());
        firstCell(list).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MGMiniDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("kof97", ((IntentDateBean) detail.getSerializableExtra("intentdate")).getCrc_link_type_val());

        TestSupport.setOffline(true);
        // The offline reopen lists a stored game and also shows the connection-failed toast.
        assertTrue(shown(openTab()).contains("街头霸王2"));
        TestSupport.waitFor(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.net_connect_failed)));
    }

    @Test
    public void anItemWithoutSubEntriesIsSkipped() {
        // Loads the warindex fixture and empties the sub array of the second warad entry of the
        // first data item. That entry must vanish from the list, and only one main row is stored
        // instead of two.
        JsonObject index = server.load("fight/warindex.json").getAsJsonObject();
        index.getAsJsonObject("messages").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("warad").get(1).getAsJsonObject().add("sub", new JsonArray());
        server.route("/battle/warindex", r -> index);
        assertFalse(shown(openTab()).contains("新手对战指南"));
        assertEquals(1, FightMainDbHelper.getInstance().findAll().size());
    }

    @Test
    public void failedFirstLoadRetriesFromTheFailedView() {
        TestSupport.setOffline(true);
        ViewGroup tab = (ViewGroup) showTab();
        // The failed view is the last child of the tab's root view.
        View failed = tab.getChildAt(tab.getChildCount() - 1);
        TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fight_load_failed), ((TextView) failed).getText().toString());
        TestSupport.setOffline(false);
        failed.performClick();
        XListView2 list = tab.findViewById(R.id.fightListView);
        TestSupport.waitFor(() -> failed.getVisibility() == View.GONE && shown(list).contains("泡泡龙"));
    }

    public static class Recorder {
        /**
         * A CopyOnWriteArrayList, because events are added on whatever thread posts them while the
         * test thread reads the list.
         */
        final List<Integer> types = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(DownloadEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void downloadFromRowRunsAndRowShowsFinalState() {
        XListView2 list = openTab();
        main.pause().stop().restart().start().resume(); // left (e.g. for a game's detail screen) and back
        Recorder recorder = new Recorder();
        // Registered before the click so no early event is missed, and unregistered in finally so
        // the subscriber never outlives the test.
        EventBus.getDefault().register(recorder);
        try {
            firstCell(list).findViewById(R.id.war_button).performClick();
            TestSupport.waitFor(() -> "已完成".equals(((Button) firstCell(list).findViewById(R.id.war_button)).getText().toString())
                    && recorder.types.contains(5));
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
        assertEquals(100, ((ProgressBar) firstCell(list).findViewById(R.id.war_download_progress)).getProgress());
        // containsAll checks only that these event types arrived, not their order or how often.
        assertTrue(recorder.types.toString(), recorder.types.containsAll(List.of(2, 8, 12, 5)));
        assertEquals(5, DownloadTaskDao.getInstance().findByCrc("kof97").getStatus());
        // The finished download is unpacked under the files directory in downloads/kof97/kof97/.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "downloads/kof97/kof97/game.cfg").exists());
    }

    @Test
    public void failedDownloadIsStoredAndOffersToContinue() {
        XListView2 list = openTab();
        // With the server failing, the row's button must offer to continue and the stored task
        // must end at status 6.
        server.setFailing(true);
        firstCell(list).findViewById(R.id.war_button).performClick();
        TestSupport.waitFor(() -> "继续".equals(((Button) firstCell(list).findViewById(R.id.war_button)).getText().toString())
                && DownloadTaskDao.getInstance().findByCrc("kof97").getStatus() == 6);
    }
}
