/*
 * Robolectric tests of the picture grid, opened through TestSupport with the local backend
 * running. They check how picture URLs are built from pictureIds, that the id list is a shuffled 1
 * to 200 with an ad slot at each 19th position, and that the grid grows in steps as its end shows.
 * They also check that the ad cells, the banner, the share icon and the menu icon start the
 * expected intents.
 */
package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    MainActivity grid;
    AppSettings settings;
    GridView gridView;

    @Before
    public void openPictures() throws Exception {
        grid = TestSupport.open(R.id.no1, MainActivity.class);
        settings = AppSettings.getInstance();
        gridView = (GridView) grid.findViewById(R.id.gridView);
    }

    View cell(int position) throws InterruptedException {
        return TestSupport.cell(gridView, position);
    }

    /**
     * Backend pictures decode 480 pixels wide, so a bitmap of that width means the downloaded
     * picture has been decoded into the view.
     */
    static boolean hasBitmap(ImageView image, int width) {
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == width;
    }

    @Test
    public void pictureUrlsComeFromTheBackendTemplate() throws Exception {
        int id = settings.pictureIds.get(0);
        String url = settings.buildPictureUrl(grid, 0);
        // The URL puts the id from pictureIds into the backend's picture template on port 8765.
        assertEquals("http://127.0.0.1:8765/pictures/funny_meme_" + id + ".jpg", url);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("image/jpeg", connection.getContentType());
        try (InputStream in = connection.getInputStream()) {
            assertEquals(480, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void gridShufflesThePicturesWithAdSlotsAndGrowsOnScroll() throws Exception {
        List<Integer> pictures = new ArrayList<>();
        for (int i = 0; i < settings.pictureIds.size(); i++) {
            int id = settings.pictureIds.get(i);
            boolean ad = id == settings.adSlotId || id == settings.fbAdSlotId;
            // Ad ids sit exactly at positions 19, 38, up to 209, and never at 0. That makes 11
            // slots, which with 200 pictures gives 211 entries.
            assertEquals("position " + i, i > 0 && i % 19 == 0, ad);
            if (!ad) {
                pictures.add(id);
            }
        }
        assertEquals(211, settings.pictureIds.size());
        // An unshuffled order would equal its sorted copy; for 200 items, a shuffle coming out
        // sorted is vanishingly unlikely.
        assertNotEquals(pictures, sorted(pictures));
        List<Integer> all = new ArrayList<>();
        for (int i = 1; i <= 200; i++) {
            all.add(i);
        }
        // Sorted, the pictures are exactly 1 to 200, each once, so the shuffle neither loses nor
        // repeats an id.
        assertEquals(all, sorted(pictures));

        View first = cell(0);
        ImageView image = (ImageView) first.findViewById(R.id.image);
        TestSupport.waitFor(() -> hasBitmap(image, 480));
        // The spinner hides once the first cell's picture has loaded.
        assertEquals(View.GONE, first.findViewById(R.id.progressBar1).getVisibility());

        // Each time the end shows, 60 more cells, up to the whole list.
        while (gridView.getCount() < 211) {
            int before = gridView.getCount();
            // Laying out the last cell shows the end of the list, which asks for more.
            cell(before - 1);
            TestSupport.waitFor(() -> gridView.getCount() > before);
            // Counts go 60, 120, 180 and then the full 211.
            assertTrue(gridView.getCount() == 211 || gridView.getCount() % 60 == 0);
        }
        cell(210);
        assertEquals(211, gridView.getCount());
    }

    @Test
    public void adCellsShowABigNativeAdImageThatOpensItsStorePage() throws Exception {
        // Position 19 is the first ad slot, so its picture view is hidden and the ad frame is
        // shown.
        View slot = cell(19);
        assertEquals(View.GONE, slot.findViewById(R.id.image).getVisibility());
        FrameLayout adFrame = (FrameLayout) slot.findViewById(R.id.ad_bar);
        assertEquals(View.VISIBLE, adFrame.getVisibility());
        // Each binding of the cell shows a fresh ad image, so look at the one shown now.
        TestSupport.waitFor(() -> ((ImageView) adFrame.getChildAt(0)).getDrawable() != null);
        ImageView ad = (ImageView) adFrame.getChildAt(0);

        ad.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The store link uses the package at bannerIndex at click time; its id parameter must name
        // one of bannerPackages.
        assertEquals(StartingActivityTest.MARKET + settings.bannerPackages.get(settings.bannerIndex), intent.getDataString());
        assertTrue(settings.bannerPackages.contains(intent.getData().getQueryParameter("id")));
    }

    @Test
    public void bannerShowsTheAdsImageAndOpensItsStorePage() throws Exception {
        ImageView banner = (ImageView) grid.findViewById(R.id.banner_ad);
        TestSupport.waitFor(() -> banner.getDrawable() != null);

        banner.performClick();
        // The banner's listener was given the application context, so the start is recorded there
        // and carries FLAG_ACTIVITY_NEW_TASK.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartingActivityTest.MARKET + settings.adPackages.get(settings.thumbIndex), intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shareIconOffersTheAppAndMenuGoesBack() {
        grid.findViewById(R.id.download_list).performClick();
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a newline and the web store link to this app.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + StartingActivityTest.WEB + grid.getPackageName()));

        grid.findViewById(R.id.menu_icon).performClick();
        // The menu icon finishes the grid rather than opening a screen.
        assertTrue(grid.isFinishing());
    }

    /**
     * Sorts a copy, leaving the given list in its original order for comparison.
     */
    static List<Integer> sorted(List<Integer> list) {
        List<Integer> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }
}
