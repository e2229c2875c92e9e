/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per page,
 * with menu actions to toggle captions, share the current photo and set it as wallpaper.
 * PhotoPagerAdapter builds each page from three parallel string-array resources and keeps weak
 * references to live pages so a caption toggle can reach them. Sharing copies the asset into
 * internal storage and passes a provider URI to a chooser. Setting a wallpaper first checks
 * storage-write permission, then saves the asset to the public Pictures folder and offers an
 * attach-data chooser, or writes the stream through WallpaperManager. A receiver registered in
 * onCreate and unregistered in onDestroy shares the wallpaperPending flag with the setters, so it
 * toasts only for changes this screen started.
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
import android.widget.ListView;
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

public class Photogallery_1596484740_154c1edbb1_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this screen shares one helper; only isParentReachable uses it.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();
    int selectedPosition = ListView.INVALID_POSITION;
    /**
     * When true, onCreate opens the pager at the page passed in the launching intent's
     * "index_position" extra.
     */
    private boolean useIndexExtra = true;
    PhotoPagerAdapter adapter;
    PhotoViewPager viewPager;
    /**
     * Read once when the activity is constructed; it gates the options item, the context item and
     * both wallpaper setters.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * An inner class, so it can read and clear this activity's wallpaperPending flag.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a wallpaper stream is written and cleared by the receiver or on an
     * IOException, so wallpaper changes made elsewhere raise no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption visibility shared by every page; it is saved and restored under the "CaptionState"
     * key and toggled from the options menu.
     */
    private boolean captionState = captionsEnabled;
    /**
     * Obtained in onCreate and handed to every fragment that getItem creates.
     */
    private ImageCache imageCache = null;

    // permission request code
    private int permissionRequestCode;
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484740_154c1edbb1_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Photogallery_1596484740_154c1edbb1_activity_title);

        // A missing "CaptionState" key restores to visible (true); a fresh start uses
        // captionsEnabled.
        captionState = savedInstanceState != null
                ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        imageCache = ImageCache.getInstance(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Must stay paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        final Resources r = getResources();
        // Converts 16dp to pixels for the gap between pages; on a screen with density 2.0 this
        // gives 32 px.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16, r.getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        viewPager.setAdapter(adapter);
        // This activity listens to paging so that it can push the current caption state into pages
        // as they scroll into view.
        viewPager.setOnPageChangeListener(this);

        if (useIndexExtra) {
            final Bundle extras = getIntent().getExtras();
            // No extras or no key both yield INVALID_POSITION (-1), which leaves the pager on its
            // first page.
            final int index = (extras != null) ? extras.getInt("index_position", ListView.INVALID_POSITION) : ListView.INVALID_POSITION;
            if (index != ListView.INVALID_POSITION) {
                // false jumps straight to the page without the scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        }

        final LinearLayout ad_layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, ad_layout, AdConfig.CONTENT);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout ad_layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Repeats the banner load from onCreate when the base class triggers a delayed ad load.
        AdBanner.load(this, ad_layout, AdConfig.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu holds the captions and wallpaper items; each is removed when its
        // feature is off.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);
            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }

        if (shareEnabled) {
            // The share item is added in code rather than inflated; its id R.id.share is what
            // onOptionsItemSelected matches.
            final MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Both items use item id 0, so onContextItemSelected tells them apart by group id: 1 for
        // wallpaper, 3 for share.
        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        switch (itemId) {
            case R.id.share: {
                // A null chooser (sharing off or the asset copy failed) launches nothing, yet the
                // click is still consumed.
                Intent shareIntent = createShareChooser(viewPager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            }
            case R.id.captions: {
                // Only the visible page is redrawn (invalidate true); other live pages get the new
                // state without a redraw.
                captionState = !captionState;
                int current = viewPager.getCurrentItem();
                updateFragment(current, captionState, true);
                // update the other pages too
                for (int i = 0; i < adapter.getCount(); i++) {
                    // A missing or cleared reference means the page is not alive; it picks up
                    // captionState when getItem creates it or when paging updates it.
                    final WeakReference<Fragment> reference = adapter.fragmentRefs.get(i);
                    final PhotoViewerFragment fragment = reference != null
                            ? (PhotoViewerFragment) reference.get() : null;
                    if (i == current || fragment == null) {
                        continue;
                    }
                    fragment.setCaptionVisible(captionState, false);
                }
                return true;
            }
            case R.id.set_as_wallpaper: {
                // The wallpaper is applied only after write-storage permission is confirmed, here
                // or in onRequestPermissionsResult.
                ensureStoragePermission();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void ensureStoragePermission() {
        // Code 2 is the value onRequestPermissionsResult matches to resume setting the wallpaper.
        permissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // explanation
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rationale dialog gives OK and Cancel the same listener, so only the
                        // positive button goes on to the permission request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1596484740_154c1edbb1_Content.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            } else {
                // no explanation needed; request the permission
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } else {
            // Permission already held, so the current page is set as wallpaper at once.
            setWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, as when the request is interrupted, or a denial leaves
                // the wallpaper unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    setWallpaper(viewPager.getCurrentItem());
                }
                break;
            }
            default: {
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Runs after onCreate and reapplies the saved caption state, again defaulting to
            // visible.
            captionState = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null)
            outState.putBoolean("CaptionState", captionState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        // onCreate casts R.id.pager to PhotoViewPager and R.id.contentAdLayout to LinearLayout, so
        // this layout must provide both with those types.
        setContentView(R.layout.photo_main);
    }

    // page change listener methods

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's activeView before the newly selected page gets the current caption
        // state.
        viewPager.activeView = null;
        updateFragment(position, captionState, false);
    }

    private void updateFragment(int position, boolean captionState, boolean invalidate) {
        // Rejects -1 and position + 1 past the last page, which onPageScrolled passes while on the
        // final page.
        if (position < 0 || position >= adapter.getCount())
            return;
        // Returns the adapter's existing fragment for that position or creates one, and the
        // override below refreshes its weak reference.
        final PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(viewPager, position);
        if (fragment != null) {
            fragment.setCaptionVisible(captionState, invalidate);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Updates both the page under the left edge and the one entering from the right, so a page
        // sliding in already shows the current caption state.
        updateFragment(position, captionState, false);
        updateFragment(position + 1, captionState, false);
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps page position to its live fragment; weak references let fragments the state adapter
         * has destroyed be collected.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);

            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                // Any older reference at this position is cleared before it is replaced.
                final WeakReference<Fragment> ref_fragment = fragmentRefs.get(position);
                if (ref_fragment != null) {
                    ref_fragment.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            // The map entry stays but is cleared, so later lookups see null from get() and skip
            // the page.
            final WeakReference<Fragment> ref_fragment = fragmentRefs.get(position);
            if (ref_fragment != null) {
                ref_fragment.clear();
            }
        }

        @Override
        public int getCount() {
            // Reads the resource array on every call; the page count is the number of photo file
            // names.
            final String[] paths = getResources().getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_files);
            return paths.length;
        }

        @Override
        public Fragment getItem(int position) {
            final Resources r = getResources();
            if (r == null) {
                return null;
            }
            final String[] paths = r.getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_files);
            final String[] titles = r.getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_titles);
            final String[] captions = r.getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_captions);

            if (paths == null || titles == null || captions == null) {
                return null;
            }

            // Titles and captions are indexed by the same position as paths, so those arrays must
            // be at least as long as the paths array. The fragment starts with the activity's
            // current caption state.
            return PhotoViewerFragment.newInstance("Photogallery_1596484740_154c1edbb1/gallery_11/" + paths[position],
                    titles[position], captions[position], captionState, imageCache);
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // show a toast only when this screen set the wallpaper
            if (wallpaperPending) {
                // Shown once per wallpaper change started here; the flag is then reset.
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Intent createShareIntent(int position) {
        if (!shareEnabled)
            return null;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        // getPhotoPath returns an empty string for an out-of-range position or an empty entry, and
        // no intent is built then.
        String assetUrl = getPhotoPath(position);
        if (assetUrl != "") {
            // Takes the extension with its dot, for example ".jpg" from "beach.jpg", so photo file
            // names need an extension here. The copy is named by the current time in milliseconds
            // plus that extension, so each share writes a new file.
            String ext = assetUrl.substring(assetUrl.lastIndexOf("."));
            String filename = System.currentTimeMillis() + ext;
            // The copy lives in the app's internal files directory, which the provider below
            // serves to the receiving app.
            final File file = new File(getFilesDir(), filename);

            InputStream in = null;
            FileOutputStream out = null;
            try {
                AssetManager assetManager = getAssets();
                in = assetManager.open(assetUrl);
                byte[] buffer = new byte[1024];
                int size;

                out = new FileOutputStream(file);

                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((size = in.read(buffer, 0, 1024)) > 0) {
                    out.write(buffer, 0, size);
                }
                out.close();
                in.close();

                // The provider authority is the package name plus ".provider".
                final Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                // The read grant lets whichever app the user picks open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            }

            catch (Exception e) {
                // Any failure closes whatever was opened and returns null, so the caller starts no
                // activity.
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (IOException closeEx) {
                }
                return null;
            }
            return intent;
        }

        return null;
    }

    private Intent createShareChooser(int position) {
        if (!shareEnabled)
            return null;

        Intent shareIntent = createShareIntent(position);
        // Wraps the send intent in a chooser titled with share_using.
        if (shareIntent != null)
            return Intent.createChooser(shareIntent, getString(R.string.share_using));

        return null;
    }

    private String getPhotoPath(int position) {
        final String[] paths = getResources().getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_files);
        // For example, with three entries position 3 yields "", while position 0 yields the
        // gallery folder prefix plus the first file name.
        return (position >= 0 && position < paths.length && !"".equals(paths[position]))
                ? "Photogallery_1596484740_154c1edbb1/gallery_11/" + paths[position] : "";
    }

    /*
    sets an asset as wallpaper
     */
    private void setWallpaper(int position)
    {
        if (!wallpaperEnabled)
            return;

        // GINGERBREAD is API level 9, so on that level and newer the chooser path is taken; the
        // direct stream below runs only on older devices that don't prefer the chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            setAsWallpaper(position);
            return;
        }

        final String assetUrl = getPhotoPath(position);
        if (assetUrl == "") {
            return;
        }
        try {
            // Raised before writing so the WALLPAPER_CHANGED broadcast this triggers produces the
            // success toast.
            wallpaperPending = true;

            AssetManager assetManager = getResources().getAssets();
            InputStream in = assetManager.open(assetUrl);
            try {
                // The finally block closes the asset stream even if setStream throws.
                WallpaperManager.getInstance(Photogallery_1596484740_154c1edbb1_Content.this).setStream(in);
            } finally {
                in.close();
            }

            getActivityTitleForAnalytics();
        } catch (IOException e) {
            // Reset so a later wallpaper change from elsewhere raises no toast.
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
    }

    private void setAsWallpaper(int position) {

        if (!wallpaperEnabled)
            return;

        final String assetUrl = getPhotoPath(position);
        if (assetUrl == "") {
            return;
        }
        // saveImage copies the asset into the public Pictures subfolder as "wallpaper" plus the
        // original extension, numbered if that name is taken.
        Uri wallpaperUri = saveImage(position, wallpaperEnabled);
        File wallpaperFile = new File(wallpaperUri.getPath());
        // Looks up or inserts a MediaStore row for the saved file; a null result skips the
        // chooser.
        final Uri contentUri = getMediaStoreUri(this, wallpaperFile);

        if (contentUri != null) {
            // ATTACH_DATA with an image type lists apps that accept the picture, such as wallpaper
            // or contact-photo setters; the "mimeType" extra repeats the type for receivers that
            // read it there.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(contentUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            // NEW_TASK starts the chosen app in its own task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            getActivityTitleForAnalytics();

            try {
                startActivity(chooser);
            } catch (android.content.ActivityNotFoundException anfe) {
                /*
                fall back when no activity handles the chooser
                 */
                if (WallpaperSupport.hasFallback()) {
                    // With no app to handle the chooser, the system wallpaper picker is opened
                    // when WallpaperSupport offers one.
                    WallpaperSupport.openWallpaperPicker(this);
                } else {
                    try {
                        try {
                            // Otherwise the asset is written straight to WallpaperManager, using
                            // the same pending-flag and toast handling as setWallpaper.
                            wallpaperPending = true;

                            AssetManager assetManager = getResources().getAssets();
                            InputStream in = assetManager.open(assetUrl);
                            try {
                                WallpaperManager.getInstance(this).setStream(in);
                            } finally {
                                in.close();
                            }

                            getActivityTitleForAnalytics();
                        } catch (IOException e) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        }
                    } catch (NullPointerException e) {
                        // ignored
                    }
                }
            }
        }

    }

    private static Uri getMediaStoreUri(Context context, File image) {
        // Matches MediaStore rows whose DATA column equals this absolute path. A hit returns the
        // images URI with the row id appended, e.g. id 42 gives the external images URI plus
        // "/42". With no hit, an existing file gets a new row inserted and its URI returned, and a
        // missing file returns null.
        final String path = image.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used; the cursor is closed before the URI is built.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, "" + id);
        }
        if (cursor != null) {
            cursor.close();
        }
        if (image.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return null;
        }
    }

    private static String uniqueFileUri(String folder, String fileName, String fileExt) {
        String fileUri;
        String name = fileName + fileExt;
        File destFile = new File(folder, name);
        // Tries the plain name first, then appends 1, 2, and so on until no file exists. For
        // example, if "wallpaper.jpg" and "wallpaper1.jpg" exist, the result ends in
        // "wallpaper2.jpg". Both branches build the same name.
        for (int i = 1; destFile.exists(); i++) {
            if (i == 1)
                name = fileName + i + fileExt;
            else
                name = "" + fileName + i + fileExt;
            destFile = new File(folder, name);
        }
        fileUri = "file://" + folder + File.separator + name;
        return fileUri;
    }

    private Uri saveImage(int position, boolean forWallpaper) {

        final String assetUrl = getPhotoPath(position);
        if (assetUrl == "") {
            return null;
        }

        // The asset path is relative, so the last path segment is just the file name, e.g.
        // "sunset.png" with extension ".png".
        final Uri photo = Uri.parse(assetUrl);
        String filePath = null;
        String filePathNew = null;
        Uri fileUri = null;

        if (photo != null) {
            String photoFileName = photo.getLastPathSegment();
            String photoFileExt = photoFileName.substring(photoFileName
                    .lastIndexOf("."));
            String photoFileExtNew = photoFileExt;
            String photoFileNameNew = photoFileName;
            // pick the target file name
            if (forWallpaper) {
                if (photoFileName != null && !"".equals(photoFileName)) {
                    photoFileExtNew = photoFileName
                            .substring(photoFileName.lastIndexOf("."));
                    photoFileNameNew = "wallpaper";
                } else {
                    photoFileNameNew = "wallpaper";
                    photoFileExtNew = ".jpg";
                }
            } else if (photoFileName == null || "".equals(photoFileName)) {
                photoFileNameNew = "image";
                photoFileExtNew = ".jpg";
            }
            // copy media file from source to destination
            File destPath;
            // FROYO is API level 8; from there on the public Pictures directory comes from the
            // platform, and earlier versions build the same path under external storage by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                destPath = new File(
                        Environment
                                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "D\u00edas de la Semana");
            } else {
                destPath = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
            }

            if (!destPath.exists()) {
                destPath.mkdirs();
            }
            filePath = destPath.getAbsolutePath();
            if (filePath != null) {
                filePathNew = uniqueFileUri(filePath, photoFileNameNew, photoFileExtNew);
            }

            File destFile = null;
            if (filePathNew != null) {
                fileUri = Uri.parse(filePathNew);
                if (fileUri != null) {
                    destFile = new File(fileUri.getPath());
                }
            }

            if (destFile != null) {
                try {
                    Resources resources = getResources();
                    AssetManager assetManager = resources.getAssets();
                    // openFd works only for assets stored uncompressed in the package; anything
                    // else throws and lands in the catch below.
                    AssetFileDescriptor descriptor = assetManager.openFd(assetUrl);
                    copyAssetToFile(descriptor, destFile);
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            fileUri);
                    // Asks the media scanner to index the new file so it can show up in gallery
                    // apps and MediaStore queries.
                    sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The partial file is deleted on failure, but fileUri is still returned to the
                    // caller.
                    destFile.delete();
                }
            }
        }

        return fileUri;
    }


    /**
     * Copies through buffered streams in 8 KB chunks until end of stream; errors are printed and
     * rethrown, and both streams are closed in the finally block, input first.
     */
    private static void copyAssetToFile(AssetFileDescriptor from, File toFile) throws IOException
    {
        InputStream is = null;
        OutputStream os = null;

        try {
            byte[] buffer = new byte[8192];
            is = new BufferedInputStream(from.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(toFile));
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        // Both buttons get the caller's listener, which decides by the button code it receives.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .create().show();
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected int getDetailOverridesResId() {
        // Swaps the two unpinned detail styles for their pinned counterparts; any other style
        // passes through unchanged.
        int detailOverridesResId = super.getDetailOverridesResId();

        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;

        return detailOverridesResId;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a string-array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared helper with the "material" key.
        return parentChecker.isParentReachable(this,"material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // An invalid position (-1) hands the item to the base class.
        int position = viewPager.getCurrentItem();
        if (position == -1)
            return super.onContextItemSelected(item);
        switch(item.getGroupId()) {
            // Group 2 is consumed with no action; onCreateContextMenu adds no item in that group.
            case 2: {
                return true;
            }
            // Group 3 is share, re-checking shareEnabled before building the chooser.
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(position);
                    if (shareIntent != null)
                        startActivity(shareIntent);
                }
                return true;
            }
            // Group 1 is wallpaper, which goes through the same permission check as the options
            // menu.
            case 1:
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }
}
