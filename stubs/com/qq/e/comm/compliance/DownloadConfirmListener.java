package com.qq.e.comm.compliance;

import android.app.Activity;

/**
 * Stand-in for GDT's download confirmation hook (see com.qq.e.comm.GdtStandIn). The stand-in's
 * plain ads download no app, so it is never asked.
 */
public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int dialogType, String url, DownloadConfirmCallBack callBack);
}
