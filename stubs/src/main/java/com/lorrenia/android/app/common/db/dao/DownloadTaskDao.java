// Stand-in for the maker's shared library (download task store): the download tasks in the app's
// ORMLite database.
package com.lorrenia.android.app.common.db.dao;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.lorrenia.mgps.MGApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored download tasks, one row per game crc.
 */
public class DownloadTaskDao {
    private static final DownloadTaskDao instance = new DownloadTaskDao();

    public static DownloadTaskDao getInstance() {
        return instance;
    }

    private Dao<DownloadTask, ?> dao() {
        return MGApplication.getInstance().getDbHelper().dao(DownloadTask.class);
    }

    /** Every stored task; an empty list when there are none or the read fails. */
    public List<DownloadTask> findAll() {
        try {
            return new ArrayList<>(dao().queryForAll());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public DownloadTask findByCrc(String crc) {
        if (crc == null) return null;
        try {
            return dao().queryBuilder().where().eq("crc_link_type_val", new SelectArg(crc)).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Tasks downloading or waiting to. */
    public int getDownloadingCount() {
        return count(2, 10);
    }

    /** Tasks with an update to fetch. */
    public int getUpdateCount() {
        return count(9);
    }

    private int count(Object... statuses) {
        try {
            SelectArg[] args = new SelectArg[statuses.length];
            for (int i = 0; i < statuses.length; i++) args[i] = new SelectArg(statuses[i]);
            return (int) dao().queryBuilder().where().in("status", (Object[]) args).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized void save(DownloadTask task) {
        if (task == null || task.getCrc_link_type_val() == null) return;
        try {
            dao().createOrUpdate(task);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
