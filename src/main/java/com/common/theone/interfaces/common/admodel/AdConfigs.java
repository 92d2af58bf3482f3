/*
 * Process-wide store of ad switch values from the preconfig reply; PreConfigFactory replaces the
 * whole map on each success, and callers query it by key with their own fallback.
 */
package com.common.theone.interfaces.common.admodel;

import java.util.HashMap;
import java.util.Map;

/**
 * 预配置中的广告开关（由 PreConfigFactory 填入）
 */
public class AdConfigs {

    private static final AdConfigs INSTANCE = new AdConfigs();

    private final Map<String, String> configs = new HashMap<>();

    public static AdConfigs getInstance() {
        return INSTANCE;
    }

    public synchronized void setAdConfigs(Map<String, String> adConfigs) {
        // Clearing first means switches absent from the new reply fall back to the caller's
        // default instead of keeping old values.
        configs.clear();
        if (adConfigs != null) {
            configs.putAll(adConfigs);
        }
    }

    /**
     * 开关值为 "1" 或 "true" 时打开；没有该开关时返回 defaultValue
     */
    public synchronized boolean isAdConfigsDisplay(String key, boolean defaultValue) {
        String value = configs.get(key);
        if (value == null) {
            return defaultValue;
        }
        // Any other text, such as "yes" or "0", returns false even when defaultValue is true,
        // because defaultValue applies only to a missing key.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
