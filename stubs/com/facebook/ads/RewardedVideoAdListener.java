// Stand-in for Facebook Audience Network (ad service, not rebuilt here): the listener of a
// rewarded video ad.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
