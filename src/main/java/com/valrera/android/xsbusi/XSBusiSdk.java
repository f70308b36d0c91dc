/*
 * Every server call follows one path. requestBody builds the common fields, send signs and posts
 * them, and the reply lambda runs envelope, code and msg to fill a result object that main posts
 * to the caller. init must run first, because requestBody reads XSBusi.context. Static state is
 * shared between calls: checkConf and drawConfig come from the on-device replies at init,
 * extraConfig from the last win packet, and the uid, bigPrice, balance and cached red task live in
 * XSBusi's preferences. When the request itself fails, results carry code -1 and NET_ERROR.
 */
package com.valrera.android.xsbusi;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrera.android.sdk.StatisticsHelper;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.sdk.utils.IDT;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.LocalRedTask;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;
import com.valrera.android.xsbusi.module.WithdrawConfigV3;
import com.valrera.android.xsbusi.module.WithdrawItemV3;
import com.valrera.android.xsbusi.module.WithdrawRecord;
import com.valrera.android.xsbusi.network.HttpRequestHelper;
import com.valrera.android.xsbusi.service.GameDataService;
import com.valrera.android.xsbusi.utils.XSSDKDebug;
import com.valrera.android.xsbusi.view.DoubleRewardToast;
import com.valrera.android.xsbusi.view.RewardToast;
import com.valvavo.android.answer.utils.CommonUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.valvavo.android.answer.utils.SharedPreferencesUtil;
import com.welrotec.common.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The business SDK: red packets per correct answer and their claims, the lucky draw, the withdraw
 * red task, withdrawals and the WeChat account. Its config comes from the replies that
 * HttpRequestHelper answers on the device; everything else is asked of the business server.
 * Every callback gets a non-null result on the main thread; a network failure gives code -1.
 */
public final class XSBusiSdk {

    /**
     * Message used for any request that gets no parsed reply.
     */
    public static final String NET_ERROR = "网络异常，请稍后重试";
    private static final Gson gson = new Gson();

    /**
     * checkConf and drawConfig start empty, so the flags read false and getNextDrawPoint returns
     * its input until init's replies are parsed.
     */
    private static JSONObject checkConf = new JSONObject();
    private static JSONObject tvConfig = new JSONObject();
    private static JSONObject drawConfig = new JSONObject();
    /**
     * Replaced by each successful win reply; null when that reply carries no extraConfig.
     */
    private static RedPacketRewardConfig extraConfig;

    public interface WinCallback {
        void onResult(RedPacketConfigResult result);
    }

    public interface RewardCallback {
        void onResult(RedPacketRewardResult result);
    }

    public interface LuckDrawCallback {
        void onResult(LuckDrawReward result);
    }

    public interface WithdrawConfigCallback {
        void onResult(WithdrawConfigV3 config);
    }

    public interface WithdrawRecordsCallback {
        void onResult(List<WithdrawRecord> records);
    }

    /** A server reply's envelope, or null when the request failed; called on a worker thread. */
    public interface Reply {
        void on(JSONObject reply);
    }

    private XSBusiSdk() {
    }

    /**
     * Loads the config the device carries, then, in the background, registers the device (and its
     * ACS identity on first run) and fetches the withdraw task and options.
     */
    public static void init(Application application) {
        // Set first, because requestBody and every preference read go through this context.
        XSBusi.context = application;
        // Config replies answered on the device. A reply that does not parse keeps the previous
        // config and reports CONFIG_ERROR.
        HttpRequestHelper.post("check/conf", "", canned(json -> checkConf = json));
        HttpRequestHelper.post("dtbsf/configs/v2", "", canned(json -> drawConfig = json.optJSONObject("data")));
        // Registration runs after the ACS step, whether or not that step succeeded.
        Runnable logon = () -> {
            JSONObject body = requestBody();
            put(body, "acsUserId", SPUtil.getAcsRequestUserID());
            device(body);
            send("dfdr/logon/user", body, reply -> {
                JSONObject data = envelope(reply);
                if (data != null) {
                    XSBusi.putString("uid", data.optString("uid"));
                    // Keeps the stored bigPrice when the reply lacks one.
                    XSBusi.putString("bigPrice", "" + data.optInt("bigPrice", getBigPrice()));
                }
                refreshTask();
                // Called for its side effect of storing the smallest regular withdraw option; the
                // result is discarded.
                getWithdrawConfig(config -> {
                });
            });
        };
        // The ACS identity is requested only while none is stored, so a failed attempt is tried
        // again on the next start.
        if (SPUtil.getAcsRequestUserID() == null) {
            JSONObject body = requestBody();
            put(body, "appCode", "huanle");
            device(body);
            send("acs/login", body, reply -> {
                JSONObject data = envelope(reply);
                if (data != null) {
                    // The keys SPUtil's getAcsRequestUserID, getAcsSecret and getAcsRegisterTimer read.
                    SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
                    sp.putString("acs_request_user_id", data.optString("userId"));
                    sp.putString("acs_secret", data.optString("secret"));
                    sp.putLong("acs_register_time", data.optLong("registerTime"));
                }
                logon.run();
            });
        } else {
            logon.run();
        }
    }

    /**
     * Adapts a JsonConsumer to a raw-string callback. Request errors are ignored, leaving the
     * config as it was.
     */
    private static HttpRequestHelper.RequestCallback canned(JsonConsumer consumer) {
        return new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String resp) {
                try {
                    consumer.accept(new JSONObject(resp));
                } catch (JSONException e) {
                    XSSDKDebug.onError("CONFIG_ERROR");
                }
            }

            @Override
            public void onRequestError() {
            }
        };
    }

    private interface JsonConsumer {
        void accept(JSONObject json) throws JSONException;
    }

    /**
     * Adds the device identifiers and hardware names that registration requests carry.
     */
    private static void device(JSONObject body) {
        put(body, "androidId", SystemUtils.getAndroidID(XSBusi.context));
        put(body, "oaid", IDT.getDeviceID(XSBusi.context));
        put(body, "brand", Build.BRAND);
        put(body, "model", Build.MODEL);
    }

    /** Packet for the totalTrueNum-th correct answer (question at questionPos). */
    public static void getWinReward(int totalTrueNum, int questionPos, WinCallback cb) {
        JSONObject body = requestBody();
        put(body, "totalTrue", totalTrueNum);
        put(body, "questionPos", questionPos);
        // On failure result.config is not set, and code is -1 or the server's code.
        send("dfdr/gate/reportV3", body, reply -> {
            RedPacketConfigResult result = new RedPacketConfigResult();
            JSONObject data = envelope(reply);
            result.code = code(reply);
            result.msg = msg(reply);
            if (data != null) {
                result.config = gson.fromJson(data.toString(), RedPacketRewardConfig.class);
                JSONObject extra = data.optJSONObject("extraConfig");
                // Overwritten only on a successful reply, so a failed request keeps the previous
                // extra packet.
                extraConfig = extra == null ? null : gson.fromJson(extra.toString(), RedPacketRewardConfig.class);
            }
            main(() -> cb.onResult(result));
        });
    }

    public static void getRedPacketReward(String configId, boolean isVideo, RewardCallback cb) {
        getRedPacketReward(configId, isVideo, false, cb);
    }

    /** isBuffer: a buffer packet closed without video. With isVideo the reward video plays first. */
    public static void getRedPacketReward(String configId, boolean isVideo, boolean isBuffer, RewardCallback cb) {
        // Without video, the claim goes straight to the server.
        if (!isVideo) {
            claim(configId, false, isBuffer, cb);
            return;
        }
        // The ad is started on the main thread.
        main(() -> XSAdSdk.showRewardVideo(1, new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdOver() {
                claim(configId, true, isBuffer, cb);
            }

            @Override
            public void onAdPlay() {
                // Shows a toast with the rewardTip value from check/conf, which is 0 when absent.
                RewardToast.showRewardToast(checkConf.optInt("rewardTip"));
            }

            @Override
            public void onAdError() {
                RedPacketRewardResult result = new RedPacketRewardResult();
                // -2 tells an ad failure apart from -1, a network failure; no claim is sent.
                result.code = -2;
                result.msg = "广告加载失败";
                main(() -> cb.onResult(result));
            }

            @Override
            public void onAdCD() {
                // When the ad reports onAdCD, the packet is still claimed, but as a non-video
                // claim.
                claim(configId, false, isBuffer, cb);
            }
        }));
    }

    private static void claim(String configId, boolean isVideo, boolean isBuffer, RewardCallback cb) {
        JSONObject body = requestBody();
        put(body, "configId", configId);
        put(body, "isVideo", isVideo);
        put(body, "isBuffer", isBuffer);
        send("dfdr/gate/reward", body, reply -> {
            // The double-reward toast shows only for a video claim the server accepted.
            if (isVideo && code(reply) == 0) {
                DoubleRewardToast.showRewardToast();
            }
            deliverReward(reply, cb);
            // The cached red task is fetched again after every claim, whatever the outcome.
            refreshTask();
        });
    }

    /** The extra packet issued with the last win packet, else one of type 0. */
    public static RedPacketRewardConfig getExtraRewardConfig(int totalTrueNum, int questionPos) {
        // Returns the packet stored by the latest getWinReward reply, or a new empty config when
        // there is none.
        RedPacketRewardConfig config = extraConfig;
        return config != null ? config : new RedPacketRewardConfig();
    }

    /** The smallest draw point at or above answerNum: 5, 25, 45, ... by rewardLuckDrawCfg. */
    public static int getNextDrawPoint(int answerNum) {
        JSONObject cfg = drawConfig.optJSONObject("rewardLuckDrawCfg");
        if (cfg == null) {
            // Without config, every answer count is its own draw point.
            return answerNum;
        }
        return nextDrawPoint(cfg, answerNum);
    }

    /**
     * Steps up from first by one rate per step until answerNum is reached. For step k, the first
     * ncfg entry whose times [from, to] contains k gives the rate, with -1 meaning open-ended;
     * otherwise the default rate applies. Example: first 5, rate 20, no ncfg, answerNum 30. Since
     * 5 < 30, step 1 gives 25; since 25 < 30, step 2 gives 45, which is returned. With answerNum 5
     * the loop never runs and 5 is returned.
     */
    static int nextDrawPoint(JSONObject cfg, int answerNum) {
        int point = cfg.optInt("first");
        JSONArray ncfg = cfg.optJSONArray("ncfg");
        for (int k = 1; point < answerNum; k++) {
            int rate = cfg.optInt("rate");
            for (int i = 0; ncfg != null && i < ncfg.length(); i++) {
                JSONObject n = ncfg.optJSONObject(i);
                JSONArray times = n.optJSONArray("times");
                int from = times.optInt(0), to = times.optInt(1);
                if ((from == -1 || k >= from) && (to == -1 || k <= to)) {
                    rate = n.optInt("rate");
                    break;
                }
            }
            // A rate below 1 still advances by 1, so the loop always ends.
            point += Math.max(rate, 1);
        }
        return point;
    }

    public static LocalRedTask getDoingRedTask() {
        // The default text "null" makes Gson return null, so callers get null when no task is
        // cached.
        return gson.fromJson(XSBusi.getString("redTask", "null"), LocalRedTask.class);
    }

    public static List<LuckDrawReward> getLuckDrawConfig() {
        // Returns an empty list when the draw config has no rewards.
        JSONArray rewards = drawConfig.optJSONArray("rewards");
        if (rewards == null) {
            return new ArrayList<>();
        }
        return gson.fromJson(rewards.toString(), new TypeToken<List<LuckDrawReward>>() {
        }.getType());
    }

    public static void luckDraw(int totalTrueNum, LuckDrawCallback cb) {
        JSONObject body = requestBody();
        put(body, "totalTrue", totalTrueNum);
        send("dfdr/receive/v3", body, reply -> {
            JSONObject data = envelope(reply);
            // On failure the caller gets an empty reward carrying the code and message.
            LuckDrawReward result = data == null ? new LuckDrawReward()
                    : gson.fromJson(data.toString(), LuckDrawReward.class);
            result.code = code(reply);
            result.msg = msg(reply);
            main(() -> cb.onResult(result));
        });
    }

    public static boolean getOptimizePop() {
        return checkConf.optBoolean("optimizePop");
    }

    public static boolean getOptimizeLuckyDraw() {
        return checkConf.optBoolean("optimizeLuckyDraw");
    }

    public static boolean isAnonnOpen() {
        return checkConf.optBoolean("anonn");
    }

    /** The business pages are on when this channel is in the config's busic list. */
    public static boolean isBusinessOpen() {
        // A plain substring test on the busic string. The string is empty when absent, so business
        // stays off.
        return checkConf.optString("busic").contains(ChannelTools.getChannel());
    }

    public static boolean hasDTInterval() {
        return checkConf.optBoolean("dTInterval");
    }

    /** The smallest regular withdraw option in yuan. */
    public static int getBigPrice() {
        // 300 until the server gives a value. The stored text is always an integer, written by
        // logon or getWithdrawConfig.
        return Integer.parseInt(XSBusi.getString("bigPrice", "300"));
    }

    /** The balance in yuan, as the server last gave it. */
    public static float getUserAmount() {
        // Parses the float text that envelope stores; 0 before any reply has carried a balance.
        return Float.parseFloat(XSBusi.getString("balance", "0"));
    }

    public static boolean isWXBind() {
        // Bound means a non-empty openid is stored; WxHandler writes it and unbindWX clears it.
        return !TextUtils.isEmpty(SPUtil.getWxOpenID());
    }

    public static void wxBind(WxHandler.WXLoginResultCallback cb) {
        WxHandler.bind(XSBusi.context, cb);
    }

    /** Forgets the WeChat account on this device; the server has no route for it. */
    public static void unbindWX() {
        // Empty values make isWXBind false and getUserWxName return an empty name.
        SharedPreferencesUtil.getInstance().putString("wx_open_id", "");
        SharedPreferencesUtil.getInstance().putString("wx_token_data", "");
        XSBusi.putString("userInfo", "{}");
    }

    public static void getWithdrawConfig(WithdrawConfigCallback cb) {
        send("dfdr/withdraw/config/v2", requestBody(), reply -> {
            JSONObject data = envelope(reply);
            WithdrawConfigV3 config = data == null ? new WithdrawConfigV3()
                    : gson.fromJson(data.toString(), WithdrawConfigV3.class);
            config.code = code(reply);
            config.msg = msg(reply);
            // bigPrice becomes the smallest type 2 balance, truncated: balances 300.0 and 500.5
            // give 300. With no type 2 option, the stored value is kept.
            if (config.withdrawConfigs != null) {
                int big = Integer.MAX_VALUE;
                for (WithdrawItemV3 item : config.withdrawConfigs) {
                    if (item.type == 2) {
                        big = Math.min(big, (int) Float.parseFloat(item.balance));
                    }
                }
                if (big != Integer.MAX_VALUE) {
                    XSBusi.putString("bigPrice", "" + big);
                }
            }
            main(() -> cb.onResult(config));
        });
    }

    /** Asks to withdraw the option's amount to the bound WeChat account. */
    public static void withdraw(WithdrawItemV3 item, RewardCallback cb) {
        // Records the requested amount in the shared GameDataService before the request is sent.
        ServiceManager.getService(GameDataService.class)
                .setWithdrawAmount(Float.parseFloat(item.balance));
        send("dfdr/withdraw", requestBody(), reply -> deliverReward(reply, cb));
    }

    public static void getWithdrawRecords(WithdrawRecordsCallback cb) {
        send("dfdr/withdraw/record", requestBody(), reply -> {
            JSONObject data = envelope(reply);
            JSONArray list = data == null ? null : data.optJSONArray("list");
            // A failed request or a missing list gives an empty list.
            List<WithdrawRecord> records = list == null ? new ArrayList<>()
                    : gson.fromJson(list.toString(), new TypeToken<List<WithdrawRecord>>() {
            }.getType());
            main(() -> cb.onResult(records));
        });
    }

    /** Claims the finished withdraw red task sid. */
    public static void getRedTaskReward(String sid, RewardCallback cb) {
        JSONObject body = requestBody();
        put(body, "sid", sid);
        send("dfdr/redpack/task/reward", body, reply -> deliverReward(reply, cb));
    }

    /**
     * Null attributes send the event without parameters.
     */
    static void track(String event, Map<String, Object> attributes) {
        if (attributes == null) {
            StatisticsHelper.onEvent(event);
        } else {
            StatisticsHelper.onEvent(event, attributes);
        }
    }

    /** Fetches the withdraw red task into the cache getDoingRedTask reads. */
    private static void refreshTask() {
        send("dfdr/redpack/task/show", requestBody(), reply -> {
            JSONObject data = envelope(reply);
            if (data != null) {
                JSONObject task = data.optJSONObject("redTask");
                // A reply without a task caches "null", which getDoingRedTask reads back as null;
                // a failed reply keeps the old cache.
                XSBusi.putString("redTask", task == null ? "null" : task.toString());
            }
        });
    }

    private static void deliverReward(JSONObject reply, RewardCallback cb) {
        JSONObject data = envelope(reply);
        // Failure gives an empty result with code and message set; a task in the reply replaces
        // the cached one.
        RedPacketRewardResult result = data == null ? new RedPacketRewardResult()
                : gson.fromJson(data.toString(), RedPacketRewardResult.class);
        result.code = code(reply);
        result.msg = msg(reply);
        if (result.redTask != null) {
            saveTask(result.redTask);
        }
        main(() -> cb.onResult(result));
    }

    private static void saveTask(LocalRedTask task) {
        XSBusi.putString("redTask", gson.toJson(task));
    }

    /** The reply's data when code is 0, else null; keeps the balance it carries. */
    private static JSONObject envelope(JSONObject reply) {
        // A failed request and any non-zero code both yield null.
        if (reply == null || code(reply) != 0) {
            return null;
        }
        JSONObject data = reply.optJSONObject("data");
        if (data == null) {
            // A success without data still counts as success, with empty data.
            data = new JSONObject();
        }
        if (data.has("balance")) {
            // Stored as float text, so 12.5 is kept as "12.5". send has already dropped any
            // balance from an outdated reply.
            XSBusi.putString("balance", "" + (float) data.optDouble("balance"));
        }
        return data;
    }

    private static int code(JSONObject reply) {
        // -1 for a failed request or a reply with no code.
        return reply == null ? -1 : reply.optInt("code", -1);
    }

    private static String msg(JSONObject reply) {
        // An empty string when the server sent no msg.
        return reply == null ? NET_ERROR : reply.optString("msg", "");
    }

    /** The fields every business request carries. */
    public static JSONObject requestBody() {
        JSONObject body = new JSONObject();
        // Needs XSBusi.context, set by init, for the version name and package name.
        Context context = XSBusi.context;
        put(body, "phoneId", UnityNative.getPhoneID());
        put(body, "uid", XSSdk.getUid());
        put(body, "channel", ChannelTools.getChannel());
        put(body, "vn", CommonUtil.getVersion(context));
        put(body, "vc", CommonUtil.getCurrentVersionCode());
        put(body, "pkg", context.getPackageName());
        return body;
    }

    /**
     * Turns JSONException into an unchecked exception so that lambdas need not catch it.
     * org.json's put removes the key when the value is null.
     */
    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /**
     * Numbers each send. balanceSeq holds the number of the newest request whose reply carried a
     * balance, and is only read or written under the sent lock.
     */
    private static final AtomicLong sent = new AtomicLong();
    private static long balanceSeq;

    /** Signs and posts body; reply (may be null) gets the parsed reply, or null on failure. */
    public static void send(String action, JSONObject body, Reply reply) {
        // The number is taken before posting, so it orders requests by when they were sent, not by
        // when their replies arrive.
        long seq = sent.incrementAndGet();
        long timestamp = System.currentTimeMillis();
        put(body, "timestamp", timestamp);
        // The sign covers the body with its timestamp but not the sign itself. send adds both keys
        // to the caller's body object.
        put(body, "sign", HttpRequestHelper.getSign(body.toString(), timestamp));
        // With no Reply there is no callback, so the outcome is ignored.
        HttpRequestHelper.post(action, body.toString(), reply == null ? null : new HttpRequestHelper.RequestCallback() {
            @Override
            public void onRequestOk(String resp) {
                JSONObject json;
                try {
                    json = new JSONObject(resp);
                } catch (JSONException e) {
                    // A reply that is not JSON reaches the Reply as null, just like a network
                    // failure.
                    json = null;
                }
                JSONObject data = json == null ? null : json.optJSONObject("data");
                if (data != null && data.has("balance")) {
                    // A reply to an older request must not overwrite a newer balance.
                    synchronized (sent) {
                        // Requests 3 and 4 both return a balance. If 4's reply arrives first,
                        // balanceSeq becomes 4, and 3's later reply loses its balance, so envelope
                        // keeps 4's value.
                        if (seq < balanceSeq) {
                            data.remove("balance");
                        } else {
                            balanceSeq = seq;
                        }
                    }
                }
                reply.on(json);
            }

            @Override
            public void onRequestError() {
                reply.on(null);
            }
        });
    }

    public static void main(Runnable r) {
        // Always posts, even from the main thread, so the runnable runs after the current task.
        new Handler(Looper.getMainLooper()).post(r);
    }
}
