/*
 * Holds one ad slot id for each ad format, keyed by placement; SplashAppActivity passes SPLASH_ID
 * when it asks the ad service for its splash ad.
 */
package org.cocos2dx.javascript.constants;

public class AdConstants {

    public static final String SPLASH_ID = "YOUR_SPLASH_ID";      //开屏
    public static final String REWORD_VIDEO_ID = "YOUR_REWARD_VIDEO_ID";      //激励视频
    public static final String FULL_VIDEO_ID = "YOUR_FULL_VIDEO_ID";      //全屏视频
    public static final String BANNER_ID = "YOUR_BANNER_ID";      //banner
    public static final String INSERT_ID = "YOUR_INSERT_ID";      //插屏
    public static final String NATIVE_ID = "YOUR_NATIVE_ID";      //信息流
}
