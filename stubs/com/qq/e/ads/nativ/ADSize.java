package com.qq.e.ads.nativ;

/** Stand-in for GDT's ad size in dp, -1/-2 for full/auto (see com.qq.e.comm.GdtStandIn). */
public class ADSize {
    private final int width;

    public ADSize(int width, int height) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
