// Stand-in for the GroMore mediation SDK (com.bytedance.msdk; ad service, not served): the reward a video grants.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
