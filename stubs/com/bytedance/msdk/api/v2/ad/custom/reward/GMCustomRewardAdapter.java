// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the base of a custom reward-video adapter.
package com.bytedance.msdk.api.v2.ad.custom.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.v2.ad.custom.GMCustomBaseAdapter;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public abstract class GMCustomRewardAdapter extends GMCustomBaseAdapter {
    public abstract void load(Context context, GMAdSlotRewardVideo slot, GMCustomServiceConfig config);

    public abstract void showAd(Activity target);

    @Override
    public final void hostLoad(Context context, Object slot, GMCustomServiceConfig config) {
        load(context, (GMAdSlotRewardVideo) slot, config);
    }

    @Override
    public final void hostShow(Object target) {
        showAd((Activity) target);
    }

    public final void callRewardedAdShow() {
        call("show", null);
    }

    public final void callRewardClick() {
        call("click", null);
    }

    public final void callRewardedAdClosed() {
        call("close", null);
    }

    public final void callRewardVideoComplete() {
        call("complete", null);
    }

    public final void callRewardVideoError() {
        call("error", null);
    }

    public final void callRewardSkippedVideo() {
        call("skip", null);
    }

    public final void callRewardVerify(RewardItem value) {
        call("reward", value);
    }
}
