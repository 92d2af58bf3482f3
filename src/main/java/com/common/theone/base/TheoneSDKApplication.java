/*
 * Stores the application Context that the rest of the SDK reads through getContext, and sets up
 * the shared RxHttpUtils instance once. preInitSdk must run before preferences, cache, metadata or
 * API helpers are used, because they all read the stored Context.
 */
package com.common.theone.base;

import android.app.Application;
import android.content.Context;

import com.common.theone.https.RequestInterceptor;
import com.ixmebex.libs.netlib.RxHttpUtils;
import com.ixmebex.libs.netlib.config.OkHttpConfig;
import com.ixmebex.libs.netlib.gson.GsonAdapter;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 公共SDK入口：保存应用的 Context，配置网络请求库
 */
public class TheoneSDKApplication {

    private static final String COM_SDK_VERSION = "1.7.1.45";

    /**
     * Null until preInitSdk runs.
     */
    private static Context sContext;

    public static void preInitSdk(Application application) {
        sContext = application.getApplicationContext();
        // config() clears the cached Retrofit instances, so calling preInitSdk again makes the
        // next createApi rebuild each API client with these settings.
        RxHttpUtils.getInstance()
                .init(sContext)
                .config()
                .setCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .setConverterFactory(
                        ScalarsConverterFactory.create(),
                        GsonConverterFactory.create(GsonAdapter.buildGson()))
                .setOkClient(new OkHttpConfig.Builder(sContext)
                        .setAddInterceptor(new RequestInterceptor())
                        .build());
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getComSDKVersion() {
        return COM_SDK_VERSION;
    }
}
