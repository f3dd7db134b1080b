/* Stand-in for the Audience Network SDK (not the real one): no ad network is here, so nothing ever loads. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
