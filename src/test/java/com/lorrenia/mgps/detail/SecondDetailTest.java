/*
 * Covers the second detail screen MGMiniDetialActivity_, built from a plain Intent that carries
 * the IntentDateBean under "intentdate" instead of from a generated builder. It reuses text and
 * comments from GameDetailTest, and shown combines the same readiness checks. One test loads a
 * game and starts its download until the stored task reaches status 5. The other starts offline,
 * expects the failed view, goes back online and reloads from that view.
 */
package com.lorrenia.mgps.detail;

import static com.lorrenia.mgps.TestSupport.waitFor;
import static com.lorrenia.mgps.detail.GameDetailTest.comments;
import static com.lorrenia.mgps.detail.GameDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.MGMiniDetialActivity_;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The second game-detail screen MGMiniDetialActivity_ through its own bindings. */
@RunWith(RobolectricTestRunner.class)
public class SecondDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Puts the offline switch back before the server stops, even when a test failed while
        // offline.
        TestSupport.setOffline(false);
        server.stop();
    }

    private Activity open(String crc) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MGMiniDetialActivity_.class)
                .putExtra("intentdate", new IntentDateBean(crc, null));
        return Robolectric.buildActivity(MGMiniDetialActivity_.class, intent).setup().get();
    }

    private static boolean shown(Activity a) {
        // Ready means the content is visible, the comment adapter is set and at least one comment
        // is loaded, which holds for fc-1001.
        return a.findViewById(R.id.mParentScrollView).getVisibility() == View.VISIBLE
                && ((ListView) a.findViewById(R.id.commitListView)).getAdapter() != null && comments(a).getCount() > 0;
    }

    @Test
    public void showsTheGameAndItsInstallButtonDownloads() {
        Activity a = open("fc-1001");
        waitFor(() -> shown(a));
        assertEquals("魂斗罗", text(a, R.id.appName));
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadData().data.contains("双人射击"));
        assertEquals(3, comments(a).getCount());
        a.findViewById(R.id.instalButtomButn).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbarLayout).getVisibility());
        // Waits for the stored task to reach status 5, the same value a finished ROM download
        // reaches in GameDetailTest.
        waitFor(() -> DownloadTaskDao.getInstance().findByCrc("fc-1001").getStatus() == 5);
    }

    @Test
    public void offlineShowsFailureAndReloadRetries() {
        // Going offline before the screen is built makes its very first load fail.
        TestSupport.setOffline(true);
        Activity a = open("fc-1001");
        waitFor(() -> a.findViewById(R.id.loding_faile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.mParentScrollView).getVisibility());
        TestSupport.setOffline(false);
        // After going back online, tapping the reload image must replace the failed view with the
        // loaded content.
        a.findViewById(R.id.relodingimag).performClick();
        waitFor(() -> shown(a));
        assertEquals(View.GONE, a.findViewById(R.id.loding_faile).getVisibility());
    }
}
