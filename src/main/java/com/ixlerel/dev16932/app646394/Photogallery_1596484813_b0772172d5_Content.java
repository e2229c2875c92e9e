/*
 * Shows a bundled photo gallery as swipeable full-screen pages, with actions to toggle captions,
 * share a photo and set it as wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per
 * entry of the photo file, title and caption arrays and keeps weak references to them, so the
 * activity can push the shared captionsVisible flag to each live page. Sharing copies the asset
 * into app-private storage and sends a provider URI through a chooser. The wallpaper action first
 * passes the storage permission check and then either exports the photo to public Pictures,
 * registers it in MediaStore and offers an ATTACH_DATA chooser, or streams the asset straight to
 * WallpaperManager. WallpaperSetReceiver shows a toast only while wallpaperPending is set.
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
import android.support.v4.view.ViewPager;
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

/**
 * Hosts the pager and is its page-change listener, so scrolling and selection keep each page's
 * caption state in step with captionsVisible.
 */
public class Photogallery_1596484813_b0772172d5_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Created in onCreate; its fragments map is read when captions are toggled.
     */
    PhotoPagerAdapter adapter;
    int themeColor;
    PhotoViewPager viewPager;

    /**
     * Static, so every instance of this activity shares one helper for parent-reachability checks.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Request code used by the rationale dialog's permission request; set to 2 on every call to
     * checkStoragePermission.
     */
    private int permissionRequestCode;
    /**
     * The caption state that every page should show; the options menu toggles it and it is saved
     * under "CaptionState".
     */
    private boolean captionsVisible;

    /**
     * Decides whether the captions menu item is kept, and is the starting caption state on a fresh
     * launch.
     */
    private boolean captionsEnabled;
    private boolean shareEnabled;

    /**
     * When true, onCreate opens the pager at the "index_position" intent extra.
     */
    private boolean useIntentIndex;
    /**
     * Gates the wallpaper menu items and both wallpaper methods; set once in the constructor from
     * FeatureFlags.
     */
    private boolean wallpaperEnabled;

    /**
     * Set just before a direct WallpaperManager.setStream call and cleared by the receiver or on
     * failure, so only our own change triggers the success toast.
     */
    private boolean wallpaperPending;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver;

    /**
     * Shared by every page fragment; null until onCreate fills it.
     */
    private ImageCache imageCache;

    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    public Photogallery_1596484813_b0772172d5_Content() {
        // Sets defaults before onCreate runs; captionsVisible copies captionsEnabled here and is
        // recomputed in onCreate.
        themeColor = -1;

        captionsEnabled = true;
        shareEnabled = true;

        wallpaperPending = false;
        wallpaperReceiver = new WallpaperSetReceiver();

        useIntentIndex = true;
        // Evaluated once per instance, so a flag change takes effect only for a newly created
        // activity.
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

        captionsVisible = captionsEnabled;
        imageCache = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Photogallery_1596484813_b0772172d5_activity_title);

        // Caption visibility is kept in captionsVisible under "CaptionState". After recreation it
        // defaults to true if the key is missing; on a fresh start it takes captionsEnabled.
        captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        // Must be set before the adapter is created, because getItem passes imageCache to every
        // new fragment.
        imageCache = ImageCache.getInstance(this);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Listens for system wallpaper changes so the receiver can confirm a wallpaper we set
        // ourselves.
        registerReceiver(wallpaperReceiver, filter);

        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts 16dp to pixels for the gap between pages; at density 2.0 this gives 32.0, cast
        // to 32.
        final float pageMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        viewPager.setPageMargin((int)pageMargin);
        viewPager.setAdapter(this.adapter);
        // This activity receives the scroll and selection callbacks that keep caption state in
        // sync.
        viewPager.setOnPageChangeListener(this);

        // -1 means no start page; a missing extras bundle or missing key leaves it at -1 and the
        // pager stays on page 0.
        int pageIndex = -1;
        if (useIntentIndex) {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                pageIndex = extras.getInt("index_position", -1);
            }
            if (pageIndex != -1) {
                // false jumps straight to the page without a smooth-scroll animation.
                viewPager.setCurrentItem(pageIndex, false);
            }
        }

        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The same banner load runs again from onDelayedAdLoad.
        AdBanner.load(this, contentAdLayout, AdConfig.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDelayedAdLoad() {
        // Reloads the content banner into the same layout used in onCreate.
        super.onDelayedAdLoad();
        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, contentAdLayout, AdConfig.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484813_b0772172d5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability of the parent screen is decided by the shared helper for the "material"
        // style.
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray () {
        // Names of the classes treated as this screen's parent.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, view, menuInfo);
        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            contextMenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            contextMenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        // The action applies to the page now shown; -1 skips to the default handling.
        final int index = viewPager.getCurrentItem();
        if (index != -1) {
            switch (menuItem.getGroupId()) {
                default: {
                    return super.onContextItemSelected(menuItem);
                }
                case 1: {
                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    return true;
                }
                // Group 2 is consumed with no action; onCreateContextMenu adds no item to it.
                case 2: {
                    return true;
                }
                case 3: {
                    if (shareEnabled) {
                        // A null chooser, from sharing being off or the copy failing, is ignored
                        // with no feedback.
                        final Intent shareIntent = this.createShareChooser(index);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;
                }
            }
        }
        return super.onContextItemSelected(menuItem);
    }

    private static String uniqueFilePath(final String directory, final String baseName, final String extension) {
        int counter = 0;
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        while (file.exists()) {
            ++counter;
            fileName = baseName + counter + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the photo asset at photoIndex into a subfolder of public Pictures under a unique
     * name, asks the media scanner to index it and returns its file URI. It returns null when the
     * index has no asset path. With isWallpaper true the base name is "wallpaper" and the asset's
     * own extension is kept.
     */
    private Uri exportPhotoToStorage(int photoIndex, boolean isWallpaper) {
        final String photoAssetPath = getPhotoAssetPath(photoIndex);
        File dstFile = null;
        if (photoAssetPath != "") {
            final Uri assetUri = Uri.parse(photoAssetPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                // The extension keeps its leading dot, so "sunday.png" gives ".png".
                String fileExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String fileName = lastPathSegment;
                if (isWallpaper) {
                    if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                        fileName = "wallpaper";
                        fileExtension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                    else {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                }
                else if (lastPathSegment == null || "".equals(lastPathSegment)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
                File directory;
                // API 8 and later use the public Pictures directory; older releases build the same
                // path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana");
                }

                if (!directory.exists()) {
                    // Creates the folder tree on the first export.
                    directory.mkdirs();
                }

                String dstDirectoryPath = directory.getAbsolutePath();
                if (dstDirectoryPath != null) {
                    dstDirectoryPath = uniqueFilePath(dstDirectoryPath, fileName, fileExtension);
                }

                Uri result = null;

                if (dstDirectoryPath != null) {
                    result = Uri.parse(dstDirectoryPath);
                    if (result != null) {
                        dstFile = new File(result.getPath());
                    }
                }

                // If the copy throws, the exception is logged, a partial copy is deleted and the
                // URI below is still returned.
                if (dstFile != null) {
                    try {
                        final AssetManager assets = getResources().getAssets();
                        // openFd works only for assets stored uncompressed in the APK; otherwise
                        // it throws an IOException, which the catch below handles.
                        final AssetFileDescriptor assetFd = assets.openFd(photoAssetPath);
                        copyAssetToFile(assetFd, dstFile);
                        // Tells the media scanner about the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    } catch (IOException e) {
                        e.printStackTrace();
                        dstFile.delete();
                    }
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Returns a content URI for the image at file's path. If MediaStore already has a row whose
     * DATA column equals that path, its _ID is appended to the images URI. Otherwise, if the file
     * exists, a new row holding only DATA is inserted and its URI returned. If neither holds, it
     * returns null. The cursor is closed on both paths.
     */
    private static Uri insertImageIntoMediaStore(final Context context, final File file) {
        final String imageAbsolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { imageAbsolutePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, imageAbsolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    /**
     * Applies the wallpaper at once when storage write permission is held. Otherwise it either
     * shows a rationale dialog whose OK button requests the permission, or requests it directly;
     * in both cases onRequestPermissionsResult finishes the job.
     */
    private void checkStoragePermission() {
        // The rationale dialog passes permissionRequestCode as the request code, and
        // onRequestPermissionsResult handles only code 2. Keep this value, the literal 2 below and
        // that case equal.
        permissionRequestCode = 2;

        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Check Permissions Now
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Provide an additional rationale to the user. This would happen if the user denied the
                // request previously, but didn't mark the 'Never ask again' checkbox.
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // User selected OK in the dialog; ask for the permission again.
                            ActivityCompat.requestPermissions(Photogallery_1596484813_b0772172d5_Content.this,
                                    new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                };
                // The same listener serves both buttons, and only BUTTON_POSITIVE acts, so Cancel
                // just closes the dialog.
                showConfirmDialog(getString(R.string.file_save_permission_request), onClickListener);
            } else {
                // Request permission. This will call back to onRequestPermissionsResult()
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Currently have permissions.
            applyWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.share: {
                final Intent shareIntent = this.createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            }
            case R.id.set_as_wallpaper: {
                checkStoragePermission();
                break;
            }
            case R.id.captions: {
                // XOR with true flips the flag.
                captionsVisible ^= true;
                final int currentItem = viewPager.getCurrentItem();
                // Only the visible page animates; the loop below updates the other live pages
                // without animation.
                this.refreshFragment(currentItem, captionsVisible, true);
                // Positions never created have no map entry, and destroyed pages have cleared
                // references, so both yield null and are skipped.
                for (int i = 0; i < this.adapter.getCount(); ++i) {
                    Fragment fragment = null;
                    final WeakReference<Fragment> reference = this.adapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoViewerFragment != null) {
                        photoViewerFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
                break;
            }
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        this.viewPager.activeView = null;
        this.refreshFragment(position, captionsVisible, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Refreshes the page and the page after it so both show the current caption state.
        // refreshFragment ignores position + 1 past the last page.
        this.refreshFragment(position, captionsVisible, false);
        this.refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        if (bundle != null) {
            captionsVisible = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted.
                    applyWallpaper(viewPager.getCurrentItem());

                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            // The captions toggle is offered only when captionsEnabled is true.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Uses R.id.share as the item ID, so onOptionsItemSelected routes it to the share
            // case.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Updates one page's caption state. Positions outside 0 to count-1 are ignored; in
     * onPageScrolled that covers position + 1 on the last page, for example position 4 when there
     * are 4 photos. instantiateItem returns the adapter's fragment for the position, creating it
     * through getItem if none exists, and records a fresh weak reference to it.
     */
    private void refreshFragment(final int position, final boolean captionVisible, final boolean animate) {
        if (position >= 0 && position < this.adapter.getCount()) {
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.adapter.instantiateItem(viewPager, position);
            if (photoViewerFragment != null) {
                photoViewerFragment.setCaptionVisible(captionVisible, animate);
            }
        }
    }

    /**
     * Streams the asset into dstFile through an 8 KB buffer, writing exactly readBytes each pass
     * so the last partial chunk is not padded. Both streams are closed in finally, and errors are
     * logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File dstFile)
            throws IOException {
        InputStream srcStream = null;
        OutputStream dstStream = null;
        try {
            final byte[] buffer = new byte[8192];
            int readBytes = 0;
            srcStream = new BufferedInputStream(assetFd.createInputStream());
            dstStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            while ((readBytes = srcStream.read(buffer)) != -1) {
                dstStream.write(buffer, 0, readBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (srcStream != null) {
                    srcStream.close();
                }
                if (dstStream != null) {
                    dstStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Shows a message with OK and Cancel buttons that both report to the same listener.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener onClickListener) {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }

    /**
     * Copies the asset into the app's private files directory as <current millis><ext>, then
     * returns an ACTION_SEND intent carrying a provider URI for the copy. Each share writes a new
     * file with a fresh name. It returns null if sharing is off, the index has no asset, or any
     * step of the copy throws.
     */
    private Intent buildShareIntent(int photoIndex) {
        if (shareEnabled) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final String photoAssetPath = getPhotoAssetPath(photoIndex);
            if (photoAssetPath != "") {
                final String fileExtension = photoAssetPath.substring(photoAssetPath.lastIndexOf("."));
                final String currentFileName = System.currentTimeMillis() + fileExtension;
                final File file = new File(getFilesDir(), currentFileName);
                InputStream in = null;
                FileOutputStream fileOutputStream = null;
                try {
                    in = getAssets().open(photoAssetPath);
                    final byte[] buffer = new byte[1024];
                    fileOutputStream = new FileOutputStream(file);
                    int readBytes;
                    // Stops when read returns 0 or -1.
                    while ((readBytes = in.read(buffer, 0, 1024)) > 0) {
                        fileOutputStream.write(buffer, 0, readBytes);
                    }
                    fileOutputStream.close();
                    in.close();
                    // The provider authority is the package name followed by ".provider".
                    final Uri authorizedUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    // Lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, authorizedUri);
                    return intent;
                }
                catch (Exception ex) {
                    try {
                        if (in != null) in.close();
                        if (fileOutputStream != null) fileOutputStream.close();
                    } catch (IOException closeEx) {
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; null when no share
     * intent could be built.
     */
    private Intent createShareChooser(int selectedIndex) {
        if (shareEnabled) {
            final Intent shareIntent = buildShareIntent(selectedIndex);
            if (shareIntent != null) {
                return Intent.createChooser(shareIntent, this.getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Maps a page index to its asset path under the gallery folder; index 0 with entry "a.jpg"
     * gives "Photogallery_1596484813_b0772172d5/gallery_12/a.jpg". It returns "" for a negative
     * index, an index past the array or an empty entry.
     */
    private String getPhotoAssetPath(int photoIndex) {
        final Resources resources = getResources();
        final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_files);
        if (photoIndex >= 0) {
            if (photoIndex < photoFiles.length && !"".equals(photoFiles[photoIndex])) {
                return "Photogallery_1596484813_b0772172d5/gallery_12" + "/" + photoFiles[photoIndex];
            }
            return "";
        }
        return "";
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending flag.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver
    {
        public final void onReceive(final Context context, final Intent intent) {
            // wallpaperPending is set only just before a direct WallpaperManager.setStream call.
            // So only the first ACTION_WALLPAPER_CHANGED after our own change shows the toast, and
            // wallpaper changes made elsewhere stay silent.
            if (Photogallery_1596484813_b0772172d5_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1596484813_b0772172d5_Content.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Takes the chooser route through setAsWallpaper on API 9 and later or when
     * WallpaperSupport.prefersChooser() is true. Otherwise it streams the asset straight into
     * WallpaperManager, and the receiver confirms success.
     */
    private void applyWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
                setAsWallpaper(photoIndex);
            } else {
                final String photoAssetPath = getPhotoAssetPath(photoIndex);
                if (photoAssetPath != "") {
                    try {
                        // Set before setStream so the change broadcast that follows finds it true;
                        // reset in the catch so a failed attempt leaves no pending toast.
                        wallpaperPending = true;
                        final InputStream in = getResources().getAssets().open(photoAssetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo as wallpaper<N>.<ext>, registers it in MediaStore and offers an
     * ACTION_ATTACH_DATA chooser for the content URI. If no activity can take the chooser, it
     * opens the WallpaperSupport picker when a fallback exists, or else streams the asset directly
     * to WallpaperManager. Nothing happens if MediaStore yields no URI.
     */
    private void setAsWallpaper(int photoIndex) {
        if (wallpaperEnabled) {
            final String photoAssetPath = getPhotoAssetPath(photoIndex);
            if (photoAssetPath != "") {
                String imagePath;
                // wallpaperEnabled is true inside this branch, so the exported file is named
                // wallpaper<N>.<ext>.
                final Uri dstUriFromAsset = exportPhotoToStorage(photoIndex, wallpaperEnabled);
                final File imageFile = new File(dstUriFromAsset.getPath());
                final Uri uri = Photogallery_1596484813_b0772172d5_Content.insertImageIntoMediaStore(this, imageFile);
                if (uri != null) {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(uri, "image/*");
                    // Carries the MIME type again as a "mimeType" extra alongside the intent's
                    // type.
                    intent.putExtra("mimeType", "image/*");
                    // Grants read and write access to the MediaStore URI for the chosen handler.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // Starts the chooser in a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                imagePath = getPhotoAssetPath(photoIndex);
                                if (imagePath != "") {
                                    try {
                                        wallpaperPending = true;
                                        final InputStream in = getResources().getAssets().open(imagePath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                imagePath = null;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pager adapter whose pages come from the photo files array; it also keeps a weak reference to
     * each live fragment by position so caption toggles can reach pages that are off screen.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Keyed by page position; entries are replaced on instantiate and cleared, but not
         * removed, on destroy.
         */
        Map<Integer, WeakReference<Fragment>> fragments;

        public PhotoPagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments = new HashMap<>();
        }

        /**
         * Clears the page's weak reference so the caption loop skips the destroyed fragment.
         */
        public final void destroyItem(final ViewGroup viewGroup, final int position, final Object object) {
            super.destroyItem(viewGroup, position, object);
            final WeakReference<Fragment> weakReference = fragments.get(position);
            if (weakReference != null) {
                weakReference.clear();
            }
        }

        /**
         * Builds the page from the same index in the file, title and caption arrays, so the three
         * arrays must line up by index and the title and caption arrays must be at least as long
         * as the file array.
         */
        public final Fragment getItem(final int position) {
            final Resources resources = getResources();
            if (resources != null) {
                final String[] photoFiles = resources.getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_files);
                final String[] photoTitles = resources.getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_titles);
                final String[] photoCaptions = resources.getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Passes the current captionsVisible, so newly created pages start in the
                    // current caption state.
                    return PhotoViewerFragment.newInstance("Photogallery_1596484813_b0772172d5/gallery_12/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageCache);
                }
            }
            return null;
        }

        public final int getCount() {
            // Re-reads the file array on every call; the page count is its length.
            return getResources().getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_files).length;
        }

        /**
         * Records a weak reference to the fragment the superclass returns, clearing any older one
         * for the same position first.
         */
        public final Object instantiateItem(final ViewGroup viewGroup, final int position) {
            final Object item = super.instantiateItem(viewGroup, position);
            if (item != null) {
                final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment)item;
                final WeakReference<Fragment> weakReference = fragments.get(position);
                if (weakReference != null) {
                    weakReference.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(photoViewerFragment));
            }
            return item;
        }
    }
}
