/*
 * Static helpers shared by the Robolectric tests. startServer returns a running StandInServer that
 * the caller must stop. idle and waitFor drive the main looper so that work posted to it actually
 * runs. login stores a fixed account through AccountManager. setOffline replaces the active
 * network info the ConnectivityManager shadow reports.
 */
package com.lorrenia.mgps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Shared by the Robolectric tests: the stand-in server, waiting for background work, going offline. */
public final class TestSupport {

    private TestSupport() {
    }

    public static StandInServer startServer() {
        return StandInServer.start();
    }

    public static void idle() {
        // Runs only the tasks already queued on the main looper. Work that other threads post
        // afterwards needs another call, which is why waitFor loops.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked after the condition, so a condition that turns true on the last
        // pass still succeeds. fail throws AssertionError, which is what ends the loop on timeout.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            try {
                // Gives background threads time to post to the looper between polls. An interrupt
                // is rethrown unchecked, so the method declares no exceptions.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in as the stand-in's player1. */
    public static void login() {
        // These are the values the server returns for player1 in the login test: uid 10001 and
        // token tk-10001-a7c3.
        AccountBean bean = new AccountBean();
        bean.setUid(10001);
        bean.setToken("tk-10001-a7c3");
        bean.setNickname("街机玩家");
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setAccountData(bean);
    }

    public static void setOffline(boolean offline) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the last State argument flips, to DISCONNECTED when offline. The detailed state
        // stays CONNECTED and the type stays TYPE_WIFI either way.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, offline ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }
}
