/*
 * Runs WeChat sign-in in three steps. bind stores the caller's callback and asks WeChat for an
 * auth code. onAuthCode trades that code at the business server for an openid and access token,
 * then fetches the profile and stores the name and avatar. All steps share one static pending
 * callback, and finish hands it the outcome once. onAuthError ends any step with a message.
 */
package com.valrera.android.sdk.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.network.HttpRequestHelper;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat sign-in: sends WeChat's auth request; when XSWXEntryActivity hands back the code, it is
 * exchanged at the business server for openid and token, then WeChat's profile gives the user's
 * name and avatar (XSSdk.getUserInfo). The callback is called on the main thread.
 */
public class WxHandler {

    /**
     * Must match the id XSWXEntryActivity uses to read WeChat's reply.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Only one sign-in at a time: a new bind replaces an unanswered callback, which then never
     * hears back.
     */
    private static WXLoginResultCallback pending;

    public interface WXLoginResultCallback {
        void onWxBindSuccess();

        void onWxBindError(String errorMsg);
    }

    public static void bind(Context context, WXLoginResultCallback cb) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        // Without WeChat installed, the callback hears an error and pending is left unchanged.
        if (!api.isWXAppInstalled()) {
            XSBusiSdk.main(() -> cb.onWxBindError("请先安装微信"));
            return;
        }
        pending = cb;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The same state is sent again with the code in onAuthCode.
        req.state = "wx_bind";
        api.sendReq(req);
    }

    /** WeChat approved: exchange the code and fetch the profile. */
    public static void onAuthCode(String code) {
        JSONObject body = XSBusiSdk.requestBody();
        try {
            body.put("code", code).put("state", "wx_bind");
        } catch (JSONException ignored) {
        }
        XSBusiSdk.send("login/Wxlogin", body, reply -> {
            JSONObject data = reply == null ? null : reply.optJSONObject("data");
            // A null reply (network failure), a non-zero code or missing data all end in an error.
            // An empty server msg becomes the default text in onAuthError.
            if (reply == null || reply.optInt("code", -1) != 0 || data == null) {
                onAuthError(reply == null ? XSBusiSdk.NET_ERROR : reply.optString("msg"));
                return;
            }
            // The keys SPUtil.getWxOpenID and getWxTokenData read.
            SharedPreferencesUtil.getInstance().putString("wx_open_id", data.optString("openid"));
            SharedPreferencesUtil.getInstance().putString("wx_token_data", data.optString("access_token"));
            HttpRequestHelper.postNoJson("sns/userinfo", "", new HttpRequestHelper.RequestCallback() {
                @Override
                public void onRequestOk(String resp) {
                    try {
                        JSONObject profile = new JSONObject(resp);
                        if (profile.has("errcode")) {
                            onAuthError(profile.optString("errmsg"));
                            return;
                        }
                        // Saved as the JSON from which UnityNative.getUserWxName reads wx_uname.
                        XSBusi.putString("userInfo", new JSONObject()
                                .put("wx_uname", profile.optString("nickname"))
                                .put("wx_uavatar", profile.optString("headimgurl")).toString());
                        finish(null);
                    } catch (JSONException e) {
                        onAuthError(XSBusiSdk.NET_ERROR);
                    }
                }

                @Override
                public void onRequestError() {
                    onAuthError(XSBusiSdk.NET_ERROR);
                }
            });
        });
    }

    /** WeChat refused or the exchange failed. */
    public static void onAuthError(String errorMsg) {
        // A null or empty message is replaced by the default failure text.
        finish(errorMsg == null || errorMsg.isEmpty() ? "授权失败" : errorMsg);
    }

    private static void finish(String errorMsg) {
        WXLoginResultCallback cb = pending;
        // Cleared before posting, so a second result for the same sign-in finds no callback and is
        // dropped.
        pending = null;
        if (cb != null) {
            XSBusiSdk.main(() -> {
                if (errorMsg == null) {
                    cb.onWxBindSuccess();
                } else {
                    cb.onWxBindError(errorMsg);
                }
            });
        }
    }
}
