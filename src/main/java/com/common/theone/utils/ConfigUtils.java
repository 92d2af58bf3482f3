/*
 * Reads app identifiers through the Context stored by TheoneSDKApplication. Manifest and version
 * lookups never throw: any failure, including running before preInitSdk, is swallowed and yields
 * an empty string, which PreConfigFactory then sends as it is. Device identifiers are delegated to
 * DeviceUtil, and the user token to PreferencesUtils.
 */
package com.common.theone.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.utils.data.PreferencesUtils;
import com.common.theone.utils.device.DeviceUtil;

/**
 * 应用的标识：产品、马甲、渠道取自 AndroidManifest 的 meta-data，版本取自安装包，设备标识取自 DeviceUtil
 */
public class ConfigUtils {

    public static final String META_PRODUCT_ID = "THEONE_PRODUCT_ID";
    public static final String META_VEST_ID = "THEONE_VEST_ID";
    public static final String META_CHANNEL = "THEONE_CHANNEL";

    private static String getMetaData(String key) {
        try {
            Context context = TheoneSDKApplication.getContext();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing metaData bundle and a key with no value both fall through to the empty
            // string.
            if (metaData != null && metaData.get(key) != null) {
                // 数字写的值 aapt 存为整数，统一按字符串返回
                return String.valueOf(metaData.get(key));
            }
        } catch (Exception e) {
            // Any failure here, such as a null Context before preInitSdk or an unknown package
            // name, ends in returning "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getProductId() {
        return getMetaData(META_PRODUCT_ID);
    }

    public static String getVestId() {
        return getMetaData(META_VEST_ID);
    }

    public static String getChannel() {
        return getMetaData(META_CHANNEL);
    }

    public static String getVersionName() {
        try {
            Context context = TheoneSDKApplication.getContext();
            // A null versionName is returned as null, not as an empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Covers a null Context or a failed package lookup.
            return "";
        }
    }

    public static String getPhoneType() {
        return "android";
    }

    /**
     * 登录后保存的用户令牌，未登录为空
     */
    public static String getUserToken() {
        return PreferencesUtils.getString("user_token");
    }

    public static String getExistUdid() {
        return DeviceUtil.getUdid();
    }

    public static String getAndroidId(boolean isSaved) {
        return DeviceUtil.getAndroidId(TheoneSDKApplication.getContext(), isSaved);
    }

    /**
     * 本构建没有 OAID 服务，OAID 为空
     */
    public static String getMiitOaid() {
        return "";
    }
}
