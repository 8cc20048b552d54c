// Stand-in for Facebook Audience Network (ad service, not rebuilt here): there is nothing to
// initialize.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
