/*
 * Fields have no setters and are filled by Gson reflection. A reply that omits code leaves it at
 * 0, which callers treat as success.
 */
package com.ixmebex.analytics.network.entity;

/**
 * 接口应答：code 为 0 表示成功，data 为返回的数据
 */
public class ResultBean<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
