/*
 * Central Retrofit factory. The singleton gathers a call adapter, converter factories and an
 * OkHttpClient through chained setters. The static createApi builds one Retrofit per hostName from
 * those settings and caches it. Settings changed later take effect only after config() clears the
 * cache, or after the baseUrl for that host changes. downloadFile bypasses Retrofit and runs a
 * plain OkHttp call on the same client on an io thread.
 */
package com.ixmebex.libs.netlib;

import android.content.Context;

import com.ixmebex.libs.netlib.gson.GsonAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit + RxJava 网络请求库：全局配置一次，按 hostName 创建接口
 */
public class RxHttpUtils {

    public static RxHttpUtils instance;

    /**
     * Keyed by hostName and guarded by the RxHttpUtils class lock, which both config() and the
     * static synchronized createApi hold.
     */
    private static final Map<String, Retrofit> sRetrofits = new HashMap<>();

    private Context context;
    private CallAdapter.Factory callAdapterFactory;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private OkHttpClient okClient;

    public static synchronized RxHttpUtils getInstance() {
        if (instance == null) {
            instance = new RxHttpUtils();
        }
        return instance;
    }

    public RxHttpUtils init(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public RxHttpUtils config() {
        synchronized (RxHttpUtils.class) {
            sRetrofits.clear();
        }
        return this;
    }

    public RxHttpUtils setCallAdapterFactory(CallAdapter.Factory factory) {
        callAdapterFactory = factory;
        return this;
    }

    /**
     * Replaces the list rather than appending, and keeps the given order. Retrofit asks converters
     * in registration order, so with scalars first a String body is handled as plain text before
     * Gson sees it.
     */
    public RxHttpUtils setConverterFactory(Converter.Factory... factories) {
        converterFactories.clear();
        for (Converter.Factory factory : factories) {
            converterFactories.add(factory);
        }
        return this;
    }

    public RxHttpUtils setOkClient(OkHttpClient client) {
        okClient = client;
        return this;
    }

    /**
     * Creates a default client only when setOkClient was never called; the same client then serves
     * every host and every download.
     */
    private OkHttpClient getOkClient() {
        if (okClient == null) {
            okClient = new OkHttpClient();
        }
        return okClient;
    }

    /**
     * 按 hostName 缓存 Retrofit；baseUrl 变了就重建
     */
    public static synchronized <K> K createApi(String hostName, String baseUrl, Class<K> cls) {
        Retrofit retrofit = sRetrofits.get(hostName);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            RxHttpUtils utils = getInstance();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(utils.getOkClient())
                    .addCallAdapterFactory(utils.callAdapterFactory != null
                            ? utils.callAdapterFactory : RxJava2CallAdapterFactory.create());
            // With no converters configured, this falls back to the same scalars-then-Gson pair
            // that preInitSdk sets.
            if (utils.converterFactories.isEmpty()) {
                builder.addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonAdapter.buildGson()));
            } else {
                for (Converter.Factory factory : utils.converterFactories) {
                    builder.addConverterFactory(factory);
                }
            }
            retrofit = builder.build();
            sRetrofits.put(hostName, retrofit);
        }
        return retrofit.create(cls);
    }

    /**
     * 下载文件：在 io 线程请求，返回响应体，由 DownloadObserver 写入文件
     */
    public static Observable<ResponseBody> downloadFile(final String url) {
        return Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                Response response = getInstance().getOkClient()
                        .newCall(new Request.Builder().url(url).build()).execute();
                // A non-2xx response is closed here and turned into an IOException, which reaches
                // the observer's onError. On success the body is handed on unclosed, for the
                // observer to read and close.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return response.body();
            }
        }).subscribeOn(Schedulers.io());
    }
}
