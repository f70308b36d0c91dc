// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): price and source of a loaded ad.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String preEcpm;
    private final String ritId;
    private final String network;
    private final int biddingType;

    public GMAdEcpmInfo(String preEcpm, String ritId, String network, int biddingType) {
        this.preEcpm = preEcpm;
        this.ritId = ritId;
        this.network = network;
        this.biddingType = biddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    /**
     * Always 0 here, whatever the network; GroMore returns the id of the network that filled the
     * ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }

    public int getReqBiddingType() {
        return biddingType;
    }

    public String getLevelTag() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getAdNetworkPlatformName() {
        return network;
    }

    public String getCustomAdNetworkPlatformName() {
        return network;
    }
}
