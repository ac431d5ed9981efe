/*
 * Tests DownloadService against the Backend's download route. download() starts the service with
 * an apk address and a name. Each test then waits on the service's tasks map, keyed by that
 * address, for the state of the task's fileInfo. Success is checked through the saved file, the
 * toast, the cleared notifications and the installer intent; failure through the notification text
 * and the absence of the file.
 */
package app.download.service;

import static com.ixvenor.wzb.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.download.state.DownloadState;
import server.Backend;
import server.DeviceApi;

/**
 * A fresh Backend is started before each test and stopped after it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private DownloadService download(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("apk_url", url).putExtra("apk_name", "演示");
        // create() and then startCommand with start id 1 run onStartCommand once, which begins the
        // download.
        return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first notification posted and returns its text; String.valueOf turns a missing
        // text into "null".
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        return String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void downloadEndsWithTheApkOpeningTheInstaller() throws Exception {
        String url = backend.root() + "download/demo.apk";
        DownloadService service = download(url);
        // Waits for SUCCEED and also for the installer activity, which may start after the state
        // changes.
        await(() -> service.tasks.get(url).fileInfo.state == DownloadState.SUCCEED && shadowOf(service).peekNextStartedActivity() != null);

        File apk = new File(service.downloadDir, "demo.apk");
        // The saved bytes must equal the file's content on the server.
        assertArrayEquals(DeviceApi.content(backend.find("files", "name", "demo.apk")), Files.readAllBytes(apk.toPath()));
        // No demo.apk.t file may remain next to the finished apk.
        assertFalse(new File(service.downloadDir, "demo.apk.t").exists());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification is gone once the download has succeeded.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets a content URI under the app's FADFileProvider authority.
        assertEquals("com.djtx.gold.FADFileProvider", install.getData().getAuthority());
    }

    @Test
    public void missingFileEndsFailed() throws Exception {
        String url = backend.root() + "download/gone.apk";
        DownloadService service = download(url);
        // A file missing on the server must end FAILED with the failure text in the notification.
        await(() -> service.tasks.get(url).fileInfo.state == DownloadState.FAILED && "下载失败".equals(notificationText()));

        // No apk file is saved for a failed download.
        assertFalse(new File(service.downloadDir, "gone.apk").exists());
    }

    @Test
    public void restartWithoutIntentAndAddressWithoutExtension() throws Exception {
        DownloadService service = download(backend.root() + "download/gone");
        // A restart with a null intent still returns START_STICKY, and the earlier task for the
        // address with no .apk extension still ends FAILED.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        await(() -> service.tasks.get(backend.root() + "download/gone").fileInfo.state == DownloadState.FAILED);
    }
}
