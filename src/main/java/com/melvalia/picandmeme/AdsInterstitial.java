package com.melvalia.picandmeme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The app's own full-screen interstitial: the next preloaded local ad image. Back closes it.
 */
public class AdsInterstitial extends Activity {
	AppSettings appState = AppSettings.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);
		// The index moves on before the image loads, so each opening shows the next local ad, not
		// the one shown last time.
		appState.nextLocalIndex();
		appState.loadLocalImage(image, this);
	}
}
