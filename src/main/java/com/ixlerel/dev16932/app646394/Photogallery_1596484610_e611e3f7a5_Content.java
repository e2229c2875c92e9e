/*
 * Shows a swipeable gallery of bundled asset images, one fragment per page, with menus to share
 * the current image, set it as wallpaper and toggle captions. File names, titles and captions come
 * from string array resources, and the pager adapter builds a fragment per position while keeping
 * weak references so the caption toggle can reach pages already created. Sharing copies the asset
 * into app storage and hands out a file provider URI. Setting a wallpaper first checks the storage
 * permission, then copies the asset into a public Pictures folder, indexes it in the media store
 * and opens a "set as" chooser, or writes the asset stream straight to the wallpaper manager. The
 * captionsShown flag is shared by all of these paths: it is saved and restored with instance
 * state, passed to new fragments and pushed into existing ones.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import android.support.v4.content.ContextCompat;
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

public class Photogallery_1596484610_e611e3f7a5_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Both are assigned in onCreate; the page, menu and permission callbacks dereference them
     * without null checks.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int currentPosition = -1;
    /**
     * When true, onCreate jumps to the page given by the "index_position" intent extra.
     */
    private boolean restoreIndexFromIntent = true;
    /**
     * Gates the wallpaper menu entries and both wallpaper paths; the feature flag can turn it off.
     */
    private boolean wallpaperEnabled = true && !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true just before a direct WallpaperManager.setStream call and cleared on failure or by
     * the receiver, so the success toast appears only while a direct set is in flight.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Initial value only; onCreate overwrites it from saved state or captionsEnabled before any
     * fragment is built.
     */
    private boolean captionsShown = captionsEnabled;

    /**
     * Static, so it is shared by every instance of this activity; here it is used only by
     * isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * Obtained in onCreate and passed to every fragment created in getItem.
     */
    private ImageCache imageCache = null;

    private Uri copyImageToGallery(int photoIndex, boolean asWallpaper) {
        Uri contentUri = null;

        String assetFile = getAssetPath(photoIndex);

        if (assetFile != "") {
            File picturesDir = null;
            File copyTo = null;
            Uri assetUri = null;
            String fileName = null;

            assetUri =  Uri.parse(assetFile);

            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();

                // Takes everything from the last dot, so "sun.png" gives ".png".
                String extension = assetFileName.substring(assetFileName.lastIndexOf("."));

                if (asWallpaper) {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = "wallpaper";
                        extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                    } else {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        fileName = assetUri.getLastPathSegment();
                    } else {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }

                // From Froyo on, the Pictures directory comes from the Environment API; older
                // releases build the same path by hand under the external storage root. Both
                // branches end in the same subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
                } else {
                    String picturesPath = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana";
                    picturesDir = new File(picturesPath);
                }

                // mkdirs also creates missing parents, so the copy below has a directory to write
                // into.
                if (!picturesDir.exists()) {
                    picturesDir.mkdirs();
                }

                String uniqueFileName = picturesDir.getAbsolutePath();
                if (uniqueFileName != null) {
                    uniqueFileName = uniqueFileUri(uniqueFileName, fileName, extension);
                }

                if (uniqueFileName != null) {
                    contentUri = Uri.parse(uniqueFileName);
                    if (contentUri != null) {
                        copyTo = new File(contentUri.getPath());
                    }
                }

                try {
                    if (copyTo != null) {
                        AssetFileDescriptor afd = getResources().getAssets().openFd(assetFile);
                        copyStream(afd, copyTo);

                        // The scan broadcast lets the media store pick up the new file;
                        // findOrInsertMediaUri also inserts a row itself if the scan has not
                        // finished yet.
                        Intent broadcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                        sendBroadcast(broadcastIntent);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    copyTo.delete();
                }
            }
        }

        return contentUri;
    }

    /**
     * Looks up the image in the external media store by matching its absolute path against the
     * DATA column and builds a content URI from the row's _ID. If no row matches and the file
     * exists, it inserts a row holding only the path and returns the URI that insert gives back.
     * Returns null when the file is neither indexed nor present.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        // the uri of the file
        Uri mediaUri = null;

        String location = file.getAbsolutePath();

        // search media index and insert if missing
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID};
        String where = MediaStore.Images.Media.DATA + "=? ";

        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, new String[]{location}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // already indexed
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // An _ID of 42 gives the images content URI with "/42" appended.
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, location);
            mediaUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The cursor is closed on both branches, including when no row matched.
        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    private static String uniqueFileUri(String parent, String name, String extension)
    {
        String uniqueUri = null;

        String newName = name + extension;
        File fileCheck = new File(parent, newName);
        int i = 0;

        while (fileCheck.exists()) {
            i++;
            newName = name + i + extension;
            fileCheck = new File(parent, newName);
        }

        uniqueUri = "file://" + parent + File.separator + newName;

        return uniqueUri;
    }

    /**
     * Copies the asset's bytes to copyTo in 8 KB chunks through buffered streams and closes the
     * input and then the output in the finally block. Closing the buffered output flushes its last
     * chunk. IOExceptions are printed and rethrown, so copyImageToGallery's catch sees them.
     */
    private static void copyStream(AssetFileDescriptor afd, File copyTo) throws IOException {
        InputStream fis = null;
        OutputStream fos = null;
        try {
            byte[] buf = new byte[8192];

            fis = new BufferedInputStream(afd.createInputStream());
            fos = new BufferedOutputStream(new FileOutputStream(copyTo));

            int numRead;
            while((numRead = fis.read(buf)) != -1) {
                fos.write(buf, 0, numRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Records the code of the last permission request; onRequestPermissionsResult matches the
     * literal 2.
     */
    private int permissionRequestCode;

    /**
     * If WRITE_EXTERNAL_STORAGE is already granted, sets the current page as wallpaper at once.
     * Otherwise it requests the permission, first showing a rationale dialog when the system
     * reports that one is due. On a grant, the wallpaper is then set from
     * onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        final int permissionRequestCode = 2;
        this.permissionRequestCode = permissionRequestCode;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.

                String message = getString(R.string.file_save_permission_request);
                // showPermissionRationale attaches this listener to both buttons, so it checks
                // which one was pressed; Cancel just dismisses without requesting.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1596484610_e611e3f7a5_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                };

                showPermissionRationale(message, listener);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);

                // permissionRequestCode is an
                // app-defined int constant. The callback method gets the
                // result of the request.
            }

        } else {
            // Permission has already been granted

            final int currentPosition = pager.getCurrentItem();
            setWallpaper(currentPosition);
        }
    }

    /**
     * Handles code 2 from setWallpaperWithPermission. It reads the page that is current when the
     * result arrives. Cancelled requests deliver empty arrays, so no wallpaper is set.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    final int currentPosition = pager.getCurrentItem();
                    setWallpaper(currentPosition);

                }
                // Code 2 is consumed here and not forwarded to super.
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    /**
     * Builds a dialog with the rationale text, using the given listener for both OK and Cancel.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate; it reads and clears the activity's
     * wallpaperSetPending flag. The chooser path never sets that flag, so a wallpaper applied
     * through another app shows no toast here.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * The bounds check lets callers pass position + 1 past the last page. instantiateItem returns
     * the fragment the adapter already holds for that position or creates one through getItem, and
     * this adapter's override also records it in the weak map.
     */
    private void updateFragmentCaptions(int whichFragment, boolean captionsShown, boolean animate) {
        if (whichFragment >= 0 && whichFragment < pagerAdapter.getCount()) {
            PhotoViewerFragment selectedPhotoViewerFragment =
                    (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, whichFragment);
            if (selectedPhotoViewerFragment != null) {
                selectedPhotoViewerFragment.setCaptionVisible(captionsShown, animate);
            }
        }
    }

    /**
     * The fragments map, keyed by position, holds weak references, so the caption toggle can reach
     * live pages without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count is the length of the file array; getItem indexes titles and captions
            // by the same position, so those arrays need at least as many entries.
            return getResources().getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Resources res = Photogallery_1596484610_e611e3f7a5_Content.this.getResources();
            if (res == null) return null;
            String[] files = res.getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_files);
            String[] titles = res.getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_titles);
            String[] captions = res.getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_captions);
            if (files == null || titles == null || captions == null) { return null; }

            // The current captionsShown value is passed when each fragment is created, so pages
            // built later start in the current toggle state.
            return PhotoViewerFragment.newInstance("Photogallery_1596484610_e611e3f7a5/gallery_9/" + files[position], titles[position], captions[position], captionsShown, imageCache);
        }

        /**
         * Only the reference is cleared; the map key stays, and a later lookup gets a reference
         * whose get returns null.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = fragments.get(position);
            if(reference != null) {
                reference.clear();
            }
        }

        /**
         * Replaces any earlier reference for this position with the fragment now in use; the cast
         * expects getItem's PhotoViewerFragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                PhotoViewerFragment frag = (PhotoViewerFragment)item;
                WeakReference<Fragment> oldFrag = fragments.get(position);
                if(oldFrag != null) {
                    oldFrag.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(frag));
            }

            return item;
        }
    }

    // page scrolled: keep captions of the current and the next page in sync
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the page on the left and position + 1 the one coming in. The
        // calls repeat during the scroll, so they do not animate.
        updateFragmentCaptions(position, captionsShown, false);
        updateFragmentCaptions(position + 1, captionsShown, false);
    }

    /**
     * Copies the asset into the app's files directory under the current time in milliseconds plus
     * the asset's extension, then exposes it through FileProviderWrapper with the authority
     * "<package>.provider" and grants read access. Each share writes a new file. It returns null
     * when sharing is off, the index has no asset, or any exception occurs; in that last case the
     * streams are closed and close errors are ignored.
     */
    private Intent createShareIntent(int position) {
        if (!shareEnabled) return null;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String assetFile = getAssetPath(position);
        if (assetFile == "") {
            return null;
        }

        String extension = assetFile.substring(assetFile.lastIndexOf("."));
        String fileName = System.currentTimeMillis() + extension;

        File file = new File(getFilesDir(), fileName);
        InputStream in = null;
        FileOutputStream fos = null;
        try {
            in = getAssets().open(assetFile);
            byte[] buffer = new byte[1024];
            int read;
            fos = new FileOutputStream(file);
            // The loop stops when read returns 0 or -1.
            while((read = in.read(buffer, 0, buffer.length)) > 0){
                fos.write(buffer, 0, read);
            }
            fos.close();
            in.close();

            Uri clipUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, clipUri);

            return shareIntent;
        } catch (Exception e) {
            try {
                if (in != null) in.close();
                if (fos != null) fos.close();
            } catch (IOException closeEx) {
            }
            return null;
        }
    }

    /**
     * Wraps the share intent in a chooser titled share_using; a null from createShareIntent is
     * passed through, so callers check for it.
     */
    private Intent createShareChooser(int position) {
        if (!shareEnabled) return null;

        Intent shareIntent = createShareIntent(position);
        if (shareIntent == null) return null;

        Intent chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

        return chooserIntent;
    }

    /**
     * For a valid index with a non-empty entry, for example "a.jpg" at index 0, it returns
     * "Photogallery_1596484610_e611e3f7a5/gallery_9/a.jpg". Otherwise it returns "", which every
     * caller treats as "no image".
     */
    private String getAssetPath(int photoIndex) {
        Resources res = getResources();
        String[] files = res.getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_files);
        if (photoIndex >= 0 && photoIndex < files.length) {
            if (!"".equals(files[photoIndex])) {
                return "Photogallery_1596484610_e611e3f7a5/gallery_9" + "/" + files[photoIndex];
            }
        }
        return "";
    }

    /**
     * On Gingerbread and later, or when WallpaperSupport prefers a chooser, it hands off to
     * setAsWallpaper. Otherwise it streams the asset directly into WallpaperManager and shows a
     * failure toast on IOException.
     */
    private void setWallpaper(int photoIndex) {
        if (!wallpaperEnabled) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            setAsWallpaper(photoIndex);
        } else {
            String assetFile = getAssetPath(photoIndex);
            if (assetFile != "") {
                try {
                    // The flag is raised before setStream so the change broadcast that follows
                    // finds it set.
                    wallpaperSetPending = true;

                    InputStream stream = getResources().getAssets().open(assetFile);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        stream.close();
                    }

                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Copies the image into the gallery folder (wallpaper naming, since wallpaperEnabled is true
     * past the first check), resolves a media store URI for it, and opens an ATTACH_DATA chooser
     * in a new task. If no activity can take it, it opens the WallpaperSupport picker when one
     * exists, and otherwise sets the wallpaper directly, as setWallpaper does.
     */
    private void setAsWallpaper(int photoIndex) {
        if (!wallpaperEnabled) return;

        String assetFile = getAssetPath(photoIndex);
        if (assetFile != "") {
            Uri contentUri = copyImageToGallery(photoIndex, wallpaperEnabled);
            Uri extStreamMediaUri = findOrInsertMediaUri(this, new File(contentUri.getPath()));
            if (extStreamMediaUri != null) {
                Intent setAs = createSetAsWallpaperIntent(extStreamMediaUri, "image/*");
                Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // try Android native wallpaper set on fail
                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.openWallpaperPicker(this);
                    } else {
                        try {
                            try {
                                wallpaperSetPending = true;
                                InputStream stream = getResources().getAssets().open(assetFile);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException ioe) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        } catch (NullPointerException npe) {
                            //
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an ATTACH_DATA intent with the URI and MIME type, repeats the type in a "mimeType"
     * extra, and grants the receiving app read and write access to the URI.
     */
    private Intent createSetAsWallpaperIntent(Uri contentUri, String mimeType) {
        Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
        setAs.setDataAndType(contentUri, mimeType);
        setAs.putExtra("mimeType", mimeType);
        setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return setAs;
    }

    /**
     * Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share; group 2
     * (captions) is consumed with no action. Any other group goes to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int currentPosition = pager.getCurrentItem();

        if (currentPosition != -1) {
            switch (item.getGroupId()) {
                case 3:
                    // share
                    if (!shareEnabled) return true;

                    Intent chooser = createShareChooser(currentPosition);
                    if (chooser != null) {
                        startActivity(chooser);
                    }

                    return true;
                case 2:
                    // captions
                    return true;
                case 1:
                    // set as wallpaper
                    if (!wallpaperEnabled) return true;

                    setWallpaperWithPermission();

                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Returns the activity title; the wallpaper paths call it after a set.
     */
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484610_e611e3f7a5_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    /**
     * Swaps the unpinned detail styles for their pinned counterparts and leaves any other style
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int detailOverridesId = super.getDetailOverridesResId();
        if (detailOverridesId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            detailOverridesId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (detailOverridesId == R.style.DetailOverrides_UnpinnedNoImage) {
            detailOverridesId = R.style.DetailOverrides_PinnedNoImage;
        }
        return detailOverridesId;
    }

    /**
     * captionsShown is settled before the adapter exists, so the first fragments get the right
     * state. The receiver registered here is unregistered in onDestroy. The 16dp page margin is
     * converted to pixels; at a density of 2.0 that is 32 px. A missing extra or an index of -1
     * leaves the pager on its first page.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1596484610_e611e3f7a5_activity_title);

        if (savedInstanceState != null) {
            // Defaults to showing captions when the saved bundle lacks the key.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsEnabled;
        }

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // 16dp gap between pages
        pager.setPageMargin((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics())));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        if (restoreIndexFromIntent) {
            int index = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                // go to the photo passed in the intent
                pager.setCurrentItem(index, false);
            }
        }

        // Loads the banner into contentAdLayout; onDelayedAdLoad repeats this for the same layout.
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads the same "CaptionState" key as onCreate and sets the flag before super restores the
     * views.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores the caption toggle under "CaptionState" for onCreate and onRestoreInstanceState to
     * read back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds items with group ids 1 (wallpaper) and 3 (share) and item id 0; onContextItemSelected
     * switches on those group ids.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    // page selected
    @Override
    public void onPageSelected(final int position) {
        // Resets the pager's activeView on every selection, then applies the caption state to the
        // newly selected page without animation.
        pager.activeView = null;
        updateFragmentCaptions(position, captionsShown, false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Removes the captions and wallpaper items when those features are off, then adds a share item
     * with id R.id.share so onOptionsItemSelected can match it. That item is always shown as an
     * action with the share icon.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
            MenuItem item = menu.add(0, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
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
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * Share and wallpaper reuse the same helpers as the context menu. The caption toggle flips the
     * shared flag, animates the current page, and updates the other live fragments without
     * animation; pages created later read the flag in getItem.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.share: {
                Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                setWallpaperWithPermission();
                return true;
            }
            case R.id.captions: {
                // captions state is updated for new fragments captionsShown is propagated into in fragments constructor
                captionsShown = !captionsShown;
                int currentSelectedIndex = pager.getCurrentItem();
                updateFragmentCaptions(currentSelectedIndex, captionsShown, true);

                // update the other cached fragments in memory - those out of viewport and off-screen
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
                    if (reference != null) {
                        fragment = reference.get();
                    }
                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;

                    if (i != currentSelectedIndex) {
                        if (photoViewerFragment != null) {
                            photoViewerFragment.setCaptionVisible(captionsShown, false);
                        }
                    }
                }

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setContentView() {
        // The casts in onCreate expect this layout to hold a PhotoViewPager with id pager and a
        // LinearLayout with id contentAdLayout.
        setContentView(R.layout.photo_main);
    }
}
