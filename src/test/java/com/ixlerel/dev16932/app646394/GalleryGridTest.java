package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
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
        this.folder = prefix + "/gallery_" + number + "/";
    }

    @Before
    public void openFromHome() throws Exception {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Intent open = Galleries.tapHomeEntry(home, prefix);
        assertEquals(Galleries.PACKAGE + prefix, open.getComponent().getClassName());
        grid = (AndromoActivity) Robolectric.buildActivity(Class.forName(Galleries.PACKAGE + prefix)
                .asSubclass(AndromoActivity.class), open).setup().get();
        recycler = (RecyclerView) grid.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        return (ImageView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    @Test
    public void showsEachPhotoDecodedFromItsAsset() throws Exception {
        String[] files = Galleries.array(prefix, "_photo_index_files");
        assertEquals(3, recycler.getAdapter().getItemCount());
        for (int k = 0; k < files.length; k++) {
            ImageView thumbnail = thumbnail(k);
            Galleries.waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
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
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareServesTheAssetThroughFileAssetProvider() throws Exception {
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
        assertArrayEquals(Galleries.asset(folder + file),
                Galleries.read(app.getContentResolver().openInputStream(stream)));
        try (Cursor row = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file, row.getString(row.getColumnIndex("_display_name")));
            assertEquals(Galleries.asset(folder + file).length, row.getLong(row.getColumnIndex("_size")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }

    @Test
    public void setAsWallpaperCopiesThePhotoUnderAFreeNameAndOffersIt() throws Exception {
        String file = Galleries.array(prefix, "_photo_files")[2];
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String copy : new String[]{"wallpaper.jpg", "wallpaper1.jpg", "wallpaper2.jpg"}) {
            Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(2).itemView,
                    R.string.photo_context_menu_wallpaper);
            assertOfferedAsWallpaper(file, copy);
        }
    }

    private void assertOfferedAsWallpaper(String file, String name) throws Exception {
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "D\u00edas de la Semana/" + name);
        assertArrayEquals(Galleries.asset(folder + file), Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(grid).getNextStartedActivity();
        Intent attach = Galleries.chosen(chooser);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        int inserted = mediaStore.inserted.size();
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(inserted)),
                attach.getData());
        assertEquals(copy.getAbsolutePath(),
                mediaStore.inserted.get(inserted - 1).getAsString(MediaStore.Images.Media.DATA));
    }

    @Test
    public void permissionRationaleAsksThenSetsTheGrantedPhoto() throws Exception {
        String file = Galleries.array(prefix, "_photo_files")[0];
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(0).itemView,
                R.string.photo_context_menu_wallpaper);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(grid.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(grid).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        grid.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertOfferedAsWallpaper(file, "wallpaper.jpg");
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectly() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app).checkActivities(true);
        Galleries.pickFromContextMenu(recycler.findViewHolderForAdapterPosition(1).itemView,
                R.string.photo_context_menu_wallpaper);
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upReturnsHome() {
        assertTrue(grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Galleries.PACKAGE + "MainActivity",
                shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(grid.isFinishing());
    }
}
