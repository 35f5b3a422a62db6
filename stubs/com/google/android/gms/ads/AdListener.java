// Stand-in for the ad service's SDK (not rebuilt): only the members the activities call.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Never called by the stand-in: with no ad server no ad loads. */
    public void onAdLoaded() {
    }
}
