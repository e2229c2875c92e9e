/*
 * Shows a swipeable full-screen gallery of photos that ship as app assets, listed by string-array
 * resources, with one viewer fragment per page built by the inner pager adapter. Page-change
 * callbacks and the captions menu item push the shared captionsVisible flag into live fragments.
 * The options and context menus lead to sharing or to setting a wallpaper. Sharing copies the
 * asset into internal storage and exposes it through a file provider. Setting a wallpaper asks for
 * storage write permission, copies the asset into public Pictures, registers it with the media
 * store and offers a chooser, or writes the asset straight to WallpaperManager; a receiver
 * registered in onCreate then confirms the change while wallpaperSetPending is set.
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

public class Photogallery_1585330697_aa16aaaa8d_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * One helper is shared by every instance of this activity; in the shown code only
     * isParentReachable consults it.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    int selectedIndex = -1;
    /**
     * setWallpaperWithPermission sets this to 2 before any permission request, and the rationale
     * dialog's OK button passes it as the request code.
     */
    private int storageRequestCode;
    Photogallery_1585330697_aa16aaaa8d_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    /**
     * When true, onCreate moves the pager to the page given by the launching intent's
     * "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once per instance. When false, the wallpaper menu entries are not offered and both
     * wallpaper methods return without acting.
     */
    private boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private boolean shareAllowed = true;
    /**
     * Also seeds captionsVisible in the constructor, and again in onCreate when there is no saved
     * state.
     */
    private boolean captionsAllowed = true;

    /**
     * A grant resumes the wallpaper action for the page shown now, which may differ from the page
     * shown when permission was asked. Other request codes go to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
        case 2:
            // Request code 2 is the value setWallpaperWithPermission stores in storageRequestCode,
            // so it must match that value.
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setWallpaperForIndex(this.viewPager.getCurrentItem());
            }
            break;
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    private Uri prepareImageUri(int index, boolean isWallpaper) {
        String path = this.getPhotoPath(index);
        if (path != "") {
            Uri assetUri = Uri.parse(path);
            if (assetUri != null) {
                String baseFilename = assetUri.getLastPathSegment();
                // The extension keeps its dot: "sun.jpg" gives ".jpg".
                String extension = baseFilename.substring(baseFilename.lastIndexOf("."));
                if (isWallpaper) {
                    if (baseFilename != null && !"".equals(baseFilename)) {
                        extension = baseFilename.substring(baseFilename.lastIndexOf("."));
                        baseFilename = "wallpaper";
                    } else {
                        baseFilename = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (baseFilename == null || "".equals(baseFilename)) {
                    baseFilename = "image";
                    extension = ".jpg";
                }

                File targetFile = null;
                Uri targetUri = null;
                File targetDir;
                // getExternalStoragePublicDirectory exists from FROYO on; older devices build the
                // same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana");
                }

                // mkdirs also creates missing parent folders. If it fails, opening the output file
                // in copyAsset throws, and the catch below deletes the target.
                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                String targetFileUri = targetDir.getAbsolutePath();
                if (targetFileUri != null) {
                    targetFileUri = uniqueFileUri(targetFileUri, baseFilename, extension);
                    targetUri = Uri.parse(targetFileUri);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }

                if (targetFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed; otherwise it throws.
                        // The exception is logged and the partial copy deleted; targetUri is returned either way.
                        copyAsset(this.getResources().getAssets().openFd(path), targetFile);
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                    }
                }

                return targetUri;
            }
        }

        return null;
    }

    /**
     * Looks up the media store row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID. If no row matches but the file exists, it inserts a row holding
     * only that path and returns the inserted URI. If the file does not exist, it returns null.
     * The cursor is closed before returning.
     */
    private static Uri findMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        Uri mediaUri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mediaUri = null;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    // Appends a counter to the file name until no file with that name exists.
    private static String uniqueFileUri(String dir, String baseFilename, String extension) {
        String filename = baseFilename + extension;
        File file = new File(dir, filename);

        // Worked example: if wallpaper.jpg and wallpaper1.jpg exist, count goes to 1 and then 2,
        // and the loop stops at wallpaper2.jpg.
        for(int count = 0; file.exists(); file = new File(dir, filename)) {
            ++count;
            filename = baseFilename + count + extension;
        }

        return "file://" + dir + File.separator + filename;
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE because the wallpaper path copies into public storage. If
     * permission is already granted, it acts at once. If the system says a rationale is due, the
     * dialog comes first. Otherwise it requests directly, and onRequestPermissionsResult carries
     * on after a grant.
     */
    private void setWallpaperWithPermission() {
        this.storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The same listener is passed for both buttons, so the negative one
                            // only dismisses the dialog.
                            ActivityCompat.requestPermissions(Photogallery_1585330697_aa16aaaa8d_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1585330697_aa16aaaa8d_Content.this.storageRequestCode);
                        }

                    }
                };
                this.showRationale(this.getString(R.string.file_save_permission_request), onClickListener);
            } else {
                // The literal 2 equals storageRequestCode, so case 2 in onRequestPermissionsResult
                // receives the answer.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            this.setWallpaperForIndex(this.viewPager.getCurrentItem());
        }

    }

    /**
     * Positions outside the adapter's range are ignored, for example position + 1 on the last
     * page. FragmentStatePagerAdapter.instantiateItem returns the fragment it already holds for
     * the position or creates a new one, and the override below records it in fragmentRefs.
     */
    private void applyCaptionState(int position, boolean visible, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(visible, animate);
            }
        }

    }

    /**
     * Streams the descriptor's bytes into targetFile in 8 KB chunks until read returns -1. Errors
     * are logged and rethrown so the caller can delete the partial file. Both streams are closed
     * in finally, and an error while closing is also rethrown.
     */
    private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(targetFile));

            int bytesRead;
            while((bytesRead = in.read(buf)) != -1) {
                out.write(buf, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }

    }

    /**
     * Builds and shows a support-library alert with OK and Cancel. Both buttons call the caller's
     * listener, which decides what each one does.
     */
    private void showRationale(String rationale, DialogInterface.OnClickListener onClick) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        android.support.v7.app.AlertDialog alertDialog = builder.setMessage(rationale).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create();
        alertDialog.show();
    }

    /**
     * Builds an ACTION_SEND intent for the photo at forIndex. It copies the asset into getFilesDir
     * under the current time in milliseconds plus the asset's extension, then attaches a content
     * URI from FileProviderWrapper with the authority package name + ".provider". It returns null
     * when sharing is off, the index has no path, or anything in the copy or URI lookup throws.
     */
    private Intent createShareIntent(int forIndex) {
        if (this.shareAllowed) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String photoPath = this.getPhotoPath(forIndex);
            if (photoPath != "") {
                String suffix = photoPath.substring(photoPath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + suffix;
                File file = new File(this.getFilesDir(), fileName);

                InputStream stream = null;
                FileOutputStream output = null;
                try {
                    stream = this.getAssets().open(photoPath);
                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(file);

                    int read;
                    // Copying stops as soon as read returns 0 or -1.
                    while((read = stream.read(buffer, 0, buffer.length)) > 0) {
                        output.write(buffer, 0, read);
                    }

                    output.close();
                    stream.close();
                    Uri uriForFile = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // Lets the receiving app read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    return intent;
                } catch (Exception e) {
                    try {
                        if (stream != null) stream.close();
                        if (output != null) output.close();
                    } catch (IOException closeEx) {
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled share_using. It returns null when sharing
     * is off or no share intent could be built, and both menu handlers check for null before
     * starting it.
     */
    private Intent createShareChooser(int forIndex) {
        if (this.shareAllowed) {
            Intent intent = this.createShareIntent(forIndex);
            if (intent != null) {
                return Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a pager index to an asset path in the gallery_2 folder using photo_files. For example,
     * index 0 with first entry "x.jpg" gives "Photogallery_1585330697_aa16aaaa8d/gallery_2/x.jpg".
     * An out-of-range index or an empty entry yields the empty string, which callers test for.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        Resources res = this.getResources();
        String[] fileNameArray = res.getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_files);
        if (index >= 0 && index < fileNameArray.length) {
            String fileName = fileNameArray[index];
            if (!"".equals(fileName)) {
                photoPath = "Photogallery_1585330697_aa16aaaa8d/gallery_2/" + fileName;
            }
        }

        return photoPath;
    }

    /**
     * Below GINGERBREAD, unless WallpaperSupport prefers a chooser, it writes the asset straight
     * into WallpaperManager. On an IO error it clears wallpaperSetPending and shows a failure
     * toast. Every other case goes through setImageAsWallpaper.
     */
    private void setWallpaperForIndex(int forIndex) {
        if (this.wallpaperAllowed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                String photoPath = this.getPhotoPath(forIndex);
                if (photoPath != "") {
                    try {
                        // Set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows finds it true and the receiver shows its success toast.
                        this.wallpaperSetPending = true;
                        Resources res = this.getResources();
                        InputStream stream = res.getAssets().open(photoPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(stream);
                        } finally {
                            // The stream is closed whether or not setStream throws. An IOException
                            // from either reaches the catch below.
                            stream.close();
                        }
                        String actionLabel = this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        this.wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return;
            }

            this.setImageAsWallpaper(forIndex);
        }
    }

    /**
     * Copies the photo to public storage, gets a media store URI for the copy and offers an
     * ACTION_ATTACH_DATA chooser so the user picks a "set as" target. If no activity can start the
     * chooser, it opens the WallpaperSupport picker when one exists; otherwise it writes the asset
     * through WallpaperManager as in the older-SDK path. When findMediaUri returns null, nothing
     * happens.
     */
    private void setImageAsWallpaper(int forIndex) {
        if (this.wallpaperAllowed) {
            String photoPath = this.getPhotoPath(forIndex);
            if (photoPath != "") {
                // wallpaperAllowed is true here, because the method has already returned
                // otherwise. The copy is therefore named wallpaper, wallpaper1 and so on.
                Uri imageUri = this.prepareImageUri(forIndex, this.wallpaperAllowed);
                File file = new File(imageUri.getPath());
                Uri mediaUri = findMediaUri(this, file);
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants the chosen app read and write permission on the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String actionLabel = this.getActivityTitleForAnalytics();
                    boolean handled = false;

                    try {
                        this.startActivity(chooserIntent);
                        handled = true;
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                            return;
                        }
                    }

                    // Reached only when the chooser could not start and no picker fallback exists.
                    if (!handled) {
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperSetPending = true;
                                    Resources res = this.getResources();
                                    InputStream stream = res.getAssets().open(photoPath);
                                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                    try {
                                        wallpaperManager.setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    actionLabel = this.getActivityTitleForAnalytics();
                                    handled = true;
                                } catch (IOException e) {
                                    this.wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        } catch (NullPointerException e) {
                            return;
                        }
                    }
                }
            }
        }

    }

    /**
     * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It shows the success toast only when
     * this activity started a direct setStream, then clears the flag so later wallpaper changes
     * from elsewhere stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1585330697_aa16aaaa8d_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1585330697_aa16aaaa8d_Content.this.wallpaperSetPending = false;
            }

        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of photo_files. It keeps a weak reference per
     * position so the captions toggle can reach live fragments without keeping them alive longer
     * than the fragment manager does.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. Destroyed pages have their reference cleared rather than
         * removed, so a key can map to a reference whose get returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Indexes the parallel file, title and caption arrays at the same position, so each needs
         * at least getCount entries or the lookup throws. Each new fragment receives the
         * activity's current caption flag and the shared image cache.
         */
        public final Fragment getItem(int position) {
            String photoFile = "";
            String photoTitle = "";
            String photoCaption = "";
            Resources res = Photogallery_1585330697_aa16aaaa8d_Content.this.getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    photoFile = "Photogallery_1585330697_aa16aaaa8d/gallery_2/" + photoFiles[position];
                    photoTitle = photoTitles[position];
                    photoCaption = photoCaptions[position];
                    return PhotoViewerFragment.newInstance(photoFile, photoTitle, photoCaption, Photogallery_1585330697_aa16aaaa8d_Content.this.captionsVisible, Photogallery_1585330697_aa16aaaa8d_Content.this.imageCache);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }

        /**
         * The page count is the length of photo_files, read from resources again on every call.
         */
        public final int getCount() {
            Resources res = Photogallery_1585330697_aa16aaaa8d_Content.this.getResources();
            int returnValue = res.getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_files).length;
            return returnValue;
        }

        /**
         * Clearing the reference after the superclass removes the page makes the captions loop in
         * onOptionsItemSelected skip that position.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference ref = this.fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }

        /**
         * Records each fragment handed out and drops the previous reference for that position.
         * Because of the cast, every fragment this adapter returns must be a PhotoViewerFragment.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            PhotoViewerFragment fragment = null;
            Object superFragment = super.instantiateItem(container, position);
            if (superFragment != null) {
                fragment = (PhotoViewerFragment)superFragment;
                WeakReference ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                this.fragmentRefs.put(position, new WeakReference(fragment));
            }

            return superFragment;
        }
    }

    /**
     * During a swipe, both the page leaving (position) and the page coming in (position + 1) get
     * the current caption state without animation. The incoming page therefore matches before it
     * settles.
     */
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.applyCaptionState(position, this.captionsVisible, false);
        this.applyCaptionState(position + 1, this.captionsVisible, false);
    }

    public final void onPageSelected(int position) {
        this.viewPager.activeView = null;
        this.applyCaptionState(position, this.captionsVisible, false);
    }

    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * True only between a direct WallpaperManager.setStream call and either the receiver's toast
     * or an IO failure.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Shared caption state for all pages. It is saved under "CaptionState" and read back in
     * onCreate and onRestoreInstanceState, defaulting to true when the key is missing.
     */
    private boolean captionsVisible;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Stays null until onCreate, which must run before the adapter builds any fragment, since
     * getItem passes this cache on.
     */
    private ImageCache imageCache;

    /**
     * Field initialisers run before this body, so captionsAllowed already holds true when
     * captionsVisible copies it.
     */
    public Photogallery_1585330697_aa16aaaa8d_Content() {
        this.captionsVisible = this.captionsAllowed;
        this.wallpaperReceiver = new Photogallery_1585330697_aa16aaaa8d_Content.WallpaperReceiver();
        this.imageCache = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    protected void setContentView() {
        this.setContentView(R.layout.photo_main);
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1585330697_aa16aaaa8d_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    protected boolean isParentReachable() {
        return navigationHelper.isParentReachable(this, "material");
    }

    protected boolean isDetailActivity() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart; for example, UnpinnedNoImage
     * becomes PinnedNoImage. Any other style passes through unchanged.
     */
    protected int getDetailOverridesResId() {
        int styleResId = super.getDetailOverridesResId();
        if (styleResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            styleResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (styleResId == R.style.DetailOverrides_UnpinnedNoImage) {
            styleResId = R.style.DetailOverrides_PinnedNoImage;
        }

        return styleResId;
    }

    /**
     * The caption flag and image cache are set before the adapter is attached, because getItem
     * hands both to new fragments. The receiver registered here is unregistered in onDestroy. A
     * missing "index_position" extra, or a value of -1, leaves the pager where it starts.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setToolbarTitle(R.string.Photogallery_1585330697_aa16aaaa8d_activity_title);
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : this.captionsAllowed;
        this.imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperReceiverFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, wallpaperReceiverFilter);
        this.pagerAdapter = new Photogallery_1585330697_aa16aaaa8d_Content.PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = (PhotoViewPager)this.findViewById(R.id.pager);
        // Converts a 16 dp gap between pages into pixels for the screen density; at density 2.0
        // that is 32 px.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics()));
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        int index;
        Bundle extras;
        if (this.useIntentIndex) {
            extras = this.getIntent().getExtras();
            index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if (index != -1) {
                this.viewPager.setCurrentItem(index, false);
            }
        }

        LinearLayout layout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout, AdConfig.CONTENT);
    }

    public String[] getParentClassNamesArray() {
        Resources res = this.getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    /**
     * When the superclass signals a delayed ad load, the content banner is loaded again into the
     * same layout.
     */
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout layout = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, layout, AdConfig.CONTENT);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Pairs with registerReceiver in onCreate. Android throws when unregistering a receiver that
     * is not registered, so the two calls must stay matched.
     */
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /**
     * The group id carries the action: 1 means wallpaper and 3 means share, and
     * onContextItemSelected switches on it. Every item uses item id 0.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperAllowed) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareAllowed) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    /**
     * Acts on the pager's current page. Group 2 is reported as handled without doing anything, and
     * unknown groups go to the superclass.
     */
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnValue = false;
        int currentIndex = this.viewPager.getCurrentItem();
        if (currentIndex != -1) {
            int groupId = item.getGroupId();
            switch(groupId) {
            case 1:
                if (this.wallpaperAllowed) {
                    this.setWallpaperWithPermission();
                }

                returnValue = true;
                break;
            case 2:
                returnValue = true;
                break;
            case 3:
                if (this.shareAllowed) {
                    Intent shareIntent = this.createShareChooser(currentIndex);
                    if (shareIntent != null) {
                        this.startActivity(shareIntent);
                    }
                }

                returnValue = true;
                break;
            default:
                returnValue = super.onContextItemSelected(item);
                break;
            }
        } else {
            returnValue = super.onContextItemSelected(item);
        }

        return returnValue;
    }

    /**
     * Removes inflated entries for disabled features, then adds the share item in code as an
     * always-visible action with a share icon.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!this.captionsAllowed) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperAllowed) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (this.shareAllowed) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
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

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = false;
        int itemId = item.getItemId();
        switch(itemId) {
        case R.id.captions:
            // XOR with true flips the flag.
            this.captionsVisible ^= true;
            int currentIndex = this.viewPager.getCurrentItem();
            // The current page animates the change. The loop then updates the other live pages
            // without animation through fragmentRefs instead of instantiateItem, so pages the
            // adapter doesn't hold are not created.
            this.applyCaptionState(currentIndex, this.captionsVisible, true);
            int pagerSize = this.pagerAdapter.getCount();

            for(int i = 0; i < pagerSize; ++i) {
                Fragment fragment = null;
                WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                if (ref != null) {
                    fragment = ref.get();
                }

                PhotoViewerFragment otherFragment = (PhotoViewerFragment)fragment;
                if (i != currentIndex && otherFragment != null) {
                    otherFragment.setCaptionVisible(this.captionsVisible, false);
                }
            }

            returnValue = true;
            break;
        case R.id.set_as_wallpaper:
            // This path does not check wallpaperAllowed itself. The item is removed from the menu
            // when the flag is false, and setWallpaperForIndex checks it again.
            this.setWallpaperWithPermission();
            returnValue = true;
            break;
        case R.id.share:
            int shareIndex = this.viewPager.getCurrentItem();
            Intent shareIntent = this.createShareChooser(shareIndex);
            if (shareIntent != null) {
                this.startActivity(shareIntent);
            }
            returnValue = true;
            break;
        default:
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

}
