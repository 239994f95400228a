/*
 * Static helpers for the game screens. Tag chips are plain TextViews built in code and sized from
 * one dimension. Sizes are formatted with the US locale, so the decimal separator is always a
 * point. Downloads go through the download manager. Game and APK launches use implicit intents,
 * and a failed launch ends in a toast instead of an exception.
 */
package com.lorrenia.mgps.Util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloader.core.DownloadManager;
import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.mgps.MGApplication;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.enums.PlatformType;
import com.papa91.fc.aso4.R;

import java.io.File;
import java.util.Locale;

/** Helpers of the game screens: tags, sizes, and the actions of a download button. */
public class UtilsMy {

    /** One chip per tag of the game, then the size, into layout (emptied first). */
    public static void addTagViews(DetailResultBean.TagInfo tagInfo, String sizeText, LinearLayout layout, Context context) {
        // Cleared first, so rebinding the same layout does not stack chips from the previous game.
        layout.removeAllViews();
        if (tagInfo != null && tagInfo.getTags() != null) {
            for (String tag : tagInfo.getTags()) {
                layout.addView(tagView(context, tag));
            }
        }
        // The size chip is added even when there are no tags, so the layout always holds at least
        // one view.
        layout.addView(tagView(context, sizeText));
    }

    private static TextView tagView(Context context, String text) {
        TextView view = new TextView(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.detail_tipsitem_magin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The horizontal margin spaces the chips apart. Padding is twice the margin at the sides
        // and half of it at top and bottom, so a 4 px margin gives 8 px and 2 px.
        params.setMargins(margin, 0, margin, 0);
        view.setLayoutParams(params);
        view.setPadding(margin * 2, margin / 2, margin * 2, margin / 2);
        view.setBackgroundResource(R.drawable.detail_tag_bg);
        // ARGB colour with FF alpha, so it is fully opaque.
        view.setTextColor(0xFF2D8CF0);
        view.setText(text);
        return view;
    }

    /** Size in the largest fitting unit, e.g. "512K", "12.50M", "1.20G". */
    public static String formatFileSize(long bytes) {
        // Examples: 500 gives "500B"; 2048 gives "2K" (integer division truncates, so 2047 would
        // give "1K"); 3 MiB gives "3.00M"; 5 GiB gives "5.00G".
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return bytes / 1024 + "K";
        }
        if (bytes < 1024L * 1024 * 1024) {
            return formatSize(bytes);
        }
        return String.format(Locale.US, "%.2fG", bytes / (1024.0 * 1024 * 1024));
    }

    /** Size in MB, e.g. "1.50M". */
    public static String formatSize(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / (1024.0 * 1024));
    }

    public static boolean isAndroidGame(DetailResultBean.TagInfo tagInfo) {
        // Compares the enum constant's name case-insensitively, so "Android" and "ANDROID" both
        // match. A null tag info or a null platform gives false.
        return tagInfo != null && PlatformType.android.name().equalsIgnoreCase(tagInfo.getPlatform());
    }

    /** Takes the progress of the download the manager runs for this game, when it is another object. */
    public static void refreshProgress(DownloadTask task) {
        // Compared by identity: a copy held by a screen is refreshed from the manager's live task
        // for the same crc. When both are the same object, there is nothing to copy.
        DownloadTask live = DownloadManager.getInstance().getTask(task.getCrc_link_type_val());
        if (live != null && live != task) {
            task.setProgress(live.getProgress());
            task.setCurrentSize(live.getCurrentSize());
        }
    }

    /** A game the server does not offer for download (downStatus not 0) gets a disabled button. */
    public static void applyDownStatus(Button button, int downStatus, String size) {
        // Only status 0 enables the button. For status 0 the text is left unchanged, so the normal
        // label comes from elsewhere.
        button.setEnabled(downStatus == 0);
        if (downStatus != 0) {
            button.setText("暂不提供下载");
        }
    }

    public static void openSettings(Context context) {
        // NEW_TASK lets this start from a non-activity context.
        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** An installed APK by its package; otherwise the downloaded game file, for the emulator that opens it. */
    public static void launchGame(Context context, DownloadTask task) {
        // The package is tried first. A missing package name, or a package that is not installed
        // (null launch intent), falls through to the file path.
        Intent intent = task.getPackageName() == null ? null
                : context.getPackageManager().getLaunchIntentForPackage(task.getPackageName());
        if (intent == null && task.getPath() != null) {
            // Opens the file through a file Uri typed as a zip, and leaves the choice of app to
            // the system.
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(task.getPath())), "application/zip");
        }
        // Reached when there is neither a launchable package nor a path.
        if (intent == null) {
            ToastHelper.getInstance(context).show("无法启动游戏");
            return;
        }
        try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance(context).show("无法启动游戏");
        }
    }

    /** A plugin game's update: its old file goes and the new version downloads. */
    public static void updatePluginGame(DownloadTask task) {
        DownloadManager.reset(task);
        // Started with the application context, so the download is not tied to the calling screen.
        DownloadManager.start(task, MGApplication.getInstance());
    }

    public static void installApk(DownloadTask task, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(new File(task.getPath())), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no installer activity exists, the failure is shown as a toast instead of
            // crashing.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.getInstance(context).show("无法安装");
        }
    }

    /** Starts the download; with otherSwitch on, from the third-party URL when there is one. */
    public static void startDownload(Context context, DownloadTask task, String tpUrl, int otherSwitch, int cdnSwitch) {
        // Both switches are stored on the task even when the URL is not replaced, so the download
        // manager always sees them.
        task.setOther_down_switch(otherSwitch);
        task.setCdn_down_switch(cdnSwitch);
        // Example: otherSwitch 1 with an empty tpUrl keeps the task's own URL; any other switch
        // value ignores tpUrl entirely.
        if (otherSwitch == 1 && StringUtils.isNotEmpty(tpUrl)) {
            task.setUrl(tpUrl);
        }
        DownloadManager.start(task, context);
    }
}
