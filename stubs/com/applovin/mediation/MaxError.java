// Stand-in for AppLovin MAX (ad service, not rebuilt here): the error type of the failure
// callbacks; the stand-in ads never fail.
package com.applovin.mediation;

public interface MaxError {
}
