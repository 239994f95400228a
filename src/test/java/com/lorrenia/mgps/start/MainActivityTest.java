package com.lorrenia.mgps.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.activity.ForumWelcomeFragment_;
import com.lorrenia.mgps.activity.MGFightFragment2_;
import com.lorrenia.mgps.activity.MGMainActivity;
import com.lorrenia.mgps.activity.MGPapaMainFragmentNew_;
import com.lorrenia.mgps.server.StandInServer;
import com.papa91.fc.aso4.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher, its three tabs, re-selection and the forum tab's badge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new server per test, created in setUp and stopped in tearDown, so no test sees another's
     * server.
     */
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
    public void showsThreeTabsAndSwitchesBetweenThem() {
        // setup() takes the activity through create, start and resume, so the home tab is expected
        // to show with no click.
        MGMainActivity activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        // The labels are compared as exact strings, so changing a tab's text in the layout breaks
        // these asserts.
        assertEquals("首页", text(activity, R.id.tab_home));
        assertEquals("论坛", text(activity, R.id.tab_forum));
        assertEquals("对战", text(activity, R.id.tab_fight));
        Fragment home = activity.getTabFragment(MGMainActivity.TAB_HOME);
        assertTrue(home instanceof MGPapaMainFragmentNew_ && home.isVisible());

        activity.findViewById(R.id.tab_forum).performClick();
        Fragment forum = activity.getTabFragment(MGMainActivity.TAB_FORUM);
        assertTrue(forum instanceof ForumWelcomeFragment_ && forum.isVisible());
        // Switching tabs hides the previous fragment rather than replacing it: the same home
        // reference taken earlier now reports isHidden.
        assertTrue(home.isHidden() && activity.findViewById(R.id.tab_forum).isSelected());

        activity.findViewById(R.id.tab_fight).performClick();
        Fragment fight = activity.getTabFragment(MGMainActivity.TAB_FIGHT);
        assertTrue(fight instanceof MGFightFragment2_ && fight.isVisible() && forum.isHidden());

        activity.findViewById(R.id.tab_home).performClick();
        // Home comes back as the very instance captured at the start, and the fight fragment is
        // hidden, not removed.
        assertTrue(home.isVisible() && fight.isHidden());
        TestSupport.idle();
    }

    @Test
    public void reselectingTheListenersTabFiresOnRefresh() {
        MGMainActivity activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_forum).performClick();
        final int[] refreshes = {0};
        // The listener is set only after the first forum click, so that switch is not counted. A
        // one-element array is used because the lambda can only capture an effectively final
        // local.
        activity.setOnMGMainActivityListener(() -> refreshes[0]++);
        // Clicking the forum tab while it is already selected is the re-selection that should
        // raise the count to 1.
        activity.findViewById(R.id.tab_forum).performClick();
        assertEquals(1, refreshes[0]);
        // Another tab's re-selection is not the listener's.
        activity.findViewById(R.id.tab_home).performClick();
        activity.findViewById(R.id.tab_home).performClick();
        assertEquals(1, refreshes[0]);
        TestSupport.idle();
    }

    @Test
    public void videoCommandsMoveThePlayerAndUnreadCountShowsOnTheForumTab() {
        MGMainActivity activity = Robolectric.buildActivity(MGMainActivity.class).setup().get();
        activity.findViewById(R.id.tab_forum).performClick();
        View player = activity.findViewById(R.id.video_layer);
        // The params are passed in order as a string array; this test checks only that playing
        // makes the layer VISIBLE.
        activity.callbackPlayVideo(command(MGMainActivity.MediaCommand.CMD_PLAY, "2", server.baseUrl() + "/v.mp4", ""));
        assertEquals(View.VISIBLE, player.getVisibility());
        // Of the two params, the test expects the second, 300, as the layer's translationY.
        activity.callbackPlayVideo(command(MGMainActivity.MediaCommand.CMD_TRANSLATE_Y, "48", "300"));
        assertEquals(300f, player.getTranslationY(), 0f);
        // Background true gives INVISIBLE, not GONE, so the layer keeps its place in the layout;
        // false brings it back to VISIBLE.
        activity.callbackPlayVideo(command(MGMainActivity.MediaCommand.CMD_PLAY_BACKGROUND, "true"));
        assertEquals(View.INVISIBLE, player.getVisibility());
        activity.callbackPlayVideo(command(MGMainActivity.MediaCommand.CMD_PLAY_BACKGROUND, "false"));
        assertEquals(View.VISIBLE, player.getVisibility());
        // Leaving the forum tab for home makes the layer GONE.
        activity.findViewById(R.id.tab_home).performClick();
        assertEquals(View.GONE, player.getVisibility());

        Bundle bundle = new Bundle();
        bundle.putInt("UnReadMessage", 3);
        // The count travels as an int under "UnReadMessage". A count of 3 shows as the text "3"
        // with the badge visible, and re-sending the same bundle with 0 hides the badge with GONE.
        activity.callbackUnReadMessage(bundle);
        TextView badge = activity.findViewById(R.id.tab_forum_badge);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        bundle.putInt("UnReadMessage", 0);
        activity.callbackUnReadMessage(bundle);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * The command is sent as its enum name(), so renaming a MediaCommand constant changes the
     * string the activity receives. Called with no params, the array is empty rather than null.
     */
    private static Bundle command(MGMainActivity.MediaCommand cmd, String... params) {
        Bundle bundle = new Bundle();
        bundle.putString("key_mediacmd", cmd.name());
        bundle.putStringArray("key_mediacmd_params", params);
        return bundle;
    }

    /**
     * Throws NullPointerException when no view has the id, and ClassCastException when the view is
     * not a TextView.
     */
    private static String text(MGMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
