/*
 * Runtime OS check that compares Build.VERSION.SDK_INT with the Q constant, API level 29.
 */
package com.common.theone.utils.device;

import android.os.Build;

public class DDMHSystemUtil {

    /**
     * Android 10 (Q) 及以上
     */
    public static boolean gteAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
