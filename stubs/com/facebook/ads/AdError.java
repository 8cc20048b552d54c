// Stand-in for Facebook Audience Network (ad service, not rebuilt here): the error of
// AdListener.onError; the stand-in ads fail to load only for an empty placement id, with no fill.
package com.facebook.ads;

public interface AdError {
    String getErrorMessage();
}
