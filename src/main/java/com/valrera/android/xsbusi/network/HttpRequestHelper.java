/*
 * Sends the app's business requests and chooses what to do by matching the action string. post
 * answers some actions at once with JSON held in constants, drops two actions with no callback at
 * all, and maps the rest to a target URL, building an encrypted body for withdrawals and POSTing
 * on a new thread; the outcome goes to RequestCallback. postNoJson runs the same POST without a
 * JSON content type, building a query URL from SPUtil values for the user-info action. toServer
 * rewrites every network URL from one system property. getLongToDate and reporteDataWithdraw feed
 * the withdraw body, while getSign and checkWifiProxy are standalone helpers.
 */
package com.valrera.android.xsbusi.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.SystemUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.google.gson.JsonObject;
import com.welrotec.cyzqb.R;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.AcsAppAES;
import com.valvavo.android.answer.utils.CommonUtil;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.sdk.utils.IDT;
import com.valrera.android.sdk.utils.Panda;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.UtilsHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.service.GameDataService;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestHelper {

    private static final String TAG = "HttpRequestHelper";

    /**
     * A flat JSON object of flags and numbers, handed as-is to the callback for any action ending
     * in check/conf, so that action never reaches the network.
     */
    private static final String CheckConfigResultJson = "{\"biddingOpen\":true,\"beforead\":100,\"afterad\":100,\"rewardpage\":100,\"adInterval\":0,\"interInterval\":10,\"floatOpen\":true,\"bannerOpen\":true,\"fullInterval\":40,\"splashOpen\":true,\"bonusOpen\":true,\"fakeFullInterval\":15,\"deepHours\":24,\"deepCPMHour\":24,\"busic\":\"HUAWEIN-182313,OPPON-182109,MIN-182313,VIVON-182313,YYB-182107\",\"withdrawMode\":0,\"dayOnly\":false,\"logonLimit\":0,\"abMode\":2,\"dTInterval\":false,\"RTOpen\":false,\"RTDTPop\":false,\"RTLDPop\":false,\"RTCLPop\":false,\"anonn\":true,\"rewardTip\":8,\"GDTPOP\":true,\"isBuffer\":true,\"isInsertion\":true,\"insertionConfig\":\"60_30,160_20,1000000_10\",\"isTabInsertion\":false,\"isDrawInsertion\":true,\"isTaskInsertion\":true,\"isAnswerInsertion\":true,\"channles\":\"MARKET-OPPO-01,MARKET-VIVO-01,MARKET-HUAWEI-01,MARKET-MI-01\",\"marketcity\":1,\"rnChannels\":\"OPPON-182117\",\"realName\":2,\"realCity\":1,\"OPPOTrack\":false,\"OPPORandom\":100,\"OPPOKeyEvent\":false,\"OPPOLtv\":0,\"OPPOCpm\":0,\"OPPOArpu\":0,\"OPPODayOnly\":false,\"OPPODeepHour\":0,\"avgCpm\":true,\"optimizePop\":true,\"optimizeLuckyDraw\":false,\"isWithdrawalPrice\":false,\"mediation\":0}";

    /**
     * Unlike config, this string ends right after "timeStamp":, so it only becomes valid JSON once
     * a number and a closing brace are appended, as post does with ConfigKfResultJson.
     */
    private static final String ConfigV2ResultJson = "{\"code\":\"0\",\"msg\":\"success\",\"data\":"
            + "{\"rewards\":[{\"rewardId\":1,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":1},{\"rewardId\":2,\"info\":\"现金红包\",\"rewardType\":1,\"rewardValue\":0},{\"rewardId\":3,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0.3},{\"rewardId\":4,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0},{\"rewardId\":5,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":0},{\"rewardId\":6,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":50},{\"rewardId\":7,\"info\":\"现金红包\",\"rewardType\":1,\"rewardValue\":0},{\"rewardId\":8,\"info\":\"提现额度\",\"rewardType\":2,\"rewardValue\":400}]"
            + ",\"rewardLuckDrawCfg\":{\"first\":5,\"rate\":20,\"ncfg\":[{\"times\":[-1,5],\"rate\":20},{\"times\":[6,10],\"rate\":30},{\"times\":[11,-1],\"rate\":50}]}},\"timeStamp\":";

    /**
     * Has the same open ending as ConfigV2ResultJson: a timestamp and "}" must be appended before
     * it parses.
     */
    private static final String ConfigV4ResultJson = "{\"code\":\"0\",\"msg\":\"success\",\"data\":" +
            "{\"reward1Cfg\":[{\"times\":[1,1],\"reward\":[18,18]},{\"times\":[2,5],\"reward\":[6,8]},{\"times\":[6,10],\"reward\":[5,7]},{\"times\":[11,15],\"reward\":[2,5]},{\"times\":[16,20],\"reward\":[1,3]},{\"times\":[21,30],\"reward\":[1,2]},{\"times\":[31,40],\"reward\":[0.8,1.5]},{\"times\":[41,50],\"reward\":[0.6,1.5]},{\"times\":[51,90],\"reward\":[0.5,1]},{\"times\":[91,105],\"reward\":[0.3,1]},{\"times\":[106,140],\"reward\":[0.3,0.5]},{\"times\":[141,-1],\"reward\":[0.1,0.3]}]," +
            "\"antiConfig\":{\"dailyCount\":150,\"antiReward\":0.01,\"doubleValue\":1},\"fullvideo\":25,\"playTime\":10,\"doublevalue\":[3,3]," +
            "\"reward5Cfg\":{\"first\":5,\"rate\":5,\"reward\":[1,2],\"forceCfgs\":[{\"times\":[-1,60],\"rate\":[5,5]},{\"times\":[61,160],\"rate\":[4,5]},{\"times\":[161,-1],\"rate\":[4,4]}]}," +
            "\"chaiCfg\":{\"reward\":[0.3,0.5],\"cd\":600},\"dailyTaskReward\":[0.3,0.4],\"achiveTaskReward\":[0.6,1.0,0.3,0.5,0.5,0.5,1.0,0.5,0.5,5.0,1.0,0.6,0.6,0.6,0.6,1.2,0.6,0.6,0.6,5.0,1.2,0.6,0.6,0.6,0.6,0.6,5.0,5.0,5.0,5.0]}"
            +
            ",\"timeStamp\":";


    /**
     * Also ends at "timeStamp":; the tipBarList and withdrawConfigs entries are plain data with no
     * logic attached in this class.
     */
    private static final String ReV2ResultJson = "{\"code\":\"0\",\"msg\":\"success\",\"data\":" +
            "{\"level\":0,\"tipBarList\":[\"1.由于微信提现支付需实名制，非实名用户账号无法支持提现，请务必将提现微信号进行实名认证。\"," +
            "\"2.单笔提现金额最低0.3元，最高2000元。\",\"3.提现申请通常1～3个工作日审核到账，请您耐心等待，体谅一下客服妹子。\",\"4.0.3元是新人专享福利，每个账号可享受一次\"," +
            "\"5.如发现作弊、外挂等违规手段获取奖励，成语宝赚钱有权判定奖励无效。\",\"6.完成提现金额相应条件，方可进行提现，各提现金额完整提现条件请查看用户协议第9条。\"]," +
            "\"withdrawConfigs\":[" +
            "{\"id\":1,\"balance\":\"0.3\",\"info\":\"红包币余额3000\",\"redBeans\":3000,\"type\":1,\"residue\":-1,\"total\":1,\"daysUp\":0,\"tipBar1\":\"新人专" +
            "享，累计答对5道题即可提现。\",\"totalDdays\":0,\"totalLevel\":0,\"daysLogin\":0}," +
            "{\"id\":2,\"balance\":\"300\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额" +
            "满足300元即可提现\",\"totalDdays\":3,\"totalLevel\":30,\"daysLogin\":0}," +
            "{\"id\":3,\"balance\":\"500\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余" +
            "额满足500元即可提现\",\"totalDdays\":10,\"totalLevel\":31,\"daysLogin\":0}," +
            "{\"id\":4,\"balance\":\"1000\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足1000元即可提现\",\"totalDdays\":15,\"totalLevel\":32,\"daysLogin\":0}," +
            "{\"id\":5,\"balance\":\"2000\",\"type\":2,\"residue\":-1,\"daysUp\":0,\"tipBar1\":\"账户余额满足2000元即可提现\",\"totalDdays\":0,\"totalLevel\":35,\"daysLogin\":0}]," +
            "\"balance\":\"0\",\"nextLevelTitleCount\":10,\"titleCountConfig\":\"80\"},\"timeStamp\":";

    /**
     * post completes this by appending System.currentTimeMillis() and "}", so each answer for
     * kfConfig/v2 carries the current time rather than a fixed one.
     */
    private static final String ConfigKfResultJson = "{\"code\":\"0\",\"msg\":\"success\",\"data\":[" +
            "{\"dfdrKfConfigChildResList\":[{\"content\":\"答：目前仅支持微信提现\",\"question\":\"问：提现方式\"" +
            "},{\"content\":\"答：如果您抽取到了抽奖机会，在时间限制内，余额满足的情况下，即可进行提现，" +
            "如系统判定您账号暂时为异常账号时，则需要您满足30级才可提现\",\"question\":\"问：抽奖提现说明" +
            "\"},{\"content\":\"答：一般您提交申请后，会进入后台审核，如判定您不存在任何异常行为，则会进行" +
            "活动奖励发放，请您耐心等候相关结果，根据不同的行为，到账时间也各不一致。\",\"question\":\"" +
            "问：提现到账时间\"}],\"questionItem\":\"提现问题\"},{\"dfdrKfConfigChildResList\":" +
            "[{\"content\":\"答：您需要每天登录答题，达到才对题目数量要求，天数会自动累计，如未到达或期间中" +
            "断，天数会清零。\",\"question\":\"问：如何连续登录?\"},{\"content\":\"答：TAbbar 我的->" +
            "设置->退出登录\",\"question\":\"问：如何退出当前账号?\"},{\"content\":\"答：请核实您在当天" +
            "/前一天是否答对了指定题目数（如：80题）\",\"question\":\"问：连续登录天数异常。\"}]," +
            "\"questionItem\":\"登录问题\"},{\"dfdrKfConfigChildResList\":[{\"content\":\"答：" +
            "异常情况包括但不限于使用多个设备登录同一账号，由此到账账号无法正常使用时，您需自行承" +
            "担后果，巅峰答人有权保留最终解释权\",\"question\":\"问：账号异常\"},{\"content\":\"答：" +
            "TAbbar 我的->右上角(设置)->ID\",\"question\":\"问：如何查看自己ID?\"},{\"content\":" +
            "\"答：目前暂时不支持解绑功能，同一个微信只能在一个设备上进行登录\",\"question\":\"问：微信绑定账" +
            "号问题\"}],\"questionItem\":\"账号问题\"},{\"dfdrKfConfigChildResList\":" +
            "[{\"content\":\"答：在TAbbar 首页 答题页面上方可以看到 答题数 (及) 答对数\"," +
            "\"question\":\"问：如何查看答题进度?\"},{\"content\":\"答：详情请参考用户协议9.3条款，" +
            "提现需满足协议中的目标。\",\"question\":\"问：游戏规则是什么？\"}," +
            "{\"content\":\"答：根据不同等级所需要答对的题目数也不一致。\"," +
            "\"question\":\"问：答多少题可以升级？\"},{\"content\":" +
            "\"答：我们已收到您的意见与反馈，我们会酌情进行调整，感谢您的参与\",\"question\":\"" +
            "问：答题条件太苛刻，能否调整?\"},{\"content\":" +
            "\"答：只有您在达成当天答对80题后，当天天数才会累计增加，我们已收到反馈，我们会" +
            "对此进行样式调整。\",\"question\":\"问：累计登录天数有误？\"},{\"content\":\"答" +
            "：我们考虑到通关率等因素，所以将题目设置难度和重复度设置的较高，后续我们" +
            "会根据不同的玩家群体展示不同的题目类型及难度\",\"question\":\"问：后面存在重复题目" +
            "较多？\"}],\"questionItem\":\"游戏问题\"}],\"timeStamp\":";

    /**
     * A complete response with a fixed timeStamp, returned unchanged for actions ending in
     * dtbsf/configs/v2; parsing it needs nothing appended.
     */
    private static final String config = "{\n" +
            "  \"code\": \"0\",\n" +
            "  \"msg\": \"success\",\n" +
            "  \"data\": {\n" +
            "    \"rewards\": [\n" +
            "      {\n" +
            "        \"rewardId\": 1,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 1\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 2,\n" +
            "        \"info\": \"现金红包\",\n" +
            "        \"rewardType\": 1,\n" +
            "        \"rewardValue\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 3,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 0.3\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 4,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 5,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 6,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 50\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 7,\n" +
            "        \"info\": \"现金红包\",\n" +
            "        \"rewardType\": 1,\n" +
            "        \"rewardValue\": 0\n" +
            "      },\n" +
            "      {\n" +
            "        \"rewardId\": 8,\n" +
            "        \"info\": \"提现额度\",\n" +
            "        \"rewardType\": 2,\n" +
            "        \"rewardValue\": 400\n" +
            "      }\n" +
            "    ],\n" +
            "    \"rewardLuckDrawCfg\": {\n" +
            "      \"first\": 5,\n" +
            "      \"rate\": 20,\n" +
            "      \"ncfg\": [\n" +
            "        {\n" +
            "          \"times\": [\n" +
            "            -1,\n" +
            "            5\n" +
            "          ],\n" +
            "          \"rate\": 20\n" +
            "        },\n" +
            "        {\n" +
            "          \"times\": [\n" +
            "            6,\n" +
            "            10\n" +
            "          ],\n" +
            "          \"rate\": 30\n" +
            "        },\n" +
            "        {\n" +
            "          \"times\": [\n" +
            "            11,\n" +
            "            -1\n" +
            "          ],\n" +
            "          \"rate\": 50\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  },\n" +
            "  \"timeStamp\": 1657852861486\n" +
            "}";

    /**
     * A complete response with a fixed timeStamp, returned unchanged for actions ending in
     * base/tv/config/v4.
     */
    private static final String configV4 = "{\n" +
            "\t\"code\": \"0\",\n" +
            "\t\"msg\": \"success\",\n" +
            "\t\"data\": {\n" +
            "\t\t\"reward1Cfg\": [{\n" +
            "\t\t\t\"times\": [1, 1],\n" +
            "\t\t\t\"reward\": [18, 18]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [2, 5],\n" +
            "\t\t\t\"reward\": [6, 8]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [6, 10],\n" +
            "\t\t\t\"reward\": [5, 7]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [11, 15],\n" +
            "\t\t\t\"reward\": [2, 5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [16, 20],\n" +
            "\t\t\t\"reward\": [1, 3]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [21, 30],\n" +
            "\t\t\t\"reward\": [1, 2]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [31, 40],\n" +
            "\t\t\t\"reward\": [0.8, 1.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [41, 50],\n" +
            "\t\t\t\"reward\": [0.6, 1.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [51, 90],\n" +
            "\t\t\t\"reward\": [0.5, 1]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [91, 105],\n" +
            "\t\t\t\"reward\": [0.3, 1]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [106, 140],\n" +
            "\t\t\t\"reward\": [0.3, 0.5]\n" +
            "\t\t}, {\n" +
            "\t\t\t\"times\": [141, -1],\n" +
            "\t\t\t\"reward\": [0.1, 0.3]\n" +
            "\t\t}],\n" +
            "\t\t\"antiConfig\": {\n" +
            "\t\t\t\"dailyCount\": 150,\n" +
            "\t\t\t\"antiReward\": 0.01,\n" +
            "\t\t\t\"doubleValue\": 1\n" +
            "\t\t},\n" +
            "\t\t\"fullvideo\": 25,\n" +
            "\t\t\"playTime\": 10,\n" +
            "\t\t\"doublevalue\": [3, 3],\n" +
            "\t\t\"reward5Cfg\": {\n" +
            "\t\t\t\"first\": 5,\n" +
            "\t\t\t\"rate\": 5,\n" +
            "\t\t\t\"reward\": [1, 2],\n" +
            "\t\t\t\"forceCfgs\": [{\n" +
            "\t\t\t\t\"times\": [-1, 60],\n" +
            "\t\t\t\t\"rate\": [5, 5]\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"times\": [61, 160],\n" +
            "\t\t\t\t\"rate\": [4, 5]\n" +
            "\t\t\t}, {\n" +
            "\t\t\t\t\"times\": [161, -1],\n" +
            "\t\t\t\t\"rate\": [4, 4]\n" +
            "\t\t\t}]\n" +
            "\t\t},\n" +
            "\t\t\"chaiCfg\": {\n" +
            "\t\t\t\"reward\": [0.3, 0.5],\n" +
            "\t\t\t\"cd\": 600\n" +
            "\t\t},\n" +
            "\t\t\"dailyTaskReward\": [0.3, 0.4],\n" +
            "\t\t\"achiveTaskReward\": [0.6, 1, 0.3, 0.5, 0.5, 0.5, 1, 0.5, 0.5, 5, 1, 0.6, 0.6, 0.6, 0.6, 1.2, 0.6, 0.6, 0.6, 5, 1.2, 0.6, 0.6, 0.6, 0.6, 0.6, 5, 5, 5, 5]\n"
            +
            "\t},\n" +
            "\t\"timeStamp\": 1670321069515\n" +
            "}";

    /**
     * onRequestOk can run on the caller's thread, for the canned answers in post, or on a worker
     * thread after a network reply; onRequestError is only called from the worker threads.
     * Implementations that touch UI must switch threads themselves.
     */
    public interface RequestCallback {
        void onRequestOk(String resp);

        void onRequestError();
    }

    /**
     * action must be non-null, since endsWith and contains are called on it at once. On the
     * canned-answer paths callback is used with no null check, so it must be non-null there. The
     * network path checks callback for null before each call.
     */
    public static void post(String action, String reqData, final RequestCallback callback) {

        AppLogUtils.log(TAG, "action : " + action);
        AppLogUtils.log(TAG, "reqData : " + reqData);

        // Both actions return here without calling either callback method, so a caller waiting on
        // a result for them never gets one.
        if(action.endsWith("dfdrAd/tkio/pay/v3") || action.endsWith("gate/num/v4")){
            return;
        }

        // The canned answer is delivered synchronously, before post returns, unlike every network
        // path.
        if (action.endsWith("check/conf") ) {
            callback.onRequestOk(CheckConfigResultJson);
            return;
        }

        // path appended to postUrl; empty for endpoints whose full URL is in postUrl
        String postAction = "";
        String postUrl = "";
        // The branches are tried in order and the first match wins, so the looser contains tests
        // further down only see actions that no earlier endsWith claimed.
        if (action.endsWith("dfdr/gate/reportV3")) {
            AppLogUtils.log(TAG, "dfdr/gate/reportV3 " + reqData);
            postUrl = "https://biz-api.example/biz/report";
        } else if (action.endsWith("dfdr/gate/reward")) {
            postUrl = "https://biz-api.example/biz/reward";
        } else if (action.endsWith("dfdr/logon/user")) {
            postUrl = "https://biz-api.example/loginyc/RegisterV2";
        } else if (action.endsWith("base/tv/config/v4")) {
            callback.onRequestOk(configV4);
            return;
        } else if (action.endsWith("dfdr/rewardExplain/v2")) {
            postUrl = "https://biz-api.example/biz/rewardExplain";
        } else if (action.endsWith("dtbsf/configs/v2")) {
            callback.onRequestOk(config);
            return;
        } else if (action.endsWith("dfdr/redpack/chai/reward")) {
            postUrl = "https://biz-api.example/biz/RewardChai";
        } else if (action.endsWith("dfdr/redpack/task/show")) {
            postUrl = "https://biz-api.example/biz/taskShow";
        } else if (action.endsWith("dfdr/redpack/task/reward")) {
            postUrl = "https://biz-api.example/biz/taskReward";
        } else if (action.endsWith("dfdr/receive/v3")) {
            postUrl = "https://biz-api.example/biz/chou";
        } else if (action.contains("login/Wxlogin")) {
            postUrl = "https://biz-api.example/loginyc/WxloginV2";
        } else if (action.endsWith("withdraw")) {
            // The caller's reqData is replaced by a body built here from stored user data. If a
            // JSONException is thrown part-way, reqData keeps the caller's value but postUrl is
            // still set to the withdraw URL below.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("mch_appid", "YOUR_WX_APP_ID");
                jsonObject.put("openid", SPUtil.getWxOpenID());
                // The amount comes from the shared GameDataService and not from reqData, so
                // whatever the caller sent is ignored for this field.
                jsonObject.put("amount", ServiceManager.getService(GameDataService.class).getAmountInt());
                jsonObject.put("desc", "提现");
                jsonObject.put("app_name", AppApplication.getContext().getString(R.string.app_name));
                jsonObject.put("user_name", UnityNative.getUserWxName());
                // getLongToDate yields eight digits (yyyyMMdd), which Integer.valueOf turns into a
                // number such as a register day stored as an int.
                jsonObject.put("register_date", Integer.valueOf(getLongToDate(SPUtil.getAcsRegisterTimer())));
                jsonObject.put("mobile_brand", Build.BRAND);
                // Concatenating "" turns a null IMEI into the text "null" instead of leaving the
                // field out.
                jsonObject.put("imei", UtilsHelper.getImei(AppApplication.getContext()) + "");

                // The nested report is already encrypted by reporteDataWithdraw, and the whole
                // object is encrypted again at the next step, so the server sees two layers.
                jsonObject.put("withdraw_report", reporteDataWithdraw());
                jsonObject.put("phoneId", UnityNative.getPhoneID());                // 设备号
                jsonObject.put("userId", UnityNative.getPhoneID());                // 用户id
                jsonObject.put("pkg", AppApplication.getContext().getPackageName()); // 包名
                jsonObject.put("vn", CommonUtil.getVersion(AppApplication.getContext())); // 版本名称
                jsonObject.put("channel", CommonUtil.getUmChannel(AppApplication.getContext())); // 渠道
                jsonObject.put("nature", CommonData.getInstance().getIsNature());
                jsonObject.put("android_id", SystemUtils.getInstance().getAndroidId()); // ANDROID_ID
                jsonObject.put("oaid", CommonData.getInstance().getUmengOaid()); // OAID

                // The final body has a single key, param, holding the AES-encoded JSON text of
                // every field set above.
                Map map = new HashMap();
                map.put("param", AcsAppAES.encodeData(jsonObject.toString(), "YOUR_AES_KEY"));
                reqData = new JSONObject(map).toString();
                AppLogUtils.log(TAG, "body : " + reqData);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            postUrl = "https://biz-api.example/biz/withdraw03";
        } else if (action.contains("acs/login")) {
            postUrl = "https://acs-api.example/";
            action = "acs/app/feichang/register";
            postAction = action;
        } else if (action.endsWith("dfdr/kfConfig/v2")) {
            // The timestamp and closing brace are appended here because the constant stops after
            // "timeStamp":.
            callback.onRequestOk(ConfigKfResultJson + System.currentTimeMillis() + "}");
            return;
        } else if (action.contains("report/event")) {
            postUrl = "https://biz-api.example/report/event";
        } else if (action.contains("/login/conf")) {
            postUrl = "https://biz-api.example/login/conf";
        } else {
            postUrl = "https://stat-api.example/xs/";
            postAction = action;
        }

        AppLogUtils.log(TAG, "postUrl : " + postUrl);

        // These copies exist because the anonymous Runnable can only capture effectively final
        // locals, and action, reqData and postUrl are reassigned above.
        String finalAction = postAction;
        String finalPostUrl = postUrl;
        String finalReqData = reqData;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String http_agent = "";
                try {
                    http_agent = System.getProperty("http.agent");
                } catch (Exception e) {

                }
                TextUtils.isEmpty(http_agent);
                try {
                    // toServer runs on the joined URL, so a busi.server.url override keeps the
                    // path, including any action appended to it.
                    String url = toServer(finalPostUrl + finalAction);
                    URL mURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
                    conn.setRequestMethod("POST");
                    // Both timeouts are 45 seconds, so a dead server can hold the worker thread
                    // for up to about 90 seconds before onRequestError fires.
                    conn.setReadTimeout(45000);//设置读取超时时间
                    conn.setConnectTimeout(45000);//设置连接超时时间
                    conn.setRequestProperty("Connection", "keep-alive");
                    conn.setRequestProperty("X-Online-Host", mURL.getHost());
                    conn.setRequestProperty("x-ct-ETag", "answerv3");
                    conn.setRequestProperty("timestamp", "" + System.currentTimeMillis());
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // getBytes uses the platform default charset, which is UTF-8 on Android, so
                    // the Chinese text in bodies is sent as UTF-8.
                    dos.write(finalReqData.getBytes());
                    dos.close();
                    // Reading the response code is what waits for the server. It is read before
                    // the analytics event so that the event can record it.
                    int rescd = conn.getResponseCode();
                    AppLogUtils.log(TAG, "responseCode : " + rescd);

                    // The analytics report sits in its own try so that a failure there does not
                    // skip reading the response.
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("url", url);
                        params.put("response_code", rescd + "");
                        MobclickAgent.onEvent(ValreRaApplication.mApplication, "api_info", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only HTTP 200 counts as success. Any other status, including other 2xx
                    // codes, falls through to onRequestError without the body being read.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        // The body is copied in 1 KB chunks until read returns -1, so responses of
                        // any length are gathered whole before decoding.
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        is.close();
                        baos.close();
                        String szServerSays = new String(baos.toByteArray());
                        AppLogUtils.log(TAG, "resp:" + szServerSays);
                        if (null != callback) {
                            // A throw from onRequestOk is caught by the outer catch and then
                            // onRequestError runs too, so a callback that throws receives both
                            // calls.
                            callback.onRequestOk(szServerSays);
                        }
                        return;
                    }
                } catch (Exception e) {
                }
                try {
                    if (null != callback) {
                        callback.onRequestError();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * No Content-Type is set and reqData is written raw. When the action does not contain
     * sns/userinfo, postUrl stays empty, so the action itself must be a full URL. A null reqData
     * throws inside the try and ends in onRequestError.
     */
    public static void postNoJson(String action, String reqData, final RequestCallback callback) {


        String postUrl = "";
        if (action.contains("sns/userinfo")) {
            // For the user-info call the caller's action is replaced with a query string built
            // from the stored token and openid. The resulting URL is the endpoint followed by
            // access_token=...&openid=..., while reqData is still sent as the POST body.
            postUrl = "https://api.weixin.qq.com/sns/userinfo?";
            // access_token=ACCESS_TOKEN&openid
            action = "access_token=" + SPUtil.getWxTokenData() + "&openid=" + SPUtil.getWxOpenID();
        }

        LogUtil.wxz("同步微信用户信息" + postUrl);
        String finalAction = action;
        String finalPostUrl = postUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String http_agent = "";
                try {
                    http_agent = System.getProperty("http.agent");
                } catch (Exception e) {

                }
                TextUtils.isEmpty(http_agent);
                try {
                    String url = toServer(finalPostUrl + finalAction);
                    URL mURL = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) mURL.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(45000);//设置读取超时时间
                    conn.setConnectTimeout(45000);//设置连接超时时间
                    conn.setRequestProperty("Connection", "keep-alive");
                    conn.setRequestProperty("X-Online-Host", mURL.getHost());
                    conn.setRequestProperty("x-ct-ETag", "answerv3");
                    conn.setRequestProperty("timestamp", "" + System.currentTimeMillis());
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.write(reqData.getBytes());
                    dos.close();

                    // This uses the same success rule as post: only status 200 reads the body and
                    // calls onRequestOk; every other status and any exception lead to
                    // onRequestError.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = conn.getInputStream();
                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = is.read(buffer)) != -1) {
                            baos.write(buffer, 0, len);
                        }
                        is.close();
                        baos.close();
                        String szServerSays = new String(baos.toByteArray());
                        // As in post, an exception thrown by onRequestOk is caught and followed by
                        // an onRequestError call.
                        if (null != callback) {
                            callback.onRequestOk(szServerSays);
                        }
                        return;
                    }
                } catch (Exception e) {
                }
                try {
                    if (null != callback) {
                        callback.onRequestError();
                    }
                } catch (Exception ex) {
                }
            }
        }).start();
    }

    /**
     * The one setting that points every URL at another server: when the system property
     * busi.server.url is set (e.g. http://127.0.0.1:8090), it replaces the URL's scheme and host
     * and the path is kept; unset, the URLs stay as written.
     */
    public static String toServer(String url) {
        String base = System.getProperty("busi.server.url", "");
        return base.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", base);
    }

    /**
     * Builds a signature from the JSON's keys plus "timestamp", sorted by key and concatenated as
     * keyvalue pairs, then MD5-hashed by Panda.panda2. For example, {"b":2,"a":1} with ts 5 gives
     * "a1b2timestamp5".
     */
    public static String getSign(String jsonstr, long timemstamp) {
        // This default is returned whenever jsonstr fails to parse or Panda.panda2 throws, so
        // callers cannot tell a failure from a real signature.
        String ret = "wszbd";
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
            // timestamp is inserted first, so a JSON key also named timestamp overwrites the
            // argument's value.
            treeMap.put("timestamp", timemstamp);
            Iterator<String> ite = jsonObject.keys();
            while (ite.hasNext()) {
                String key = ite.next();
                // TreeMap orders keys by String.compareTo, which is case-sensitive: "B" sorts
                // before "a". Nested objects and arrays are appended through their toString form.
                treeMap.put(key, jsonObject.get(key));
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, Object> entry : treeMap.entrySet()) {
                stringBuilder.append(entry.getKey() + "" + entry.getValue());
            }
            ret = Panda.panda2(stringBuilder.toString());

        } catch (Exception ex) {
            // fall back to the default sign
        }
        return ret;
    }

    /**
     * The date is formatted in the device's default time zone, so the same millisecond value can
     * give a different day on devices set to different zones. Locale.US keeps the digits ASCII,
     * which Integer.valueOf at the withdraw step needs.
     */
    public static String getLongToDate(long times) {
        Date date = new Date(times);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return format.format(date);
    }

    /**
     * 判断手机是否设置了代理
     */
    public static boolean checkWifiProxy() {
        // The result is true only when isWifi reports a Wi-Fi entry and http.proxyHost is
        // non-empty. The port is read only for the log line and never affects the result.
        try {
            if (!isWifi()) {
                return false;
            }
            String proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            boolean isProxy = !TextUtils.isEmpty(proxyAddress);
            if (isProxy) {
                Log.e("test", "proxyAddress=" + proxyAddress + "; proxyPort=" + portStr);
            }
            return isProxy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only two things are checked: that the Wi-Fi NetworkInfo exists and that its state is
     * non-null. The state's value itself is not examined.
     */
    private static boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getContext().getSystemService(AppApplication.getContext().CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.getState() != null) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * The commonInfo object is spliced into a hand-built JSON string, which relies on
     * JsonObject.toString producing JSON text. The action, event and money fields are fixed
     * literals, so every withdraw report names the same amount regardless of the amount field in
     * the outer body.
     */
    private static String reporteDataWithdraw() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appCode", "huanle");
        jsonObject.addProperty("vn", CommonUtil.getVersion(AppApplication.getContext()));
        jsonObject.addProperty("userId", SPUtil.getAcsRequestUserID());
        jsonObject.addProperty("oaid", IDT.getDeviceID(AppApplication.getContext()));
        jsonObject.addProperty("vc", CommonUtil.getCurrentVersionCode());
        // The ANDROID_ID key belongs to Settings.Secure but is read here through Settings.System.
        // It is kept separate from the android_id field in the outer body, which comes from
        // SystemUtils.
        jsonObject.addProperty("androidId", Settings.System.getString(AppApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        jsonObject.addProperty("adSdk", 1000);
        jsonObject.addProperty("registerTime", SPUtil.getAcsRegisterTimer());
        jsonObject.addProperty("deVersion", "Android" + android.os.Build.VERSION.RELEASE);
        jsonObject.addProperty("secret", SPUtil.getAcsSecret());
        jsonObject.addProperty("brand", android.os.Build.BRAND);
        jsonObject.addProperty("lv", "V0");
        jsonObject.addProperty("channel", CommonUtil.getUmChannel(AppApplication.getContext()));
        // requestTime is taken when the report is built, just before the request thread starts, so
        // it is close to the send time but not equal to it.
        jsonObject.addProperty("requestTime", System.currentTimeMillis());
        jsonObject.addProperty("model", android.os.Build.MODEL);

        // The encrypted result is returned as a string and stored under withdraw_report in the
        // outer body, which post then encrypts a second time.
        return AcsAppAES.encodeData("{\"commonInfo\":" + jsonObject
                + ",\"action\":\"take_money\",\"extendParam\":{\"event\":\"take_money\",\"money\":\"0.30\"}}",
                "YOUR_AES_KEY");
    }

}
