/*
 * Holds one ad slot entry from a channel's "info" array as filled by SdkConfig.fromJson. It also
 * provides a static mapping from the configured type number to another code.
 */
package com.calsator.libs.sdkconfig;

import java.io.Serializable;
import java.util.Arrays;

public class SdkInitItemInfo implements Serializable {
    public int type;
    public String id;
    public String key;
    public double weight;
    public String reportId;

    public String adId;
    public String pid;
    public String[] templateIds;
    public String carrierId;

    // Maps a configured ad type to the SDK's internal type code; unknown types give 0
    public static int toInternalType(int type) {
        int resType = 0;
        // Types 1 and 5 map to themselves, while 2, 3 and 4 are rotated: 2 becomes 4, 3 becomes 2
        // and 4 becomes 3. For example, type 3 returns 2, and type 0 or 6 matches no case and
        // returns 0.
        switch (type) {
            case 1:
                resType = 1;
                break;
            case 2:
                resType = 4;
                break;
            case 3:
                resType = 2;
                break;
            case 4:
                resType = 3;
                break;
            case 5:
                resType = 5;
                break;
        }
        return resType;
    }

    @Override
    public String toString() {
        return "SdkInitItemInfoBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", key='" + key + '\'' +
                ", weight=" + weight +
                ", reportId='" + reportId + '\'' +
                ", adId='" + adId + '\'' +
                ", pid='" + pid + '\'' +
                ", templateIds=" + Arrays.toString(templateIds) +
                ", carrierId='" + carrierId + '\'' +
                '}';
    }
}
