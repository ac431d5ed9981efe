/*
 * Streams one HTTP download to a file on a worker thread and relays its progress, state and
 * failure to a listener on the main thread. start() sets INITIALIZED and runs download(), which
 * opens the connection, copies the body in 8 KB chunks and reports throttled progress through
 * progress(). Every state change goes through setState(), which stamps fileInfo and posts
 * onStateChanged. fileInfo is shared between the worker and whoever sets its state to STOPPED.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.error.DownloadException;
import app.download.info.FileInfo;
import app.download.listener.DownloadListener;
import app.download.state.DownloadState;

/**
 * Downloads fileInfo.fileUrl into fileInfo.savePath under fileInfo.tempFileName on its own
 * thread; renaming the finished file is left to the caller. Progress and states reach the
 * listener on the main thread. The download stops when fileInfo.state is set to STOPPED, and
 * start() again downloads it anew. Message 2 on the handler disposes of the task.
 */
public class DownloadTask {
    /**
     * Minimum gap between progress reports; chunks arriving every 100 ms are batched into one
     * report about every fifth chunk.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;

    public final FileInfo fileInfo = new FileInfo();
    public DownloadListener listener;
    public final Handler handler;

    public DownloadTask(Context context) {
        // Bound to the main looper, so each runnable the worker posts calls the listener on the
        // main thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Drops the listener and all queued callbacks, so nothing more reaches the old
                // listener; the worker thread keeps running, and its later posts find listener
                // null.
                if (msg.what == 2) {
                    listener = null;
                    removeCallbacksAndMessages(null);
                }
            }
        };
    }

    public void start() {
        // Set before the thread starts, so onStateChanged(INITIALIZED) is queued ahead of anything
        // the worker posts.
        setState(DownloadState.INITIALIZED);
        new Thread(this::download, "DownloadTask").start();
    }

    private void download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(fileInfo.fileUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // throws for an HTTP error status
            InputStream in = connection.getInputStream();
            // -1 when the server sends no length; then the equality check below never matches and
            // only the timer triggers reports.
            fileInfo.fileSize = connection.getContentLengthLong();
            fileInfo.finishedBytes = 0;
            setState(DownloadState.STARTED);
            File dir = new File(fileInfo.savePath);
            dir.mkdirs();
            // The stream opens without append, so each run rewrites the temp file from its start;
            // both streams close here, also on a STOPPED return.
            try (InputStream input = in; OutputStream out = new FileOutputStream(new File(dir, fileInfo.tempFileName))) {
                byte[] buffer = new byte[8192];
                long reported = System.currentTimeMillis();
                long bytes = 0;
                for (int n; (n = input.read(buffer)) > 0; ) {
                    // Checked per chunk before writing; returning here skips SUCCEED, posts no
                    // state and leaves a partial temp file, while finally still disconnects.
                    if (fileInfo.state == DownloadState.STOPPED) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    fileInfo.finishedBytes += n;
                    bytes += n;
                    long now = System.currentTimeMillis();
                    // Example: last report at t=0, chunks at 300 ms and 550 ms; the second
                    // triggers progress(550, bytes of both chunks). The last chunk of a
                    // known-length file reports regardless of time.
                    if (now - reported >= PROGRESS_INTERVAL_MS || fileInfo.finishedBytes == fileInfo.fileSize) {
                        progress(now - reported, bytes);
                        reported = now;
                        bytes = 0;
                    }
                }
            }
            fileInfo.finishedTimeMillis = System.currentTimeMillis();
            setState(DownloadState.SUCCEED);
        } catch (IOException e) {
            // Connect, HTTP status, read and file-write failures all end here as code 11; FAILED
            // is posted before onError, so the listener sees the state change first.
            DownloadException error = new DownloadException(11, "download failed: " + fileInfo.fileUrl, e);
            setState(DownloadState.FAILED);
            handler.post(() -> {
                if (listener != null) {
                    listener.onError(fileInfo, error);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(long durationMs, long bytes) {
        fileInfo.updatedTimeMillis = System.currentTimeMillis();
        handler.post(() -> {
            if (listener != null) {
                listener.onProgress(fileInfo, durationMs, bytes);
            }
        });
    }

    private void setState(DownloadState state) {
        fileInfo.state = state;
        fileInfo.updatedTimeMillis = System.currentTimeMillis();
        handler.post(() -> {
            if (listener != null) {
                listener.onStateChanged(fileInfo, state);
            }
        });
    }
}
