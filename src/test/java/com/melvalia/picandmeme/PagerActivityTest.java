/*
 * Robolectric tests of the picture pager, opened from the grid at position 17 with the local
 * backend running. They page with the arrow buttons into the ad slot at 19 and back, and check
 * that the arrows hide and reappear. They save a picture, first through a connection that drops
 * partway and then through the real backend. They also check share, wallpaper, WhatsApp and the
 * counted actions that ask for ads. saved is the Pictures folder the pager writes into.
 */
package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PagerActivityTest {
    File saved;
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    MainActivity grid;
    AppSettings settings;
    PagerActivity pager;

    @Before
    public void openPicture() throws Exception {
        grid = TestSupport.open(R.id.no1, MainActivity.class);
        settings = AppSettings.getInstance();
        // 17 sits two steps before the ad slot at 19, so the paging test reaches that slot with
        // two taps.
        pager = openAt(17);
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture");
    }

    PagerActivity openAt(int position) throws InterruptedException {
        // Tapping a grid cell starts PagerActivity; follow brings up the activity that the grid
        // started.
        TestSupport.cell((GridView) grid.findViewById(R.id.gridView), position).performClick();
        return TestSupport.follow(grid, PagerActivity.class);
    }

    void click(int id) {
        pager.findViewById(id).performClick();
    }

    /** The page that the pager shows. */
    View currentPage() {
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen; null
            // comes back if none lines up.
            if (viewPager.getChildAt(i).getLeft() == viewPager.getScrollX()) {
                return viewPager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void pagesThroughPicturesAndAdsWithArrowsThatHide() throws Exception {
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(17, viewPager.getCurrentItem());
        TestSupport.waitFor(() -> currentPage() != null && MainActivityTest.hasBitmap((ImageView) currentPage().findViewById(R.id.image), 480));
        assertEquals(View.GONE, currentPage().findViewById(R.id.progressBar1).getVisibility());
        Bitmap shown = ((BitmapDrawable) ((ImageView) currentPage().findViewById(R.id.image)).getDrawable()).getBitmap();
        try (InputStream in = new URL(settings.buildPictureUrl(pager, 17)).openStream()) {
            // Pixel (10, 10) of the shown bitmap must match the same picture fetched from the
            // backend, which shows the page holds item 17.
            assertEquals(BitmapFactory.decodeStream(in).getPixel(10, 10), shown.getPixel(10, 10));
        }

        click(R.id.next);
        click(R.id.next);
        assertEquals(19, viewPager.getCurrentItem());
        // Download and share are hidden on the ad slot and shown again on the picture at 18.
        assertEquals(View.GONE, pager.findViewById(R.id.download).getVisibility());
        assertEquals(View.GONE, pager.findViewById(R.id.share).getVisibility());
        ImageView banner = (ImageView) pager.findViewById(R.id.banner_ad);
        TestSupport.waitFor(() -> banner.getDrawable() != null);
        click(R.id.previous);
        assertEquals(18, viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.download).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.share).getVisibility());

        View previous = pager.findViewById(R.id.previous);
        View next = pager.findViewById(R.id.next);
        currentPage().findViewById(R.id.image).performClick();
        // A tap on the picture hides the arrows through an animation, so frames are drawn until
        // both are gone.
        TestSupport.drawUntil(pager, () -> previous.getVisibility() == View.GONE && next.getVisibility() == View.GONE);
        currentPage().findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Six seconds without taps hide the arrows again on their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.drawUntil(pager, () -> previous.getVisibility() == View.GONE && next.getVisibility() == View.GONE);
    }

    /** Answers each request on the socket with a quarter of the body it announces, then resets the connection. */
    static Thread dropsPartway(ServerSocket socket) {
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket client = socket.accept()) {
                    // Linger on with a zero timeout makes the close send a reset instead of a
                    // normal end.
                    client.setSoLinger(true, 0);
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Reads the request headers up to the blank line that ends them.
                    while (!request.readLine().isEmpty()) {
                    }
                    // The header promises 4096 bytes but only 1024 follow, so the reader sees the
                    // stream cut short.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
                    client.getOutputStream().write(new byte[1024]);
                } catch (IOException e) {
                    return;
                }
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void downloadSavesThePictureOnceOrWarnsOffline() throws Exception {
        File file = new File(saved, settings.getPictureFileName(17));
        View download = pager.findViewById(R.id.download);
        // The network drops partway: no partial file stays to pass for the saved picture.
        backend.server.stop(0);
        ServerSocket dropping = new ServerSocket(8765, 50, InetAddress.getLoopbackAddress());
        Thread answers = dropsPartway(dropping);
        click(R.id.download);
        TestSupport.waitFor(() -> "There is some problem to Download Image".equals(ShadowToast.getTextOfLatestToast()));
        dropping.close();
        // Closing the socket ends the answering thread; joining waits for it, so the port is free
        // for the restarted backend.
        answers.join();
        assertFalse(file.exists());
        // The real backend comes back on the same port for the successful download.
        backend.server = TestSupport.startBackend(TestSupport.APPS);

        assertTrue(download.isEnabled());
        click(R.id.download);
        // A progress dialog shows while the picture downloads and is dismissed once it is saved.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestSupport.waitFor(() -> "Image Downloaded Succesfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(download.isEnabled());
        // A saved picture leaves the download button disabled at half opacity.
        assertEquals(0.5f, download.getAlpha(), 0.001f);

        // A new pager at the same picture opens with the button already disabled.
        pager = openAt(17);
        assertFalse(pager.findViewById(R.id.download).isEnabled());
        assertEquals(0.5f, pager.findViewById(R.id.download).getAlpha(), 0.001f);

        // Offline, the next picture's download shows an Attention dialog and writes no file;
        // settle lets pending work finish before the check.
        TestSupport.goOffline();
        click(R.id.next);
        click(R.id.download);
        assertEquals("Attention", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        TestSupport.settle();
        assertFalse(new File(saved, settings.getPictureFileName(18)).exists());
    }

    @Test
    public void shareSendsTheDownloadedPictureWithTheStoreLink() throws Exception {
        click(R.id.share);
        // The chooser is started later, not during the click, so the test waits for it; by then
        // the shared file holds the picture.
        TestSupport.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(saved, settings.getPictureFileName(17));
        assertEquals(Uri.parse("file:///" + file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(file.length() > 0);
        // The text is only the web store link to this app, unlike the grid's share text.
        assertEquals(StartingActivityTest.WEB + pager.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wallpaperIsThePictureAreaAndHomeShows() {
        View area = pager.findViewById(R.id.main_layout);
        click(R.id.set_wallpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper bitmap has the size of the picture area, main_layout, not of the screen.
        assertEquals(area.getWidth(), wallpaper.getWidth());
        assertEquals(area.getHeight(), wallpaper.getHeight());
        // Once the wallpaper is set, the home screen is started.
        Intent home = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsAppGetsThePictureAreaOnlyWhenInstalled() throws Exception {
        File share = new File(saved, "share.jpg");
        click(R.id.set_whatsapp);
        TestSupport.waitFor(() -> "You don't have whats app installed!".equals(ShadowToast.getTextOfLatestToast()));
        // The copy in share.jpg is written even when WhatsApp is missing.
        assertTrue(share.length() > 0);

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp is enough for the pager to send to it.
        shadowOf(pager.getPackageManager()).installPackage(whatsApp);
        click(R.id.set_whatsapp);
        TestSupport.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        // WhatsApp gets share.jpg as JPEG data to attach, aimed at its package.
        assertEquals("file:///" + share.getAbsolutePath(), attach.getDataString());
        assertEquals("image/jpeg", attach.getType());
    }

    @Test
    public void everyFifthCountedActionAsksForAnAd() {
        boolean shown = false;
        for (int round = 0; round < 20; round++) {
            settings.canShowAds = true;
            // Each round performs adInterval counted actions; canShowAds must stay true until the
            // last one asks for an ad.
            for (int action = 1; action <= settings.adInterval; action++) {
                // Alternating next and previous counts actions while keeping the pager near 17.
                click(action % 2 == 0 ? R.id.previous : R.id.next);
                if (action < settings.adInterval) {
                    assertTrue(settings.canShowAds);
                }
            }
            // maybeShowAd shows an ad, and so starts the ad timer, one time in two.
            shown |= !settings.canShowAds;
        }
        // If each request shows an ad one time in two, twenty rounds with none shown has a chance
        // of 1 in 2^20, about one in a million.
        assertTrue(shown);
    }
}
