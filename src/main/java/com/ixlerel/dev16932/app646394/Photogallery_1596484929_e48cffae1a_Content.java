/*
 * Shows a swipeable full-screen viewer for photos shipped as assets and listed in a string-array
 * resource, with one PhotoViewerFragment per array entry built by the pager adapter. The options
 * and context menus act on the current page: sharing copies the asset into private storage and
 * sends it as a content URI, setting a wallpaper first asks for the storage-write permission and
 * then either writes the asset straight to the WallpaperManager or exports it to the public
 * pictures folder and opens an attach-data chooser, and toggling captions flips captionsVisible.
 * That caption flag is shared state: it is saved and restored under "CaptionState", handed to each
 * new fragment, and pushed to live fragments through the adapter's weak-reference cache. A
 * receiver registered in onCreate and unregistered in onDestroy shows a success toast only after a
 * wallpaper change that this activity started.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlerel.dev16932.app646394.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1596484929_e48cffae1a_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    private int permissionRequestCode;
    int pendingIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent
     * instead of the first page.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the activity is built; gates the wallpaper menu item, the context item and
     * both wallpaper paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * The same receiver object must be passed to registerReceiver in onCreate and to
     * unregisterReceiver in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set true just before a direct setStream call and reset on failure or once the receiver has
     * shown its toast, so wallpaper changes made by other apps produce no toast.
     */
    private boolean wallpaperJustSet = false;
    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState replace it with the saved
     * value when a bundle is present.
     */
    private boolean captionsVisible = captionsEnabled;
    private ImageCache imageCache = null;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    @Override
    protected int getDetailOverridesResId() {
        // Each unpinned detail style is mapped to its pinned counterpart; any other style id is
        // returned unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();

        // the photo viewer always uses the pinned variant of the detail style
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return detailOverridesResId;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484929_e48cffae1a_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    // copies the asset photo into the public pictures folder and returns its file URI
    private Uri exportPhotoToPictures(int which, boolean wallpaper) {
        final String photoPath = getPhotoPath(which);
        if(photoPath != "") {
            Uri imageUri = Uri.parse(photoPath);

            if(imageUri != null) {
                //create a file to write the photo data
                String path = imageUri.getLastPathSegment();
                String fileNameWithoutExt = path;
                int lastPeriodIdx = path.lastIndexOf(".");
                String fileExt = path.substring(lastPeriodIdx);

                if (wallpaper) {
                    if (path == null || "".equals(path)) {
                        fileNameWithoutExt = "wallpaper";
                        fileExt = ".jpg";
                    } else {
                        lastPeriodIdx = path.lastIndexOf(".");
                        fileExt = path.substring(lastPeriodIdx);
                        fileNameWithoutExt = "wallpaper";
                    }
                } else {
                    if (path == null || "".equals(path)) {
                        fileNameWithoutExt = "image";
                        fileExt = ".jpg";
                    }
                }

                File outputDir = null;

                // From API 8 the public Pictures directory is asked for; on older versions the
                // same place is built from the external storage root plus "Pictures".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    // only works on 2.2+
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator +
                            "Días de la Semana"
                    );
                }
                else {
                    outputDir = new File(Environment.getExternalStorageDirectory() +
                            File.separator +
                            "Pictures" +
                            File.separator +
                            "Días de la Semana"
                    );
                }

                // The folder has to exist before uniqueFileUrl probes it for taken names and
                // before the copy writes into it.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                // create the output file
                String outputFilePath = outputDir.getAbsolutePath();

                if (outputFilePath != null) {
                    // avoid overwriting existing file with same name
                    outputFilePath = uniqueFileUrl(
                            outputFilePath,
                            fileNameWithoutExt,
                            fileExt
                    );
                }

                Uri outputUri = null;
                File outputFile = null;

                if (outputFilePath != null) {
                    outputUri = Uri.parse(outputFilePath);

                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }

                if (outputFile != null) {
                    AssetFileDescriptor fd = null;

                    try {
                        // openFd throws an IOException when the asset cannot be opened as a file
                        // descriptor, and that lands in the catch below.
                        fd = getResources().getAssets().openFd(photoPath);
                        copyAssetToFile(fd, outputFile);

                        // after copying the asset image - we have to make it visible
                        // in the gallery now
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException ioex) {
                        ioex.printStackTrace();
                        outputFile.delete();
                    }
                }

                return outputUri;
            }
        }

        return null;
    }

    // returns the MediaStore URI of the file; if it is not known yet but exists,
    // inserts the file into the MediaStore and returns the URI of the inserted entry
    private static Uri getMediaStoreUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            //Retrieve the MediaStore Uri for the file and return
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        // A row is inserted only for a file that exists on disk; otherwise null is returned, and
        // attachAsWallpaper then skips the chooser.
        if (file.exists()) {
            //Since the file wasn't found, insert it in the MediaStore and return its Uri
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileUrl(String filePath, String fileName, String fileExt) {
        String result = fileName + fileExt;
        Integer i = 0;

        while (new File(filePath, result).exists()) {
            i++;
            result = fileName + i + fileExt;
        }

        return "file://" + filePath + File.separator + result;
    }

    /**
     * The request code 2 must match the case handled in onRequestPermissionsResult. When the
     * permission is already granted, the wallpaper is set at once for the page now shown.
     */
    private void requestWallpaperPermissionAndSet() {
        permissionRequestCode = 2;

        // starting with Android 6.0 we have to request user for writing the wallpaper to public photo gallery folder
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showPermissionRationale(getString(R.string.file_save_permission_request),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // OK button pressed
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat.requestPermissions(
                                        Photogallery_1596484929_e48cffae1a_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode
                                );
                                }
                            }
                        }
                );
            }
            else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else {
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[] grantResults) {
        // Case 2 is the code used in requestWallpaperPermissionAndSet. The page set as wallpaper
        // is the one current when the result arrives, not when the request began. A denial does
        // nothing.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(viewPager.getCurrentItem());
                }
            } break;

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe both the leaving page and the one coming in get the current caption
        // state; position + 1 past the last page is dropped by the range check.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.activeView = null;

        updateFragmentCaptions(position, captionsVisible, false);
    }

    /**
     * Positions outside 0 to count - 1 are ignored. instantiateItem returns the fragment already
     * held for that position, and through the adapter override it also refreshes fragmentCache.
     */
    private void updateFragmentCaptions(int position, boolean visible, boolean animate) {
        if(position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = ((PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager,
                    position));
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1. Any IOException is printed and rethrown to
     * the caller, and so is an IOException from closing either stream.
     */
    private static void copyAssetToFile(AssetFileDescriptor sourceFd, File destFile) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(sourceFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destFile));

            int n = 0;
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The same listener is attached to the OK and Cancel buttons; the listener tells them apart by
     * the button argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    /**
     * Copies the asset into the app's private files directory under a name built from the current
     * time in milliseconds plus the asset's extension (for example "12345.jpg"), then shares it as
     * a content URI. Returns null when sharing is disabled, when the index has no photo, or when
     * any exception occurs during the copy.
     */
    private Intent buildShareIntent(int which) {
        if(shareEnabled) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

            sharingIntent.setType("image/*");
            final String photoPath = getPhotoPath(which);

            if(photoPath != "") {
                int lastPeriodIdx = photoPath.lastIndexOf(".");
                String fileExt = photoPath.substring(lastPeriodIdx);

                String photoFileName = System.currentTimeMillis() + fileExt;

                File file = new File(getFilesDir(), photoFileName);

                InputStream in = null;
                FileOutputStream fos = null;
                try {
                    AssetManager assetManager = getAssets();
                    in = assetManager.open(photoPath);
                    byte[] buffer = new byte[1024];
                    int count;
                    fos = new FileOutputStream(file);

                    // Reads in 1024-byte chunks and stops at the first read that returns 0 or
                    // less.
                    while ((count = in.read(buffer, 0, 1024)) > 0) {
                        fos.write(buffer, 0, count);
                    }

                    fos.close();
                    in.close();

                    // The private file is sent as a content URI under the package name plus
                    // ".provider" authority rather than as a file path.
                    Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                            getPackageName() + ".provider", file);

                    // the receiving app needs read access to the content URI of the private copy
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);

                    return sharingIntent;
                }
                catch (Exception ex) {
                    try {
                        if (in != null) in.close();
                        if (fos != null) fos.close();
                    } catch (IOException closeEx) {
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a chooser titled from R.string.share_using. Returns null whenever
     * buildShareIntent does, and both callers check for null before starting it.
     */
    private Intent createShareChooser(int which) {
        Intent resultIntent = null;

        if(shareEnabled) {
            Intent sharingIntent = buildShareIntent(which);

            if (sharingIntent != null) {
                resultIntent = Intent.createChooser(sharingIntent,
                        getString(R.string.share_using)
                );
            }
        }

        return resultIntent;
    }

    // returns path relative to "assets" e.g "images/photo1.png"
    private String getPhotoPath(int which) {
        String result = "";
        Resources res = getResources();

        String[] photoFiles = res.getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_files);

        // ensure we won't have ArrayOutOfBounds exception
        if(which >= 0 && which < photoFiles.length && !"".equals(photoFiles[which])) {
            result = "Photogallery_1596484929_e48cffae1a/gallery_13/" + photoFiles[which];
        }

        return result;
    }

    // on old platforms without chooser support the wallpaper is set directly from the asset
    private void setAsWallpaper(int which) {
        if(wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                final String photoPath = getPhotoPath(which);

                if (photoPath != "") {
                    try {
                        // Set before setStream so the receiver, on the wallpaper-changed
                        // broadcast, knows this change came from here.
                        wallpaperJustSet = true;

                        InputStream photoStream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(photoStream);
                        } finally {
                            photoStream.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperJustSet = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else {
                attachAsWallpaper(which);
            }
        }
    }

    /**
     * Exports the photo to the public pictures folder, gets or creates its MediaStore entry, and
     * offers it to other apps through an ACTION_ATTACH_DATA chooser with read and write URI
     * grants. If no activity can handle the chooser, it falls back to the WallpaperSupport picker
     * when one is available, and otherwise to writing the asset directly with the
     * WallpaperManager.
     */
    private void attachAsWallpaper(int which) {
        if(wallpaperEnabled) {
            final String photoPath = getPhotoPath(which);

            if (photoPath != "") {
                Uri targetUri = exportPhotoToPictures(which, wallpaperEnabled);
                File targetFile = new File(targetUri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, targetFile);

                // A null MediaStore URI means the exported file was neither found nor present on
                // disk, and nothing is shown.
                if(mediaStoreUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaStoreUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent,
                            getString(R.string.set_as_chooser_title));

                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same flag handling as the direct path in setAsWallpaper,
                                        // so the receiver's success toast also works for this
                                        // fallback.
                                        wallpaperJustSet = true;

                                        AssetManager assetManager = getResources().getAssets();
                                        InputStream photoStream = assetManager.open(photoPath);
                                        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

                                        try {
                                            wallpaperManager.setStream(photoStream);
                                        } finally {
                                            photoStream.close();
                                        }

                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioex) {
                                        wallpaperJustSet = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-static inner class, so it reads and clears the activity's wallpaperJustSet flag.
     * Clearing it after one toast keeps later wallpaper changes from other apps silent.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperJustSet) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperJustSet = false;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        // onResume is always called after onCreate or onRestoreInstanceState
        if(savedInstanceState != null) {
            // Uses the same key and the same default as onCreate, so both paths agree on the
            // restored caption state.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1596484929_e48cffae1a_activity_title);

        // A fresh launch uses captionsEnabled; a recreated activity uses the saved value,
        // defaulting to true when the key is missing.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) :  captionsEnabled;
        imageCache = ImageCache.getInstance(this);
        // Registered for every wallpaper change on the device; the receiver's flag check limits
        // the toast to changes this activity started.
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16dp to pixels for the gap between pages; for example, at a display density of
        // 2.0 this gives 32 px.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMarginPx);
        // The adapter is set before setCurrentItem below, which depends on the adapter's page
        // count.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if(useIntentIndex) {
            Bundle galleryData = getIntent().getExtras();
            int index = -1;

            if (galleryData != null) {
                index = galleryData.getInt("index_position", -1);
            }

            // -1 is the "no index" sentinel from the getInt default; false jumps to the page
            // without a scroll animation.
            if (index != -1) {
                viewPager.setCurrentItem(index, false);
            }
        }

        // The banner is requested here, and again in onDelayedAdLoad for the same layout and
        // config.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout, AdConfig.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // calling the static ad load method
        AdBanner.load(this, adLayout, AdConfig.CONTENT);
    }

    @Override public boolean onCreateOptionsMenu(Menu m) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, m);

        // Items for disabled features are removed from the inflated menu; the share item is added
        // here only when sharing is enabled.
        if(m != null) {
            if(!captionsEnabled) {
                m.removeItem(R.id.captions);
            }

            if(!wallpaperEnabled) {
                m.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(shareEnabled) {
            int groupId = 0;
            int id = R.id.share;
            int order = 0;
            // Added in group 0 at order 0 with the R.id.share id, so onOptionsItemSelected handles
            // it like an inflated item.
            MenuItem publicAction = m.add(groupId, id, order, R.string.options_menu_share);

            if (publicAction != null) {
                publicAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                if (publicAction != null) {
                    publicAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    publicAction.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(m);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                // A null chooser (copy failed) is ignored without telling the user.
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case R.id.set_as_wallpaper:
                requestWallpaperPermissionAndSet();
                return true;
            case R.id.captions:
                // The current page is updated with animation; every other live fragment is
                // switched without it.
                captionsVisible = !captionsVisible;
                int currIndex = viewPager.getCurrentItem();
                updateFragmentCaptions(currIndex, captionsVisible, true);

                // Only fragments still held by fragmentCache are reached; a cleared or collected
                // reference yields null and is skipped. Pages created later get the new state from
                // getItem, which passes captionsVisible.
                for(int i = 0; i < pagerAdapter.getCount(); i++) {
                    PhotoViewerFragment fragment = pagerAdapter.fragmentCache.get(i) != null ?
                            (PhotoViewerFragment)pagerAdapter.fragmentCache.get(i).get() : null;

                    if(i != currIndex && fragment != null) {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Items are told apart by group id: 1 for wallpaper and 3 for share, matching the switch in
     * onContextItemSelected. No item is added with group 2.
     */
    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if(wallpaperEnabled) {
            menu.add(1, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if(shareEnabled) {
            menu.add(3, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        int which = viewPager.getCurrentItem();

        if (which != -1) {
            switch (item.getGroupId()) {
                case 1:
                    // Set As Wallpaper
                    if(wallpaperEnabled) {
                        requestWallpaperPermissionAndSet();
                    }
                    break;
                // Group 2 is accepted and consumed without any action.
                case 2:
                    break;
                case 3:
                    // Share
                    if(shareEnabled) {
                        Intent shareIntent = createShareChooser(which);

                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                // Any other group is left to the base activity.
                default:
                    result = super.onContextItemSelected(item);
            }
        }
        else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if(bundle != null) {
            // The "CaptionState" key must match the reads in onCreate and onRestoreInstanceState.
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    // press BACK
    @Override public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override public void onStop() {
        super.onStop();
    }

    /**
     * The page count is the length of the photo-files array. getItem reads the files, titles and
     * captions arrays at the same index, so the titles and captions arrays need at least as many
     * entries as the files array. fragmentCache keeps weak references by position, so the activity
     * can reach live fragments without keeping them alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public final Fragment getItem(int position) {
            String photoFullPath;
            String title;
            String caption;
            Resources res = getResources();
            Fragment result = null;

            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_captions);

                if(photoFiles != null && photoTitles != null && photoCaptions != null) {
                    photoFullPath = "Photogallery_1596484929_e48cffae1a/gallery_13/" + photoFiles[position];
                    title = photoTitles[position];
                    caption = photoCaptions[position];
                    // The fragment is created with the caption state current at that moment, so
                    // pages built after a toggle already match it.
                    result = PhotoViewerFragment.newInstance(photoFullPath, title, caption, captionsVisible, imageCache);
                }
            }

            return result;
        }

        @Override public final int getCount() {
            return getResources().getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_files).length;
        }

        @Override public final Object instantiateItem(ViewGroup container, int position) {
            // Any older reference for this position is cleared and replaced, so the cache always
            // points at the fragment last handed out for that page.
            Object result = super.instantiateItem(container, position);
            if (result != null) {
                PhotoViewerFragment fragment  = (PhotoViewerFragment)result;

                if (fragmentCache.get(position) != null) {
                    fragmentCache.get(position).clear();
                }

                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return result;
        }

        @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry stays, but its reference is cleared; readers check get() for null.
            super.destroyItem(container, position, object);

            if (fragmentCache.get(position) != null) {
                fragmentCache.get(position).clear();
            }
        }
    }
}
