// Stand-in for Facebook Audience Network (ad service, not rebuilt here): the ad handed to the
// listeners.
package com.facebook.ads;

public interface Ad {
}
