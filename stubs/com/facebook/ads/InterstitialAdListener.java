// Stand-in for Facebook Audience Network (ad service, not rebuilt here): the listener of an
// interstitial ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
