/*
 * Generic response wrapper. msg has no getter, so only code and data can be read.
 */
package com.torrivio.sdk.net.entity;

/**
 * 广告服务接口的应答：code 为 0 表示成功，data 为数据
 */
public class ResultBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
