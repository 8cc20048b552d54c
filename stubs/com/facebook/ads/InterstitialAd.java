// Stand-in for Facebook Audience Network (ad service, not rebuilt here): an interstitial that
// loads at once (or, for an empty placement id, fails with no fill) and, when shown, is displayed
// and dismissed again at once. Every callback arrives on the main looper, in the order a real ad
// gives them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener l = config.listener;
        listener = l;
        if (placementId.isEmpty()) handler.post(() -> l.onError(this, () -> "No fill"));
        else handler.post(() -> l.onAdLoaded(this));
    }

    public boolean show() {
        InterstitialAdListener l = listener;
        handler.post(() -> l.onInterstitialDisplayed(this));
        handler.post(() -> l.onLoggingImpression(this));
        handler.post(() -> l.onInterstitialDismissed(this));
        return true;
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
