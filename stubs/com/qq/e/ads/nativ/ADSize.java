// Stand-in for the GDT ad SDK (com.qq.e): the size asked of a native express ad in dp; -1 is the full
// width, -2 the height the ad needs.
package com.qq.e.ads.nativ;

public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
