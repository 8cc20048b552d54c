// Stand-in for Facebook Audience Network (ad service, not rebuilt here): a rewarded video that
// loads at once (or, for an empty placement id, fails with no fill) and, when shown, plays to the
// end and closes at once. Every callback arrives on the main looper, in the order a real ad gives
// them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig config) {
        RewardedVideoAdListener l = config.listener;
        listener = l;
        if (placementId.isEmpty()) handler.post(() -> l.onError(this, () -> "No fill"));
        else handler.post(() -> l.onAdLoaded(this));
    }

    public boolean show() {
        RewardedVideoAdListener l = listener;
        handler.post(() -> l.onLoggingImpression(this));
        handler.post(l::onRewardedVideoCompleted);
        handler.post(l::onRewardedVideoClosed);
        return true;
    }

    public static class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(listener);
        }
    }

    public static class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
