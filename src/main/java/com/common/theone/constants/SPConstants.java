/*
 * String keys under which device identifiers are stored; the class holds constants only.
 */
package com.common.theone.constants;

/**
 * 设备标识在偏好设置中的键（也是文件名的后半部分）
 */
public class SPConstants {
    public static final String MIIT_ANDID = "miit_andid";
    public static final String MIIT_UDID = "miit_udid";
    public static final String MIIT_IMEI = "miit_imei";
}
