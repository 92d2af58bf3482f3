/*
 * Builder that turns timeouts, application interceptors and a debug flag into an OkHttpClient.
 * Each timeout is 10 seconds unless its setter is called. Interceptors run in the order they were
 * added, and the debug logger is always added last. It therefore sees each request after the
 * caller's interceptors have handled it, and logs the final status code.
 */
package com.ixmebex.libs.netlib.config;

import android.content.Context;

import com.common.theone.utils.log.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttpClient 配置（超时单位：秒）
 */
public class OkHttpConfig {

    public static class Builder {
        private long readTimeout = 10L;
        private long writeTimeout = 10L;
        private long connectTimeout = 10L;
        private boolean debug;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setReadTimeout(long seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder setWriteTimeout(long seconds) {
            writeTimeout = seconds;
            return this;
        }

        public Builder setConnectTimeout(long seconds) {
            connectTimeout = seconds;
            return this;
        }

        /**
         * Appends, so repeated calls accumulate; a call with no arguments adds nothing.
         */
        public Builder setAddInterceptor(Interceptor... interceptor) {
            for (Interceptor i : interceptor) {
                interceptors.add(i);
            }
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpClient build() {
            // Values are taken as seconds, so setReadTimeout(30) gives a 30-second read timeout;
            // in OkHttp, 0 means no timeout.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS);
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            if (debug) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Logging happens after proceed returns, so a call that throws is never
                        // logged.
                        Response response = chain.proceed(request);
                        LogUtils.d("RxHttpUtils", request.method() + " " + request.url() + " ---> " + response.code());
                        return response;
                    }
                });
            }
            return builder.build();
        }
    }
}
