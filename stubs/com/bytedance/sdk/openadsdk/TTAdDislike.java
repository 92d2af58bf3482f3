// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the "not interested" answer of an
// express ad; the stand-in's close button selects it at once.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
