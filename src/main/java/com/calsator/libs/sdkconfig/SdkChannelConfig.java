/*
 * One parsed channel entry from SdkConfig.fromJson, with its SdkInitItemInfo list.
 */
package com.calsator.libs.sdkconfig;

import java.io.Serializable;
import java.util.List;

public class SdkChannelConfig implements Serializable {

    public String channelName;
    public String appId;
    public List<SdkInitItemInfo> infos;
}
