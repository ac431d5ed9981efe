package app.download.listener;

import app.download.info.FileInfo;
import app.download.state.DownloadState;

/**
 * Callbacks of a DownloadTask, all on the main thread.
 */
public interface DownloadListener {
    /** bytes were written in the durationMs since the previous report. */
    void onProgress(FileInfo fileInfo, long durationMs, long bytes);

    void onStateChanged(FileInfo fileInfo, DownloadState newState);

    void onError(FileInfo fileInfo, Exception e);
}
