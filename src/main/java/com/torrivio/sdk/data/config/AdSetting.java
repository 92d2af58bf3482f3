/*
 * Plain mutable holder with put and get pairs and no validation, so any value, including negative
 * sizes or null views, is stored as given. Fields not set explicitly keep Java defaults (0, false,
 * null), apart from the three that are initialized. It holds strong references to Views and
 * ViewGroups, so an AdSetting kept longer than its screen also keeps those views reachable.
 */
package com.torrivio.sdk.data.config;

import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.show.AdShowManager;

import java.util.List;

/**
 * 一个广告对象的设置，由 D*Ad 的 set 方法写入，加载时交给管理器和广告源读取。
 * 未设置的值取广告源自己的缺省值（下载类型 1、按钮类型 1、开屏倒计时 5 秒）。
 */
public class AdSetting {
    /**
     * Width and height are floats while the image sizes are ints; all four stay 0 until their put
     * method is called.
     */
    private float adWidth;
    private float adHeight;
    private int adImageWidth;
    private int adImageHeight;
    private int downloadType = 1;
    /**
     * Like downloadType, any int is accepted with no range check.
     */
    private int splashButtonType = 1;
    /**
     * No default is applied here, so an unset timeout reads as 0.
     */
    private int adTimeOut;
    /**
     * Held in milliseconds, so 5000 means a 5-second countdown.
     */
    private int skipTime = 5000;
    private View skipView;
    /**
     * False by default, so the SDK's own countdown is allowed unless this is set to true.
     */
    private boolean notAllowSdkCountDown;
    private boolean nativeMarquee;
    private boolean bindDislike;
    private boolean showLandscape;
    private int bannerInterval;
    private ViewGroup adMediaView;
    private ViewGroup customView;
    /**
     * Stored by reference, so later changes to the caller's list show through getClickViewList.
     */
    private List<View> clickViewList;
    private String csjNetReqId;
    private String gdtNetReqId;
    private String ksNetReqId;
    /**
     * Gives loading code access to the show manager attached to this ad; null until
     * putAdShowManager is called.
     */
    private AdShowManager adShowManager;

    public void putAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public float getAdWidth() {
        return adWidth;
    }

    public void putAdHeight(float adHeight) {
        this.adHeight = adHeight;
    }

    public float getAdHeight() {
        return adHeight;
    }

    public void putAdImageWidth(int adImageWidth) {
        this.adImageWidth = adImageWidth;
    }

    public int getAdImageWidth() {
        return adImageWidth;
    }

    public void putAdImageHeight(int adImageHeight) {
        this.adImageHeight = adImageHeight;
    }

    public int getAdImageHeight() {
        return adImageHeight;
    }

    public void putDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void putSplashButtonType(int splashButtonType) {
        this.splashButtonType = splashButtonType;
    }

    public int getSplashButtonType() {
        return splashButtonType;
    }

    public void putAdTimeOut(int adTimeOut) {
        this.adTimeOut = adTimeOut;
    }

    public int getAdTimeOut() {
        return adTimeOut;
    }

    public void putSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void putSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void putNotAllowSdkCountDown(boolean notAllowSdkCountDown) {
        this.notAllowSdkCountDown = notAllowSdkCountDown;
    }

    public boolean isNotAllowSdkCountDown() {
        return notAllowSdkCountDown;
    }

    public void putNativeMarquee(boolean nativeMarquee) {
        this.nativeMarquee = nativeMarquee;
    }

    public boolean getNativeMarquee() {
        return nativeMarquee;
    }

    public void putBindDislike(boolean bindDislike) {
        this.bindDislike = bindDislike;
    }

    public boolean isBindDislike() {
        return bindDislike;
    }

    public void putShowLandscape(boolean showLandscape) {
        this.showLandscape = showLandscape;
    }

    public boolean isShowLandScape() {
        return showLandscape;
    }

    public void putBannerInterval(int bannerInterval) {
        this.bannerInterval = bannerInterval;
    }

    public int getBannerInterval() {
        return bannerInterval;
    }

    public void putAdMediaView(ViewGroup adMediaView) {
        this.adMediaView = adMediaView;
    }

    public void putCustomView(ViewGroup customView) {
        this.customView = customView;
    }

    public ViewGroup getCustomView() {
        return customView;
    }

    public void putClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void putCsjNetReqId(String csjNetReqId) {
        this.csjNetReqId = csjNetReqId;
    }

    public void putGdtNetReqId(String gdtNetReqId) {
        this.gdtNetReqId = gdtNetReqId;
    }

    public void putKsNetReqId(String ksNetReqId) {
        this.ksNetReqId = ksNetReqId;
    }

    public void putAdShowManager(AdShowManager adShowManager) {
        this.adShowManager = adShowManager;
    }

    public AdShowManager getAdShowManager() {
        return adShowManager;
    }
}
