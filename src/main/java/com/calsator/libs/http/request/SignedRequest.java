/*
 * Holds the three signature fields shared by the ad request classes, plus the text helpers that
 * their create and toDeviceQuery methods use. sign stamps the current time, hashes id, token and
 * time with HashUtil, and keeps the hash in apiToken. buildQueryString then prints those three
 * fields, so it must be called after sign.
 */
package com.calsator.libs.http.request;

import sdk.ads.core.util.HashUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 签名认证的请求基类
 * <p>
 * 签名算法：
 * apiToken = hash(id + apiToken + timestamp)
 */
public class SignedRequest implements Serializable {
    public String appId;         // 应用ID
    public String apiToken;      // 签名值
    public long timestamp;       // 时间戳

    /**
     * 若空则转成空文本
     *
     * @param text 文本
     * @return 非空文本
     */
    public static String nullToEmpty(String text) {
        return null == text ? "" : text;
    }

    /**
     * 是否是空文本
     *
     * @param text 文本
     * @return true-是空文本；false-非空文本
     */
    public static boolean isBlank(String text) {
        // Whitespace-only text counts as blank, because " " trims to length 0.
        return null == text || text.trim().length() < 1;
    }

    /**
     * 按 utf-8 进行 URL 编码
     *
     * @param string 文本
     * @return 编码后的文本，空文本或编码失败时返回空串
     */
    public static String urlEncode(String string) {
        // URLEncoder uses form encoding, so a space becomes + and a/b becomes a%2Fb. Blank input
        // returns "" before any encoding.
        if (string == null || string.trim().length() < 1) {
            return "";
        }
        try {
            return URLEncoder.encode(string, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return "";
    }

    /**
     * If called before sign, this yields id=null&apiToken=null&timestamp=0.
     */
    public String buildQueryString() {
        String id = "id=" + appId;
        String token = "apiToken=" + apiToken;
        String time = "timestamp=" + timestamp;
        StringBuilder builder = new StringBuilder(id);
        builder.append("&").append(token);
        builder.append("&").append(time);
        return builder.toString();
    }

    public void sign(String id, String apiToken) {
        long timestamp = System.currentTimeMillis();
        this.appId = nullToEmpty(id);
        String token = nullToEmpty(apiToken);
        // For example, id a1, token t and timestamp 1000 hash the string a1t1000. Only the hash is
        // kept, and the same timestamp is stored below, so the query matches what was hashed.
        this.apiToken = HashUtil.hash(appId + token + timestamp);
        this.timestamp = timestamp;
    }
}
