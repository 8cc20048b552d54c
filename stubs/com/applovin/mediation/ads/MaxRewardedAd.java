// Stand-in for AppLovin MAX (ad service, not rebuilt here): a rewarded ad, one per ad unit,
// that loads at once and, when shown, plays to the end at once: displayed, started, completed,
// rewarded, hidden. Every callback arrives on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private MaxRewardedAdListener listener;

    private MaxRewardedAd() {
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd();
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxRewardedAdListener l = listener;
        handler.post(() -> l.onAdLoaded(ad));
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
