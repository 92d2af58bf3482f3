package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: the user closed (disliked) a native ad from its close button.
 */
public interface GMDislikeCallback {
    void onSelected(int position, String value);
}
