/*
 * Process-wide wrapper around one private SharedPreferences file for the SDK. It is created lazily
 * with double-checked locking and built from the application context, so no Activity is held.
 * Writes use apply, so they return before the data reaches disk.
 */
package com.torrivio.sdk.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的 SharedPreferences
 */
public class SPHelper {
    private static final String SP_NAME = "torrivio_sdk_sp";

    /**
     * volatile lets the double-checked locking in getHelper publish a fully constructed instance
     * to other threads.
     */
    private static volatile SPHelper mHelper;

    private final SharedPreferences mSp;

    private SPHelper(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the context from the first call is used. Context arguments on later calls are ignored.
     */
    public static SPHelper getHelper(Context context) {
        if (mHelper == null) {
            synchronized (SPHelper.class) {
                if (mHelper == null) {
                    mHelper = new SPHelper(context);
                }
            }
        }
        return mHelper;
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
