/*
 * Carries no result or error details; callers learn only that loading has finished.
 */
package com.torrivio.sdk.callback;

/**
 * 广告配置加载结束（成功或失败）的回调
 */
public interface OnLoadAdConfigCallback {

    void onLoaded();
}
