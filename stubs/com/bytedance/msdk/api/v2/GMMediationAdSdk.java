// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the mediation host.
// From the small setting below it creates each custom network's configuration class by name and starts
// the network, then for every request creates the unit's adapters by class name, asks each to load,
// shows the one that loaded with the best price and hands what that adapter reports on to the app.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomInitConfig;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.init.GMCustomAdapterConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike GroMore, which fetches each ad unit's waterfall and network settings from its server,
 * this stub takes them from the fixed NETWORKS and UNITS maps and runs the client bidding itself.
 */
public class GMMediationAdSdk {
    private static final String CUSTOMER_ADAPTERS = "com.yc.app.sdk.ad.customer_adapter.";
    private static final String MY_ADAPTERS = "com.welrotec.cyzqb.sdk.ad.ads.";
    /** Custom network -> {configuration class ("" = none), adapter class prefix}; an adapter is prefix + type + "Adapter". */
    public static final Map<String, String[]> NETWORKS = new HashMap<>();
    /** Ad unit -> its entries "network/type/network slot id", all client bidding, in list order; served once the setting has loaded. */
    public static final Map<String, List<String>> UNITS = new HashMap<>();

    static {
        NETWORKS.put("gdt", new String[]{CUSTOMER_ADAPTERS + "gdt.GDTCustomAdapterConfiguration", CUSTOMER_ADAPTERS + "gdt.GDTGMCustom"});
        NETWORKS.put("bd", new String[]{CUSTOMER_ADAPTERS + "bd.BDCustomAdapterConfiguration", CUSTOMER_ADAPTERS + "bd.BDGMCustom"});
        NETWORKS.put("ks", new String[]{CUSTOMER_ADAPTERS + "ks.KSCustomAdapterConfiguration", CUSTOMER_ADAPTERS + "ks.KSGMCustom"});
        NETWORKS.put("my_gdt", new String[]{"", MY_ADAPTERS + "gdt.MyGMCustom"});
        NETWORKS.put("my_baidu", new String[]{MY_ADAPTERS + "baidu.MyGMCustomAdapterConfiguration", MY_ADAPTERS + "baidu.MyGMCustom"});
        NETWORKS.put("my_ks", new String[]{MY_ADAPTERS + "kuaishou.MyGMCustomAdapterConfiguration", MY_ADAPTERS + "kuaishou.MyGMCustom"});
        List<String> reward = Arrays.asList("gdt/Reward/1001", "bd/Reward/2001", "ks/Reward/3001",
                "my_gdt/Reward/1101", "my_baidu/Reward/2101", "my_ks/Reward/3101");
        List<String> full = Arrays.asList("gdt/FullVideo/1002", "gdt/Interstitial/1003", "bd/FullVideo/2002",
                "bd/Interstitial/2003", "ks/FullVideo/3002", "ks/Interstitial/3003", "my_baidu/FullVideo/2102",
                "my_baidu/Interstitial/2103", "my_ks/FullVideo/3102", "my_ks/Interstitial/3103");
        UNITS.put("102222020", reward);
        UNITS.put("YOUR_REWARD_AD_UNIT_ID", reward);
        UNITS.put("102219835", full);
        UNITS.put("102220712", full);
        UNITS.put("splash", Arrays.asList("gdt/Splash/1004", "bd/Splash/2004", "ks/Splash/3004",
                "my_gdt/Splash/1104", "my_baidu/Splash/2104", "my_ks/Splash/3104"));
        UNITS.put("native", Arrays.asList("my_gdt/Native/1105", "my_baidu/Native/2105", "my_ks/Native/3105"));
    }

    private static final String TAG = "GMMediationAdSdk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> started = new HashSet<>();
    private static final Map<String, List<Runnable>> waiting = new HashMap<>();
    private static final Set<GMSettingConfigCallback> configCallbacks = new LinkedHashSet<>();
    private static boolean initialized;

    public static boolean configLoadSuccess() {
        return initialized;
    }

    /** The callback hears configLoad() when the setting loads (in initialize). */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }

    public static void initialize(Context context, GMAdConfig config) {
        // The setting counts as loaded at once, and every registered configLoad callback fires
        // before this returns, even when a network's configuration class failed; GroMore reports
        // it only after its setting download.
        initialized = true;
        for (Map.Entry<String, String[]> network : NETWORKS.entrySet()) {
            String name = network.getKey();
            if (network.getValue()[0].isEmpty()) {
                onStarted(name);
                continue;
            }
            try {
                GMCustomAdapterConfiguration configuration = (GMCustomAdapterConfiguration)
                        Class.forName(network.getValue()[0]).getDeclaredConstructor().newInstance();
                configuration.onInitSuccess = () -> onStarted(name);
                configuration.initializeADN(context.getApplicationContext(),
                        new GMCustomInitConfig(config.appId), config.localExtra);
            } catch (Exception e) {
                Log.e(TAG, "network " + name + " did not start", e);
            }
        }
        for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            callback.configLoad();
        }
    }

    /** A network may report its start from any thread; the loads that waited for it go on on the main thread. */
    private static synchronized void onStarted(String network) {
        if (started.add(network)) {
            List<Runnable> queued = waiting.remove(network);
            if (queued != null) {
                for (Runnable r : queued) {
                    MAIN.post(r);
                }
            }
        }
    }

    /** Runs (on the main thread) once the network has started; loads that come before wait for it. */
    private static synchronized void whenStarted(String network, Runnable r) {
        if (started.contains(network)) {
            r.run();
        } else {
            waiting.computeIfAbsent(network, k -> new ArrayList<>()).add(r);
        }
    }

    /** What a request reports to the ad object that the app holds: "load", "fail", then the winner's events. */
    public interface Listener {
        void on(String event, Object value);
    }

    /** One load-and-show of an ad unit. */
    public static class Request implements GMCustomBaseAdapter.Sink {
        private static final long TIMEOUT_MS = 3000;
        private final Context context;
        private final List<String> entries;
        private final GMCustomBaseAdapter[] adapters;
        private final Double[] prices;
        private final Object[] ads;
        private final boolean[] answered;
        private int answers;
        private boolean timing;
        private boolean decided;
        private boolean shown;
        private boolean showRelayed;
        private int winner = -1;
        private Listener listener;

        public Request(Context context, String unitId) {
            // Before initialize, or for a unit missing from UNITS, the request has no entries, and
            // load then reports "fail" with code 20005 on a later main-thread turn.
            this(context, initialized && UNITS.containsKey(unitId) ? UNITS.get(unitId) : new ArrayList<>());
        }

        public Request(Context context, List<String> entries) {
            this.context = context;
            this.entries = entries;
            adapters = new GMCustomBaseAdapter[entries.size()];
            prices = new Double[entries.size()];
            ads = new Object[entries.size()];
            answered = new boolean[entries.size()];
        }

        public void load(Object slot, Listener listener) {
            this.listener = listener;
            if (entries.isEmpty()) {
                MAIN.post(this::decide);
            }
            for (int i = 0; i < entries.size(); i++) {
                final int index = i;
                final String[] entry = entries.get(i).split("/");
                whenStarted(entry[0], () -> start(index, entry, slot));
            }
        }

        private void start(int index, String[] entry, Object slot) {
            if (!timing) {
                timing = true;
                // The 3000 ms limit starts with the first adapter whose network has started;
                // decide then picks among the answers so far, and later answers are dropped.
                MAIN.postDelayed(this::decide, TIMEOUT_MS);
            }
            try {
                adapters[index] = (GMCustomBaseAdapter) Class.forName(NETWORKS.get(entry[0])[1] + entry[1] + "Adapter")
                        .getDeclaredConstructor().newInstance();
                adapters[index].bind(1, this);
                adapters[index].hostLoad(context, slot, new GMCustomServiceConfig(entry[2]));
            } catch (Exception e) {
                Log.e(TAG, "adapter " + entries.get(index) + " failed to load", e);
                answer(index, null);
            }
        }

        @Override
        public void on(GMCustomBaseAdapter adapter, String event, Object value) {
            MAIN.post(() -> relay(Arrays.asList(adapters).indexOf(adapter), event, value));
        }

        private void relay(int index, String event, Object value) {
            if (event.equals("load")) {
                answer(index, value == null ? 0d : (Double) value);
            } else if (event.equals("fail")) {
                answer(index, null);
            } else if (event.equals("ads")) {
                ads[index] = value;
            } else if (index == winner && shown && !event.equals("cache")) {
                if (event.equals("show")) {
                    if (showRelayed) {
                        return;
                    }
                    showRelayed = true;
                }
                listener.on(event, value);
            }
        }

        private void answer(int index, Double price) {
            if (decided || answered[index]) {
                return;
            }
            answered[index] = true;
            prices[index] = price;
            if (++answers == entries.size()) {
                decide();
            }
        }

        /** The highest client bid wins (the first in list order on a tie); the others hear that they lost. */
        private void decide() {
            if (decided) {
                return;
            }
            decided = true;
            for (int i = 0; i < prices.length; i++) {
                if (prices[i] != null && (winner < 0 || prices[i] > prices[winner])) {
                    winner = i;
                }
            }
            if (winner < 0) {
                listener.on("fail", new AdError(20005, "no ad filled"));
                return;
            }
            for (int i = 0; i < prices.length; i++) {
                if (prices[i] != null) {
                    adapters[i].receiveBidResult(i == winner, prices[winner], i == winner ? 0 : 1, null);
                }
            }
            listener.on("load", ads[winner]);
        }

        public boolean isReady() {
            return decided && winner >= 0 && !shown;
        }

        public void show(Object target) {
            if (!isReady()) {
                listener.on("showFail", new AdError(40001, "no ad ready"));
                return;
            }
            shown = true;
            adapters[winner].hostShow(target);
        }

        public GMAdEcpmInfo ecpm() {
            return winner < 0 ? null : info(winner);
        }

        public List<GMAdEcpmInfo> bids() {
            List<GMAdEcpmInfo> list = new ArrayList<>();
            for (int i = 0; i < prices.length; i++) {
                if (prices[i] != null) {
                    list.add(info(i));
                }
            }
            return list;
        }

        private GMAdEcpmInfo info(int i) {
            String[] entry = entries.get(i).split("/");
            return new GMAdEcpmInfo(String.valueOf(prices[i]), entry[2], entry[0], 1);
        }
    }
}
