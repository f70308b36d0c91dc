// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): an error a custom adapter reports.
package com.bytedance.msdk.api.v2.ad.custom;

public class GMCustomAdError {
    public GMCustomAdError(int code, String message) {
    }
}
