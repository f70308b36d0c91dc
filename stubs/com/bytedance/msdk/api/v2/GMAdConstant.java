// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): constants.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE { AGE_ADULT }
}
