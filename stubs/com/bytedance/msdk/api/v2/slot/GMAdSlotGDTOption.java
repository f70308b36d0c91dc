// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): GDT slot options.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotGDTOption {
    public int getGDTMaxVideoDuration() {
        return 60;
    }

    public int getGDTMinVideoDuration() {
        return 5;
    }

    public static class Builder {
        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
