/*
 * Holds the shared state for one ad placement: its id, its AdSetting, the listeners the caller
 * registers, the source list split into ordered groups, and a cache of loaders keyed by sourceId.
 * Subclasses implement loadAd, showAd and destroy. The setters only store listeners for later use.
 * getAdPlatform and getCurrentLoader report on whichever loader has been made current.
 * addSourceGroups fills sourceGroups only on its first call with non-empty input, and later calls
 * leave it unchanged.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.config.AdSetting;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName BaseAdManager
 * @Description
 *
 * <p>广告管理基类</p>
 */
public abstract class BaseAdManager{

    protected String placementId;
    protected AdSetting adSetting;

    protected OnAdRequestListener requestListener;
    protected OnAdEventListener adEventListener;
    protected OnVideoAdListener videoListener;
    protected OnNativeCustomAdListener nativeListener;
    protected OnSplashAdEventListener splashListener;

    //分组数据
    protected LinkedList<LinkedList<SourceBean>> sourceGroups = new LinkedList<>();

    //缓存不同广告源的adLoader, key:sourceId  V : adloader
    protected HashMap<String, BaseSourceAdLoad> loaderCache = new HashMap<>();

    //当前执行的loader
    protected BaseSourceAdLoad currentLoader;

    public BaseAdManager(String placementId){
       this.placementId = placementId;
    }

    /**
     * 设置广告配置
     */
    public void setAdSetting(AdSetting adSetting){
        this.adSetting = adSetting;
    }

    /**
     * @description 设置广告事件监听
     */
    public void setAdEventListener(OnAdEventListener adEventListener){
        this.adEventListener = adEventListener;
    }

    /**
     * @description 设置视频广告事件监听
     */
    public void setVideoAdListener(OnVideoAdListener videoListener){
        this.videoListener = videoListener;
    }

    /**
     * @description 设置自渲染广告监听
     */
    public void setNativeCustomAdListener(OnNativeCustomAdListener nativeListener){
        this.nativeListener = nativeListener;
    }

    /**
     * @description 设置开屏广告监听
     */
    public void setSplashAdEventListener(OnSplashAdEventListener splashListener){
        this.splashListener = splashListener;
    }

    /**
     * @description 获取广告事件监听
     */
    public OnAdEventListener getAdEventListener(){
        return this.adEventListener;
    }

    /**
     * @description 获取当前loader的广告平台，无loader时为"unknow"
     */
    public String getAdPlatform(){
        // Returns the literal "unknow" until currentLoader is assigned, so callers get a non-null
        // string even before any load.
        return currentLoader != null ? currentLoader.getAdPlatform():"unknow";
    }

    public BaseSourceAdLoad getCurrentLoader() {
        return currentLoader;
    }

    public OnSplashAdEventListener getSplashAdEventListener(){
        return this.splashListener;
    }

    public OnVideoAdListener getVideoAdListener(){
        return this.videoListener;
    }
    /**
     * @description 加载广告
     */
    public abstract void loadAd(Activity activity, OnAdRequestListener listener);

    /**
     * @description 显示广告
     */
    public abstract void showAd(Activity activity, ViewGroup container);


    public abstract void destroy();

    /**
     * 按 groupId 添加请求的组数据，已有分组时不再添加
     */
    public void addSourceGroups(List<SourceBean> sourceBeans){
        // Null or empty input returns here, before the guard below, and leaves any existing groups
        // untouched.
        if(sourceBeans == null || sourceBeans.isEmpty()) return;
        // Groups are built once: when any group already exists, later source lists are ignored
        // even if they differ.
        if(!sourceGroups.isEmpty()){
            return;
        }

        // LinkedHashMap keeps groups in the order each groupId first appears, and members stay in
        // list order. For example, sources s1(A), s2(B), s3(A) give the groups [s1, s3] and then
        // [s2]. Beans with a null groupId share one group, since LinkedHashMap accepts a null key.
        LinkedHashMap<String,LinkedList<SourceBean>> groupSourceMaps = new LinkedHashMap();
        for (int i = 0; i < sourceBeans.size(); i++) {
            SourceBean sourceBean = sourceBeans.get(i);
            LinkedList<SourceBean> sourceGroup = groupSourceMaps.get(sourceBean.getGroupId());
            if(sourceGroup == null){
                sourceGroup = new LinkedList<>();
                sourceGroup.add(sourceBean);
                groupSourceMaps.put(sourceBean.getGroupId(),sourceGroup);
            }else{
                sourceGroup.add(sourceBean);
            }
        }

        Set<Map.Entry<String, LinkedList<SourceBean>>> entries = groupSourceMaps.entrySet();
        Iterator<Map.Entry<String, LinkedList<SourceBean>>> iterator = entries.iterator();
        // Only the grouped lists are appended and the groupId keys are dropped; the LinkedList
        // instances are the same ones built above.
        while (iterator.hasNext()){
            Map.Entry<String, LinkedList<SourceBean>> next = iterator.next();
            sourceGroups.add(next.getValue());
        }
    }

}
