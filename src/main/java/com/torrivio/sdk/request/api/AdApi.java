package com.torrivio.sdk.request.api;

import com.torrivio.sdk.net.entity.AdRetryConfigBean;
import com.torrivio.sdk.net.entity.AdServiceConfigBean;
import com.torrivio.sdk.net.entity.BaseRequestParams;
import com.torrivio.sdk.net.entity.ResultBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @ClassName AdApi
 * @Description
 * <p>网络请求api</p>
 */
public interface AdApi {

    /**
     * 广告服务配置的获取
     */
    @POST("advert-api/adservice/v2/config.do")
    Observable<ResultBean<AdServiceConfigBean>> fetchServiceConfig(@Body BaseRequestParams dto);


    /**
     * 请求重试配置
     */
    @POST("advert-api/adRCservice/config.do")
    Observable<ResultBean<AdRetryConfigBean>> fetchRetryConfig(@Body BaseRequestParams dto);

}
