/*
 * Receives the result of PreConfigFactory.requestData, delivered on the Android main thread.
 */
package com.common.theone.interfaces.common.factory;

/**
 * 配置请求的结果，回调在主线程
 */
public interface FactoryCallBack {

    void onSuccess();

    void onError();
}
