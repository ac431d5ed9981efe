package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 web core's download listener (a renderer is not rebuilt here).
 */
public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
