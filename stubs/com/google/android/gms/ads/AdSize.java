/* Stand-in for the AdMob SDK (not the real one): no ad network is here, so nothing ever loads. Only the smart banner size is here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    /** The smart banner is 32, 50 or 90 dp high, by the screen's height in dp. */
    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float screenDp = metrics.heightPixels / metrics.density;
        int dp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
        return (int) (dp * metrics.density + 0.5f);
    }
}
