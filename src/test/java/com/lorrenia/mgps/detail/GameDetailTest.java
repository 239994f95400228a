/*
 * Drives the game detail screen MGMiniDetailActivity_ against the local server started before and
 * stopped after every test. open builds the screen from the generated intent builder for a game id
 * and waits until its content and comment list are shown. The tests then read views directly: game
 * info and tags, the screenshot pager, the description WebView, recommendations and hot comments.
 * They also cover the failed-load view, praising with and without a login, and the apk and ROM
 * download flows stored through DownloadTaskDao. The last test checks which activities the share,
 * forum and download buttons start. text, comments and praiseText are package-visible so
 * SecondDetailTest can reuse them.
 */
package com.lorrenia.mgps.detail;

import static com.lorrenia.mgps.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.activity.DownloadCenterActivity_;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.activity.MGMiniDetailActivity_;
import com.lorrenia.mgps.activity.UploadActivity_;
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

/** The game detail screen MGMiniDetailActivity_ against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    static String text(Activity a, int id) {
        // Fails with a ClassCastException if the view with that id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The comment rows of the screen's list (without its header and footer). */
    static ListAdapter comments(Activity a) {
        // The list carries header and footer views, so its adapter is a HeaderViewListAdapter.
        // Unwrapping it makes position 0 the first comment instead of the header.
        return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.commitListView)).getAdapter()).getWrappedAdapter();
    }

    static String praiseText(Activity a) {
        // Reads the first comment's praise label from a freshly built row, so it sees the current
        // praise count.
        return ((TextView) comments(a).getView(0, null, null).findViewById(R.id.comment_praise)).getText().toString();
    }

    private Activity open(String crc) {
        Intent intent = MGMiniDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .withIntentDate(new IntentDateBean(crc, null)).get();
        Activity a = Robolectric.buildActivity(MGMiniDetailActivity_.class, intent).setup().get();
        // The wait needs the scroll content visible and the comment adapter set. Only the fc-1001
        // game must also have comments loaded; for any other id the first two conditions are
        // enough.
        waitFor(() -> a.findViewById(R.id.mParentScrollView).getVisibility() == View.VISIBLE
                && ((ListView) a.findViewById(R.id.commitListView)).getAdapter() != null
                && (comments(a).getCount() > 0 || !"fc-1001".equals(crc)));
        return a;
    }

    @Test
    public void showsTheGame() {
        Activity a = open("fc-1001");
        assertEquals("魂斗罗", text(a, R.id.appName));
        ViewGroup tags = a.findViewById(R.id.tipsLayout);
        // The first three children of the tags layout are TextViews, joined here with single
        // spaces.
        assertEquals("射击 双人 4.00M", ((TextView) tags.getChildAt(0)).getText() + " "
                + ((TextView) tags.getChildAt(1)).getText() + " " + ((TextView) tags.getChildAt(2)).getText());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.detial_mini_viewpager)).getAdapter().getCount());
        // The shadow records the last loadData call, so this checks the HTML that was handed to
        // the WebView.
        assertTrue(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadData().data.contains("双人射击"));
        GridView recommended = a.findViewById(R.id.recomListView);
        assertEquals(2, recommended.getAdapter().getCount());
        // Clicking a recommended cell starts another detail screen; its "intentdate" extra carries
        // the recommended game's id.
        recommended.getAdapter().getView(0, null, recommended).performClick();
        assertEquals("fc-1002", ((IntentDateBean) shadowOf(a).getNextStartedActivity()
                .getSerializableExtra("intentdate")).getCrc_link_type_val());
        assertEquals("分享者：街机玩家", text(a, R.id.shareUser));
        // hot comments: the most praised first, followed by its replies
        assertEquals(3, comments(a).getCount());
        assertEquals("小时候和表哥一起通关过！", ((TextView) comments(a).getView(0, null, null)
                .findViewById(R.id.comment_content)).getText().toString());
        assertEquals("下载　4.0M", text(a, R.id.instalButtomButn));
    }

    @Test
    public void aReplyWithoutTheGameShowsTheFailedView() {
        // Answering gameinfo with flag 1 and an empty data list leaves the screen without a game,
        // and it must end on the failed view instead of the content.
        server.route("/game/gameinfo", r -> "{\"flag\":1,\"messages\":{\"data\":[]}}");
        Intent intent = MGMiniDetailActivity_.intent(RuntimeEnvironment.getApplication())
                .withIntentDate(new IntentDateBean("fc-1001", null)).get();
        Activity a = Robolectric.buildActivity(MGMiniDetailActivity_.class, intent).setup().get();
        waitFor(() -> a.findViewById(R.id.loding_faile).getVisibility() == View.VISIBLE);
    }

    @Test
    public void praiseCountsOncePerUserAndNeedsLogin() {
        Activity a = open("fc-1001");
        comments(a).getView(0, null, null).findViewById(R.id.comment_praise).performClick();
        // Before login the praise click only starts the login screen.
        assertEquals(LoginActivity_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.login();
        comments(a).getView(0, null, null).findViewById(R.id.comment_praise).performClick();
        waitFor(() -> "赞(9)".equals(praiseText(a)));
        comments(a).getView(0, null, null).findViewById(R.id.comment_praise).performClick();
        waitFor(() -> "你已赞过".equals(ShadowToast.getTextOfLatestToast()));
        // The label stays at 9 after the repeat click; only the first praise changed the count.
        assertEquals("赞(9)", praiseText(a));
    }

    @Test
    public void apkDownloadPausesResumesAndEndsReadyToInstall() {
        Activity a = open("apk-2001");
        Button button = a.findViewById(R.id.instalButtomButn);
        button.performClick();
        // The first click starts the download and shows the progress bar layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressbarLayout).getVisibility());
        a.findViewById(R.id.progress_layout).performClick();
        assertEquals(3, DownloadTaskDao.getInstance().findByCrc("apk-2001").getStatus());
        a.findViewById(R.id.progress_layout).performClick();
        waitFor(() -> "安装".contentEquals(button.getText()));
        // 4 << 20 is 4,194,304 bytes, the size the stored task must hold once the download has
        // finished.
        assertEquals(4 << 20, DownloadTaskDao.getInstance().findByCrc("apk-2001").getSize());
        button.performClick();
        // Clicking the button once it reads install starts an activity with the Android package
        // MIME type.
        assertEquals("application/vnd.android.package-archive", shadowOf(a).getNextStartedActivity().getType());
    }

    @Test
    public void romDownloadUnzipsAndLaunches() {
        Activity a = open("fc-1001");
        Button button = a.findViewById(R.id.instalButtomButn);
        button.performClick();
        waitFor(() -> "启动".contentEquals(button.getText()));
        // A finished ROM leaves the stored status at 5, and the button then starts an ACTION_VIEW
        // intent.
        assertEquals(5, DownloadTaskDao.getInstance().findByCrc("fc-1001").getStatus());
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        // the finished download shows the download centre's red dot on a detail screen until the centre is opened
        Activity next = open("fc-1001");
        assertEquals(View.VISIBLE, next.findViewById(R.id.hasNewFinishedGameImage).getVisibility());
        // Opening the download centre from this screen hides the red dot on the same screen at
        // once.
        next.findViewById(R.id.downloadLayout).performClick();
        assertEquals(View.GONE, next.findViewById(R.id.hasNewFinishedGameImage).getVisibility());
    }

    @Test
    public void shareForumAndDownloadCentreOpenTheirScreens() {
        Activity a = open("fc-1001");
        // The share button is clicked after the login; the upload screen is built from the intent
        // it started and shows the account name and id.
        TestSupport.login();
        a.findViewById(R.id.iWillUp).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadActivity_.class.getName(), share.getComponent().getClassName());
        Activity upload = Robolectric.buildActivity(UploadActivity_.class, share).setup().get();
        assertEquals("分享者：街机玩家（ID 10001）", text(upload, R.id.upload_account));
        a.findViewById(R.id.fourmButn).performClick();
        Intent forum = shadowOf(a).getNextStartedActivity();
        assertEquals(ForumPlateActivity_.class.getName(), forum.getComponent().getClassName());
        // The forum button passes the forum id in the "fid" extra; 12 is the value this game's
        // data yields.
        assertEquals(12, forum.getIntExtra("fid", 0));
        a.findViewById(R.id.downloadLayout).performClick();
        assertEquals(DownloadCenterActivity_.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
