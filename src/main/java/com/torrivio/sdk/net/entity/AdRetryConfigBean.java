/*
 * Read-only holder with getters only. configs and each code string stay null unless filled from
 * outside, so readers need null checks at both levels.
 */
package com.torrivio.sdk.net.entity;

/**
 * 重试配置：各平台需要重试的错误码（字符串）
 */
public class AdRetryConfigBean {
    private ConfigsBean configs;

    public ConfigsBean getConfigs() {
        return configs;
    }

    public static class ConfigsBean {
        /**
         * Each platform's retry error codes are kept as one string, not a list, so splitting them
         * is up to the reader.
         */
        private String csj_retry_codes;
        private String gdt_retry_codes;
        private String kw_retry_codes;

        public String getCsj_retry_codes() {
            return csj_retry_codes;
        }

        public String getGdt_retry_codes() {
            return gdt_retry_codes;
        }

        public String getKw_retry_codes() {
            return kw_retry_codes;
        }
    }
}
