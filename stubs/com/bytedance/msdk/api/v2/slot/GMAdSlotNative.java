// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): a native (feed) request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final int width;
    private final int height;
    /** Template (express) ads rather than self-rendered ones. */
    public final boolean express;

    public GMAdSlotNative(int width, int height, boolean express) {
        this.width = width;
        this.height = height;
        this.express = express;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public GMAdSlotGDTOption getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption();
    }
}
