/*
 * Stores two download tasks straight through DownloadTaskDao and then builds the download centre.
 * It checks that each stored task becomes one list row, in the order they were saved. A row holds
 * the name and, below it, a state label and a percentage. No server is started; the rows come only
 * from the stored tasks.
 */
package com.lorrenia.mgps.fight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.TestSupport;
import com.lorrenia.mgps.activity.DownloadCenterActivity_;
import com.papa91.fc.aso4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {

    private static void store(String crc, String name, int status, float progress) {
        // Only id, name, status and progress are set; every other field keeps the DownloadTask
        // default.
        DownloadTask task = new DownloadTask();
        task.setCrc_link_type_val(crc);
        task.setShowName(name);
        task.setStatus(status);
        task.setProgress(progress);
        DownloadTaskDao.getInstance().save(task);
    }

    @Test
    public void listsStoredTasksWithTheirState() {
        store("kof97", "拳皇97", 5, 100);
        store("tank", "坦克大战", 3, 40);
        DownloadCenterActivity_ centre = Robolectric.buildActivity(DownloadCenterActivity_.class).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.download_list);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Items are plain strings: name, a newline, the state label for the status, two spaces and
        // the progress as a whole percent. The float 100 shows as "100%" and 40 as "40%", with no
        // decimals.
        assertEquals("拳皇97\n已完成  100%", list.getAdapter().getItem(0));
        assertEquals("坦克大战\n已暂停  40%", list.getAdapter().getItem(1));
        // The empty-list view is hidden once the list has rows.
        assertEquals(View.GONE, centre.findViewById(R.id.download_empty).getVisibility());
    }
}
