/*
 * Robolectric tests of the saved-pictures grid and viewer, opened through TestSupport with the
 * local backend running. Each test first writes JPEG files into the Pictures folder, named the way
 * the pager's download names them. It then checks the grid's count and empty view, paging in the
 * viewer, deleting down to an empty list, and sharing, wallpaper and WhatsApp from a saved
 * picture.
 */
package com.melvalia.picandmeme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedPicturesTest {
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();
    File saved;

    @Before
    public void startBackend() throws Exception {
        // The same folder the picture pager saves into, so files written here show up in
        // savedFiles.
        saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Funny Picture");
    }

    /** Saves pictures as the picture pager's download names them, plus the WhatsApp copy. */
    void save(int... ids) throws Exception {
        saved.mkdirs();
        for (int id : ids) {
            // Small 120 by 120 bitmaps, each tinted by id so that the files differ: id 3 gives red
            // 60, green 90, blue 160.
            Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(id * 20, 90, 160));
            // Id 0 writes the WhatsApp copy, share.jpg; any other id becomes funny_meme_ followed
            // by the id and .jpg.
            try (FileOutputStream out = new FileOutputStream(new File(saved, id == 0 ? "share.jpg" : "funny_meme_" + id + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }

    DownloadImageActivity openViewer(DownloadGrid grid, int index) throws InterruptedException {
        TestSupport.cell(grid.gridView, index).performClick();
        Intent intent = shadowOf(grid).peekNextStartedActivity();
        // The viewer gets the tapped index in the INDEX extra and opens its pager at that index.
        assertEquals(index, intent.getIntExtra("INDEX", -1));
        DownloadImageActivity viewer = TestSupport.follow(grid, DownloadImageActivity.class);
        assertEquals(index, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        return viewer;
    }

    /** Past the viewer's 500 ms guard against double taps. */
    static void click(DownloadImageActivity viewer, int id) {
        // Idling the main looper first means consecutive clicks are never read as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        viewer.findViewById(id).performClick();
    }

    @Test
    public void gridShowsTheSavedPicturesOrItsEmptyView() throws Exception {
        DownloadGrid empty = TestSupport.open(R.id.download_list, DownloadGrid.class);
        // With no saved files, the empty text shows and the grid is hidden.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.gridView.getVisibility());

        save(0, 3, 7, 12);
        DownloadGrid grid = TestSupport.open(R.id.download_list, DownloadGrid.class);
        assertEquals(View.GONE, grid.emptyView.getVisibility());
        assertEquals(View.VISIBLE, grid.gridView.getVisibility());
        // Four files were written but the count is 3, because share.jpg is left out of the grid.
        assertEquals(3, grid.gridView.getAdapter().getCount());
        View cell = TestSupport.cell(grid.gridView, 2);
        TestSupport.waitFor(() -> cell.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // Index 2 holds funny_meme_7.jpg, which pins the order savedFiles keeps rather than the
        // order the files were written.
        assertEquals(AppSettings.getInstance().savedFiles.get(2), new File(saved, "funny_meme_7.jpg").getAbsolutePath());
    }

    @Test
    public void viewerPagesWithArrowsThatHide() throws Exception {
        save(3, 7, 12);
        DownloadImageActivity viewer = openViewer(TestSupport.open(R.id.download_list, DownloadGrid.class), 1);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        click(viewer, R.id.next);
        // From index 1, next reaches 2; previous twice returns to 0, and currentIndex follows the
        // pager.
        assertEquals(2, pager.getCurrentItem());
        click(viewer, R.id.previous);
        click(viewer, R.id.previous);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, viewer.currentIndex);

        View previous = viewer.findViewById(R.id.previous);
        View next = viewer.findViewById(R.id.next);
        // After six idle seconds the arrows hide on their own; a tap on the picture brings them
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        TestSupport.drawUntil(viewer, () -> previous.getVisibility() == View.GONE && next.getVisibility() == View.GONE);
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(View.VISIBLE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void deleteRemovesThePictureFromDiskViewerAndGrid() throws Exception {
        save(3, 7);
        DownloadGrid grid = TestSupport.open(R.id.download_list, DownloadGrid.class);
        DownloadImageActivity viewer = openViewer(grid, 1);
        // The file at index 1 is the one the delete button removes, since the viewer is open at
        // it.
        File last = new File(AppSettings.getInstance().savedFiles.get(1));

        // The download button deletes in this viewer; settle lets the deletion and the grid's
        // update finish.
        click(viewer, R.id.download);
        TestSupport.settle();
        assertFalse(last.exists());
        // Removing the last page moves the pager back to index 0, and the grid drops to one cell
        // while the viewer stays open.
        assertEquals(0, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(1, grid.gridView.getAdapter().getCount());
        assertFalse(viewer.isFinishing());

        click(viewer, R.id.download);
        TestSupport.settle();
        // Deleting the only picture left empties the folder, since no share.jpg was written here.
        // It also finishes the viewer and brings back the grid's empty view.
        assertEquals(0, saved.list().length);
        assertTrue(viewer.isFinishing());
        assertEquals(View.VISIBLE, grid.emptyView.getVisibility());
    }

    @Test
    public void sharesSetsWallpaperAndSendsToWhatsAppFromTheSavedPicture() throws Exception {
        save(3);
        DownloadImageActivity viewer = openViewer(TestSupport.open(R.id.download_list, DownloadGrid.class), 0);
        String path = AppSettings.getInstance().savedFiles.get(0);

        // The share intent sends the saved file itself, by its path, with the web store link as
        // text.
        click(viewer, R.id.share);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file:///" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(StartingActivityTest.WEB + viewer.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        click(viewer, R.id.set_wallpaper);
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper matches the width of the picture area, and the home screen is started
        // afterwards.
        assertEquals(viewer.findViewById(R.id.main_layout).getWidth(), wallpaper.getWidth());
        assertTrue(shadowOf(viewer).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());

        click(viewer, R.id.set_whatsapp);
        // Without WhatsApp installed only a toast appears; once a com.whatsapp package exists, the
        // chooser starts.
        TestSupport.waitFor(() -> "You don't have whats app installed!".equals(ShadowToast.getTextOfLatestToast()));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(viewer.getPackageManager()).installPackage(whatsApp);
        click(viewer, R.id.set_whatsapp);
        TestSupport.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.whatsapp", attach.getPackage());
        // WhatsApp is given share.jpg rather than the saved picture's own path.
        assertEquals("file:///" + new File(saved, "share.jpg").getAbsolutePath(), attach.getDataString());
    }
}
