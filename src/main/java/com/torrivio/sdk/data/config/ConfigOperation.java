/*
 * Fetches the ad service configuration from the network and keeps it in preferences. It then
 * parses that stored JSON into static lookup maps, and it enforces per-source display caps using
 * show history kept in preferences. The listener form of getSourceList calls loadConfig when no
 * map is built yet. Both the success and the error callback of loadConfig run initConfigMap and
 * then notify the listener, so callers always get a result parsed from preferences. saveAdShowInfo
 * writes the day and hour counters and the last-show time that isAdShowUp and isAdShowNext later
 * read, all under the same "placementId-posId" key.
 */
package com.torrivio.sdk.data.config;

import android.app.Activity;
import android.text.TextUtils;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.request.NetworkManager;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.data.entity.SourceShowInfo;
import com.torrivio.sdk.data.sp.PreferencesManager;
import com.torrivio.sdk.net.entity.AdRetryConfigBean;
import com.torrivio.sdk.net.entity.AdServiceConfigBean;
import com.torrivio.sdk.net.entity.BaseRequestParams;
import com.torrivio.sdk.net.entity.ResultBean;
import com.torrivio.sdk.utils.LogUtils;
import com.google.gson.Gson;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.libs.netlib.observer.ResponseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigOperation {
    /**
     * Maps each placementId to its sources in JSON order. It stays null until initConfigMap runs,
     * and clearConfigCache nulls it so the next listener-based getSourceList fetches again.
     */
    private static HashMap<String, List<SourceBean>> mConfigMap;
    /** 特定 groupId 对应的 ruleCode */
    private static HashMap<String, Integer> mGroupRuleMap;
    /** 相同 groupId 的广告源 */
    private static LinkedHashMap<String, List<SourceBean>> mGroupSourceMap;
    /**
     * Holds placementId to style, but only for placements whose preloadStart is true; initStartPre
     * reads it.
     */
    private static HashMap<String, String> mStartPre = null;
    /**
     * Set by initSupportAdapter from the class probe in isSupportBaidu.
     */
    public static boolean isSupportBaidu;
    /**
     * Filled by getAdRetryConfig under three fixed keys. It is created at declaration, so it is
     * never null, but a value is null if the server omitted that field.
     */
    private static HashMap<String, String> mAdRetryConfigMap = new HashMap<>();

    /**
     * Both window lengths are in milliseconds and fit in an int (86,400,000 and 3,600,000).
     */
    private static int DAY_TOTAL_MS = 24 * 60 * 60 * 1000;
    private static int HOUR_TOTAL_MS = 60 * 60 * 1000;

    /**
     * 清空配置缓存
     */
    public static void clearConfigCache() {
        // Only these two maps are reset; the rule, group and retry maps keep their contents until
        // initConfigMap or getAdRetryConfig replace them.
        mConfigMap = null;
        mStartPre = null;
    }

    /**
     * Started by loadConfig without waiting for it; errors are only logged, and the map keeps any
     * earlier values.
     */
    private static void getAdRetryConfig() {
        NetworkManager.getInstance().requestRetryConfig(new BaseRequestParams(),
                new ResponseObserver<ResultBean<AdRetryConfigBean>>() {
                    @Override
                    protected void onError(String error) {
                        LogUtils.showLogE("TorriVioSDK", "getAdRetryConfig---> onError: " + error);
                    }

                    @Override
                    protected void onSuccess(ResultBean<AdRetryConfigBean> resultBean) {
                        // The map is updated only when the code is 0 and both data and configs are
                        // present; otherwise it stays as it was.
                        if (resultBean.getCode() == 0
                                && resultBean.getData() != null
                                && resultBean.getData().getConfigs() != null) {
                            // 读取穿山甲重试配置
                            String csjRetryCodes = resultBean.getData().getConfigs().getCsj_retry_codes();
                            // 读取广点通重试配置
                            String gdtRetryCodes = resultBean.getData().getConfigs().getGdt_retry_codes();
                            String ksRetryCodes = resultBean.getData().getConfigs().getKw_retry_codes();

                            // Readers must look values up with these exact key strings.
                            mAdRetryConfigMap.put("csj_retry_codes", csjRetryCodes);
                            mAdRetryConfigMap.put("gdt_retry_codes", gdtRetryCodes);
                            mAdRetryConfigMap.put("kw_retry_codes", ksRetryCodes);
                        }
                    }
                });
    }

    /**
     * Returns the static map itself, so later retry-config responses show up in the same instance.
     */
    public static HashMap<String, String> getAdRetryConfigMap() {
        return mAdRetryConfigMap;
    }

    /**
     * The key joins placementId and groupId with no separator, the same way initConfigMap builds
     * it. For example "12"+"3" and "1"+"23" both give "123". Returns null before the config is
     * parsed.
     */
    public static List<SourceBean> getGroupSourceList(String placementId, String groupId) {
        if (mGroupSourceMap != null) {
            return mGroupSourceMap.get(placementId + groupId);
        }
        return null;
    }

    /**
     * Yields 0 both when the maps are not built and when the group is unknown.
     */
    public static int getGroupSourceSize(String placementId, String groupId) {
        List<SourceBean> sourceBeans = getGroupSourceList(placementId, groupId);
        if (sourceBeans == null) return 0;
        else return sourceBeans.size();
    }

    /**
     * Keyed by groupId alone, not by placement, so a later placement with the same groupId
     * overwrites the earlier rule. Absent groups give 0.
     */
    public static int getRuleCode(String groupId) {
        if (mGroupRuleMap != null && mGroupRuleMap.get(groupId) != null) {
            return mGroupRuleMap.get(groupId);
        }
        return 0;
    }

    /**
     * Each call made while mConfigMap is null starts its own loadConfig request. The listener runs
     * later, from the network callback, and receives null for a placement the config does not
     * contain.
     */
    public static synchronized void getSourceList(final String placementId,
                                                  final OnGetAdConfigListener listener) {
        if (mConfigMap == null) {
            loadConfig(new OnLoadConfigListener() {
                @Override
                public void onLoaded() {
                    // By the time this runs, initConfigMap has set mConfigMap to a new map, even
                    // on a network error, so this lookup does not hit a null map.
                    if (listener != null) listener.onGetAdConfig(mConfigMap.get(placementId));
                }
            });
        } else {
            if (listener != null) listener.onGetAdConfig(mConfigMap.get(placementId));
        }
    }

    /**
     * 初始化广告源map
     */
    private static void initConfigMap() {
        // All maps are replaced before parsing, so an empty or broken stored config still leaves
        // non-null maps, empty or partly filled.
        mConfigMap = new HashMap<>();
        mGroupRuleMap = new HashMap<>();
        mGroupSourceMap = new LinkedHashMap<>();
        mStartPre = new HashMap<>();
        String strAdConfig = PreferencesManager.get().getAdServiceConfig();
        // Nothing has been stored yet, so every map stays empty.
        if (TextUtils.isEmpty(strAdConfig)) return;

        // Any exception stops the whole parse. Placements handled before it stay in the maps, and
        // later ones are dropped.
        try {
            JSONObject root = new JSONObject(strAdConfig);
            // The stored string is the Gson form of the whole ResultBean, so the placements sit
            // under "data".
            JSONArray mPlacementList = root.optJSONObject("data").optJSONArray(
                    "placementList");
            for (int i = 0; i < mPlacementList.length(); i++) {

                JSONObject mPlacementInfo = mPlacementList.optJSONObject(i);
                JSONArray mSourceList = mPlacementInfo.optJSONArray("sourceList");
                String placementId = mPlacementInfo.optString("placementId");
                // 广告位配置信息
                String placementAggregationId = mPlacementInfo.optString("placementAggregationId");
                String style = mPlacementInfo.optString("style");
                boolean preload = mPlacementInfo.optBoolean("preload");
                boolean preloadStart = mPlacementInfo.optBoolean("preloadStart");
                if (preloadStart) mStartPre.put(placementId, style);
                String wfSingleType = mPlacementInfo.optString("wfSingleType");
                // optDouble gives NaN for a missing field, and the cast keeps it NaN.
                float wfSingleTimeout = (float) mPlacementInfo.optDouble("wfSingleTimeout");
                String wfTotalType = mPlacementInfo.optString("wfTotalType");
                float wfTotalTimeout = (float) mPlacementInfo.optDouble("wfTotalTimeout");
                // 读取 ruleList 字段，获取聚合规则，提取各 groupId 对应的 ruleCode，便于后续按不同规则展示广告
                JSONArray ruleList = mPlacementInfo.optJSONArray("ruleList");
                // getJSONObject, getString and getInt throw when a field is missing, which jumps
                // to the catch and ends the parse.
                if (ruleList != null && ruleList.length() != 0) {
                    for (int j = 0; j < ruleList.length(); j++) {
                        JSONObject ruleItem = ruleList.getJSONObject(j);
                        // 获取广告组 ID
                        String groupId = ruleItem.getString("groupId");
                        // 获取聚合规则
                        int ruleCode = ruleItem.getInt("ruleCode");
                        mGroupRuleMap.put(groupId, ruleCode);
                    }
                }

                // 源列表
                List<SourceBean> list = new ArrayList<>();
                // A placement without "sourceList" leaves mSourceList null, and the length call
                // throws into the catch.
                for (int j = 0; j < mSourceList.length(); j++) {
                    JSONObject mSourceInfo = mSourceList.getJSONObject(j);
                    SourceBean sourceBean = new SourceBean();
                    // These placement-wide settings are copied onto every source so each
                    // SourceBean can be used on its own.
                    sourceBean.setWfSingleType(wfSingleType);
                    sourceBean.setWfSingleTimeout(wfSingleTimeout);
                    sourceBean.setWfTotalType(wfTotalType);
                    sourceBean.setWfTotalTimeout(wfTotalTimeout);
                    sourceBean.setStyle(style);
                    sourceBean.setPreload(preload);
                    sourceBean.setPlacementAggregationId(placementAggregationId);
                    sourceBean.setSourceId(mSourceInfo.optString("sourceId"));
                    sourceBean.setAppId(mSourceInfo.optString("appId"));
                    sourceBean.setPosId(mSourceInfo.optString("posId"));
                    sourceBean.setPlatform(mSourceInfo.optString("platform"));
                    sourceBean.setExpUpDay(mSourceInfo.optInt("expUpDay"));
                    sourceBean.setExpUpHour(mSourceInfo.optInt("expUpHour"));
                    sourceBean.setExpInterval(mSourceInfo.optInt("expInterval"));
                    sourceBean.setAppKey(mSourceInfo.optString("appKey"));
                    sourceBean.setPlacementPositionId(mSourceInfo.optString("placementPositionId"));
                    sourceBean.setPlacementId(placementId);
                    String groupId = mSourceInfo.optString("groupId");
                    // A source without a groupId uses its index as the group. The third source (j
                    // = 2) becomes group "2", so ungrouped sources each form a group of one unless
                    // another source names that group explicitly.
                    if (TextUtils.isEmpty(groupId)) {
                        groupId = String.valueOf(j);
                    }
                    sourceBean.setGroupId(groupId);
                    sourceBean.setPrice(mSourceInfo.optDouble("price"));
                    sourceBean.setTransmissionStatus(mSourceInfo.optInt("transmissionStatus"));
                    sourceBean.setTransmissionRate(mSourceInfo.optInt("transmissionRate"));
                    sourceBean.setTransmissionPlatforms(
                            mSourceInfo.optString("transmissionPlatforms"));
                    sourceBean.setExt(mSourceInfo.optJSONObject("ext"));
                    list.add(sourceBean);
                    // Sources with the same placementId+groupId key are appended in JSON order,
                    // keeping their waterfall order inside the group.
                    List<SourceBean> groupSource =
                            mGroupSourceMap.get(placementId + sourceBean.getGroupId());
                    if (groupSource == null) {
                        groupSource = new LinkedList<>();
                        groupSource.add(sourceBean);
                        mGroupSourceMap.put(placementId + sourceBean.getGroupId(), groupSource);
                    } else {
                        groupSource.add(sourceBean);
                    }
                }
                // A repeated placementId replaces the earlier placement's list, while its group
                // entries stay accumulated.
                mConfigMap.put(placementId, list);
            }
            LogUtils.showLogE("TorriVioSDK", "mGroupRuleMap---> " + mGroupRuleMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提前加载
     */
    public static void initStartPre(Activity activity) {
        // Does nothing until initConfigMap has run, or after clearConfigCache.
        if (mStartPre == null) return;
        try {
            for (Map.Entry<String, String> stringStringEntry : mStartPre.entrySet()) {
                String placementId = stringStringEntry.getKey();
                String placementStyle = stringStringEntry.getValue();
                LogUtils.showLogE(
                        "TorriVioSDK", "initStartPre placementId and type :" + placementId + "  "
                                + placementStyle);
                // Only the two styles trigger a preload; any other style is ignored.
                switch (placementStyle) {
                    case "fullscreenvideo":
                        // 全屏视频预加载
                        TorriVioService.fullScreenVideoAd(placementId).requestAd(activity, null);
                        break;
                    case "rewardvideo":
                        // 激励视频预加载
                        TorriVioService.rewardVideoAd(placementId).requestAd(activity, null);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            LogUtils.showLogE("TorriVioSDK", "initStartPre exception---> " + e.getMessage());
        }
    }

    /**
     * 是否支持
     */
    public static void initSupportAdapter() {
        // Runs the class probe once and caches the answer in the public field.
        isSupportBaidu = isSupportBaidu();
    }

    /**
     * 判断是否展示下一个广告源
     */
    public static boolean isAdShowNext(SourceBean sourceBean) {
        // True means this source should be skipped for the next one. A source with no saved
        // history is never skipped.
        if (sourceBean == null) return false;

        String key = sourceBean.getPlacementId() + "-" + sourceBean.getPosId();
        // 获取广告源的展示信息
        SourceShowInfo sourceShowInfo = PreferencesManager.get().getSourceShowInfo(key);
        if (sourceShowInfo == null) return false;
        // 判断广告源的展示是否超过一天或者一小时的展示上限
        if (isAdShowUp(sourceBean)) return true;

        int expInterval = sourceBean.getExpInterval();
        // An expInterval of 0 means no minimum gap between shows.
        if (expInterval == 0) return false;
        else {
            // 是否在上一次展示的时间间隔内
            long time = System.currentTimeMillis();
            // The gap is in seconds. With expInterval 30 and a last show 10 s ago, 10000 < 30000,
            // so the source is skipped. At 31 s it is allowed again.
            if (expInterval == 0
                    || time - sourceShowInfo.getShowTs() >= expInterval * 1000) {
                LogUtils.showLogE("TorriVioSDK", " isAdShowNext 超过展示间隔---> "
                        + "sourceBean: " + sourceBean);
                return false;
            } else {
                LogUtils.showLogE("TorriVioSDK", " isAdShowNext 不超过展示间隔---> "
                        + "sourceBean: " + sourceBean);
                return true;
            }
        }
    }

    /**
     * 判断一天以及一小时的展示上限
     */
    private static boolean isAdShowUp(SourceBean sourceBean) {
        // Same key format that saveAdShowInfo writes under.
        String key = sourceBean.getPlacementId() + "-" + sourceBean.getPosId();
        // 获取广告源的展示信息
        SourceShowInfo sourceShowInfo = PreferencesManager.get().getSourceShowInfo(key);
        if (sourceShowInfo == null) return false;

        int dayShowCount = sourceShowInfo.getDayShowCount();
        int hourShowCount = sourceShowInfo.getHourShowCount();
        long currentTs = System.currentTimeMillis();
        // The stored count only counts while the day window is still open. With expUpDay 3,
        // dayShowCount 3 and a window start 5 h ago, the source is capped. At 25 h the old count
        // is ignored even though it is reset only on the next save.
        if (sourceBean.getExpUpDay() > 0
                && currentTs - sourceShowInfo.getShowDayTs() < DAY_TOTAL_MS) {
            // 一天内超过展示限制次数
            if (dayShowCount >= sourceBean.getExpUpDay()) {
                LogUtils.showLogE("TorriVioSDK", " isAdShowUp 超过一天展示上限--->  "
                        + "dayShowCount:" + dayShowCount + " sourceBean: " + sourceBean);
                return true;
            }
        }

        // Works the same way as the day check, but with the one-hour window and expUpHour.
        if (sourceBean.getExpUpHour() > 0
                && (currentTs - sourceShowInfo.getShowHourTs() < HOUR_TOTAL_MS)) {
            // 一小时内超过展示限制次数
            if (hourShowCount >= sourceBean.getExpUpHour()) {
                LogUtils.showLogE("TorriVioSDK", " isAdShowUp 超过小时展示上限--->"
                        + " hourShowCount---> " + hourShowCount + " sourceBean: " + sourceBean);
                return true;
            }
        }

        return false;
    }

    /**
     * Checks whether the Baidu adapter class is on the classpath. A ClassNotFoundException is
     * caught and leaves the result false.
     */
    private static boolean isSupportBaidu() {
        boolean isSupport = false;
        try {
            Class.forName("com.torrivio.sdk.source.baidu.BaiduBaseAdLoad");
            isSupport = true;
        } catch (Exception e) {
            LogUtils.showLogE("TorriVioSDK",
                    "isSupportAdapter----> baidu 广告不支持，请检查 baidu_adapter 是否集成, "
                            + "不影响其它广告使用");
        }
        if (isSupport) {
            LogUtils.showLogE("TorriVioSDK", "isSupportAdapter----> baidu 广告支持");
        }
        return isSupport;
    }

    public interface OnLoadConfigListener {
        void onLoaded();
    }

    /**
     * Both callbacks parse what is in preferences, so after a failed fetch the config saved by an
     * earlier successful fetch is still used. The retry-config request starts right away and does
     * not wait on this one.
     */
    public static void loadConfig(OnLoadConfigListener listener) {
        BaseRequestParams params = new BaseRequestParams();
        NetworkManager.getInstance().requestServiceConfig(params,
                new ResponseObserver<ResultBean<AdServiceConfigBean>>() {
                    @Override
                    protected void onError(String error) {
                        LogUtils.showLogE("TorriVioSDK", "loadConfig onError---> " + error);
                        logGetAdConfigFail();
                        initConfigMap();
                        if (listener != null) listener.onLoaded();
                    }

                    @Override
                    protected void onSuccess(ResultBean<AdServiceConfigBean> resultBean) {
                        LogUtils.LogD("TorriVioSDK", " loadConfig success ---> ");
                        // Only a code-0 response overwrites the stored config; otherwise the older
                        // stored copy is parsed again.
                        if (resultBean.getCode() == 0) {
                            try {
                                Gson gson = new Gson();
                                // The entire ResultBean is serialized, which is why initConfigMap
                                // reads "data.placementList" from the root.
                                String strConfig = gson.toJson(resultBean);
                                PreferencesManager.get().setAdServiceConfig(strConfig);
                                LogUtils.Log_json("TorriVioSDK", strConfig);
                            } catch (Exception e) {
                                LogUtils.LogE("TorriVioSDK", " loadConfig error ---> " + e);
                            }
                        }
                        initConfigMap();
                        if (listener != null) listener.onLoaded();
                    }
                });

        getAdRetryConfig();
    }

    /**
     * Reports the failed config fetch as an analytics event.
     */
    private static void logGetAdConfigFail() {
        TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "getAdConfigFail");
    }

    public static void saveAdShowInfo(SourceBean sourceBean) {
        if (sourceBean == null) return;

        // Sources with no caps and no interval get no history written, so isAdShowNext always
        // returns false for them.
        if (sourceBean.getExpUpHour() == 0
                && sourceBean.getExpUpDay() == 0
                && sourceBean.getExpInterval() == 0) return;

        String key = sourceBean.getPlacementId() + "-" + sourceBean.getPosId();
        // 获取广告源的展示信息
        SourceShowInfo sourceShowInfo = PreferencesManager.get().getSourceShowInfo(key);
        long currentTs = System.currentTimeMillis();
        // First show: both windows start now and the counts start at 0, so they become 1 below.
        if (sourceShowInfo == null) {
            // 5.初次展示, 记录日期和小时展示的时间戳
            sourceShowInfo = new SourceShowInfo();
            sourceShowInfo.setShowDayTs(currentTs);
            sourceShowInfo.setShowHourTs(currentTs);
        }
        long sDayTs = sourceShowInfo.getShowDayTs();
        long sHourTs = sourceShowInfo.getShowHourTs();
        int dayShowCount = sourceShowInfo.getDayShowCount();
        int hourShowCount = sourceShowInfo.getHourShowCount();

        // These are fixed windows measured from their start time, not sliding windows. If the
        // window started at T, a show at T+23h raises the count, while a show at T+25h resets it
        // to 1 and moves the start to T+25h.
        if (currentTs - sDayTs < DAY_TOTAL_MS) {
            // 1.当前广告源的展示时间与上次广告源的展示时间间隔小于1天,展示次数加1
            dayShowCount = dayShowCount + 1;
        } else {
            LogUtils.showLogE("TorriVioSDK", "展示间隔时间超过一天--->");
            // 2.当前广告源的展示时间与上次广告源的展示时间间隔大于1天, 重置展示次数, 并记录当前展示时间戳
            dayShowCount = 1;
            sourceShowInfo.setShowDayTs(currentTs);
        }
        if (currentTs - sHourTs < HOUR_TOTAL_MS) {
            // 3.当前广告源的展示时间与上次广告源的展示时间间隔小于1小时,展示次数加1
            hourShowCount = hourShowCount + 1;
        } else {
            LogUtils.showLogE("TorriVioSDK", "展示间隔时间超过1小时--->");
            // 4.当前广告源的展示时间与上次广告源的展示时间间隔大于1小时, 重置展示次数, 并记录当前展示时间戳
            hourShowCount = 1;
            sourceShowInfo.setShowHourTs(currentTs);
        }

        sourceShowInfo.setDayShowCount(dayShowCount);
        sourceShowInfo.setHourShowCount(hourShowCount);
        // The last-show time drives the expInterval check in isAdShowNext.
        sourceShowInfo.setShowTs(currentTs);
        PreferencesManager.get().setSourceShowInfo(key, sourceShowInfo);
        LogUtils.showLogD("TorriVioSDK", " saveAdShowInfo--->"
                + " keyId: " + key
                + " dayShowCount: " + dayShowCount
                + " hourShowCount: " + hourShowCount);
    }

    /**
     * Unlike the listener form, this never triggers a fetch and returns null until a config has
     * been parsed.
     */
    public static List<SourceBean> getSourceList(String placementId) {
        if (mConfigMap != null) {
            return mConfigMap.get(placementId);
        } else return null;
    }
}
