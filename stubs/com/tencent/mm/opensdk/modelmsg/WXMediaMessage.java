package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for WeChat OpenSDK's shared message: its title, text, thumbnail and media object.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
