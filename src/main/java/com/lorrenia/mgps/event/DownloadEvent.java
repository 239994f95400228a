/*
 * Immutable event pairing a type code with the download task it concerns. Both fields are final
 * and set once in the constructor. Nothing checks the type's range, and nothing checks the task
 * for null.
 */
package com.lorrenia.mgps.event;

import com.github.snowdream.android.app.downloader.DownloadTask;

/**
 * Posted by the downloader on EventBus. Types: 2 started, 5 unzipped, 6 paused or failed,
 * 7 reset, 8 progress, 11 downloaded, 12 unzipping.
 */
public class DownloadEvent {
    private final int type;
    private final DownloadTask task;

    public DownloadEvent(int type, DownloadTask task) {
        this.type = type;
        this.task = task;
    }

    public int getType() {
        return type;
    }

    public DownloadTask getTask() {
        return task;
    }
}
