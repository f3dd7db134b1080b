/* Stand-in for the StartApp SDK (not the real one): no ad network is here, so nothing is shown. */
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme { ASHEN_SKY }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }
}
