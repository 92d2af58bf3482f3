/*
 * Ordered builder for event fields. LinkedHashMap keeps insertion order for logging, and a
 * repeated key overwrites the earlier value. putAll copies another event's fields and ignores
 * null. getParams returns the live map.
 */
package com.ixmebex.analytics.event;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 统计事件的字段
 */
public class TheoneEvent {

    private final Map<String, String> params = new LinkedHashMap<>();

    public TheoneEvent putEnum(String key, String value) {
        params.put(key, value);
        return this;
    }

    public TheoneEvent putAll(TheoneEvent event) {
        if (event != null) {
            params.putAll(event.params);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
