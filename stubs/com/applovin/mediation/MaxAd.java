// Stand-in for AppLovin MAX (ad service, not rebuilt here): the ad handed to the listeners.
package com.applovin.mediation;

public interface MaxAd {
}
