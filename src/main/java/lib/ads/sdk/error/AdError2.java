/*
 * Pairs an error code with a fixed message looked up by code. The create overload with three
 * arguments appends the network's sub-code and text in brackets, unless both are absent.
 */
package lib.ads.sdk.error;

import android.text.TextUtils;

/**
 * An error of the ad SDK: a code and its message. create(code, subCode, msg) carries a network's
 * own code and message inside the SDK's message.
 */
public class AdError2 {
    private final int code;
    private final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError2 of(int code) {
        return new AdError2(code, messageOf(code));
    }

    public static AdError2 create(int code) {
        return of(code);
    }

    public static AdError2 create(int code, int subCode, String msg) {
        // A zero sub-code with a null or empty msg gives the plain message, the same as of(code).
        if (subCode == 0 && TextUtils.isEmpty(msg)) {
            return of(code);
        }
        // For example, create(9001, 40020, "no fill") gives the message for 9001 followed by
        // "(40020:no fill)".
        return new AdError2(code, messageOf(code) + "(" + subCode + ":" + msg + ")");
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    private static String messageOf(int code) {
        switch (code) {
            case -1: return "没有可用的页面";
            case -2: return "没有返回广告";
            case -3: return "无数据";
            case -4: return "广告未加载或已过期";
            case 2001: return "没有广告配置";
            case 9001: return "九盟广告出错";
            case 9002: return "京东广告出错";
            case 9003: return "穿山甲广告出错";
            case 200101: return "包名与广告配置不一致";
            case 200102: return "广告位不存在";
            case 200103: return "网络请求失败";
            case 200104: return "请求超时";
            case 200202: return "返回数据格式错误";
            case 300104: return "视频播放出错";
            // Any code not listed here gets the generic fallback message.
            default: return "未知错误";
        }
    }
}
