// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): a splash request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
}
