/*
 * Records events only as debug log lines. The short form delegates with a null event, so "open"
 * logs as "onEvent---> open", while an event appends its field map, such as "{from=home}".
 */
package com.ixmebex.analytics;

import android.content.Context;

import com.common.theone.utils.log.LogUtils;
import com.ixmebex.analytics.event.TheoneEvent;

/**
 * 统计事件上报：事件名和字段写入日志
 */
public class TheoneclickAgent {

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, TheoneEvent event) {
        LogUtils.d("TheoneclickAgent", "onEvent---> " + eventId
                + (event != null ? " " + event.getParams() : ""));
    }
}
