/*
 * Mutable static flag that starts as false each time the process starts.
 */
package com.torrivio.sdk.data.config;

/**
 * 各平台 SDK 的初始化状态（进程内）
 */
public class AdInitConfig {

    public static boolean PLATFORM_KS_INIT = false;
}
