package com.calsator.libs.http;

import java.io.Serializable;

/**
 * 接口返回的数据结构
 */
public class ApiResponse implements Serializable {

    // 响应码
    public int code = -12;

    // 响应消息
    public String message;

    // 业务数据
    public String data;

}
