package com.common.theone.https;

import com.ixmebex.analytics.network.entity.ResultBean;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 公共SDK的接口
 */
public interface TheoneApi {

    /**
     * 应用的预配置（广告开关等），data 为开关名到值
     */
    @POST("theone-api/preconfig/config.do")
    Observable<ResultBean<Map<String, String>>> fetchPreConfig(@Body Map<String, String> params);
}
