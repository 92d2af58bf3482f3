/*
 * Builds AdApi instances through RxHttpUtils.createApi, using the public static host key and base
 * URL fields below.
 */
package com.torrivio.sdk.request.api;

import com.ixmebex.libs.netlib.RxHttpUtils;

/**
 * @ClassName AdApiFactory
 * @Description
 * <p>广告网络请求创建</p>
 */
public class AdApiFactory {

    public static String hostName = "host_api";
    public static String baseUrl = "http://api.example/";

    public static AdApi createAdApi(){

        return RxHttpUtils.createApi(hostName,baseUrl,AdApi.class);

    }

}
