/*
 * Outcome of loading one ad source. On success, the BaseSourceAdLoad that loaded is handed back to
 * the caller.
 */
package com.torrivio.sdk.style.listeners;

import com.torrivio.sdk.source.BaseSourceAdLoad;

/**
 * 广告源加载结果回调（管理器内部使用），成功时带回加载成功的广告源
 */
public interface OnInnerAdRequestListener {

    void onAdLoadFail(int code, String msg);

    void onAdLoaded(BaseSourceAdLoad sourceAdLoad);
}
