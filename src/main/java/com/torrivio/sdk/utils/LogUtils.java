/*
 * Logging goes through android.util.Log. One public static switch, isShowDebugLog, gates the debug
 * variants and is read on every call, so changing it takes effect at once for all callers.
 */
package com.torrivio.sdk.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 日志：showLog* 总是输出（接入方需要看到），LogD/LogE/Log_json 只在调试日志打开时输出
 */
public class LogUtils {

    /**
     * Starts false, so LogD, LogE and Log_json drop their output until a caller sets it to true.
     */
    public static boolean isShowDebugLog = false;

    public static void showLogE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void LogD(String tag, String msg) {
        if (isShowDebugLog) Log.d(tag, msg);
    }

    public static void LogE(String tag, String msg) {
        if (isShowDebugLog) Log.e(tag, msg);
    }

    /**
     * 格式化输出 json
     */
    public static void Log_json(String tag, String json) {
        // The flag is checked before any trimming or parsing, so a disabled log does no JSON work.
        if (!isShowDebugLog) return;
        String msg = json;
        try {
            // A null input becomes an empty string here. That matches neither prefix, so msg keeps
            // the json value that was passed in.
            String text = json == null ? "" : json.trim();
            // The text is re-serialised with two-space indentation. Text that starts with a brace
            // but fails to parse lands in the catch and is logged exactly as given, untrimmed.
            if (text.startsWith("{")) msg = new JSONObject(text).toString(2);
            else if (text.startsWith("[")) msg = new JSONArray(text).toString(2);
        } catch (Exception ignored) {
        }
        Log.d(tag, msg);
    }
}
