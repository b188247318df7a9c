// Plain stand-in: a loaded AppLovin ad.
package com.applovin.sdk;

public class AppLovinAd {
}
