/*
 * Lazily creates one shared instance that configures RxHttpUtils with RxJava2 call adapters,
 * scalar and Gson converters and an OkHttp client. It then issues the two ad config POSTs through
 * AdApi. Each request first registers its path with TheoneConfigure. The request then subscribes
 * on the io scheduler and delivers results to the given ResponseObserver on the Android main
 * thread.
 */
package com.torrivio.sdk.request;

import android.content.Context;

import com.common.theone.https.RequestInterceptor;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.net.entity.BaseRequestParams;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.ixmebex.analytics.TheoneConfigure;
import com.ixmebex.libs.netlib.RxHttpUtils;
import com.ixmebex.libs.netlib.config.OkHttpConfig;
import com.ixmebex.libs.netlib.gson.GsonAdapter;
import com.ixmebex.libs.netlib.observer.ResponseObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * @ClassName NetworkManager
 * @Description 网络请求管理
 */
public class NetworkManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile NetworkManager instance;

    private NetworkManager() {
        initHttp();
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * okhttp 配置信息
     */
    private OkHttpClient createClient(Context context) {
        return new OkHttpConfig.Builder(context)
                .setReadTimeout(5L)
                .setWriteTimeout(5L)
                .setConnectTimeout(5L)
                .setAddInterceptor(new RequestInterceptor())
                .setDebug(true)
                .build();
    }

    /**
     * 初始化网络请求库
     */
    private void initHttp() {
        // This runs only from the constructor, so TorriVioSDK must have a context by the first
        // getInstance call for this class to configure the library.
        if (TorriVioSDK.getContext() == null) return;
        // If RxHttpUtils already has an instance, its existing setup is kept.
        if (RxHttpUtils.instance != null) return;
        RxHttpUtils.getInstance()
                .init(TorriVioSDK.getContext())
                .config()
                .setCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .setConverterFactory(
                        ScalarsConverterFactory.create(),
                        GsonConverterFactory.create(GsonAdapter.buildGson()))
                .setOkClient(createClient(TorriVioSDK.getContext()));
    }

    /**
     * 请求广告服务配置信息
     */
    public void requestServiceConfig(BaseRequestParams params, ResponseObserver observer) {
        // The path matches AdApi's @POST path for fetchServiceConfig and is registered with
        // TheoneConfigure before the request is built.
        TheoneConfigure.addUnSignUrl("advert-api/adservice/v2/config.do");
        AdApiFactory.createAdApi()
                .fetchServiceConfig(params)
                .compose(applySchedulers())
                .subscribe(observer);
    }

    private <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                // Network work runs on the io scheduler and callbacks reach the observer on the
                // main thread, so observers can touch views directly.
                return observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 请求重试配置信息
     */
    public void requestRetryConfig(BaseRequestParams params, ResponseObserver observer) {
        // Registers the path in the same way as above, here for fetchRetryConfig.
        TheoneConfigure.addUnSignUrl("advert-api/adRCservice/config.do");
        AdApiFactory.createAdApi()
                .fetchRetryConfig(params)
                .compose(applySchedulers())
                .subscribe(observer);
    }
}
