package com.qq.e.comm.compliance;

/** Stand-in for GDT's answer to a download confirmation (see DownloadConfirmListener). */
public interface DownloadConfirmCallBack {
    void onConfirm();
}
