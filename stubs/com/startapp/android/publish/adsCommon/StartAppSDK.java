/* Stand-in for the StartApp SDK (not the real one): no ad network is here, so nothing is shown. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
