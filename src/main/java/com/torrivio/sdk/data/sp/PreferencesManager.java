/*
 * Lazily created process-wide singleton that wraps SPHelper. It persists the raw ad service config
 * JSON, a first-run flag, and per-key SourceShowInfo objects serialized with Gson. The helper is
 * looked up once, in the constructor, from TorriVioSDK's context. If that context is still null at
 * the first get(), spHelper stays null for the life of the instance: every getter returns its
 * default and every setter does nothing.
 */
package com.torrivio.sdk.data.sp;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.data.entity.SourceShowInfo;
import com.torrivio.sdk.utils.LogUtils;
import com.google.gson.Gson;

public class PreferencesManager {

    private SPHelper spHelper;

    private PreferencesManager() {
        if (TorriVioSDK.getContext() != null) {
            spHelper = SPHelper.getHelper(TorriVioSDK.getContext());
        }
    }

    /**
     * Declared volatile so that the double-checked lock in get() does not hand out a partly
     * constructed instance.
     */
    private static volatile PreferencesManager mInstance;

    public static PreferencesManager get() {
        if (mInstance == null) {
            synchronized (PreferencesManager.class) {
                if (mInstance == null) {
                    mInstance = new PreferencesManager();
                }
            }
        }
        return mInstance;
    }

    public String getAdServiceConfig() {
        if (spHelper != null) {
            return spHelper.getString("ad_service_config", null);
        }
        return null;
    }

    /**
     * Uses the key as given (placementId-posId), in the same store as "ad_service_config" and
     * "isFirst". A stored value that Gson cannot parse is logged, and null is returned.
     */
    public SourceShowInfo getSourceShowInfo(String key) {
        try {
            if (spHelper != null) {
                String json = spHelper.getString(key, null);
                // With no stored value, json is null and Gson returns null, so a missing key and
                // an unparsable one look the same to the caller.
                return new Gson().fromJson(json, SourceShowInfo.class);
            }
        } catch (Exception e) {
            LogUtils.LogE("TorriVioSDK", " loadConfig error ---> " + e);
        }
        return null;
    }

    /**
     * Returns true both when the flag was never saved and when there is no helper.
     */
    public boolean isFirst() {
        if (spHelper != null) {
            return spHelper.getBoolean("isFirst", true);
        }
        return true;
    }

    public void setAdServiceConfig(String json) {
        if (spHelper != null) {
            spHelper.saveString("ad_service_config", json);
        }
    }

    public void setFirst(boolean isFirst) {
        if (spHelper != null) {
            spHelper.saveBoolean("isFirst", isFirst);
        }
    }

    public void setSourceShowInfo(String key, SourceShowInfo info) {
        try {
            // A null info serializes to the text null, which getSourceShowInfo later reads back as
            // null.
            String json = new Gson().toJson(info);
            if (spHelper != null) {
                spHelper.saveString(key, json);
            }
        } catch (Exception e) {
            LogUtils.LogE("TorriVioSDK", " loadConfig error ---> " + e);
        }

    }
}
