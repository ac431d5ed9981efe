package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for WeChat OpenSDK's web page to share: its url. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
