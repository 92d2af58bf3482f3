// Stand-in for the GDT ad SDK (com.qq.e): what a loaded ad holds (its pattern; 2 is video).
package com.qq.e.comm.pi;

public class AdData {

    private final int adPatternType;

    public AdData(int adPatternType) {
        this.adPatternType = adPatternType;
    }

    public int getAdPatternType() {
        return adPatternType;
    }
}
