/*
 * Answers whether each ad type is switched on by reading one named flag from the AdConfigs
 * singleton. Every method passes false as the fallback value, so an ad type stays off unless the
 * configuration turns it on.
 */
package org.cocos2dx.javascript.utils;

import com.common.theone.interfaces.common.admodel.AdConfigs;

public class SwitchUtils {

    public static boolean isShowBanner() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_common_banner",false);
    }
    public static boolean isShowInsert() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_common_insertad",false);
    }
    public static boolean isShowReward() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_common_reward",false);
    }
    public static boolean isShowSplash() {
        // Unlike the other keys, this one has no "common_" part; keys must match the configuration
        // exactly.
        return AdConfigs.getInstance().isAdConfigsDisplay("show_splash",false);
    }
    public static boolean isShowNative() {
        return AdConfigs.getInstance().isAdConfigsDisplay("show_common_native",false);
    }
}
