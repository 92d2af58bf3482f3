/*
 * Static helpers: a random id for one request session, and the app's display label read through
 * the PackageManager.
 */
package com.torrivio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.UUID;

public class SessionIdUtils {

    /**
     * 一次请求的会话 id
     */
    public static String generateSessionId() {
        // A random UUID with its four hyphens removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            return "";
        }
    }
}
