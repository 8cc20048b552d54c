// Stand-in for the AppLovin SDK (ad service, not rebuilt here): the configuration handed to
// the initialization listener; the code reads nothing from it.
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
