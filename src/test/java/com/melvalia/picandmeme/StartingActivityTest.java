package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartingActivityTest {
    HttpServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop(0);
        }
    }

    static StartingActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartingActivity.class, launch).setup().get();
    }

    static ListView mainList(StartingActivity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    @Test
    public void startsFromTheLauncherWithToolAndAppLists() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppSettings);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartingActivity.class.getName(), launch.getComponent().getClassName());

        StartingActivity activity = launch();

        assertTrue(activity.isResumed());
        assertEquals(12, mainList(activity).getAdapter().getCount());
        assertEquals(36, ((ListView) activity.findViewById(R.id.listview1)).getAdapter().getCount());
        assertEquals(AppSettings.getInstance().appTitle, ((TextView) activity.findViewById(R.id.no1)).getText().toString());
    }

    @Test
    public void loadsTheRemoteAppDataFromTheBackend() throws Exception {
        backend = TestSupport.startBackend(TestSupport.APPS);
        StartingActivity activity = launch();
        AppSettings settings = AppSettings.getInstance();
        ImageView logo = (ImageView) activity.findViewById(R.id.valentine_gif_icon);

        // The placeholder shows until the 480-px logo of the backend arrives.
        TestSupport.waitFor(() -> settings.localPaths.size() == 2
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 480);

        assertEquals("Deep Life Quotes - Live Life Happy", ((TextView) activity.findViewById(R.id.valentine_gif_text)).getText().toString());
        assertEquals(36, mainList(activity).getAdapter().getCount());
        assertEquals(200, settings.maxHeight);
        assertEquals("funny_meme_", settings.filePrefix);
        assertEquals("jpg", settings.fileExtension);
        assertEquals("ca-app-pub-0000000000000000/1111111111", settings.admobAdUnitId);
        assertEquals("ca-app-pub-0000000000000000/2222222222", settings.admobInterstitialId);
        assertEquals("ca-app-pub-0000000000000000/3333333333", settings.admobNativeId);
        assertEquals("000000000000000_111111111111111", settings.fbInterstitialId);
        assertEquals("000000000000000_222222222222222", settings.fbNativeId);
        assertEquals(Arrays.asList("com.melvalia.chutkulejokes", "com.status.bewafastatus"), settings.previewUrls);
        assertEquals(Arrays.asList("ads_chutkule.png", "ads_bewafa.png"), settings.imageUrls);
        assertEquals(Arrays.asList("com.images.goodnightapp", "com.images.goodmorninginspire"), settings.bannerIds);
        assertEquals(Arrays.asList("int_good_night.jpg", "int_good_morning.jpg"), settings.fullscreenUrls);
        assertEquals(Arrays.asList("com.shayari.trueloveshayari", "com.attitude.killerattitude"), settings.bannerSizes);
        assertEquals(Arrays.asList("big_true_love.png", "big_attitude.png"), settings.bannerUrls);
        assertEquals(Arrays.asList("com.price.fuel", "com.image.imagecompressor"), settings.bannerNames);
        assertEquals(Arrays.asList("small_fuel.png", "small_compressor.png"), settings.nativeUrls);
        for (String path : settings.localPaths) {
            assertTrue(new File(path).length() > 0);
        }
    }

    @Test
    public void keepsTheBuiltInContentWhenTheBackendIsDownOrDoesNotKnowTheApp() throws Exception {
        for (boolean up : new boolean[] {false, true}) {
            if (up) {
                backend = TestSupport.startBackend(Files.createTempDirectory("no-apps"));
            }
            StartingActivity activity = launch();
            TestSupport.settle();

            assertEquals("Attitude Killer Status - Attitude Status & Quotes", ((TextView) activity.findViewById(R.id.valentine_gif_text)).getText().toString());
            assertEquals(12, mainList(activity).getAdapter().getCount());
            assertEquals(876, AppSettings.getInstance().maxHeight);
            assertTrue(AppSettings.getInstance().previewUrls.isEmpty());
        }
    }
}
