/*
 * Robolectric tests on the picture screen, with the local backend rule, that call
 * AppSettings.maybeShowAd until an ad is shown. One test opens the interstitial and checks its
 * image, its store link and that Back closes it. The other empties localPaths to see the chain
 * start nothing, then checks that canShowAds stays false until the main looper's clock moves on.
 */
package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** AppSettings's own interstitial, reached because no ad network loads here, and the ad timer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdPacingTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    MainActivity screen;
    AppSettings settings;

    @Before
    public void openPictures() throws Exception {
        screen = TestSupport.open(R.id.no1, MainActivity.class);
        settings = AppSettings.getInstance();
    }

    /** Asks for an ad, with ads allowed, until one is shown (the ad timer starts). */
    void showAnAd() {
        for (int tries = 0; settings.canShowAds && tries < 200; tries++) {
            // Cleared before each call, so the next started activity afterwards belongs to the
            // call that showed the ad.
            shadowOf(screen).clearNextStartedActivities();
            settings.maybeShowAd(screen, true);
        }
        assertFalse(settings.canShowAds);
    }

    @Test
    public void localInterstitialShowsAPreloadedAdThatOpensItsStorePage() throws Exception {
        Intent intent = null;
        // Up to 50 rounds, because the ad shown in a round may start no activity; each round
        // allows ads again.
        for (int tries = 0; intent == null && tries < 50; tries++) {
            settings.canShowAds = true;
            showAnAd();
            intent = shadowOf(screen).peekNextStartedActivity();
        }
        assertEquals(AdsInterstitial.class.getName(), intent.getComponent().getClassName());

        AdsInterstitial interstitial = TestSupport.follow(screen, AdsInterstitial.class);
        assertTrue((interstitial.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ImageView image = (ImageView) ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0);
        TestSupport.waitFor(() -> image.getDrawable() != null);
        // ImagePreloadTask keeps localPaths in the order of interstitialPackages, so the image at
        // index 0 must link to package 0.
        assertEquals(0, settings.localIndex);

        image.performClick();
        assertEquals(StartingActivityTest.MARKET + settings.interstitialPackages.get(0), shadowOf(interstitial).getNextStartedActivity().getDataString());
        interstitial.onBackPressed();
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void withoutLocalAdsTheChainEndsAtStartAppAndTheTimerHoldsAdsBack() {
        // Copied so that the preloaded paths can be put back once the empty case is checked.
        List<String> local = new ArrayList<>(settings.localPaths);
        settings.localPaths.clear();
        showAnAd();
        assertNull(shadowOf(screen).getNextStartedActivity());

        settings.localPaths.addAll(local);
        // With the timer running, these 20 requests must start nothing and leave ads off.
        for (int i = 0; i < 20; i++) {
            settings.maybeShowAd(screen, true);
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(settings.canShowAds);
        // Moving the clock 18 seconds lets the timer turn ads back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        assertTrue(settings.canShowAds);
    }
}
