/*
 * Wraps one private SharedPreferences file for the SDK; a missing key reads as an empty string.
 * putString uses apply, which updates memory at once and writes to disk in the background, so a
 * read right after a put sees the new value.
 */
package com.common.theone.utils.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.theone.base.TheoneSDKApplication;

/**
 * 公共SDK的偏好设置
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "theone_common_sp";

    private static SharedPreferences getPreferences() {
        return TheoneSDKApplication.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
