package app.download.listener;

import app.download.info.FileInfo;
import app.download.state.DownloadState;

/**
 * Callbacks of a DownloadTask, all on the main thread.
 */
public interface DownloadListener {
    /** bytes were written in the durationMs since the previous report. */
    void onProgress2(FileInfo fileInfo, long durationMs, long bytes);

    void onStateChanged2(FileInfo fileInfo, DownloadState newState);

    void onError2(FileInfo fileInfo, Exception e);
}
