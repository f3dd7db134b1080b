/* Stand-in for the AdMob SDK (not the real one): no ad network is here, so nothing ever loads. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
