/*
 * Shows a fixed set of bundled asset photos in a swipeable pager, with one page fragment for each
 * entry of a string-array resource. The screen can toggle captions, share a photo and set a photo
 * as wallpaper from the options and context menus. PhotoPagerAdapter builds the pages and keeps
 * weak references to live fragments, so a caption toggle can reach every page that is still alive.
 * Sharing copies the asset into app-private storage and exposes it through a file provider.
 * Setting a wallpaper first checks storage write permission, then either exports the asset to
 * public Pictures and launches an attach-data chooser, or streams it straight into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy shows a
 * success toast when a wallpaper change follows a write made here.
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
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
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

public class Photogallery_1585331140_0ef5c1e206_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * wallpaper flow resumes once storage access is granted.
     */
    private static final int STORAGE_PERMISSION_FOR_WALLPAPER = 2;
    /**
     * Set at the start of checkPermissionThenSetWallpaper; the rationale dialog's OK handler reads
     * it when it issues its own request.
     */
    private int permissionRequestCode;

    /**
     * Static, so it is shared by every instance of this screen; isParentReachable delegates to it.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    int pendingIndex = -1;

    /**
     * When true, onCreate opens the pager at the page named by the "index_position" intent extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once per instance from the feature flag; it hides the wallpaper menu entries and also
     * short-circuits both wallpaper code paths.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set just before a direct WallpaperManager write and cleared on IOException or by
     * WallpaperSetReceiver, which shows its success toast only while this is true.
     */
    private boolean wallpaperPending = false;

    /**
     * Starts from captionsEnabled; onCreate and onRestoreInstanceState overwrite it from the saved
     * "CaptionState" key, with a default of true when the key is absent.
     */
    private boolean captionsVisible = captionsEnabled;
    /**
     * Obtained in onCreate before the adapter exists and passed to each PhotoViewerFragment that
     * getItem creates.
     */
    private ImageCache imageCache = null;

    private Uri exportPhotoToStorage(final int position, final boolean isWallpaper) {
        String src = getPhotoPath(position);
        if (src == "") {
            return null;
        }
        Uri srcUri = Uri.parse(src);
        if (srcUri == null) {
            return null;
        }
        String dst = null;
        Uri dstUri = null;
        File dstFile = null;

        String srcLastSegment = srcUri.getLastPathSegment();
        // Extension including the dot, taken from the last dot onward: "beach.png" gives ".png".
        String ext = srcLastSegment.substring(srcLastSegment.lastIndexOf("."));
        String baseName = srcLastSegment;

        // Wallpaper copies share one base name, so repeated exports become wallpaper.png,
        // wallpaper1.png and so on instead of overwriting each other.
        if (isWallpaper) {
            baseName = "wallpaper";
            if (srcLastSegment != null && !"".equals(srcLastSegment)) {
                ext = srcLastSegment.substring(srcLastSegment.lastIndexOf("."));
            } else {
                ext = ".jpg";
            }
        } else if (srcLastSegment == null || "".equals(srcLastSegment)) {
            baseName = "image";
            ext = ".jpg";
        }

        File dir;
        // FROYO and later ask for the public Pictures directory directly; older releases build the
        // same path by hand from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
        } else {
            dir = new File(Environment.getExternalStorageDirectory() +
                File.separator + Environment.DIRECTORY_PICTURES + File.separator + "D\u00edas de la Semana");
        }
        // The mkdirs result is not checked; if the folder cannot be made, opening the output
        // stream fails and the catch below removes the file.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String dstDir = dir.getAbsolutePath();
        if (dstDir != null) {
            dst = uniqueFileName(dstDir, baseName, ext);
        }

        if (dst != null) {
            dstUri = Uri.parse(dst);
            if (dstUri != null) {
                dstFile = new File(dstUri.getPath());
            }
        }

        if (dstFile != null) {
            try {
                // openFd works only on assets stored uncompressed in the package; otherwise it
                // throws, and the catch below deletes the empty destination.
                copyAssetToFile(getResources().getAssets().openFd(src), dstFile);
                // Scanning the new file lets gallery apps, and the MediaStore lookup in
                // findOrInsertMediaUri, see the exported image.
                Intent mediaScanIntent =
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
                dstFile.delete();
            }
        }

        return dstUri;
    }

    /**
     * Resolves an image file to a MediaStore content Uri by matching its absolute path against the
     * DATA column. On a match it appends the row's _ID, so id 42 gives EXTERNAL_CONTENT_URI/42.
     * With no match, it inserts a row holding only the path if the file exists. It returns null
     * when there is no match and no file.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        String absPath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        MediaStore.Images.Media._ID
                },
                MediaStore.MediaColumns.DATA + "=? ",
                new String[] {
                        absPath
                },
                null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before any return, so no query result is
            // leaked.
            cursor.close();
            return Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absPath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private static String uniqueFileName(final String saveDir, final String fileName, final String ext) {

        String baseFileName = fileName + ext;
        String newFileName = baseFileName;

        int duplicates = 0;
        File newFile = new File(saveDir, newFileName);

        while (newFile.exists()) {
            duplicates++;
            newFileName = fileName + duplicates + ext;
            newFile = new File(saveDir, newFileName);
        }

        return "file://" + saveDir + File.separator + newFileName;
    }

    /**
     * Shared entry point for both wallpaper menu actions. If write permission is held, it sets the
     * wallpaper for the current page at once. Otherwise it requests the permission, first showing
     * an OK/Cancel rationale when the system says one is due; a grant comes back through
     * onRequestPermissionsResult.
     */
    private void checkPermissionThenSetWallpaper() {
        permissionRequestCode = STORAGE_PERMISSION_FOR_WALLPAPER;
        int permission = android.support.v4.content.ContextCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionRationale(
                    getString(R.string.file_save_permission_request),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // The same listener is attached to both dialog buttons, so this check
                            // keeps Cancel from starting the request.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                ActivityCompat
                                    .requestPermissions(
                                        Photogallery_1585331140_0ef5c1e206_Content.this,
                                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        }
                    }
                );
            } else {
                ActivityCompat
                    .requestPermissions(
                        this,
                        new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_FOR_WALLPAPER);
            }
        } else {
            setWallpaperForPage(viewPager.getCurrentItem());
        }
    }

    /**
     * Pushes caption visibility to the fragment at one page. Out-of-range positions are ignored,
     * so onPageScrolled can pass item + 1 on the last page. instantiateItem returns the fragment
     * the adapter already holds, or creates one through getItem.
     */
    private void refreshPageFragment(int position, boolean showCaptions, boolean animateTransition) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment =
                  (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(showCaptions, animateTransition);
            }
        }
    }

    /**
     * Streams the asset descriptor into dstFile through an 8 KB buffer. Any IOException from
     * copying or from closing is printed and rethrown, so exportPhotoToStorage can delete the
     * partial file.
     */
    private static void copyAssetToFile(final AssetFileDescriptor srcAssetFd, final File dstFile)
        throws IOException {

        InputStream input = null;
        OutputStream output = null;

        try {
            final byte[] buffer = new byte[8192];
            input = new BufferedInputStream(srcAssetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(dstFile));

            int read;
            // read returns -1 only at end of stream; a 20,000-byte asset is written as chunks of
            // 8192, 8192 and 3616 bytes.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw(e);
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw(e);
            }
        }
    }

    /**
     * Shows an OK/Cancel dialog with the same listener on both buttons; the listener tells them
     * apart by its which argument.
     */
    private void showPermissionRationale(String text, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
            .setMessage(text).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Builds an ACTION_SEND intent for a page's photo by copying the asset into getFilesDir under
     * a "<current millis><ext>" name, e.g. "<millis>.jpg". It exposes the copy through the file
     * provider whose authority is the package name plus ".provider". It returns null when sharing
     * is off, the position has no photo, or any exception occurs during the copy.
     */
    private Intent createShareIntent(int itemPosition) {
        if (shareEnabled) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String itemFile = getPhotoPath(itemPosition);
            if (itemFile != "") {
                String itemFileExt = itemFile
                        .substring(itemFile.lastIndexOf("."));
                String tmpFileName = System.currentTimeMillis() + itemFileExt;
                File newFile = new File(getFilesDir(), tmpFileName);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = getAssets().open(itemFile);
                    byte[] buf = new byte[1024];
                    int len;
                    out = new FileOutputStream(newFile);
                    // The loop copies 1 KB at a time and stops when read returns -1 at end of
                    // asset.
                    while ((len = in.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    in.close();
                    Uri uri = FileProviderWrapper.getUriForFile(
                        getApplicationContext(), getPackageName() + ".provider", newFile);
                    // The read grant lets the receiving app open the provider Uri without storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    return shareIntent;
                } catch (Exception e) {
                    try {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    } catch (IOException closeEx) {
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; a null share intent
     * passes through as null.
     */
    private Intent createShareChooser(int itemPosition) {
        if (shareEnabled) {
            Intent builtInShareAction = createShareIntent(itemPosition);
            if (builtInShareAction != null) {
                return Intent.createChooser(builtInShareAction,
                    getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to an asset path by prefixing the gallery folder to that entry of the
     * photo_files array. It returns "" for an index outside the array or an empty entry, and
     * callers treat "" as "no photo here".
     */
    private String getPhotoPath(final int item) {
        Resources itemResources = getResources();
        String[] itemFiles = itemResources
            .getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_files);

        String photoPath = "";
        if (item >= 0 && item < itemFiles.length) {
            if (!"".equals(itemFiles[item]))
                photoPath = "Photogallery_1585331140_0ef5c1e206/gallery_3/" + itemFiles[item];
        }
        return photoPath;
    }

    /**
     * From GINGERBREAD onward, or when WallpaperSupport prefers a chooser, it hands off to
     * launchSetAsWallpaperIntent. Otherwise it streams the asset directly into WallpaperManager,
     * and a failure shows the failed_to_set_wallpaper toast.
     */
    private void setWallpaperForPage(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                WallpaperSupport.prefersChooser()) {
                launchSetAsWallpaperIntent(position);
            } else {
                String itemFile = getPhotoPath(position);
                if (itemFile != "") {
                    try {
                        // Raised before setStream, so the change broadcast that the write causes
                        // finds it true and WallpaperSetReceiver shows the success toast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(itemFile);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo to public storage, resolves its MediaStore Uri and offers an
     * ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no activity can
     * take the chooser, it opens WallpaperSupport's picker when one exists, or else writes the
     * asset directly as setWallpaperForPage does.
     */
    private void launchSetAsWallpaperIntent(int itemPosition) {
        if (wallpaperEnabled) {
            String itemFile = getPhotoPath(itemPosition);
            if (itemFile != "") {
                // wallpaperEnabled is true inside this block, so the export always uses the
                // "wallpaper" base name.
                Uri wallpaperFileUri = exportPhotoToStorage(itemPosition, wallpaperEnabled);
                File wallpaperFile = new File(wallpaperFileUri.getPath());
                Uri wallpaperUri = findOrInsertMediaUri(this, wallpaperFile);

                if (wallpaperUri != null) {
                    final String mimeType = "image/*";
                    Intent setAsWallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsWallpaperIntent.setDataAndType(wallpaperUri, mimeType);
                    setAsWallpaperIntent.putExtra("mimeType", mimeType);
                    // Both read and write grants are passed, so the chosen app can open the media
                    // row this screen resolved.
                    setAsWallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent setAsWallpaperChooser = Intent.createChooser(setAsWallpaperIntent,
                        getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    setAsWallpaperChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(setAsWallpaperChooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                if (itemFile != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(itemFile);
                                        WallpaperManager wm = WallpaperManager.getInstance(this);
                                        try {
                                            wm.setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                            Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {}
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    /**
     * Fires repeatedly during a drag; both the page being left and the one coming in get the
     * current caption state without animation, so the incoming page already matches when it
     * settles.
     */
    @Override
    public final void onPageScrolled(int item, float scroll, int positionOffsetPixels) {
        refreshPageFragment(item, captionsVisible, false);
        refreshPageFragment(item + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's activeView and syncs captions on the newly selected page.
     */
    @Override
    public final void onPageSelected(int item) {
        viewPager.activeView = null;
        refreshPageFragment(item, captionsVisible, false);
    }

    /**
     * Supplies one PhotoViewerFragment per photo_files entry. As a state pager adapter, it
     * destroys off-screen fragments and rebuilds them from saved state. fragmentCache maps each
     * position to a weak reference to its latest fragment, so caption toggles reach live pages
     * without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keys are never removed, only cleared, so the map holds at most one entry per position.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // Clearing the reference makes the caption loop in onOptionsItemSelected skip this
            // destroyed fragment.
            WeakReference<Fragment> cachedReference = fragmentCache.get(position);
            if (cachedReference != null) {
                cachedReference.clear();
            }
        }

        /**
         * Reads the array on each call; the page count equals the number of photo_files entries.
         */
        @Override
        public final int getCount() {
            Resources resources = getResources();
            String[] items = resources.getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_files);
            return items.length;
        }

        /**
         * Builds the fragment from the three parallel arrays at the same index, so titles and
         * captions must have at least as many entries as files. The current caption state is
         * passed in, so a newly built page matches the toggle.
         */
        @Override
        public final Fragment getItem(final int position) {
            Resources resources = getResources();
            if (resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_captions);
                if (files != null && titles != null && captions != null) {
                    final String file = "Photogallery_1585331140_0ef5c1e206/gallery_3/" + files[position];
                    return PhotoViewerFragment.newInstance(file,
                            titles[position], captions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        /**
         * Records whichever fragment the superclass returns, reused or new, replacing any older
         * reference for that position.
         */
        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            Object currentFragment = super.instantiateItem(container, position);
            if (currentFragment != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) currentFragment;
                WeakReference<Fragment> cachedReference = fragmentCache.get(position);
                if (cachedReference != null) {
                    cachedReference.clear();
                }
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return currentFragment;
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585331140_0ef5c1e206_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Maps the base class's two unpinned detail styles to their pinned counterparts; any other
     * style is returned unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int defOverridesResId = super.getDetailOverridesResId();
        int result = defOverridesResId;
        if (defOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            result = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (defOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
            result = R.style.DetailOverrides_PinnedNoImage;
        }
        return result;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        Resources resources = getResources();
        String[] classNames = resources.getStringArray(R.array.activity_000_classes);
        return classNames;
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        boolean isReachable = (navigationHelper.isParentReachable(this, "material"));
        return isReachable;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids that onCreateContextMenu assigns: 1 starts the wallpaper flow
     * and 3 opens the share chooser. Group 2 is consumed with no action, and any other group goes
     * to the base class.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int itemPosition = viewPager.getCurrentItem();
        if (itemPosition == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    checkPermissionThenSetWallpaper();
                }
                break;
            case 2:
                break;
            case 3:
                if (shareEnabled) {
                    Intent shareChooser = createShareChooser(itemPosition);
                    if (shareChooser != null) {
                        startActivity(shareChooser);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * Caption state is restored before the adapter exists, so the first fragments getItem builds
     * already use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1585331140_0ef5c1e206_activity_title);

        // A saved bundle takes priority, defaulting to true; a fresh launch uses captionsEnabled.
        captionsVisible = (savedInstanceState != null
                ? savedInstanceState.getBoolean("CaptionState",
                        true) : captionsEnabled);

        imageCache = ImageCache.getInstance(this);

        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // A 16 dp gap between pages is converted to pixels; at a density of 2.0 that is 32 px.
        viewPager.setPageMargin((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, dm));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (useIntentIndex) {
            int intentIndexPosition = (-1);
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                // A missing extra leaves -1, and the pager stays on its first page.
                intentIndexPosition = extras.getInt("index_position", intentIndexPosition);
            }

            if (intentIndexPosition != -1) {
                viewPager.setCurrentItem(intentIndexPosition, false);
            }
        }

        // Fills contentAdLayout with the content banner; onDelayedAdLoad loads it again into the
        // same layout.
        AdBanner.load(this,
                (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * The group ids 1 and 3 here must match the cases in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
                 final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    /**
     * Removes the captions and wallpaper items from the inflated menu when those features are off.
     * It adds the share item in code, shown in the action bar at all times with the share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            final MenuItem shareMenuItem = menu.add(0, R.id.share, 0,
                R.string.options_menu_share);
            if (shareMenuItem != null) {
                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareMenuItem != null) {
                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this,
                (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * A caption toggle flips the shared state and animates only the current page; every other
     * cached fragment that is still alive changes without animation. Positions whose reference is
     * missing or cleared are skipped, and getItem applies the new state when they are rebuilt.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case R.id.captions:
            captionsVisible = !captionsVisible;
            int currentPosition = viewPager.getCurrentItem();
            refreshPageFragment(currentPosition, captionsVisible, true);
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment cachedFragment = null;
                WeakReference<Fragment> cachedReference = pagerAdapter.fragmentCache.get(i);
                if (cachedReference != null) {
                    cachedFragment = cachedReference.get();
                }
                PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                if (i != currentPosition && fragment != null) {
                    fragment.setCaptionVisible(captionsVisible, false);
                }
            }
            return true;
        case R.id.share:
            final int itemPosition = viewPager.getCurrentItem();
            final Intent shareChooser = createShareChooser(itemPosition);
            if (shareChooser != null) {
                startActivity(shareChooser);
            }
            return true;
        case R.id.set_as_wallpaper:
            checkPermissionThenSetWallpaper();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * A grant resumes the wallpaper flow for whichever page is current when the result arrives; a
     * denial or empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                 String permissions[],
                 int[] grantResults) {
        switch (requestCode) {
            case STORAGE_PERMISSION_FOR_WALLPAPER:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperForPage(viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Reads the same "CaptionState" key that onSaveInstanceState writes, with the same default of
     * true as onCreate.
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            captionsVisible = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the toggle under the key that onCreate and onRestoreInstanceState read back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The layout must contain the pager with id pager and the LinearLayout contentAdLayout, since
     * onCreate casts both.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Shows the success toast once for a pending direct write, then clears the flag, so later
     * wallpaper changes show nothing until the next write from this screen.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
                    .show();
                wallpaperPending = false;
            }
        }
    }
}
