package com.jd.ad.sdk.widget;

/**
 * Stand-in for JD's privacy controller (see com.jd.ad.sdk.JadYunSdk): what the host lets the SDK
 * read.
 */
public class JadCustomController {

    public String getOaid() {
        return "";
    }

    public boolean isCanUsePhoneState() {
        return false;
    }
}
