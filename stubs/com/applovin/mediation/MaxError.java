// Stand-in for AppLovin MAX (ad service, not rebuilt here): the error type of the failure
// callbacks; the stand-in ads fail to load only for an empty ad unit id.
package com.applovin.mediation;

public interface MaxError {
}
