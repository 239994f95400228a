/*
 * Two forum entry helpers: one warns with a toast when the device is offline, the other opens a
 * forum's plate screen with its id and name.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;

import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.dto.ForumBean;
import com.papa91.fc.aso4.R;

/**
 * Jumps from other screens into the forum.
 */
public class IntentUtils {

    /** The forum page loads from the server: say so at once when there is no network. */
    public static void beforeForumJump(Context context) {
        // Only warns; it does not stop the caller from jumping.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastHelper.getInstance(context).show(context.getString(R.string.net_connect_failed));
        }
    }

    public static void goForum(Context context, ForumBean forum) {
        if (forum == null) {
            // A null forum is ignored rather than opening an empty screen.
            return;
        }
        ForumPlateActivity_.intent(context).fid(forum.getFid()).forumName(forum.getName()).start();
    }
}
