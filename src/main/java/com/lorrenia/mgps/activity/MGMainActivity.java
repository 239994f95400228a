/*
 * Hosts the three tab fragments in main_content under the tags in TAGS, switching with show and
 * hide so each fragment keeps its state once added. Every tab click goes through selectTab, which
 * also passes a re-tap of the shown tab to the single refresh listener when it was set on that
 * tab. The fragments call back through MainCallback: callbackPlayVideo drives one VideoView
 * overlay from a command name and string params in a Bundle, and callbackUnReadMessage sets the
 * forum badge. Activity results are handed on to the forum fragment.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorrenia.mgps.helper.MainCallback;
import com.papa91.fc.aso4.R;

/**
 * The launcher: the home, forum and battle tabs above a bottom bar of three tab buttons.
 */
public class MGMainActivity extends Activity implements MainCallback {

    public static final int TAB_HOME = 0;
    public static final int TAB_FORUM = 1;
    public static final int TAB_FIGHT = 2;
    /**
     * Indexed by the TAB constants, as tabButtons is; the order must stay in step with them.
     */
    private static final String[] TAGS = {"home", "forum", "fight"};

    public enum MediaCommand {
        CMD_PLAY, CMD_PLAY_BACKGROUND, CMD_TRANSLATE_Y
    }

    public interface MainActivityListener {
        void onRefresh();
    }

    private final View[] tabButtons = new View[3];
    private TextView unreadBadge;
    private View videoLayer;
    private VideoView videoView;
    /**
     * Starts at -1 so the first selectTab(TAB_HOME) is not taken as a re-selection.
     */
    private int currentTab = -1;
    private MainActivityListener listener;
    // The tab that was shown when the listener was set: re-selecting that tab fires it.
    private int listenerTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made afresh rather than restored, so each listener is set while its tab is
        // the current one.
        super.onCreate(null);
        setContentView(R.layout.mg_main_activity);
        tabButtons[TAB_HOME] = findViewById(R.id.tab_home);
        tabButtons[TAB_FORUM] = findViewById(R.id.tab_forum);
        tabButtons[TAB_FIGHT] = findViewById(R.id.tab_fight);
        unreadBadge = (TextView) findViewById(R.id.tab_forum_badge);
        videoLayer = findViewById(R.id.video_layer);
        videoView = (VideoView) findViewById(R.id.main_video);
        // Each listener captures its own index, so a tap on button i selects tab i.
        for (int i = 0; i < tabButtons.length; i++) {
            final int tab = i;
            tabButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }
        selectTab(TAB_HOME);
    }

    public Fragment getTabFragment(int tab) {
        // Null for a tab that was never selected.
        return getFragmentManager().findFragmentByTag(TAGS[tab]);
    }

    public void setOnMGMainActivityListener(MainActivityListener listener) {
        this.listener = listener;
        // Example: set while forum is shown, a second tap on forum calls onRefresh, but a second
        // tap on home does not.
        this.listenerTab = currentTab;
    }

    /**
     * Shows the tab's fragment (made on its first selection) and hides the others. Re-selecting
     * the shown tab asks its listener to refresh instead.
     */
    public void selectTab(int tab) {
        if (tab == currentTab) {
            if (listener != null && listenerTab == tab) {
                listener.onRefresh();
            }
            return;
        }
        currentTab = tab;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            tabButtons[i].setSelected(i == tab);
            Fragment f = fm.findFragmentByTag(TAGS[i]);
            if (i == tab) {
                // Only the first selection adds a fragment; later selections show it, and the
                // other tabs are hidden rather than removed.
                if (f == null) {
                    ft.add(R.id.main_content, newTabFragment(i), TAGS[i]);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commit();
        // Runs the commit now, so the lookup below finds a fragment added in this call.
        fm.executePendingTransactions();
        if (tab != TAB_FORUM) {
            // The player belongs to the forum's posts.
            videoView.stopPlayback();
            videoLayer.setVisibility(View.GONE);
        }
        Fragment shown = fm.findFragmentByTag(TAGS[tab]);
        if (shown instanceof ForumWelcomeFragment && shown.isResumed()) {
            ((ForumWelcomeFragment) shown).onTabSelected();
        }
    }

    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_FORUM:
                return new ForumWelcomeFragment_();
            case TAB_FIGHT:
                return new MGFightFragment2_();
            default:
                return new MGPapaMainFragmentNew_();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens the forum tab opens with this activity as context answer here.
        Fragment forum = getTabFragment(TAB_FORUM);
        if (forum != null) {
            forum.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void callbackPlayVideo(Bundle bundle) {
        MediaCommand cmd;
        try {
            // A missing or unknown command name makes valueOf throw, and the callback then does
            // nothing.
            cmd = MediaCommand.valueOf(bundle.getString("key_mediacmd"));
        } catch (Exception e) {
            return;
        }
        // CMD_PLAY and CMD_TRANSLATE_Y read params[1]; CMD_PLAY_BACKGROUND reads params[0].
        String[] params = bundle.getStringArray("key_mediacmd_params");
        switch (cmd) {
            case CMD_PLAY:
                // params: item index, video URL, thumbnail URL.
                videoView.setVideoURI(Uri.parse(params[1]));
                videoView.start();
                videoLayer.setVisibility(View.VISIBLE);
                break;
            case CMD_PLAY_BACKGROUND:
                // Example: "true" in any letter case sends the player to the background; any other
                // string brings it back.
                playInBackground(Boolean.parseBoolean(params[0]));
                break;
            case CMD_TRANSLATE_Y:
                // params: the action bar's bottom, then the playing row's top below it.
                videoLayer.setTranslationY(Float.parseFloat(params[1]));
                break;
        }
    }

    /** In the background the player keeps playing out of sight. */
    private void playInBackground(boolean background) {
        // A stopped player's layer is left as it is.
        if (videoView.isPlaying()) {
            videoLayer.setVisibility(background ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void callbackUnReadMessage(Bundle bundle) {
        int unread = bundle.getInt("UnReadMessage", 0);
        // Example: 150 shows "99+" and 7 shows "7"; 0 sets "0" but hides the badge.
        unreadBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadBadge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the views are torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
