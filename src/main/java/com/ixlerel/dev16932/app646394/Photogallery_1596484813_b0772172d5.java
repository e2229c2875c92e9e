/*
 * Shows a grid of gallery photos that are bundled as app assets, and opens a detail screen when a
 * photo is tapped. A long press gives a context menu to set the photo as wallpaper or to share it.
 * onCreate sizes square thumbnails to fit the screen and wires a RecyclerView to
 * PhotoIndexAdapter, whose view holders send taps back through PhotoClickListener.onItemClick.
 * The wallpaper path first checks storage permission, keeping the chosen position in
 * pendingPosition. It then copies the asset to public external storage, registers it with the
 * MediaStore and offers a "set as" chooser. It falls back to WallpaperManager when no chooser
 * target exists, and a wallpaper-changed broadcast confirms success.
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
 * Acts as its own PhotoClickListener, so the adapter's tap events come back to onItemClick
 * here.
 */
public class Photogallery_1596484813_b0772172d5 extends AndromoActivity implements PhotoClickListener {
    
    /**
     * The static flags are read both by this activity and by the nested static view holder, which
     * has no activity reference. wallpaperEnabled is fixed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static NavigationHelper navigationHelper = new NavigationHelper();

    protected RecyclerView recyclerView;
    PhotoIndexAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Holds 2 once the wallpaper item is chosen; the dialog's button listener reads it later when
     * it requests the permission.
     */
    int permissionRequestCode;
    /**
     * Position of the photo waiting for a permission answer; onRequestPermissionsResult uses it
     * after the system dialog returns.
     */
    private int pendingPosition;

    int themeId = -1;
    private int lastPosition = -1;
    /**
     * Set just before WallpaperManager.setStream and cleared on IOException. The receiver shows a
     * success toast only while it is true, so wallpaper changes made by other apps stay silent.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired or
     * the receiver leaks or unregistering throws.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    /**
     * Both values are worked out in onCreate from the display size before the adapter is built,
     * because the adapter copies thumbnailSize when it is constructed.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 gives a single-column list, 1 gives the grid with spacing; any other value falls back to
     * the list.
     */
    private int layoutMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered before anything else so that a wallpaper change started from this screen is
        // always heard.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(this.wallpaperReceiver, filter);
        
        // -1 means not yet resolved, so the theme is looked up only once.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1596484813_b0772172d5_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            
            // Start from a third of the shorter screen side. Example 1080x1920: min(360, 640) =
            // 360, so the first column count is 1080 / 360 = 3.
            thumbnailSize = Math.min(display.getWidth()/3,display.getHeight()/3);
            columnCount   = display.getWidth() / thumbnailSize;
            
            // Integer division drops a remainder, so add a column when the width is not an exact
            // multiple. Landscape 1920x1080: size 360, 1920 / 360 = 5, and 5 < 5.33, so the count
            // becomes 6.
            if (columnCount < (double) display.getWidth() / (double) thumbnailSize) {
                columnCount++;
            }
            
            // Widen or shrink each tile so the columns fill the width exactly; in the landscape
            // example 1920 / 6 = 320 pixels per tile.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // pick the layout manager for the selected layout mode.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    // The span count must match the columnCount used for thumbnailSize, or the
                    // tiles will not line up with the grid cells.
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            // and set it to the recycler view.
            recyclerView.setLayoutManager(layoutManager);
            // and our adapter to do the rendering. Initiate it with relevant
            // info so that it can range over the data and process it.
            adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
            
            // Spacing is added only in grid mode; list mode has no decoration.
            if (layoutMode == 1) {
                // add spacing to our grid layout
                GridSpacingDecoration dec = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(dec);
            }

            // pass it to the RecyclerView.
            recyclerView.setAdapter(adapter);

        }
        
        // Ad Support
        AdBanner.load(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
    }
    
    /**
     * Loads the banner again when the base class signals a delayed ad load, using the same layout
     * container as onCreate.
     */
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Ad Support
        AdBanner.load(this, (LinearLayout)this.findViewById(R.id.contentAdLayout));
    }
    
    /*
     * This event is triggered soon after onCreate().
     */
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    /** copies the asset with given asset path from package file system to
     * external storage.  The storage directory will (API 8 or later) be
     * on the public Pictures/ directory with the specified file name.
     */
    private Uri exportPhotoToStorage(int position, boolean isWallpaper) {
        // get the asset path
        String assetPath = this.getPhotoAssetPath(position);
        // First, need to check that path is not empty.
        if ((assetPath != "") && (Uri.parse(assetPath) != null)){
            // Now need filename & create file at destination
            String fileName = Uri.parse(assetPath).getLastPathSegment();
            String extension = fileName.substring(fileName.lastIndexOf("."));
            if (isWallpaper) {
                if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "wallpaper";
                    extension = ".jpg";
                } else {
                    extension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else {
                if ((fileName == null) || ("".equals(fileName))) {
                    fileName = "image";
                    extension = ".jpg";
                }
            }

            File directory = null;
            // API 8 and later use the platform's public Pictures directory; older versions build
            // the same Pictures path by hand under the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Días de la Semana");
            } else {
                directory = new File(Environment.getExternalStorageDirectory() + File.separator +
                        "Pictures" + File.separator + "Días de la Semana");
            }

            // Get path for the file on external storage.  If external storage is not
            // currently mounted this will fail.
            if (!directory.exists()) {
                // Creates the gallery subfolder and any missing parents; mkdirs returns false
                // without throwing if storage is not writable.
                directory.mkdirs();
            }
            String path = directory.getAbsolutePath();
            if (path != null) {
                // Gives a name that does not yet exist in the folder, so earlier exports are not
                // overwritten.
                String unique = uniqueFilePath(path, fileName, extension);
                if (unique != null) {
                    path = unique;
                }
            }

            File file = null;
            Uri returnUri = null;
            if (path != null) {
                returnUri = Uri.parse(path);
                if (returnUri != null) {
                    file = new File(Uri.parse(path).getPath());
                }
            }

            // Copy the asset from assets to external storage.
            if (file != null) {
                try {
                    // openFd needs the asset to be stored uncompressed in the package; on failure
                    // the IOException is caught below and no file is written.
                    AssetFileDescriptor assetFile = this.getResources().getAssets().openFd(assetPath);
                    copyAssetToFile(assetFile, file);
                    // Asks the media scanner to index the new file so gallery apps can see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }
            }

            // This is the URI built before the copy, returned whether or not the copy succeeded.
            return returnUri;
        }
        return null;
    }

    /** Insert image file into the global MediaStore so we can share it externally. */
    private static Uri insertImageIntoMediaStore(Context context, File file) {
        // First check to see if image already exists in MediaStore.
        // If it's not, insert it.
        String path = file.getAbsolutePath();
        // Looks up the file by its absolute path in the DATA column. A match gives a content URI
        // made from the row id, for example .../images/media/42. With no match, a new row is
        // inserted only if the file is on disk, and null is returned otherwise.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.ImageColumns._ID },
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] { path }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(imageId));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }

        return null;
    }

    /** Generate a file path that is unique by appending a number to the name so that
     * we don't overwrite files on external media.
     */
    private static String uniqueFilePath(String path, String baseName, String ext) {
        String fileName = baseName + ext;
        File candidate = new File(path, fileName);
        int count = 0;
        while (candidate.exists()) {
            count++;
            fileName = baseName + count + ext;
            candidate = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /** Copy a given asset to an output path.
     *
     * @param assetFileDescriptor the asset to copy.
     * @param outFile the file to copy to.
     * @throws IOException if reading, writing or closing fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outFile) throws IOException {
        // Streams the asset in 8192-byte chunks through buffered streams, writing exactly the
        // number of bytes each read returns. Both streams are closed in finally, input first. An
        // IOException is logged and rethrown to the caller.
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            int read;
            in = new BufferedInputStream(assetFileDescriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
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
     * Reads the full-size file name at this position from the photo_files array and puts the
     * gallery asset folder in front. Returns "" for an empty entry, and callers treat that as
     * "nothing to export". The position must be a valid index into that array.
     */
    private String getPhotoAssetPath(int position) {
        String assetPath;
        String[] photoFiles = this.getResources().getStringArray(R.array.Photogallery_1596484813_b0772172d5_photo_files);
        if (!"".equals(photoFiles[position])) {
            assetPath = "Photogallery_1596484813_b0772172d5" + "/" + "gallery" + "_" + "12/" + photoFiles[position];
            return (assetPath);
        }
        return "";
    }

    /**
     * Binds thumbnails from the photo_index_files array, while detail, share and wallpaper actions
     * use photo_files. The two arrays are expected to list the same photos in the same order.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

        // The resource id of the array of thumbnail files in the photo index view.
        // This id as the first parameter of getStringArray() will provide a
        // String array of all the files to be displayed as thumbs.
        int photoFilesArrayId = R.array.Photogallery_1596484813_b0772172d5_photo_index_files;

        // Our ImageCache
        private ImageCache imageLoader = null;

        // how we access resources within the Context.
        Resources resources;

        // and the file names of the thumbnails.
        String[] photoFiles;

        //  the thumbnail size of the photos loaded
        private int thumbnailSize;

        // implements the onClick() for each photo tile
        private PhotoClickListener clickListener;

        // used for inflating views from layout files.
        private final LayoutInflater inflater;

        /**
         * Reads the file list once, at construction, so the item count stays fixed for the
         * adapter's lifetime.
         */
        public PhotoIndexAdapter(Context context, int photoThumbnailSize, PhotoClickListener listener) {
            // get a layout inflater
            inflater = LayoutInflater.from(context);
            // and the ImageCache
            imageLoader = ImageCache.getInstance(context);
            // and our resources object for accessing resources (from context)
            resources = context.getResources();
            // and now get our string array pointed to by the array resource id.
            photoFiles = resources.getStringArray(photoFilesArrayId);
            // and set the thumbnail size to the size passed in constructor params
            thumbnailSize = photoThumbnailSize;
            // ... and param onClick listener
            clickListener = listener;
        }

        /**
         * One grid tile per entry in the thumbnail array.
         */
        @Override
        public final int getItemCount() {
            // This tells our adapter how big the list is total.
            return photoFiles.length;
        }

        /**
         * This gets fired each time the RecyclerView needs a new photo view to present in the grid.
        */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflates the tile without attaching it to the parent, because the RecyclerView
            // attaches it itself.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            // create the holder with the thumbnail size and click listener
            return new PhotoViewHolder(itemView, thumbnailSize, clickListener);
        }

        /**
         * This is where we actually bind each thumb to the view
        */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // Builds the asset path for the thumbnail from the same folder prefix that
            // getPhotoAssetPath uses.
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;

            if (viewHolder != null && viewHolder.thumbnail != null) {
                final String assetPath = "Photogallery_1596484813_b0772172d5" + "/" + "gallery" + "_" + "12/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, assetPath);
                // The tag holds the requested path while a load may still be pending. A recycled
                // view gets a fresh tag, so the tag always names its current photo.
                viewHolder.thumbnail.setTag(assetPath);

                // A cache hit returns the drawable at once and the tag is cleared; otherwise null
                // comes back and the callback is left to fill the view.
                BitmapDrawable bitmapDrawable = imageLoader.getDrawable(assetPath, callback);
                if (bitmapDrawable != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }


        /**
         * Each holder forwards its adapter position, not the view, to the listener. That position
         * indexes the photo arrays.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            /**
             * Fixes each thumbnail to a thumbnailSize square. The context menu listener is
             * attached only when at least one menu action is enabled, so with both off a long
             * press shows no menu.
             */
            public PhotoViewHolder (View root, int thumbnailSize, PhotoClickListener clickListener){
                super(root);
                this.clickListener = clickListener;
                root.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    root.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) root.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {

                    // getAdapterPosition can be -1 (no position) if the item is being removed
                    // while the click is handled.
                    final int pos = getAdapterPosition();
                    // send the click to the listener.
                    clickListener.onItemClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item's id, and onContextItemSelected reads
                // it back as the photo position. The group id picks the action: 1 is wallpaper and
                // 3 is share.
                final int pos = getAdapterPosition();

                // create the context menu
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                // check the feature flags and add as appropriate.
                if (wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }

        }
    }

    /**
     * API 9 and later always use the chooser path. Older platforms use it only when
     * WallpaperSupport allows, and otherwise stream the asset straight into WallpaperManager.
     */
    private void setWallpaperFromAsset(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperSupport.prefersChooser())) {
            // this attempts to invoke "Set as" chooser
            this.launchSetAsIntent(position);
        } else {
            // On older platforms use the WallpaperManager directly.
            final String assetPath = this.getPhotoAssetPath(position);
            if (assetPath != "") {
                try {
                    // Set before setStream so that the WALLPAPER_CHANGED broadcast finds it true
                    // and shows the success toast.
                    this.wallpaperPending = true;
                    InputStream in = this.getResources().getAssets().open(assetPath);
                    try {
                        WallpaperManager.getInstance(this).setStream(in);
                    } finally {
                        in.close();
                    }
                    // get the acitivity name ...
                    String activityName = getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Order matters: the asset must first be exported to a real file, then registered with the
     * MediaStore, because the chooser needs a content URI that other apps can open.
     */
    private void launchSetAsIntent(int position) {
        if (!wallpaperEnabled) {
            return;
        }
        // launch a "set as" chooser.
        final String assetPath = this.getPhotoAssetPath(position);
        if (assetPath == "") {
            return;
        }
        // 1. Copy photo from assets to external store.
        Uri uri = this.exportPhotoToStorage(position, wallpaperEnabled);
        // 2. Scan and insert into MediaStore so we can share externally.
        Uri mediaStoreUri = insertImageIntoMediaStore(this, new File(uri.getPath()));
        // If URI is non-null, create and fire an intent that lets the user pick
        // how they wish to share the image.
        if (mediaStoreUri != null) {
            // ATTACH_DATA with an image MIME type asks apps that can use an image, such as
            // wallpaper or contact-photo pickers, to take this URI.
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(mediaStoreUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // Grants the receiving app access to the MediaStore URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // fire the intent for wallpaper setting.
            final Intent chooserIntent =
                    Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
            // Starts the chooser as a new task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // get the acitivity name ...
            String activityName = getActivityTitleForAnalytics();
            try {
                this.startActivity(chooserIntent);
            } catch (ActivityNotFoundException anfex) {
                // With no app to handle the chooser, a device-specific handler is used if
                // WallpaperSupport needs one; otherwise the original asset is set directly through
                // WallpaperManager.
                if (WallpaperSupport.hasFallback()) {
                    WallpaperSupport.openWallpaperPicker(this);
                } else {
                    // setting as wallpaper with exported image has failed.  Use the
                    // WallpaperManager to do this.
                    try {
                        if (assetPath != "") {
                            try {
                                this.wallpaperPending = true;
                                InputStream in = this.getResources().getAssets().open(assetPath);
                                try {
                                    WallpaperManager.getInstance(this).setStream(in);
                                } finally {
                                    in.close();
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npex) {
                        // ignored
                    }
                }
            }
        }
    }
            
    /**
     * The item id is the photo position set in onCreateContextMenu. -1 means the item had no
     * adapter position, or the menu came from elsewhere, so the base class handles it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // items not selected are handled by the originator (super class).
        final int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }

        // Group 1 is wallpaper and group 3 is share, matching onCreateContextMenu. Group 2 is
        // accepted but does nothing, and other groups go to the base class.
        switch (item.getGroupId()) {
            case 1: // wallpaper set menu item.
                if (!wallpaperEnabled) {
                    break;
                }
                // Both fields must be set before any permission request, because the result
                // callback and the dialog listener read them later.
                this.permissionRequestCode = 2;
                this.pendingPosition = position;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    // Permission is not granted
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final String requestText = getString(R.string.file_save_permission_request);
                        final DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // The permission is requested only when the positive button is
                                // pressed; any other button leaves it ungranted.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    // Request the permission once the user accepts
                                    ActivityCompat.requestPermissions(Photogallery_1596484813_b0772172d5.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                }
                            }
                        };
                        // Permission has not been granted and must be requested.
                        new android.support.v7.app.AlertDialog.Builder(this)
                                .setMessage(requestText)
                                .setPositiveButton(android.R.string.ok, buttonListener)
                                .setNegativeButton(android.R.string.cancel, buttonListener)
                                .create().show();
                        
                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    // The permission is already held, so the wallpaper is set right away from the
                    // stored position.
                    this.setWallpaperFromAsset(this.pendingPosition);
                }
                break;
            case 2:
                break;
            case 3: // share menu item.
                if (!shareEnabled) break;
                // share the asset through the app's file asset provider.
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        // The type is always image/jpeg, whatever the asset's real format.
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String path = this.getPhotoAssetPath(position);
                        if (path != "") {
                            // Shares through the app's own content provider, using the asset path
                            // after the authority, so no copy to external storage is needed.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                    "content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/"
                                    + path));
                            intent = Intent.createChooser(shareIntent, this.getString(R.string.share_using));
                        }
                    }
                    if (intent != null) {
                        this.startActivity(intent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Only request code 2, the storage request made for wallpaper, is handled here; anything else
     * goes to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // An empty results array means the request was cancelled, so nothing happens; the
        // wallpaper is set only when the first permission is granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setWallpaperFromAsset(this.pendingPosition);
        }
    }
            
    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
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
    protected boolean isDetailActivity() {
        return false;
    }
    
    /**
     * Asks the shared navigation helper, with the "material" style key, whether the parent screen
     * can be reached.
     */
    @Override
    protected boolean isParentReachable() {
        // Determine if parent is reachable
        return navigationHelper.isParentReachable(this, "material");
    }
    
    @Override
    public String[] getParentClassNamesArray() {
        // Lists the class names of possible parent activities for up-navigation.
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }     

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484813_b0772172d5_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported to analytics for this screen.
        return "Photo Index";
    }

    @Override
    public final void onItemClick(final int clickedPosition) {
        // Finds the detail activity by naming convention: this class's fully qualified name plus
        // "_Content".
        String className = "com.ixlerel.dev16932.app646394" + "." + "Photogallery_1596484813_b0772172d5" + "_Content";
        try {
            // The class is loaded by reflection; if it does not exist, the exception is swallowed
            // and the tap does nothing.
            Class<?> clazz = Class.forName(className);
            Intent detailIntent = new Intent(this, clazz);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen gets the tapped position under "index_position". CLEAR_TOP reuses
            // an existing detail activity in the back stack instead of stacking another one.
            detailIntent.putExtra("index_position", clickedPosition);
            ActivityLauncher.launch(this, detailIntent);
        } catch (ClassNotFoundException cnfex) {
            // Ignore exception
        }
    }

    /**
     * An inner, non-static class so it can read and clear the outer activity's wallpaperPending
     * flag.
     */
    final class WallpaperReceiver extends BroadcastReceiver {

        private WallpaperReceiver() {}

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Fires for every wallpaper change on the device, so it acts only while this activity
            // is waiting on its own change. It then clears the flag so the toast shows once.
            if (Photogallery_1596484813_b0772172d5.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1596484813_b0772172d5.this.wallpaperPending = false;
            }
        }
    }
}
