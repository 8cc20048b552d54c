// Stand-in for AppLovin MAX (ad service, not rebuilt here): an interstitial that loads at once
// (or, for an empty ad unit id, fails to load) and, when shown, is displayed and hidden again at
// once. Every callback arrives on the main looper, in the order a real ad gives them.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdListener l = listener;
        if (adUnitId.isEmpty()) handler.post(() -> l.onAdLoadFailed(adUnitId, new MaxError() {
        }));
        else handler.post(() -> l.onAdLoaded(ad));
    }

    public void showAd() {
        MaxAdListener l = listener;
        handler.post(() -> l.onAdDisplayed(ad));
        handler.post(() -> l.onAdHidden(ad));
    }
}
