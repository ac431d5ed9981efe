/*
 * Runs as an unbound Android service that downloads APK files named by an intent's URL extra and
 * then opens the system installer on them. onStartCommand turns the URL into a file name. Then,
 * based on any existing record's state or on the file on disk, it starts a fresh download, resumes
 * a stopped task, installs the existing file or shows a toast. startDownload posts a notification
 * and stores a DownloadRecord in the tasks map, keyed by URL. The inner listener reads the same
 * map to update that notification on progress, state changes and errors. onDestroy cancels each
 * record's notification and detaches each task's listener.
 */
package app.download.service;

import app.util.NotificationUtils;
import app.download.DownloadTask;
import app.download.error.DownloadException;
import app.download.listener.DownloadListener;
import app.download.info.FileInfo;
import app.download.state.DownloadState;
import download.record.DownloadRecord;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {
    public final String tag = DownloadRecord.class.getSimpleName();
    public  NotificationManager notificationManager = null;
    /**
     * Absolute path ending in a slash, chosen in onCreate. File paths are built by plain string
     * concatenation with it, so the trailing slash is required.
     */
    public  String downloadDir = "";
    /**
     * Keyed by download URL, with one record per URL. A later startDownload for the same URL
     * replaces the earlier record.
     */
    public   Map<String , DownloadRecord> tasks;

    @Override
    public void onCreate() {
        super.onCreate();
        tasks = new HashMap<>();
        // Uses external storage only when it is mounted. Otherwise it falls back to the app's
        // private files directory, with the same subfolder name under either root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "FADDOWNLOAD" + "/";
        } else {
            downloadDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "FADDOWNLOAD" + "/";
        }
        File file = new File(downloadDir);
        // mkdirs also creates any missing parent folders. Its boolean result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void onDestroy() {
        // Fetched again here because the field is only assigned in startDownload, so it is still
        // null if no download was ever started.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Collection<DownloadRecord> infos = tasks.values();
                if(infos !=null){
                    for (Map.Entry<String, DownloadRecord> entry : tasks.entrySet()) {
                        // Each record has its own try, so an exception for one record, for example
                        // from a null task, does not stop the loop from reaching the rest.
                        try {
                            notificationManager.cancel(entry.getValue().notificationId);
                            DownloadTask task = entry.getValue().task;
                            // Clearing the listener stops the task's callbacks from touching this
                            // service after it is destroyed.
                            task.listener = null;
                            Log.i("TAG","DownloadTask# stop()# mFileInfo.getState(): " + task.fileInfo.state);
                            // Finished tasks (SUCCEED or FAILED) get message 2 sent to their
                            // handler, and a running task is flagged STOPPED. Tasks in any other
                            // state are left as they are.
                            switch (task.fileInfo.state) {
                                case SUCCEED:
                                case FAILED: {
                                    task.handler.obtainMessage(2).sendToTarget();
                                    break;
                                }
                                case STARTED: {
                                    task.fileInfo.state = DownloadState.STOPPED;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

        super.onDestroy();
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no URL, so nothing is queued.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        String url = intent.getStringExtra("apk_url");
        String fileTitle = intent.getStringExtra("apk_name");
        if (url != null && url.trim().length() > 0) {
            // When the URL has no extension after its last slash, the name falls back to the
            // current time in milliseconds followed by ".apk".
            String fileName = getApkName(url) ;
            if(fileName ==null){
                fileName = System.currentTimeMillis()+".apk";
            }
            // An existing record with a known state decides the action by the task's last reported
            // state. With no record, or no state recorded yet, the presence of the file on disk
            // decides.
            DownloadRecord record = tasks.get(url);
            if(record!=null && record.fileInfo!=null && record.fileInfo.state!=null) {
                switch (record.fileInfo.state) {
                    case UNKNOWN:{
                        startDownload(url, downloadDir + fileName,fileTitle);
                        break;
                    }
                    // A record marked SUCCEED whose file is no longer on disk is downloaded again
                    // rather than installed.
                    case SUCCEED:{
                        File file = new File(downloadDir + fileName);
                        if (!file.exists()) {
                            startDownload(url, downloadDir + fileName,fileTitle);
                        }else{
                            installApk(this,file);
                        }
                        break;
                    }
                    case FAILED:{
                        startDownload(url, downloadDir + fileName,fileTitle);
                        break;
                    }
                    // A stopped download resumes through start() on the same task, keeping its
                    // FileInfo. A fresh download starts only when the record has no task.
                    case STOPPED:{
                        DownloadTask task = record.task;
                        if(task == null){
                            startDownload(url, downloadDir + fileName,fileTitle);
                        }else{
                            task.start();
                        }
                        break;
                    }
                    // NEW, INITIALIZED and STARTED count as in progress and only show a toast, so
                    // a repeated request does not start a second download.
                    default: {
                        Toast.makeText(this, "正在下载...", Toast.LENGTH_LONG).show();
                    }
                }
            }else{
                File file = new File(downloadDir + fileName);
                if (!file.exists()) {
                    startDownload(url, downloadDir + fileName,fileTitle);
                }else{
                    installApk(this,file);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static String getApkName(String url) {
        int slashIndex = url.lastIndexOf("/");
        int dotIndex = url.lastIndexOf(".");
        String fileNameWithoutExtension = null;
        if (slashIndex != -1 && dotIndex > slashIndex) {
            fileNameWithoutExtension = url.substring(slashIndex + 1, dotIndex);
            fileNameWithoutExtension += ".apk";
        }
        return fileNameWithoutExtension;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    
    /**
     * Builds a task for the URL, shows a notification, records it under the URL and starts the
     * task. savePath is used only to re-derive the file name, since the task's folder is set to
     * downloadDir. Synchronized on the service instance.
     */
    private synchronized void startDownload(String url, String savePath, String title) {
        ServiceDownloadListener listener  = new ServiceDownloadListener() ;
        DownloadTask task = new DownloadTask(getApplicationContext());
        task.fileInfo.fileUrl = url;
        // A path that already ends in ".apk" yields its own last segment:
        // ".../FADDOWNLOAD/app.apk" gives "app.apk".
        String fileName = getApkName(savePath) ;
        task.fileInfo.setFileName(fileName);
        task.fileInfo.savePath = downloadDir;
        task.listener = listener;
        // The id comes from the clock truncated to int, so downloads started in different
        // milliseconds get distinct notifications and channel ids.
        int notifyId = (int) System.currentTimeMillis();
        String id = "my_channel_"+notifyId;
        String appName = NotificationUtils.getAppName(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on. Earlier versions ignore the channel
        // id passed to the builder.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(id, appName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), id);
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            Bitmap iconBitmap = NotificationUtils.getIcon(this);
            Bitmap largeIcon = NotificationUtils.getLargeIcon(iconBitmap);
            builder.setLargeIcon(largeIcon);
            if(title ==null || title.length() ==0){
                title = appName;
            }
            builder.setContentTitle(title);
            builder.setContentText("正在下载,请稍后...");
            builder.setNumber(0);
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            notificationManager.notify(notifyId, notification);
            // The record is stored only if the notification was built and posted without an
            // exception. If building fails, the task still starts, but the listener finds no
            // record and skips notification updates.
            DownloadRecord record = new  DownloadRecord(builder,notifyId,task);
            tasks.put(url,record);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task starts after its record is in the map, so its callbacks can find that record by
        // URL.
        task.start();
    }

    /**
     * Receives each DownloadTask's callbacks and maps them back to the matching record through
     * fileInfo.fileUrl.
     */
    public class ServiceDownloadListener  implements DownloadListener  {

        @Override
        public void onProgress(FileInfo fileInfo, long duration, long size) {
            // Percent done by integer division: 512 of 2048 bytes gives 25. A size of 0 gives 0
            // instead of dividing by zero.
            int progress = fileInfo.fileSize == 0 ? 0 : (int) ((fileInfo.finishedBytes * 100) / fileInfo.fileSize);
            // Bytes in this interval divided by its duration, in the duration's unit. The value is
            // only logged.
            long speed = duration != 0 ? (size / (duration)) : 0;
            Log.d(tag, "onProgress()# progress, speed: " + progress + ", " + speed);
            String url = fileInfo.fileUrl ;
            DownloadRecord record = tasks.get(url);
            if(record!=null) {
               NotificationCompat.Builder builder =  record.builder;
                // Shows a determinate progress bar with total bytes as the maximum and finished
                // bytes as the current value.
                builder.setProgress((int) fileInfo.fileSize, (int) fileInfo.finishedBytes,false);
                builder.setContentInfo(formatPercent((int) fileInfo.finishedBytes, (int) fileInfo.fileSize));
                notificationManager.notify(record.notificationId,builder.build());
            }
        }

        @Override
        public void onStateChanged(FileInfo fileInfo, DownloadState newState) {
            Log.d(tag, "MyDownloadListener# onStateChanged()# ---------- " + newState + " ----------");
            String url = fileInfo.fileUrl ;
            DownloadRecord record = tasks.get(url);
            if(record!=null) {
                // Keeps the record's fileInfo current so onStartCommand can branch on the latest
                // state.
                record.fileInfo = fileInfo;
            }
                switch (newState) {
                    case INITIALIZED: {
                        break;
                    }
                    case STARTED: {
                        Toast.makeText(DownloadService.this,"开始下载...",Toast.LENGTH_LONG).show();
                        break;
                    }
                    case SUCCEED: {
                        String apkFileName = fileInfo.fileName ;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri data;
                            try {
                                // Any previous APK with the same name is removed before the temp
                                // file is renamed onto that name.
                                File apkfile = new File(fileInfo.savePath + apkFileName);
                                if (apkfile.exists()) {
                                    apkfile.delete();
                                }
                                File tempFile = new File(fileInfo.savePath + fileInfo.tempFileName);
                                if (tempFile.exists()) {
                                    tempFile.renameTo(new File(fileInfo.savePath+apkFileName));
                                    tempFile.delete();
                                }
                                File file = new File(fileInfo.savePath + apkFileName);
                                String type ;
                                // From Android N on, a FileProvider content URI with a read grant
                                // is used instead of a file URI. Older versions use the file URI
                                // with a MIME type looked up from the extension.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    data = FileProvider.getUriForFile(DownloadService.this, getPackageName()+".FADFileProvider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    type = getContentResolver().getType(data);
                                } else {
                                    data = Uri.fromFile(file);
                                    type =  resolveMimeType(file);
                                }
                                intent.setDataAndType(data, type);
                            // Without a record there is no notification to update, so the
                            // installer is launched directly.
                            if(record==null) {
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(DownloadService.this, "安装失败", Toast.LENGTH_LONG).show();
                                }
                            }else{
                                NotificationCompat.Builder builder = record.builder;
                                // Tapping the notification would reopen the same install intent,
                                // but the notification is canceled right after the installer is
                                // started.
                                PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, 0);
                                builder.setContentText("下载完成,请点击安装");
                                builder.setContentIntent(pendingIntent);
                                notificationManager.notify(record.notificationId, builder.build());
                                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                assert vibrator != null;
                                vibrator.vibrate(250);
                                startActivity(intent);
                                notificationManager.cancel(record.notificationId);
                                Toast.makeText(DownloadService.this, "下载完成", Toast.LENGTH_SHORT).show();
                            }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        break;
                    }
                    case FAILED: {
                        try {
                            // Only updates the notification and shows a toast when a record
                            // exists. Unlike onError, nothing is shown without one.
                            if(record!=null) {
                                NotificationCompat.Builder builder = record.builder;
                                builder.setContentText("下载失败");
                                notificationManager.notify(record.notificationId, builder.build());
                                Vibrator  vibrator =  (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                assert vibrator != null;
                                vibrator.vibrate(250);
                                Toast.makeText(DownloadService.this,"下载失败",Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case UNKNOWN: {
                        break;
                    }
                }
            Log.d(tag, "MyDownloadListener# onStateChanged()# fileInfo: " + fileInfo);
        }

        @Override
        public void onError(FileInfo fileInfo, Exception e) {
            e.printStackTrace();
            if(e.getCause() ==null) {
                Log.d(tag, "onError()# Message: " + e.getMessage());
            }else{
                Log.d(tag, "onError()# Message: " + e.getMessage() + "\n" + e.getCause().getMessage());
            }
            Toast.makeText(DownloadService.this,"下载失败",Toast.LENGTH_SHORT).show();
            String url = fileInfo.fileUrl ;
            DownloadRecord record = tasks.get(url);
            if(record!=null) {
                if(record.fileInfo==null){
                    record.fileInfo = fileInfo ;
                }
                NotificationCompat.Builder builder =  record.builder;
                builder.setContentText("下载失败");
                notificationManager.notify(record.notificationId,builder.build());
            }

            if (e instanceof DownloadException) {
                DownloadException downloadException = (DownloadException) e;
                // code 11 is the network file I/O failure
                if (downloadException.code == 11) {
                    Log.d(tag, "onError()# !!!!!! DownloadException.EXCEPTION_NETWORK_FILE_IO_EXCEPTION !!!!!! Message: " + e.getMessage());
                }
            }
        }
    }
    /**
     * Formats value/size as a percentage with two decimals: 512 and 2048 give "25.00%". A size of
     * 0 gives "0.00%".
     */
    public static String formatPercent(int value, int size) {
        double fraction = size == 0 ? 0.00d : value * 1.00d / size;
        DecimalFormat format = new DecimalFormat("0.00%");
        return format.format(fraction);
    }
    public static String resolveMimeType(File file) {
        return getMimeType(file);
    }
    /**
     * Looks up the type from the lowercased text after the last dot. A name without a dot uses the
     * whole name as the extension. The package-archive type is returned only when an exception is
     * thrown, and an unknown extension yields null.
     */
    public static String getMimeType(File file) {
        String mimetype;
        try {
            String name = file.getName();
            String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            mimetype = mime.getMimeTypeFromExtension(extension);

        } catch (Exception e) {
            e.printStackTrace();
            mimetype = "application/vnd.android.package-archive";
        }
        return mimetype;
    }
    /**
     * Uses the same URI and type selection as the SUCCEED branch, but for an APK already on disk.
     * Any failure, such as a missing provider, shows an error toast instead of launching.
     */
    private  void installApk(Context cxt, File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                data = FileProvider.getUriForFile(cxt, cxt.getPackageName() + ".FADFileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String type = cxt.getContentResolver().getType(data);
                intent.setDataAndType(data, type);
            } else {
                data = Uri.fromFile(file);
                intent.setDataAndType(data, getMimeType(file));
            }
            cxt.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,"安装失败",Toast.LENGTH_LONG).show();
        }
    }
}
