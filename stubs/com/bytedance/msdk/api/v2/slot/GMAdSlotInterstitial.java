// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the interstitial part of an interstitial-full request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
}
