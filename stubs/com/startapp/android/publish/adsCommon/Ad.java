// Plain stand-in: a StartApp ad, as handed to the display listener.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
