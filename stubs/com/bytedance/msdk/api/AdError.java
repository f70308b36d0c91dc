// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): a load or show error handed to the app.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
