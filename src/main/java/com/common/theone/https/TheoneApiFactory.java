/*
 * Builds the TheoneApi proxy through RxHttpUtils, keyed by hostName; both fields are public and
 * mutable, so reassigning baseUrl makes the next createApi rebuild its Retrofit.
 */
package com.common.theone.https;

import com.ixmebex.libs.netlib.RxHttpUtils;

/**
 * 公共SDK网络请求创建；hostName 和 baseUrl 每次创建时读取
 */
public class TheoneApiFactory {

    public static String hostName = "theone_api";
    public static String baseUrl = "http://api.example/";

    public static TheoneApi createApi() {
        return RxHttpUtils.createApi(hostName, baseUrl, TheoneApi.class);
    }
}
