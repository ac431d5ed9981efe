package fad.action.model.bean.item;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.lang.ref.WeakReference;

import app.download.service.DownloadService;

/**
 * One ad of the FAD server. A click acts on it by its ActionType: DOWNLOAD has DownloadService
 * fetch the app at actionUrl (named by the title); any other type opens actionUrl.
 */
public class AdData implements View.OnClickListener {
    public static final int DOWNLOAD = 2;

    public int actionType;
    public String actionUrl;
    public String adDesc;
    public String imageUrl;
    public String title;
    public String adId;
    public WeakReference<Activity> activityRef;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void onClick(View view) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) return;
        if (actionType == DOWNLOAD) {
            activity.startService(new Intent(activity, DownloadService.class)
                    .putExtra("apk_url", actionUrl).putExtra("apk_name", title));
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)));
        }
    }
}
