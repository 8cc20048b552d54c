// Stand-in for AppLovin MAX (ad service, not rebuilt here): an interstitial that loads at once
// and, when shown, is displayed and hidden again at once. Every callback arrives on the main
// looper, in the order a real ad gives them.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxAdListener l = listener;
        handler.post(() -> l.onAdLoaded(ad));
    }

    public void showAd() {
        MaxAdListener l = listener;
        handler.post(() -> l.onAdDisplayed(ad));
        handler.post(() -> l.onAdHidden(ad));
    }
}
