// Stand-in for the ad service's SDK (not rebuilt): only the members the activities call.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * initialize ignores both arguments, where the SDK's initializes its services.
 */
public class MobileAds {

    /** Nothing to set up: there is no ad server. */
    public static void initialize(Context context, String applicationCode) {
    }
}
