/*
 * Shows a grid of photo thumbnails from bundled assets. Tapping a thumbnail opens a detail
 * activity, and a long press opens a context menu to set the photo as wallpaper or share it. The
 * wallpaper path goes from the context menu through a storage-permission check to setWallpaper.
 * That either saves a copy, looks it up in MediaStore and offers an "attach data" chooser, or
 * streams the asset straight into WallpaperManager. The wallpaperPending flag is shared with
 * WallpaperChangeReceiver, and pendingPosition carries the chosen item across the asynchronous
 * permission request.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1596484691_4d8c1e05c6 extends AndromoActivity implements PhotoClickListener {

    /**
     * Static, so the nested view holder can read these flags without an activity reference;
     * wallpaperEnabled is computed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;
    protected RecyclerView recyclerView;
    /**
     * The value -1 means the theme has not been resolved yet; onCreate resolves it only while it
     * still holds -1.
     */
    int themeId = -1;
    private int defaultLayout = -1;
    /**
     * Set to true just before a wallpaper is applied directly, and cleared on failure or once the
     * receiver has shown the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * The value 1 selects a grid with spacing decoration, and 0 or any other value selects a
     * vertical list.
     */
    private int layoutMode = 1;
    /**
     * Holds the adapter position while a permission request is pending, so
     * onRequestPermissionsResult can apply the wallpaper to the same item.
     */
    private int pendingPosition;
    /**
     * Set to 2 before a request is made; onRequestPermissionsResult only acts on case 2.
     */
    int permissionRequestCode;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    private Uri savePhoto(int index, boolean wallpaper) {
        String path = this.assetPath(index);

        File outputFile = null;
        Uri outputUri = null;

        if (path != "") {
            Uri uri = Uri.parse(path);

            if (uri != null) {
                String filenamePrefix = uri.getLastPathSegment();
                // The extension keeps its leading dot and is taken from the last dot, so "a.b.jpg"
                // gives ".jpg".
                String filenameExtension = filenamePrefix.substring(filenamePrefix.lastIndexOf("."));

                if (wallpaper == true) {
                    if (filenamePrefix == null || "".equals(filenamePrefix)) {
                        filenamePrefix = "wallpaper";
                        filenameExtension = ".jpg";
                    } else {
                        filenameExtension = filenamePrefix.substring(filenamePrefix.lastIndexOf("."));
                        filenamePrefix = "wallpaper";
                    }
                } else {
                    if (filenamePrefix == null || "".equals(filenamePrefix)) {
                        filenamePrefix = "image";
                        filenameExtension = ".jpg";
                    }
                }

                File dir;
                // FROYO and later use the platform's public Pictures directory, while older builds
                // build the same layout by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
                }

                // If mkdirs fails, the later copy throws an IOException, which is handled below.
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }

                String outputFilePath = dir.getAbsolutePath();
                if (outputFilePath != null) {
                    outputFilePath = this.uniqueFileUri(outputFilePath, filenamePrefix, filenameExtension);
                }

                if (outputFilePath != null) {
                    outputUri = Uri.parse(outputFilePath);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }

                if (outputFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(path), outputFile);
                        // The scan broadcast lets gallery apps and the MediaStore query in
                        // findMediaUri find the new file.
                        Intent bcastIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
                        this.sendBroadcast(bcastIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, but outputUri is still returned; callers then
                        // find no file at that path.
                        outputFile.delete();
                    }
                }
            }
        }
        return outputUri;
    }

    /**
     * Turns a file into a MediaStore content Uri. It first queries for a row whose DATA column
     * equals the absolute path and, on a hit, appends its _ID to the images URI (id 42 gives
     * ".../images/media/42"). With no row but an existing file, it inserts a row holding only DATA
     * and returns the Uri from the insert; otherwise it returns null.
     */
    private static Uri findMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();

        ContentResolver resolver = context.getContentResolver();
        Cursor wallpaperCursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{BaseColumns._ID}, Images.Media.DATA + "=? ",
                new String[]{path}, null);

            if (wallpaperCursor != null) {
                if (wallpaperCursor.moveToFirst()) {
                    int id = wallpaperCursor.getInt(wallpaperCursor.getColumnIndex(BaseColumns._ID));
                    // The cursor is closed on both the hit branch and the miss branch before
                    // returning or moving on.
                    wallpaperCursor.close();
                    return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
                wallpaperCursor.close();
            }

            // This insert covers the case where the scanner has not yet indexed a freshly copied
            // file.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(Images.Media.DATA, path);
                return resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        return null;
    }

    private static String uniqueFileUri(String dirPath, String filenamePrefix, String filenameExtension) {
        int counter = 0;
        String filename = filenamePrefix + filenameExtension;
        File outputFile = new File(dirPath, filename);
        while (outputFile.exists()) {
            counter++;
            filename = filenamePrefix + counter + filenameExtension;
            outputFile = new File(dirPath, filename);
        }
        return "file://" + dirPath + File.separator + filename;
    }

    /**
     * Streams the asset into the file in 8 KB chunks, logs and rethrows any IOException, and
     * closes both streams in the finally block.
     */
    private static void copyAsset(AssetFileDescriptor in, File out) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            byte[] buff = new byte[8192];
            is = new BufferedInputStream(in.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(out));
            while (true) {
                int read = is.read(buff);
                // read returns -1 at end of stream, and each pass writes only the count actually
                // read, so the last partial chunk is copied exactly.
                if (read == -1) break;
                os.write(buff, 0, read);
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

    /**
     * Maps an adapter position to an asset path under the gallery folder using the photo_files
     * array, and returns "" for an empty entry. Positions are shared with the adapter's
     * photo_index_files array, so the two arrays must stay in the same order and length. A
     * position outside the array throws.
     */
    private String assetPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1596484691_4d8c1e05c6_photo_files);
        String path = "";

            if (!"".equals(photoFiles[position])) {
                path = "Photogallery_1596484691_4d8c1e05c6/gallery_10/" + photoFiles[position];
            }

        return path;
    }

    /**
     * From GINGERBREAD on, or when WallpaperSupport prefers a chooser, this delegates to
     * setWallpaperViaChooser. Otherwise it streams the asset straight into WallpaperManager,
     * closing the stream in finally even if setStream fails.
     */
    private void setWallpaper(int position) {
        String path;

        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
                this.setWallpaperViaChooser(position);
            } else {
                path = this.assetPath(position);
                if (path != "") {
                    try {
                        // Raised before setStream because the WALLPAPER_CHANGED broadcast can
                        // arrive right afterwards, and the receiver only shows its toast while the
                        // flag is set.
                        this.wallpaperPending = true;
                        InputStream stream = this.getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Cleared on failure so a later, unrelated wallpaper change does not show
                        // a success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves it to a MediaStore Uri and offers an ACTION_ATTACH_DATA
     * chooser so the user can choose which app sets it. If no activity can handle the chooser, it
     * opens the WallpaperSupport picker when one is available, or else applies the asset directly
     * as setWallpaper does.
     */
    private void setWallpaperViaChooser(int position) {
        if (wallpaperEnabled) {

            String path = this.assetPath(position);
            if (path != "") {

                // wallpaperEnabled is true inside this block, so the copy is always saved under
                // the "wallpaper" name.
                Uri uri = this.savePhoto(position, wallpaperEnabled);
                Uri wallpaperUri = findMediaUri(this, new File(uri.getPath()));

                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app is chosen open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent wallChooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    wallChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.getActivityTitleForAnalytics();

                    try {
                        startActivity(wallChooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                if (path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream stream = this.getResources().getAssets().open(path);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        this.getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the content activity, found by class name, with the tapped position in the
     * "index_position" extra. CLEAR_TOP removes any activities above an existing instance of it.
     * If the class cannot be loaded, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class clazz = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1596484691_4d8c1e05c6_Content");
            Intent intent = new Intent(this, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484691_4d8c1e05c6_activity_title);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return Photogallery_1596484691_4d8c1e05c6.activityHelper.isParentReachable(Photogallery_1596484691_4d8c1e05c6.this,
        "material");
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
     * The menu item id carries the adapter position and the group id carries the action, both set
     * in onCreateContextMenu. Group 1 sets the wallpaper, group 3 shares, group 2 is consumed with
     * no action, and other groups go to super. A position of -1 skips the switch and also goes to
     * super.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        int position = item.getItemId();

        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Both values are stored before any branch, because the permission
                        // callback receives only the request code.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                                // With permission already granted, the wallpaper is applied at
                                // once. Otherwise the rationale dialog's OK button starts the
                                // request and Cancel does nothing, or the request is made directly
                                // when no rationale is needed.
                                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    ActivityCompat.requestPermissions(Photogallery_1596484691_4d8c1e05c6.this,
                                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                            permissionRequestCode);
                                                }
                                            }
                                        };
                                        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(Photogallery_1596484691_4d8c1e05c6.this)
                                                .setMessage(getString(R.string.file_save_permission_request))
                                                .setPositiveButton(android.R.string.ok, listener)
                                                .setNegativeButton(android.R.string.cancel, listener)
                                                .create();
                                        dialog.show();
                                    } else {
                                        ActivityCompat.requestPermissions(this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                } else {
                                        setWallpaper(pendingPosition);
                                }
                    }
                    return true;
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intent = null;
                        Intent chooser = null;

                        if (shareEnabled) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String path = this.assetPath(position);
                            if (path != "") {
                                // Shares through a content Uri of the app's FileAssetProvider
                                // authority with the asset path appended. The MIME type is always
                                // declared as image/jpeg.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + path));
                                chooser = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }

                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before any wallpaper action can start, so the success toast
        // can appear for the whole life of the activity.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Photogallery_1596484691_4d8c1e05c6_activity_title);

        recyclerView = (RecyclerView)this.findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            android.view.Display display = windowManager.getDefaultDisplay();
            // The thumbnail starts at a third of the smaller of width and height. The column count
            // is then rounded up so the row fills the width, and the size shrinks to fit exactly.
            // For 1080x1920: min(360, 640) = 360, 1080/360 = 3 columns, 3 < 3.0 is false, so the
            // size is 360. For 1000x1800: min(333, 600) = 333, 1000/333 = 3, 3 < 3.003, so there
            // are 4 columns of 1000/4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = (display.getWidth() / thumbnailSize);
            if (columnCount < ((double)display.getWidth() / (double)thumbnailSize))
                columnCount += 1;
            thumbnailSize = (display.getWidth() / columnCount);

            recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);
            // Spacing between cells is added only in grid mode.
            if (layoutMode == 1) {
                float spacing = 4.0F;
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
            }
            recyclerView.setAdapter(adapter);
        }

        // Loads a banner into the content ad container; onDelayedAdLoad repeats the same call.
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
            return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For code 2, the wallpaper is applied to pendingPosition only when the first result is a
     * grant; a denied or cancelled request does nothing. Any other code goes to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setWallpaper(pendingPosition);

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
     * Shows the success toast for the first WALLPAPER_CHANGED broadcast that arrives while the
     * activity's wallpaperPending flag is set, then clears the flag so later changes stay silent.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1596484691_4d8c1e05c6.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1596484691_4d8c1e05c6.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one square thumbnail cell per entry of the photo_index_files array, and loads
     * images through the shared ImageCache. Each view holder forwards taps to the listener and
     * builds the context menu whose group and item ids onContextItemSelected decodes.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private int thumbSize;
        private ImageCache imageCache = null;
        private PhotoClickListener clickListener;
        Resources resources;
        String[] photoFiles;
        int photoIndexArrayId = R.array.Photogallery_1596484691_4d8c1e05c6_photo_index_files;

        public ThumbnailAdapter(Context context, int thumbSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            // The item count is the length of this array, so its positions define the positions
            // used for wallpaper and share.
            photoFiles = this.resources.getStringArray(photoIndexArrayId);

            this.thumbSize = thumbSize;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;
            if (viewHolder != null) {
                if (viewHolder.thumbnail != null) {

                        String photoPath = "Photogallery_1596484691_4d8c1e05c6/gallery_10/" + photoFiles[position];
                        final ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, photoPath);
                        // The tag holds the requested path while a load is outstanding, and is
                        // cleared when the cache returns a drawable straight away.
                        viewHolder.thumbnail.setTag(photoPath);
                        final BitmapDrawable drawable = imageCache.getDrawable(photoPath, callback);
                        if (drawable != null) {
                            viewHolder.thumbnail.setImageDrawable(drawable);
                            viewHolder.thumbnail.setTag(null);
                        }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The cell is inflated with attachToRoot false because the RecyclerView attaches it
            // itself.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailViewHolder(view, thumbSize, clickListener);
        }

        /**
         * Forces the thumbnail to a size-by-size square, forwards clicks with the adapter
         * position, and registers the context menu only when wallpaper or share is enabled.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(View itemView, int size, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);
                thumbnail = (ImageView)itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be -1 when the item is no longer bound, and the value
                    // is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, android.view.ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 and group 3 match the cases in onContextItemSelected, and the item
                    // id carries the position.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
