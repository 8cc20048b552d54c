// Stand-in for AppLovin MAX (ad service, not rebuilt here): the reward handed to
// MaxRewardedAdListener.onUserRewarded.
package com.applovin.mediation;

public interface MaxReward {
}
