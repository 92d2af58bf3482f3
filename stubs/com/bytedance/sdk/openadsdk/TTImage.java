// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): one image of a self-render ad; the
// stand-in's images have a size but no address (it serves no pictures).
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;

    TTImage(int width, int height, String imageUrl) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
