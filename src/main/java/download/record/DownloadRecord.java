package download.record;

import android.support.v4.app.NotificationCompat;

import app.download.DownloadTask;
import app.download.info.FileInfo;

/**
 * What DownloadService keeps per URL: the notification and the task with its file.
 */
public class DownloadRecord {
    public final NotificationCompat.Builder builder;
    public final int notificationId;
    public final DownloadTask task;
    public FileInfo fileInfo;

    public DownloadRecord(NotificationCompat.Builder builder, int notificationId, DownloadTask task) {
        this.builder = builder;
        this.notificationId = notificationId;
        this.task = task;
        this.fileInfo = task.fileInfo;
    }
}
