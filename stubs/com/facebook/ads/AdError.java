// Stand-in for Facebook Audience Network (ad service, not rebuilt here): the error of
// AdListener.onError; the stand-in ads never fail.
package com.facebook.ads;

public interface AdError {
    String getErrorMessage();
}
