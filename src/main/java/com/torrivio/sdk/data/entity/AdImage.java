/*
 * Holds one image of a self-rendered ad, a URL with a width and height. The values are set only in
 * the constructor and read through getters, since there are no setters.
 */
package com.torrivio.sdk.data.entity;

/**
 * 自渲染广告的一张图片
 */
public class AdImage {
    private String imageUrl;
    private int width;
    private int height;

    public AdImage(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Used for logging. A null URL prints as the word null inside the quotes.
        return "AdImage{" + "imageUrl='" + imageUrl + '\'' + ", width=" + width + ", height=" + height + '}';
    }
}
