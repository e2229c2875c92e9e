package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

/**
 * Photo index screen that shows the gallery's thumbnails in a grid and offers "set as wallpaper"
 * and "share" from each thumbnail's context menu. Clicking a thumbnail opens the detail screen at
 * that index.
 */
public class Photogallery_1585331376_f1ef502534 extends AndromoActivity implements PhotoClickListener {

    private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareAllowed = true;

    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    int themeId = -1;
    private int defaultPosition = -1;
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    GalleryAdapter adapter;
    private int columnWidth = 0;
    private int spanCount = 0;
    private int layoutType = 1;
    private int pendingPosition;
    int permissionRequestCode;

    /**
     * Copies the photo at the given position from the assets into the public
     * pictures directory on the external storage and returns the file URI of the copy.
     *
     * @param position position within the current gallery
     * @param forWallpaper names the copy "wallpaper" instead of keeping the photo's file name
     * @return file URI of the copy, or null if the position has no photo
     */
    private Uri exportPhoto(int position, boolean forWallpaper) {
        File fileDestination = null;
        Uri target = null;
        String photoPath = getPhotoPath(position);

        if (photoPath != "") {
            Uri targetSource = Uri.parse(photoPath);
            String filename;
            String extension;

            if (targetSource != null) {
                filename = targetSource.getLastPathSegment();
                // The extension keeps its leading dot, for example ".png" from "sunday.png".
                extension = filename.substring(filename.lastIndexOf("."));

                if (forWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        extension = filename.substring(filename.lastIndexOf("."));
                        // Wallpaper exports always use the base name "wallpaper". uniqueFileUrl
                        // then adds a counter if that name is taken.
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image";
                        extension = ".jpg";
                    }
                }

                // Use the standard pictures directory in the external storage
                File pictures;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
                } else {
                    // pre 2.2, build the Pictures path in the external storage by hand
                    pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
                }

                if (!pictures.exists()) {
                    pictures.mkdirs();
                }

                String destinationDir = pictures.getAbsolutePath();
                String destinationUrl = null;
                if (destinationDir != null) {
                    destinationUrl = uniqueFileUrl(destinationDir, filename, extension);
                }

                if (destinationUrl != null) {
                    target = Uri.parse(destinationUrl);
                    if (target != null) {
                        fileDestination = new File(target.getPath());
                    }
                }

                if (fileDestination != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), fileDestination);
                        // If we copied the file to the public picture folder, then
                        // we need to scan that so it shows up in Gallery apps and such.
                        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, target);
                        sendBroadcast(intent);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        fileDestination.delete();
                    }
                }
            }
        }

        // Returns null when the position has no photo, when nothing was copied, or when no
        // destination could be built. If the copy itself fails, the URI is still returned.
        return target;
    }

    /**
     * Queries for existing image media in the MediaStore, or inserts the file
     * into the media store if required, returning a new Uri object for that media.
     *
     * @param context An Android context
     * @param file    The file object of the media entry to insert (if needed).
     * @return id      A Uri to access the media stored in the MediaStore. If no matching
     * file can be found and the file does not exist, this is null.
     */
    private static Uri findOrInsertMediaUri(final Context context, File file) {
        final String path = file.getAbsolutePath();
        final ContentResolver resolver = context.getContentResolver();
        // Return Uri, initial null
        Uri uri = null;

        // Query the MediaStore for a file with the given path
        Cursor cursor = resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);

        // A matching row means the file is already indexed, so its id is reused instead of
        // inserting a duplicate.
        if (cursor != null && cursor.moveToFirst()) {
            // Create a Uri for the file using the ID of the existing database entry
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Once we have an object for the file, check if it's valid
            if (file.exists()) {
                // Add a new MediaStore entry for the given file and return it's Uri
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // File does not exist (at least not at that location)
                uri = null;
            }
        }

        return uri;
    }

    /**
     * Tries "name.ext", then "name1.ext", "name2.ext" and so on until the name is free, for
     * example wallpaper.jpg, then wallpaper1.jpg.
     */
    private static String uniqueFileUrl(String destinationDir, String baseName, String extension) {
        String filename = baseName + extension;
        File file = new File(destinationDir, filename);
        int i = 0;
        while (file.exists()) {
            filename = baseName + ++i + extension;
            file = new File(destinationDir, filename);
        }
        return "file://" + destinationDir + File.separator + filename;
    }

    /**
     * Copies the asset in 8 KB chunks. The input stream is closed before the output stream, and
     * I/O errors are logged and rethrown to the caller.
     */
    private static void copyAsset(AssetFileDescriptor source, File dst) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        try {
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dst));
            final byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Returns the asset path for the photo at the index @position.
     *
     * @param position index in the gallery's photo files
     * @return asset path or empty string if position is invalid
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_files);
        // The asset path is the gallery folder followed by the file name from the photo_files
        // array at the same index.
        return !"".equals(photoFiles[position]) ? ("Photogallery_1585331376_f1ef502534/gallery_5/" + photoFiles[position]) : "";
    }

    private void setAsWallpaper(int position) {
        if (!wallpaperAllowed) {
            return;
        }
        // On API 9 and above, or when WallpaperSupport prefers it, the photo is exported and
        // handed to another app. Otherwise the asset stream is written straight to the
        // WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            attachAsWallpaper(position);
        } else {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                try {
                    // The flag is set before the call so the WALLPAPER_CHANGED broadcast shows the
                    // success toast. It is cleared again on failure.
                    wallpaperPending = true;
                    InputStream in = getResources().getAssets().open(photoPath);
                    try {
                        WallpaperManager.getInstance(Photogallery_1585331376_f1ef502534.this).setStream(in);
                    } finally {
                        in.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(Photogallery_1585331376_f1ef502534.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void attachAsWallpaper(int position) {
        if (wallpaperAllowed) {
            String photoPath = getPhotoPath(position);
            if (photoPath != "") {
                // wallpaperAllowed is always true at this point, so the export is always named
                // "wallpaper" plus the source extension.
                final Uri exportUri = exportPhoto(position, wallpaperAllowed);
                // The exported file goes through the MediaStore so the receiving app gets a
                // content Uri instead of a file path.
                final Uri mediaUri = findOrInsertMediaUri(Photogallery_1585331376_f1ef502534.this, new File(exportUri.getPath()));
                if (mediaUri != null) {
                    // Use implicit intent to allow non-specific image editors to
                    // attach the image as wallpaper.
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // Let the receiving app read and write the Uri received via Intent
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Create the chooser intent passed to the system
                    Intent chooser = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // Start the chooser in a new task
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Try opening the chooser for a matching image editor app
                    try {
                        getActivityTitleForAnalytics();
                        startActivity(chooser);
                    } catch (ActivityNotFoundException ex) {
                        // If no image editor was found, use the fallback if there is one
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            // Still couldn't find any image-capable app, so set the wallpaper directly
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(Photogallery_1585331376_f1ef502534.this).setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(Photogallery_1585331376_f1ef502534.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The adapter position was stored as the item id when the context menu was built. The
        // group id tells which action was picked.
        final int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (!wallpaperAllowed) {
                        break;
                    }
                    // This code is saved on the activity so the rationale dialog's listener asks
                    // with the same code that onRequestPermissionsResult handles.
                    permissionRequestCode = 2;
                    // The position is kept so the wallpaper can still be set after the
                    // asynchronous permission result comes back.
                    pendingPosition = position;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            PermissionDialogListener listener = new PermissionDialogListener(this);
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        // The request is still in progress, and the wallpaper is set later from
                        // onRequestPermissionsResult, and only if the request is granted.
                        return true;
                    }

                    setAsWallpaper(pendingPosition);
                    return true;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (!shareAllowed) {
                        break;
                    }
                    Intent intent = null;
                    if (shareAllowed) {
                        intent = new Intent(Intent.ACTION_SEND);
                        // MIME for jpg images
                        intent.setType("image/jpeg");
                        String photoPath = getPhotoPath(position);
                        if (photoPath != "") {
                            // Assets are shared through the app's own content provider, using the
                            // asset path as the URI path.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/".concat(String.valueOf(photoPath))));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            // With no photo path there is nothing to send, so the chooser is
                            // skipped.
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                    return true;
                }
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the wallpaper receiver
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // This receiver is paired with the unregister call in onDestroy. Both must stay in place,
        // or the receiver leaks or unregistering fails.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1585331376_f1ef502534_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // The column width is a third of the shorter screen side, so a 1080x1920 display gets
            // 360. spanCount is 1080 / 360 = 3.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / columnWidth;
            // This rounds the span count up whenever the division left a remainder, so the columns
            // together always cover the full width.
            if (spanCount < (double) display.getWidth() / (double) columnWidth) {
                spanCount += 1;
            }
            // Each column is then widened to fill the screen exactly. 1080 / 3 stays at 360, and
            // any leftover pixels are spread across the columns.
            columnWidth = display.getWidth() / spanCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // LayoutManagers define how RecyclerView positions list items and how scrolling behaves
            // (0: vertical list, 1: grid)
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this, columnWidth, this);

            if (layoutType == 1) {
                // The spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingPosition was set in onContextItemSelected before the request was
                    // made.
                    setAsWallpaper(pendingPosition);
                }
                break;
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

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585331376_f1ef502534_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return navHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only shows the toast for a change this screen started, and then clears the flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The detail class is loaded by name, so if it is absent the click does nothing.
            Class<?> detailClass = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1585331376_f1ef502534_Content");
            Intent intent = new Intent(this, detailClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
            // Detail activity not available, nothing to open
        }
    }

    public static final class GalleryAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private int thumbnailSize;
        private PhotoClickListener listener;
        String[] photoFiles;
        Resources resources;
        int indexFilesArrayId = R.array.Photogallery_1585331376_f1ef502534_photo_index_files;
        private ImageCache imageLoader = null;

        /**
         * Store the inflater, image cache, thumbnail file names, thumbnail size and
         * click listener
         */
        public GalleryAdapter(Context context, int columnWidth, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(indexFilesArrayId);

            this.thumbnailSize = columnWidth;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * Bind the data to the index view
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                // The view is tagged with the path so the async callback can tell whether the view
                // was recycled for another photo in the meantime.
                String filename = "Photogallery_1585331376_f1ef502534/gallery_5/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(thumbHolder.thumbnail, filename);
                thumbHolder.thumbnail.setTag(filename);
                BitmapDrawable thumb = imageLoader.getDrawable(filename, callback);
                if (thumb != null) {
                    thumbHolder.thumbnail.setImageDrawable(thumb);
                    // A cached hit is shown right away, and the tag is cleared so a pending
                    // callback will not overwrite it.
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflate the grid entry layout
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(itemView, thumbnailSize, listener);
        }

        /**
         * This holder attaches click and context menu listeners to its item view.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Store a reference to the list image view, set click and context menu listeners
             * and resize the image to fit the screen.
             *
             * @param itemView  the inflated grid entry
             * @param imageSize width and height of the thumbnail
             * @param listener  listener notified of clicks
             */
            public ThumbnailHolder(View itemView, int imageSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                // Set the click listener for the view in the recycler
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                if (wallpaperAllowed || shareAllowed) {
                    // Set the context menu listener for the view in the recycler
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Resize image width and height to the ideal grid column width
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            /**
             * Notify the registered click listener of a click event on the entry's position.
             */
            @Override
            public final void onClick(View view) {
                if (this.clickListener != null) {
                    int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            /**
             * Create the context menu to give the user features for the index entry.
             * It currently has:
             * - Set as wallpaper
             * - Share
             */
            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    // Group 1 means wallpaper and group 3 means share, matching the cases in
                    // onContextItemSelected. The item id carries the adapter position.
                    menu.add(Menu.NONE + 1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(Menu.NONE + 3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
