// Stand-in for the ad service's SDK (not rebuilt): only the members the activities call.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Gives an empty request, unlike the SDK's, which can carry targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
