// Stand-in for the download library's manager (com.downloader.core.DownloadManager): downloads a
// task's URL over HttpURLConnection on its own thread, with progress, pause, resume by Range and
// unzip of a zip task; posts DownloadEvents and saves the task. Not the library itself.
package com.downloader.core;

import android.content.Context;

import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.mgps.event.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Events: 2 started, 6 paused or failed, 7 reset, 8 progress, 11 downloaded, 12 unzipping, 5 unzipped. */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    // The thread that currently owns a task; a worker stops as soon as it is no longer the owner.
    private final Map<String, Thread> workers = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return instance;
    }

    /** The live task being handled for that crc, or null. */
    public DownloadTask getTask(String crc) {
        return crc == null ? null : tasks.get(crc);
    }

    public static void start(final DownloadTask task, Context context) {
        final File dir = new File(context.getApplicationContext().getFilesDir(), "downloads");
        instance.startWorker(task, 2, 2, new Runnable() {
            @Override
            public void run() {
                instance.download(task, dir);
            }
        });
    }

    public static void pause(DownloadTask task) {
        if (task != null && task.getCrc_link_type_val() != null && instance.workers.remove(task.getCrc_link_type_val()) != null) {
            instance.changeStatus(task, 3, 6);
        }
    }

    public static void unzip(Context context, final DownloadTask task) {
        instance.startWorker(task, 12, 12, new Runnable() {
            @Override
            public void run() {
                instance.unzip(task);
            }
        });
    }

    /** Stops the task and forgets its file, back to status 0. */
    public static void reset(DownloadTask task) {
        if (task == null || task.getCrc_link_type_val() == null) return;
        instance.workers.remove(task.getCrc_link_type_val());
        if (task.getPath() != null) new File(task.getPath()).delete();
        task.setCurrentSize(0);
        task.setProgress(0);
        task.setSpeed("0");
        instance.changeStatus(task, 0, 7);
    }

    private void startWorker(DownloadTask task, int status, int event, Runnable body) {
        if (task == null || task.getCrc_link_type_val() == null) return;
        Thread worker = new Thread(body, "download-" + task.getCrc_link_type_val());
        tasks.put(task.getCrc_link_type_val(), task);
        workers.put(task.getCrc_link_type_val(), worker);
        changeStatus(task, status, event);
        worker.start();
    }

    private boolean owns(DownloadTask task) {
        return workers.get(task.getCrc_link_type_val()) == Thread.currentThread();
    }

    private void changeStatus(DownloadTask task, int status, int event) {
        task.setStatus(status);
        DownloadTaskDao.getInstance().save(task);
        EventBus.getDefault().post(new DownloadEvent(event, task));
    }

    private void download(DownloadTask task, File dir) {
        try {
            String url = task.getUrl();
            if ((url == null || url.isEmpty()) && task.getTp_down_url() != null && !task.getTp_down_url().isEmpty()) {
                url = task.getTp_down_url().get(0).getUrl();
            }
            dir.mkdirs();
            File file = new File(dir, task.getCrc_link_type_val() + (url.endsWith(".zip") ? ".zip" : ".apk"));
            long done = file.exists() ? file.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) throw new IllegalStateException("HTTP " + code);
            if (code == 200) done = 0;
            long total = done + conn.getContentLengthLong();
            task.setPath(file.getPath());
            task.setSize(total);
            task.setShowSize(String.format(Locale.US, "%.2f", total / 1048576.0));
            long begin = System.currentTimeMillis();
            long got = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, code == 206)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (!owns(task)) return;
                    out.write(buf, 0, n);
                    done += n;
                    got += n;
                    long ms = Math.max(1, System.currentTimeMillis() - begin);
                    task.setCurrentSize(done);
                    task.setSpeed((got * 1000 / ms / 1024) + "K");
                    progress(task, total > 0 ? done * 100f / total : 0);
                }
            }
            if (!owns(task)) return;
            task.setSpeed("0");
            if (file.getName().endsWith(".zip")) {
                task.setGameZipPath(file.getPath());
                changeStatus(task, 12, 12);
                unzip(task);
            } else {
                workers.remove(task.getCrc_link_type_val());
                changeStatus(task, 11, 11);
            }
        } catch (Exception e) {
            if (owns(task)) {
                workers.remove(task.getCrc_link_type_val());
                changeStatus(task, 6, 6);
            }
        }
    }

    private void progress(DownloadTask task, float percent) {
        if ((int) percent != (int) task.getProgress()) {
            task.setProgress(percent);
            EventBus.getDefault().post(new DownloadEvent(8, task));
        }
    }

    /** Unpacks the task's zip beside it into a folder named by the crc. */
    private void unzip(DownloadTask task) {
        File zip = new File(task.getGameZipPath() != null ? task.getGameZipPath() : task.getPath());
        File dir = new File(zip.getParentFile(), task.getCrc_link_type_val());
        task.setProgress(0);
        try (FileInputStream raw = new FileInputStream(zip); ZipInputStream in = new ZipInputStream(raw)) {
            long total = Math.max(1, zip.length());
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) continue;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
                progress(task, Math.min(100f, raw.getChannel().position() * 100f / total));
            }
            if (!owns(task)) return;
            workers.remove(task.getCrc_link_type_val());
            task.setProgress(100);
            changeStatus(task, 5, 5);
        } catch (Exception e) {
            if (owns(task)) {
                workers.remove(task.getCrc_link_type_val());
                changeStatus(task, 13, 6);
            }
        }
    }
}
