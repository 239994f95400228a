/*
 * Tests LoginActivity_, AccountManager and the relogin dialog against the StandInServer. A
 * successful login stores the uid and token, sends one ACTION_LOGIN_OUT broadcast, and later signs
 * forum praise requests. A wrong password or an empty field stores nothing, and logout clears the
 * account and broadcasts again. login() builds a fresh LoginActivity_, fills both fields, clicks
 * the button and returns the activity for the test to wait on. Broadcasts are counted from the
 * application's shadow, filtered by action.
 */
package com.lorrenia.mgps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.DialogFactory;
import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.customview.CustomDialog;
import com.lorrenia.mgps.dto.AccountBean;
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

import java.util.List;

/** The login screen, AccountManager and the dialogs that lead to login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginStoresTheAccountAndTheForumTabPraisesAsThatUser() {
        // The route lambda cannot assign to a local variable, so an array captures the request:
        // slot 0 holds uid and slot 1 holds token.
        final String[] praisedBy = new String[2];
        // The praise route is replaced so the test can read the request parameters. The reply
        // reports error 0 with result true.
        server.route("/forum/posts/praise", r -> {
            praisedBy[0] = r.param("uid");
            praisedBy[1] = r.param("token");
            return "{\"error\":0,\"msg\":\"\",\"data\":{\"result\":true}}";
        });
        LoginActivity_ login = login("player1", "123456");
        // A successful login should end in finish(), so isFinishing is polled.
        TestSupport.waitFor(login::isFinishing);
        AccountBean account = manager().getAccountData();
        assertEquals(10001, account.getUid());
        assertEquals("tk-10001-a7c3", account.getToken());
        // Exactly one ACTION_LOGIN_OUT broadcast should follow a login.
        assertEquals(1, loginBroadcasts());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        MGMainActivity main = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        main.selectTab(MGMainActivity.TAB_FORUM);
        ListView list = main.getTabFragment(MGMainActivity.TAB_FORUM).getView().findViewById(R.id.forum_posts_list);
        TestSupport.waitFor(() -> postFooter(list) >= 0);
        // A fresh view of the first post's footer row is drawn and its row_action clicked. The
        // server should then receive uid as the string 10001 together with the stored token.
        rows(list).getView(postFooter(list), null, list).findViewById(R.id.row_action).performClick();
        TestSupport.waitFor(() -> praisedBy[0] != null);
        assertEquals("10001", praisedBy[0]);
        assertEquals("tk-10001-a7c3", praisedBy[1]);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        // With a wrong password the server's message is toasted, the activity stays open, no
        // account is stored and no broadcast is sent.
        LoginActivity_ login = login("player1", "000000");
        TestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(manager().getAccountData());
        assertEquals(0, loginBroadcasts());
    }

    @Test
    public void emptyFieldIsRefused() {
        // Each call builds a new LoginActivity_. Idling runs pending main looper work before the
        // latest toast is read, and the second check sees the second call's toast.
        login("", "123456");
        TestSupport.idle();
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login("player1", "");
        TestSupport.idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(manager().getAccountData());
    }

    @Test
    public void logoutClearsTheAccountAndBroadcasts() {
        TestSupport.login();
        manager().logout(RuntimeEnvironment.getApplication());
        assertNull(manager().getAccountData());
        // Two ACTION_LOGIN_OUT intents are expected in total after TestSupport.login and logout.
        assertEquals(2, loginBroadcasts());
    }

    @Test
    public void loginDialogButtonOpensTheLoginScreen() {
        Activity host = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        CustomDialog dialog = DialogFactory.getInstance(host).createReloginDialog(host);
        dialog.show();
        // The ok button must dismiss the dialog and start LoginActivity_ from the host.
        dialog.findViewById(R.id.login_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        TestSupport.idle();
    }

    private LoginActivity_ login(String account, String password) {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private static ForumAdapter rows(ListView list) {
        // This assumes the adapter is set and is a HeaderViewListAdapter wrapping a ForumAdapter.
        return (ForumAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The first post's footer row (its praise button), or -1 before the posts arrive. */
    private static int postFooter(ListView list) {
        // The null adapter check returns -1 before the posts arrive. Otherwise the result is the
        // index of the first POST_FOOTER row.
        for (int i = 0; list.getAdapter() != null && i < rows(list).getCount(); i++) {
            if (rows(list).getItem(i).getType() == ForumAdapter.ItemType.POST_FOOTER) {
                return i;
            }
        }
        return -1;
    }

    private static AccountManager manager() {
        return AccountManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static int loginBroadcasts() {
        // The shadow records every broadcast sent during the test. Counting only ACTION_LOGIN_OUT
        // ignores any others.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        int count = 0;
        for (Intent intent : sent) {
            if (AccountManager.ACTION_LOGIN_OUT.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
