/*
 * Declares Retrofit POST calls whose full URL is given per call, each returning an RxJava stream
 * of ResultBean; one sends parameters as query-string entries, the other as multipart body parts.
 */
package com.ixmebex.login.net;

import com.ixmebex.analytics.network.entity.ResultBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiServices {

    @POST
    Observable<ResultBean> loginApi(@Url String api, @QueryMap Map<String, Object> map);

    @Multipart
    @POST
    Observable<ResultBean> loginApiPost(@Url String api, @PartMap Map<String, RequestBody> body);
}
