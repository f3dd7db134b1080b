/*
 * Robolectric tests that start the app from its launcher intent through TestSupport.launch and
 * check the start screen: its built-in lists, the data and logo loaded from a local backend,
 * storage-permission gating of two screens, store links with a web fallback, the drawer's tool
 * rows, the exit dialog and the offline warning. Each intent the activity starts is read back from
 * the shadow's queue with nextStarted and compared with assertView. Tests that start a backend
 * keep it in the backend field, so stopBackend frees its fixed port after each test, passed or
 * failed.
 */
package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode decodes images at their real pixel size, which the 480-px logo check needs,
 * and the qualifiers give every test the same screen size and density.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartingActivityTest {
    /**
     * Store URI prefixes; the tests append a package name, and assertView compares the whole data
     * string exactly.
     */
    static final String MARKET = "market://details?id=";
    static final String WEB = "http://play.google.com/store/apps/details?id=";
    /**
     * Order matters: it must equal the requested permissions list, and the result arrays passed
     * back to onRequestPermissionsResult pair with these entries by index.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Robolectric removes the intent it returns and returns null once the queue is empty, so
     * successive calls see successive starts and assertNull proves nothing else was started.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Builds the row straight from the adapter with no recycled view, so it exists even
     * off-screen; performClick on it reaches only a listener set on the row view itself, not the
     * list's item-click listener.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Only set by tests that need the server; the port is fixed, so a server left running would
     * block the next test's bind.
     */
    HttpServer backend;

    @After
    public void stopBackend() {
        if (backend != null) {
            // Zero means no grace period for open exchanges.
            backend.stop(0);
        }
    }

    static ListView mainList(StartingActivity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    @Test
    public void startsFromTheLauncherWithToolAndAppLists() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppSettings);
        // The manifest's launcher must be StartingActivity, since launch() builds that class from
        // the launcher intent.
        assertEquals(StartingActivity.class.getName(), app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());

        StartingActivity activity = TestSupport.launch();

        assertTrue(activity.isResumed());
        // With no backend running, the main list holds 12 built-in rows and the app list 36.
        assertEquals(12, mainList(activity).getAdapter().getCount());
        assertEquals(36, ((ListView) activity.findViewById(R.id.listview1)).getAdapter().getCount());
        assertEquals(AppSettings.getInstance().appTitle, ((TextView) activity.findViewById(R.id.no1)).getText().toString());
    }

    @Test
    public void loadsTheRemoteAppDataFromTheBackend() throws Exception {
        // Serves the JSON in stubs/backend/apps, so the values asserted below come from that file.
        backend = TestSupport.startBackend(TestSupport.APPS);
        StartingActivity activity = TestSupport.launch();
        AppSettings settings = AppSettings.getInstance();
        ImageView logo = (ImageView) activity.findViewById(R.id.valentine_gif_icon);

        // The placeholder shows until the 480-px logo of the backend arrives.
        TestSupport.waitFor(() -> settings.localPaths.size() == 2
                && ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth() == 480);

        // The backend's data replaces the built-in title, and the main list grows from 12 rows to
        // 36.
        assertEquals("Deep Life Quotes - Live Life Happy", ((TextView) activity.findViewById(R.id.valentine_gif_text)).getText().toString());
        assertEquals(36, mainList(activity).getAdapter().getCount());
        assertEquals(200, settings.totalPictures);
        assertEquals("funny_meme_", settings.filePrefix);
        assertEquals("jpg", settings.fileExtension);
        assertEquals("ca-app-pub-0000000000000000/1111111111", settings.admobAdUnitId);
        assertEquals("ca-app-pub-0000000000000000/2222222222", settings.admobInterstitialId);
        assertEquals("ca-app-pub-0000000000000000/3333333333", settings.admobNativeId);
        assertEquals("000000000000000_111111111111111", settings.fbInterstitialId);
        assertEquals("000000000000000_222222222222222", settings.fbNativeId);
        assertEquals(Arrays.asList("com.melvalia.chutkulejokes", "com.status.bewafastatus"), settings.adPackages);
        assertEquals(Arrays.asList("ads_chutkule.png", "ads_bewafa.png"), settings.imageUrls);
        assertEquals(Arrays.asList("com.images.goodnightapp", "com.images.goodmorninginspire"), settings.interstitialPackages);
        assertEquals(Arrays.asList("int_good_night.jpg", "int_good_morning.jpg"), settings.fullscreenUrls);
        assertEquals(Arrays.asList("com.shayari.trueloveshayari", "com.attitude.killerattitude"), settings.bannerPackages);
        assertEquals(Arrays.asList("big_true_love.png", "big_attitude.png"), settings.bannerUrls);
        assertEquals(Arrays.asList("com.price.fuel", "com.image.imagecompressor"), settings.nativePackages);
        assertEquals(Arrays.asList("small_fuel.png", "small_compressor.png"), settings.nativeUrls);
        // Every downloaded ad picture must exist on disk with content.
        for (String path : settings.localPaths) {
            assertTrue(new File(path).length() > 0);
        }
    }

    @Test
    public void aRecreatedStartScreenKeepsEachLocalAdWithItsPackage() throws Exception {
        backend = TestSupport.startBackend(TestSupport.APPS);
        StartingActivity activity = TestSupport.launch();
        AppSettings settings = AppSettings.getInstance();
        TestSupport.waitFor(() -> settings.localPaths.size() == 2);

        // As on a rotation: the data loads again and its lists grow, the preload is handed them all.
        activity.recreate();
        // The second load appends to the lists instead of replacing them, so the two interstitial
        // packages become four.
        TestSupport.waitFor(() -> settings.interstitialPackages.size() == 4);
        // Lets the preload started by the recreated screen finish before the interstitial reads
        // the lists.
        TestSupport.settle();

        // The last preloaded picture opens the package at its own index.
        settings.localIndex = settings.localPaths.size() - 2;
        AdsInterstitial interstitial = Robolectric.buildActivity(AdsInterstitial.class).setup().get();
        ((ViewGroup) interstitial.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertView(MARKET + settings.interstitialPackages.get(settings.localIndex), nextStarted(interstitial));
    }

    @Test
    public void keepsTheBuiltInContentWhenTheBackendIsDownOrDoesNotKnowTheApp() throws Exception {
        // First pass: no server, so the request fails; second pass: a server whose folder is empty
        // answers every app with a reply that has no data.
        for (boolean up : new boolean[] {false, true}) {
            if (up) {
                backend = TestSupport.startBackend(Files.createTempDirectory("no-apps"));
            }
            StartingActivity activity = TestSupport.launch();
            TestSupport.settle();

            assertEquals("Attitude Killer Status - Attitude Status & Quotes", ((TextView) activity.findViewById(R.id.valentine_gif_text)).getText().toString());
            assertEquals(12, mainList(activity).getAdapter().getCount());
            // Both passes must leave the built-in picture total and no ad packages.
            assertEquals(876, AppSettings.getInstance().totalPictures);
            assertTrue(AppSettings.getInstance().adPackages.isEmpty());
        }
    }

    @Test
    public void picturesAndSavedPicturesOpenOnlyWithStoragePermission() {
        // Each case pairs a start-screen button with the screen it should open.
        Object[][] cases = {{R.id.no1, MainActivity.class}, {R.id.download_list, DownloadGrid.class}};
        for (Object[] c : cases) {
            StartingActivity activity = TestSupport.launch();
            View button = activity.findViewById((Integer) c[0]);
            String screen = ((Class<?>) c[1]).getName();

            button.performClick();
            // Robolectric records a runtime permission request as a started activity with this
            // action.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
            // One of the two permissions denied: nothing opens; both granted: the screen opens.
            activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                    new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            assertNull(nextStarted(activity));
            activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                    new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals(screen, nextStarted(activity).getComponent().getClassName());

            // With storage already granted, the click opens the screen directly without asking.
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
            button.performClick();
            assertEquals(screen, nextStarted(activity).getComponent().getClassName());
            // Revoked again so the next case starts without the permission.
            shadowOf(activity.getApplication()).denyPermissions(STORAGE);
        }
    }

    @Test
    public void storeLinksOpenTheMarketOrElseTheWebStore() throws Exception {
        StartingActivity activity = TestSupport.launch();
        ListView apps = (ListView) activity.findViewById(R.id.listview1);

        row(apps, 3).performClick();
        assertView(MARKET + "com.interestingfacts.hindirochaktathy", nextStarted(activity));
        activity.findViewById(R.id.valentine_gif).performClick();
        assertView(MARKET + "com.attitude.killerattitude", nextStarted(activity));
        // The menu icon only opens the drawer.
        activity.findViewById(R.id.menu_icon).performClick();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer's slide runs only while the window is drawn, hence drawUntil rather than
        // waitFor.
        TestSupport.drawUntil(activity, () -> drawer.isDrawerOpen(activity.findViewById(R.id.drawer_frame)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only a browser is installed: market: links fail over to the web store.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With activity checking on, starting an intent no installed activity resolves throws
        // ActivityNotFoundException, so the market: link fails and the app must fall back to the
        // http store address the browser handles.
        shadowOf(activity.getApplication()).checkActivities(true);
        row(apps, 3).performClick();
        assertView(WEB + "com.interestingfacts.hindirochaktathy", nextStarted(activity));
        activity.findViewById(R.id.valentine_gif).performClick();
        assertView(WEB + "com.attitude.killerattitude", nextStarted(activity));
    }

    @Test
    public void drawerToolsCloseTheDrawerAndOpenTheirLinks() throws Exception {
        StartingActivity activity = TestSupport.launch();
        String pkg = activity.getPackageName();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View frame = activity.findViewById(R.id.drawer_frame);
        // Rows 8, 9 and 10 map in order to these links; row 8's link is the bare prefix with
        // nothing after it.
        String[] expected = {MARKET, "market://search?q=pub:", MARKET + pkg};
        int[] rows = {8, 9, 10};
        for (int i = 0; i < rows.length; i++) {
            drawer.openDrawer(frame);
            TestSupport.drawUntil(activity, () -> drawer.isDrawerOpen(frame));
            row(mainList(activity), rows[i]).performClick();
            // Waits until the drawer has fully slid away before reading the intent the row
            // started.
            TestSupport.drawUntil(activity, () -> !drawer.isDrawerVisible(frame));
            assertView(expected[i], nextStarted(activity));
        }

        // Row 11 shares the app: a chooser wrapping a SEND intent whose text ends with a new line
        // and the web store link.
        row(mainList(activity), 11).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + WEB + pkg));
    }

    @Test
    public void backShowsTheExitDialogOnceWhichLaterClosesAndRateFollows() {
        StartingActivity activity = TestSupport.launch();
        activity.onBackPressed();
        activity.onBackPressed();
        // Two back presses still show only one dialog, and the activity does not finish.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted(activity));

        // Back shows the same dialog instance again after Later hid it.
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rate).performClick();
        assertFalse(dialog.isShowing());
        assertView(MARKET + activity.getPackageName(), nextStarted(activity));
    }

    @Test
    public void withoutANetworkItWarnsAndLoadsNothing() throws Exception {
        backend = TestSupport.startBackend(TestSupport.APPS);
        // Both networks are reported disconnected before launch, so the start screen sees no
        // network from its first check.
        TestSupport.goOffline();
        StartingActivity activity = TestSupport.launch();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Attention", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertFalse(dialog.isShowing());
        // Though the backend is running, dismissing the warning loads nothing: the built-in total
        // and 12 rows remain.
        assertEquals(876, AppSettings.getInstance().totalPictures);
        assertEquals(12, mainList(activity).getAdapter().getCount());
    }
}
