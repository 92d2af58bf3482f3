/*
 * Keeps process-wide settings in static fields: init stores the application context and a log
 * flag, replacing earlier values on each call. addUnSignUrl is synchronized and ignores a
 * duplicate path because the paths go into a HashSet.
 */
package com.ixmebex.analytics;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 统计与请求的全局配置
 */
public class TheoneConfigure {

    private static Context sContext;
    private static boolean sShowLog;
    private static final Set<String> sUnSignUrls = new HashSet<>();

    public static void init(Context context, boolean isShowLog) {
        sContext = context.getApplicationContext();
        sShowLog = isShowLog;
    }

    /**
     * 不参与签名的接口路径
     */
    public static synchronized void addUnSignUrl(String url) {
        sUnSignUrls.add(url);
    }
}
