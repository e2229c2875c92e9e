/*
 * Runs once for each gallery row and opens the grid as a user would: it taps the home entry,
 * checks the started intent, then builds that activity from the same intent. Each test then drives
 * the grid's RecyclerView. The tests cover thumbnails decoded from assets, a tap that opens the
 * viewer, sharing through the asset provider, and setting a wallpaper three ways: through the
 * chooser, after a permission rationale, or directly when no app takes the chooser. Each test
 * instance installs a fresh LegacyMediaStore, so the insert and query counts start at zero.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The 12 gallery grids, each opened from the home screen.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryGridTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return Galleries.parameters();
    }

    private final String prefix;
    private final String folder;
    private final Application app = RuntimeEnvironment.getApplication();
    private AndromoActivity grid;
    private RecyclerView recycler;
    private final Galleries.LegacyMediaStore mediaStore = Galleries.LegacyMediaStore.install();

    public GalleryGridTest(String prefix, String number) {
        this.prefix = prefix;
        // E.g. the row ("Photogallery_1596484610_e611e3f7a5", "9") gives the folder
        // Photogallery_1596484610_e611e3f7a5/gallery_9/.
        this.folder = prefix + "/gallery_" + number + "/";
    }

    @Before
    public void openFromHome() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Intent open = Galleries.tapHomeEntry(home, prefix);
        assertEquals(Galleries.PACKAGE + prefix, open.getComponent().getClassName());
        // Built from the intent that the tap produced, so any extras the home screen adds reach
        // the grid.
        grid = (AndromoActivity) Robolectric.buildActivity(Class.forName(Galleries.PACKAGE + prefix)
                .asSubclass(AndromoActivity.class), open).setup().get();
        recycler = (RecyclerView) grid.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out; the
        // tests only use positions 0 to 2.
        return (ImageView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void showsEachPhotoDecodedFromItsAsset() throws Exception {
        String[] files = Galleries.array(prefix, "_photo_index_files");
        // Every gallery is expected to hold exactly three photos.
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int k = 0; k < files.length; k++) {
            ImageView thumbnail = thumbnail(k);
            // Waits until the asynchronous load has set a BitmapDrawable on the thumbnail.
            Galleries.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Checks the decode format, then compares the middle pixel with BitmapFactory's decode
            // of the same asset.
            assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
            assertEquals(Galleries.assetColour(folder + files[k]),
                    bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Galleries.PACKAGE + prefix + "_Content", started.getComponent().getClassName());
        // The viewer must receive the tapped position under "index_position"; -1 is only the
        // default when the extra is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareServesTheAssetThroughFileAssetProvider() throws Exception {
        // Index 1 of _photo_files is taken to be the file behind grid position 1.
        String file = Galleries.array(prefix, "_photo_files")[1];
        Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(1).itemView,
                R.string.photo_context_menu_share);
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = Galleries.chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + folder + file,
                stream.toString());
        // Reading through the content resolver must return the asset's exact bytes.
        assertArrayEquals(Galleries.asset(folder + file),
                Galleries.read(app.getContentResolver().openInputStream(stream)));
        try (Cursor row = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file, row.getString(row.getColumnIndex("_display_name")));
            // Unlike a missing asset, an existing one reports _size, equal to the asset's byte
            // length.
            assertEquals(Galleries.asset(folder + file).length, row.getLong(row.getColumnIndex("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersIt() throws Exception {
        String file = Galleries.array(prefix, "_photo_files")[2];
        // Granted up front so that no rationale or request dialog comes between the menu picks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Three set-as picks on the same photo: each time the earlier names are taken, so the copy
        // must be named wallpaper.jpg, then wallpaper1.jpg, then wallpaper2.jpg.
        for (String copy : new String[]{"wallpaper.jpg", "wallpaper1.jpg", "wallpaper2.jpg"}) {
            Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(2).itemView,
                    R.string.photo_context_menu_wallpaper);
            Galleries.assertOfferedAsWallpaper(grid, mediaStore, folder + file, copy);
        }
    }

    @Test
    public void permissionRationaleAsksThenSetsTheGrantedPhoto() throws Exception {
        String file = Galleries.array(prefix, "_photo_files")[0];
        // Makes the app show its rationale dialog before it requests the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(0).itemView,
                R.string.photo_context_menu_wallpaper);
        Galleries.approveRationaleAndGrant(grid);
        Galleries.assertOfferedAsWallpaper(grid, mediaStore, folder + file, "wallpaper.jpg");
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which forces the path where no chooser app is available.
        shadowOf(app).checkActivities(true);
        Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(1).itemView,
                R.string.photo_context_menu_wallpaper);
        Galleries.assertSetDirectly(grid);
    }

    @Test
    public void upReturnsHome() {
        Galleries.assertUpReturnsHome(grid);
    }
}
