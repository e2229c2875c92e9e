/*
 * Shared fixture for the parameterised gallery tests. It holds a table of gallery class prefixes
 * and folder numbers, looks up resources by name, and has helpers that tap, long-press, wait and
 * assert through Robolectric shadows. LegacyMediaStore takes over the "media" authority so that
 * the wallpaper path can insert a file path that the tests check afterwards; it must be installed
 * before the code under test inserts anything. The wallpaper assertions read the next started
 * activity, so each call consumes one intent from the activity's queue.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the gallery tests share: the 12 galleries, and ways to drive the app as a person would.
 */
final class Galleries {

    static final String PACKAGE = "com.ixlerel.dev16932.app646394.";
    /**
     * Each row holds a class-name prefix and the number of its asset folder; the numbers skip 8,
     * so a row's folder number cannot be derived from its index.
     */
    static final String[][] ALL = {
            {"Photogallery_1585330145_dea04bb389", "1"}, {"Photogallery_1585330697_aa16aaaa8d", "2"},
            {"Photogallery_1585331140_0ef5c1e206", "3"}, {"Photogallery_1585331247_628ceae91f", "4"},
            {"Photogallery_1585331376_f1ef502534", "5"}, {"Photogallery_1585333281_ae06453585", "6"},
            {"Photogallery_1585333309_a78ac759ad", "7"}, {"Photogallery_1596484610_e611e3f7a5", "9"},
            {"Photogallery_1596484691_4d8c1e05c6", "10"}, {"Photogallery_1596484740_154c1edbb1", "11"},
            {"Photogallery_1596484813_b0772172d5", "12"}, {"Photogallery_1596484929_e48cffae1a", "13"}};

    private Galleries() {
    }

    static List<Object[]> parameters() {
        List<Object[]> result = new ArrayList<>();
        for (String[] gallery : ALL) {
            // Each row becomes the constructor arguments, so GalleryGridTest receives (prefix,
            // number).
            result.add(gallery);
        }
        return result;
    }

    static String[] array(String prefix, String suffix) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        // Looks the array up by name, e.g. prefix plus "_photo_files"; getIdentifier returns 0 for
        // an unknown name, and getStringArray then throws.
        return res.getStringArray(res.getIdentifier(prefix + suffix, "array", RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Taps the home screen's entry for the class and returns the intent it started. */
    static Intent tapHomeEntry(MainActivity home, String className) {
        ListView list = (ListView) home.findViewById(R.id.list);
        String[] classes = home.getResources().getStringArray(R.array.main_entry_classes);
        // A class that is not listed gives position -1, and getView then throws.
        int position = java.util.Arrays.asList(classes).indexOf(PACKAGE + className);
        // Goes through the list's click listener as a real tap would, so MainActivity.onItemClick
        // runs; the same number is passed as position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, while Glide decodes on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of 10 ms, about five seconds plus idle time; the final check
        // reports a timeout if the condition still fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling the main looper delivers results that Glide posts there from its worker
            // threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Long-presses the view and picks the context menu's item with the given title. */
    static void pickFromContextMenu(View view, int titleId) {
        assertTrue(view.performLongClick());
        // Lets the context menu dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        String title = view.getContext().getString(titleId);
        // The cast expects the context menu to show up as an AlertDialog with one list row per
        // item title.
        AlertDialog dialog = (AlertDialog) menu;
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (title.equals(dialog.getListView().getItemAtPosition(i).toString())) {
                // Clicks the row found by matching its title text, then idles so that the item's
                // action runs.
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no context menu item " + title);
    }

    static byte[] read(InputStream in) throws IOException {
        // Closes the given stream even when reading throws.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // With a non-empty buffer, read returns at least one byte or -1 at the end, so the > 0
            // test stops only at the end of the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static byte[] asset(String path) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(path));
    }

    /** The colour at the middle of the asset photo, as BitmapFactory decodes it. */
    static int assetColour(String path) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
        // Samples the middle pixel, e.g. (50, 37) for a 100 x 75 image; this is the same spot the
        // grid test samples on the thumbnail.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The media store as an app targeting SDK 28 sees it, which may register a file by its path;
     * Robolectric's own refuses the path column, as it does for newer apps. Keeps what is inserted
     * and the cursors its queries return, which find no row.
     */
    static final class LegacyMediaStore extends ContentProvider {
        final List<ContentValues> inserted = new ArrayList<>();
        final List<Cursor> queried = new ArrayList<>();

        static LegacyMediaStore install() {
            LegacyMediaStore store = new LegacyMediaStore();
            // Registered under the authority "media" in place of Robolectric's own provider, so
            // media store URIs resolve here.
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", store);
            return store;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Returns the base URI plus the running count: the first insert into
            // EXTERNAL_CONTENT_URI gives .../1, which assertOfferedAsWallpaper expects as the
            // attach intent's data.
            return Uri.withAppendedPath(uri, String.valueOf(inserted.size()));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection,
                String[] selectionArgs, String sortOrder) {
            // An empty cursor with the requested columns, so every lookup finds no row.
            Cursor cursor = new android.database.MatrixCursor(projection);
            // Kept so the caller can check that each lookup's cursor was closed.
            queried.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection,
                String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The photo was copied to the public folder under the name, registered (closing the lookup's
     * cursor) and offered to set as.
     */
    static void assertOfferedAsWallpaper(Activity activity, LegacyMediaStore mediaStore, String assetPath,
            String copyName) throws IOException {
        File copy = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "D\u00edas de la Semana/" + copyName);
        // The copy must match the asset byte for byte.
        assertArrayEquals(asset(assetPath), Files.readAllBytes(copy.toPath()));
        // Consumes the next started activity, which must be a chooser that wraps
        // ACTION_ATTACH_DATA.
        Intent attach = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        int inserted = mediaStore.inserted.size();
        // The intent must point at the row just inserted, e.g. .../3 after the third set-as within
        // one test.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(inserted)), attach.getData());
        assertEquals(copy.getAbsolutePath(),
                mediaStore.inserted.get(inserted - 1).getAsString(MediaStore.Images.Media.DATA));
        // There must be one lookup per insert, and every lookup's cursor must be closed.
        assertEquals(inserted, mediaStore.queried.size());
        for (Cursor cursor : mediaStore.queried) {
            assertTrue(cursor.isClosed());
        }
    }

    /** The rationale dialog is up: checks it, approves it, and grants the permission it asks. */
    static void approveRationaleAndGrant(Activity activity) {
        // This rationale dialog is the support-library AlertDialog, unlike the framework dialog
        // that pickFromContextMenu expects.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Write access to external storage must be the only permission requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The grant is made on the shadow before the result callback runs, so a permission check
        // inside the callback passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The photo went to WallpaperManager, and its change broadcast brings the toast. */
    static void assertSetDirectly(Activity activity) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A FLAG_SYSTEM bitmap is present only if the app wrote the wallpaper through
        // WallpaperManager.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The test sends the change broadcast itself; the toast that follows must carry the
        // success text.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    static void assertUpReturnsHome(AndromoActivity activity) {
        // The home item is the Up arrow; true means a parent class loaded and the activity
        // finished.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        // For every gallery, Up must start MainActivity.
        assertEquals(PACKAGE + "MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    static Intent chosen(Intent chooser) {
        // Unwraps the intent that a chooser carries in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
