/*
 * OkHttp interceptor that forwards each request unchanged; preInitSdk installs it on the shared
 * client used by every API call.
 */
package com.common.theone.https;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 公共请求拦截器：请求原样发出（这里没有签名规则）
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
