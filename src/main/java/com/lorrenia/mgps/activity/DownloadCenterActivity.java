/*
 * Lists every stored download task as one text row of name, status and percentage. initViews
 * triggers loadTasks, which reads all tasks from DownloadTaskDao and hands them to showTasks.
 */
package com.lorrenia.mgps.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.helper.MGFightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The download centre: the stored download tasks with their state.
 */
public class DownloadCenterActivity extends BaseActivity {
    ListView taskList;
    TextView emptyText;

    void initViews() {
        loadTasks();
    }

    void loadTasks() {
        showTasks(DownloadTaskDao.getInstance().findAll());
    }

    void showTasks(List<DownloadTask> tasks) {
        List<String> lines = new ArrayList<>();
        for (DownloadTask task : tasks) {
            // Example row: the task's show name, a line break, its status text, two spaces, then
            // the progress cast to int, so a progress of 42.9 shows as 42%.
            lines.add(task.getShowName() + "\n" + getString(MGFightUtils.statusText(task.getStatus()))
                    + "  " + (int) task.getProgress() + "%");
        }
        // An empty list shows the empty text and sets an adapter with no rows.
        emptyText.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
        taskList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
