/*
 * Single-method callback through which the configuration lookup hands back a placement's sources,
 * so implementers must check the list for null.
 */
package com.torrivio.sdk.data.config;

import com.torrivio.sdk.data.entity.SourceBean;

import java.util.List;

/**
 * 广告位配置回调：该广告位的广告源列表，无配置时为 null
 */
public interface OnGetAdConfigListener {

    void onGetAdConfig(List<SourceBean> sourceList);
}
