// Stand-in for AppLovin MAX (ad service, not rebuilt here): a rewarded ad, one per ad unit,
// that loads at once (or, for an empty ad unit id, fails to load) and, when shown, plays to the
// end at once: displayed, started, completed, rewarded, hidden. Every callback arrives on the
// main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxRewardedAdListener l = listener;
        if (adUnitId.isEmpty()) handler.post(() -> l.onAdLoadFailed(adUnitId, new MaxError() {
        }));
        else handler.post(() -> l.onAdLoaded(ad));
    }

    public void showAd() {
        MaxRewardedAdListener l = listener;
        MaxReward reward = new MaxReward() {
        };
        handler.post(() -> l.onAdDisplayed(ad));
        handler.post(() -> l.onRewardedVideoStarted(ad));
        handler.post(() -> l.onRewardedVideoCompleted(ad));
        handler.post(() -> l.onUserRewarded(ad, reward));
        handler.post(() -> l.onAdHidden(ad));
    }
}
