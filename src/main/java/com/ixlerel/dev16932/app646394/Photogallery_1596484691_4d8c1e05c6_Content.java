/*
 * Shows a swipeable gallery of photos bundled as assets, where each page is a PhotoViewerFragment
 * built from three parallel string arrays (file names, titles, captions) read at the same index.
 * The pager adapter creates these fragments and keeps weak references to them, so the activity can
 * push caption visibility changes to every page that is still alive. From the options or context
 * menu the user can share the current photo or set it as wallpaper. Sharing copies the asset into
 * private storage and hands it out through a file provider URI. Setting a wallpaper first checks
 * storage permission, then either exports the asset to a public Pictures folder and opens a "set
 * as" chooser on its media store URI, or streams it straight to WallpaperManager. A receiver
 * registered in onCreate and unregistered in onDestroy confirms a direct wallpaper change, and
 * caption visibility survives recreation under the "CaptionState" key.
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

public class Photogallery_1596484691_4d8c1e05c6_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so one helper is shared by every instance; only isParentReachable uses it.
     */
    private static AndromoActivity.NavigationHelper parentNavHelper = new AndromoActivity.NavigationHelper();

    int lastPosition;
    Photogallery_1596484691_4d8c1e05c6_Content.PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;

    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once when the instance is constructed; it hides the wallpaper menu entries and turns
     * both wallpaper paths into no-ops.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    /**
     * Kept final so that the object registered in onCreate is the same one unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver =
          new Photogallery_1596484691_4d8c1e05c6_Content.WallpaperChangedReceiver();

    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on failure or
     * once the change broadcast arrives. The confirmation toast therefore appears only for
     * wallpapers this activity set itself, not for ones set through the chooser.
     */
    private boolean wallpaperSetPending = false;
    /**
     * The caption state applied to every page. It starts from captionsEnabled and is replaced by
     * the saved "CaptionState" value on recreation.
     */
    private boolean captionsVisible;

    /**
     * Null until onCreate fills it. Fragments are created only after the adapter is attached
     * there, so each new page receives the filled instance.
     */
    private ImageCache imageCache = null;
    /**
     * Holds 2, the code passed when permission is requested from the rationale dialog and the code
     * that onRequestPermissionsResult checks.
     */
    private int permissionRequestCode;

    public Photogallery_1596484691_4d8c1e05c6_Content() {
        super();
        lastPosition = -1;
        captionsVisible = captionsEnabled;
    }

    /**
     * Receives wallpaper-changed broadcasts for as long as the activity lives, but acts only while
     * a direct set is pending.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change from elsewhere leaves the flag false and shows nothing;
            // clearing the flag limits the toast to one per set.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                      Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Pushes the current caption state, without forcing, to the page at the given position and to
     * the page after it. Example: with 5 photos and position 4, the call for 5 is dropped by
     * the range check in refreshFragmentAt.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        refreshFragmentAt(position, captionsVisible, false);
        refreshFragmentAt(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * After resetting the pager's activeView field, brings the page at position in line with the current
     * caption state.
     */
    @Override
    public final void onPageSelected(int position) {
        viewPager.activeView = null;
        refreshFragmentAt(position, captionsVisible, false);
    }

    /**
     * Resolves the fragment for a position through the adapter and applies a caption state to it.
     * instantiateItem returns the fragment the pager already holds, or creates one through
     * getItem. The range check keeps -1 and getCount() from reaching the adapter.
     */
    private void refreshFragmentAt(final int position, final boolean show,
          boolean forceUpdate) {
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // Going through instantiateItem also refreshes that position's entry in fragmentRefs.
            final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
                  .instantiateItem(viewPager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(show, forceUpdate);
            }
        }
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo file array and records a weak
     * reference to each fragment it hands out.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps page position to the latest fragment at that position. The references are weak so
         * this map never keeps a destroyed page in memory; cleared entries stay in the map and
         * yield null from get().
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            // The resources are read on every call. The page count equals the length of the file
            // array, so the title and caption arrays must be at least as long, or getItem goes out
            // of bounds.
            Resources res = Photogallery_1596484691_4d8c1e05c6_Content.this.getResources();
            return res.getStringArray(
                  R.array.Photogallery_1596484691_4d8c1e05c6_photo_files).length;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // keep a weak reference to each instantiated fragment
            final Object ret = super.instantiateItem(container, position);
            if (ret != null) {
                final PhotoViewerFragment fragment = (PhotoViewerFragment) ret;
                // Clears the previous reference before replacing it, so a stale entry can no
                // longer reach the old fragment.
                WeakReference<Fragment> oldFragRef = fragmentRefs.get(position);
                if (oldFragRef != null) {
                    oldFragRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<>(fragment));
            }
            return ret;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The key stays in the map; only its reference is cleared, so the caption loop in
            // onOptionsItemSelected skips this position.
            WeakReference<Fragment> oldFragRef = fragmentRefs.get(position);
            if (oldFragRef != null) {
                oldFragRef.clear();
            }
        }

        @Override
        public final Fragment getItem(int position) {
            final Resources res = Photogallery_1596484691_4d8c1e05c6_Content.this.getResources();
            if (res != null) {
                // The three arrays are read at the same index, so their entries must stay aligned.
                String[] files = res.getStringArray(R.array.Photogallery_1596484691_4d8c1e05c6_photo_files);
                String[] titles = res.getStringArray(R.array.Photogallery_1596484691_4d8c1e05c6_photo_titles);
                String[] captions = res.getStringArray(R.array.Photogallery_1596484691_4d8c1e05c6_photo_captions);
                if (files != null && titles != null && captions != null) {
                    // The asset path uses the same prefix as getPhotoPath. The current
                    // captionsVisible is passed so that a newly created page starts in the state
                    // the user last chose.
                    return PhotoViewerFragment.newInstance(
                          "Photogallery_1596484691_4d8c1e05c6/gallery_10/"
                                + files[position], titles[position],
                          captions[position], captionsVisible, imageCache
                    );
                }
            }
            // Reached when resources or arrays are unavailable.
            return null;
        }
    }

    private Uri exportPhotoToGallery(int position, final boolean wallpaper) {
        File file;
        Uri fileUri;
        String filePath = getPhotoPath(position);
        if (filePath != "") {
            Uri uri = Uri.parse(filePath);
            if (uri != null) {
                String lastSegment = uri.getLastPathSegment();
                // The extension keeps its dot: "beach.png" gives ".png", which is appended
                // directly to the base name.
                String segmentExt = lastSegment.substring(lastSegment.lastIndexOf("."));

                String baseName = lastSegment;
                String extension = segmentExt;

                if (wallpaper) {
                    baseName = "wallpaper";
                    if (lastSegment == null || "".equals(lastSegment)) {
                        extension = ".jpg";
                    }
                } else if (lastSegment == null || "".equals(lastSegment)) {
                    baseName = "image";
                    extension = ".jpg";
                }

                File picturesDir;
                // API 8 and later ask the platform for the public Pictures directory; older builds
                // assemble the same path from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    //noinspection deprecation
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(
                          Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() +
                          File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
                }

                // The result of mkdirs is ignored; if the folder cannot be made, opening the
                // output file throws an IOException, which is caught below.
                if (!picturesDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    picturesDir.mkdirs();
                }

                String fullPath = picturesDir.getAbsolutePath();
                if (fullPath != null)
                    fullPath = uniqueFileUri(fullPath, baseName, extension);

                if (fullPath != null) {
                    fileUri = Uri.parse(fullPath);
                    if (fileUri != null) {
                        file = new File(fileUri.getPath());
                    } else {
                        file = null;
                    }
                } else {
                    file = null;
                    fileUri = null;
                }

                if (file != null) {
                    try {
                        AssetFileDescriptor afdInput = getResources()
                              .getAssets().openFd(filePath);
                        copyAssetToFile(afdInput, file);
                        // Tells the media scanner about the new file so that gallery apps and the
                        // media store can see it.
                        sendBroadcast(new Intent(
                              Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        file.delete();
                    }
                }

                return fileUri;
            }
        }
        return null;
    }

    /**
     * Streams the asset into the file in 8 KB chunks and closes both streams in the finally block.
     * Any IOException is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor afdInput, File file) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192]; // 8K buffer

            inputStream = new BufferedInputStream(afdInput.createInputStream());
            int bytesRead;

            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            // Transfer bytes from inputStream to outputStream
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private static String uniqueFileUri(String dirPath, String baseName, String ext) {
        int i = 0;
        String fileName = baseName + ext;
        File file = new File(dirPath, fileName);
        while (file.exists()) {
            i += 1;
            fileName = baseName + i + ext;
            file = new File(dirPath, fileName);
        }
        return "file://" + dirPath +
              File.separator + fileName;
    }

    /**
     * Finds the media store row whose DATA column equals the file's absolute path and returns its
     * content URI, the images base URI with the row id appended. If no row exists but the file
     * does, it inserts a row and returns the URI the resolver gives back. If neither exists, it
     * returns null.
     */
    private static Uri getMediaStoreUri(final Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              new String[]{MediaStore.Images.Media._ID},
              MediaStore.Images.Media.DATA + "=? ",
              new String[]{filePath}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                  .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context
                      .getContentResolver()
                      .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                              values);
            } else {
                return null;
            }
        }
    }

    /**
     * Writing to public storage needs WRITE_EXTERNAL_STORAGE. When the permission is already
     * granted, the current photo is set immediately. Otherwise the request is made, either after a
     * rationale dialog or directly, and the answer comes back through onRequestPermissionsResult
     * with code 2.
     */
    private void setWallpaperWithPermission() {
        // request for permission to set wallpaper
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted, therefore unable to save the file
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Explain why permission needed, then request permission
                String message = getString(R.string.file_save_permission_request);
                // The same listener is attached to both dialog buttons, so it checks which button
                // was pressed and requests the permission only on the positive one.
                showRationaleDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1596484691_4d8c1e05c6_Content.this,
                                  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // No explanation need, just request the permission
                ActivityCompat.requestPermissions(this,
                      new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is given, we will set the wallpaper
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    /**
     * Chooses between two ways of setting a wallpaper. The "set as" chooser path runs on API 9 and
     * later, or when WallpaperSupport reports support for it. Otherwise the asset stream is handed
     * straight to WallpaperManager. Nothing happens when wallpaper is disabled.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            // use the "set as" chooser unless on an old platform without support for it
            boolean useChooser = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                useChooser = true;
            } else {
                if (WallpaperSupport.prefersChooser()) {
                    useChooser = true;
                }
            }

            if (useChooser) {
                setAsWallpaper(position);
            } else {
                String path = getPhotoPath(position);
                if (path != "") {
                    try {
                        // The flag is raised before setStream, because the changed broadcast that
                        // setStream triggers must find it already true.
                        wallpaperSetPending = true;
                        InputStream in = getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(Photogallery_1596484691_4d8c1e05c6_Content.this).setStream(in);
                        } finally {
                            in.close();
                        }
                        // The returned title is discarded.
                        getActivityTitleForAnalytics();
                    } catch (IOException ex) {
                        wallpaperSetPending = false;
                        Toast.makeText(Photogallery_1596484691_4d8c1e05c6_Content.this,
                              R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo, converts the file into its media store content URI, and offers it through
     * an ACTION_ATTACH_DATA chooser with read and write grants. If no activity can handle the
     * chooser, it opens WallpaperSupport's fallback picker when one exists, or else streams the
     * asset to WallpaperManager directly.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            String path = getPhotoPath(position);
            File imageFile;
            Uri fileUri;
            if (path != "") {
                fileUri = exportPhotoToGallery(position, wallpaperEnabled);
                imageFile = new File(fileUri.getPath());
                // file should be saved in the media store's db
                fileUri = getMediaStoreUri(this, imageFile);
                if (fileUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                          Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent,
                          getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(Photogallery_1596484691_4d8c1e05c6_Content.this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream in = getResources()
                                              .getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(
                                                  Photogallery_1596484691_4d8c1e05c6_Content.this)
                                                  .setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ex) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(
                                              Photogallery_1596484691_4d8c1e05c6_Content.this,
                                              R.string.failed_to_set_wallpaper,
                                              Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ignored) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps the share intent in a chooser; returns null when sharing is disabled or the share
     * intent could not be built.
     */
    private Intent createShareChooser(int position) {
        if (shareEnabled) {
            Intent intent = createShareIntent(position);
            if (intent != null) {
                return Intent.createChooser(intent,
                      getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Copies the asset into the app's files directory under a name made from the current time in
     * milliseconds plus the asset's extension. Example: "beach.png" at 12345 ms becomes
     * "12345.png". It returns an ACTION_SEND intent whose stream is a provider URI for that copy.
     * Any exception during the copy or URI lookup returns null.
     */
    private Intent createShareIntent(int position) {
        if (shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String path = getPhotoPath(position);
            if (path != "") {
                String ext = path.substring(path.lastIndexOf("."));
                String filename = System.currentTimeMillis() + ext;
                File file = new File(getFilesDir(), filename);

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = getAssets().open(path);
                    int size = 1024;
                    byte[] buffer = new byte[size];
                    fos = new FileOutputStream(file);

                    int read;
                    // Copies in 1 KB chunks until read returns -1, which the loop condition stops
                    // on because it needs a result above 0.
                    while ((read = is.read(buffer, 0, size)) > 0) {
                        fos.write(buffer, 0, read);
                    }

                    fos.close();
                    is.close();

                    // The authority is the package name plus ".provider". The read grant lets the
                    // chosen app open the private copy.
                    Uri fileUri = FileProviderWrapper.getUriForFile(getApplicationContext(),
                          getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    return intent;
                } catch (Exception ignored) {
                    try {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException closeEx) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * Builds the asset-relative path for a position from the file array. An index outside the
     * array gives "". Example: with 3 files, position 2 gives the prefix plus files[2], and
     * position 3 gives "".
     */
    private String getPhotoPath(int position) {
        String path = "";
        Resources res = getResources();
        String[] filePaths = res.getStringArray(R.array.Photogallery_1596484691_4d8c1e05c6_photo_files);
        if (position >= 0 && position < filePaths.length) {
            if (!"".equals(filePaths[position])) {
                path = "Photogallery_1596484691_4d8c1e05c6/gallery_10/" + filePaths[position];
            }
        }
        return path;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group id, which must match the groups added in onCreateContextMenu: 1 sets
     * the wallpaper and 3 shares. Group 2 is consumed with no action, and every other group goes
     * to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = viewPager.getCurrentItem();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: // set as wallpaper
                    if (wallpaperEnabled) {
                        setWallpaperWithPermission();
                    }
                    return true;
                case 2:
                    return true;
                case 3: // share
                    if (shareEnabled) {
                        Intent chooser = createShareChooser(position);
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1596484691_4d8c1e05c6_activity_title);

        // Without saved state the value starts from captionsEnabled. A saved bundle that lacks the
        // key falls back to true.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy. Leaving either call out would leak the
        // receiver or throw on unregister.
        registerReceiver(wallpaperReceiver, filter);

        // The adapter is created after imageCache is set, because getItem passes imageCache
        // into each fragment.
        pagerAdapter = new Photogallery_1596484691_4d8c1e05c6_Content.PhotoPagerAdapter(
              getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16 dp page gap into pixels for the current screen; at density 2.0 this gives
        // 32 px.
        viewPager.setPageMargin((int) TypedValue.applyDimension(
              TypedValue.COMPLEX_UNIT_DIP, 16,
              getResources().getDisplayMetrics()));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(Photogallery_1596484691_4d8c1e05c6_Content.this);

        if (useIntentIndex) {
            Bundle extras = getIntent().getExtras();
            int position = -1;
            if (extras != null) {
                // -1 means the extra is absent, in which case the pager keeps its default page.
                position = extras.getInt("index_position", -1);
            }
            if (position != -1) {
                viewPager.setCurrentItem(position, false);
            }
        }

        // Loaded once here; onDelayedAdLoad loads into the same layout again.
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // The group ids 1 and 3 given here are the keys that onContextItemSelected switches on;
        // the item ids are all 0.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu from XML, then removes captions and wallpaper entries that are
        // disabled. The share item is added in code as an action that always shows, with an icon.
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
            MenuItem item = menu.add(Menu.NONE, R.id.share, 0,
                  R.string.options_menu_share);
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
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    /**
     * The receiver is unregistered after super.onDestroy, mirroring its registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share and wallpaper act on the current page. The captions item flips the shared state
        // and spreads it to the pages.
        switch (item.getItemId()) {
            case R.id.share:
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            // The current page gets a forced update. Other live pages found through the weak
            // references are updated without forcing. Pages with no live fragment pick up the new
            // state from captionsVisible when getItem builds them later.
            case R.id.captions:
                captionsVisible = !captionsVisible;
                int position = viewPager.getCurrentItem();
                refreshFragmentAt(position, captionsVisible, true);
                for (int x = 0; x < pagerAdapter.getCount(); x++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(x);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment oldFragment = (PhotoViewerFragment) fragment;
                    if (x != position && oldFragment != null) {
                        oldFragment.setCaptionVisible(captionsVisible, false);
                    }
                }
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
     * Only request code 2 is handled here. When the first result is a grant, the wallpaper is set
     * for whichever page is current at that moment; a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Make sure it's our original request
        if (requestCode == 2) {
            // Received permission result for write external storage permission
            // Check if user granted the access
            if (grantResults.length > 0 && grantResults[0] ==
                  PackageManager.PERMISSION_GRANTED) {
                // Permission granted, now we will set the wallpaper
                setWallpaper(viewPager.getCurrentItem());
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                  grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Uses the same key and default as onCreate, so both restore paths produce the same
        // caption state.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The caption flag is stored under "CaptionState", the key both restore paths read.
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
     * Builds and shows a dialog containing message. The same listener is passed to two builder
     * calls, which is why the listener checks the button itself.
     */
    private void showRationaleDialog(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(this)
              .setMessage(message)
              .setPositiveButton(android.R.string.ok, okListener)
              .setNegativeButton(android.R.string.cancel, okListener)
              .create()
              .show();
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        // The title string shown in the toolbar also serves as the analytics title.
        return getString(R.string.Photogallery_1596484691_4d8c1e05c6_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    /**
     * Replaces the two unpinned detail styles with their pinned counterparts and returns any other
     * style from the superclass unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resource = super.getDetailOverridesResId();

        if (resource == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resource = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resource == R.style.DetailOverrides_UnpinnedNoImage) {
            resource = R.style.DetailOverrides_PinnedNoImage;
        }

        return resource;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activities are listed by class name in a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing this activity and "material".
        return parentNavHelper
              .isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

}
