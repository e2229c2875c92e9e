/*
 * Shows the photos named in a string array as a grid of square thumbnails loaded from an asset
 * folder, and lets the user open one, set it as wallpaper or share it. onCreate sizes the cells
 * from the display and installs a ThumbnailAdapter. Its view holders report taps back through
 * PhotoClickListener.onItemClick. They also build a context menu whose group id picks the action
 * and whose item id carries the adapter position, both read by onContextItemSelected. Setting a
 * wallpaper first checks the storage permission, holding the chosen index in pendingItemId until
 * onRequestPermissionsResult. A receiver registered in onCreate and unregistered in onDestroy
 * confirms direct wallpaper changes with a toast.
 */
package com.ixlerel.dev16932.app646394;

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

public class Photogallery_1585333309_a78ac759ad extends AndromoActivity implements PhotoClickListener{

    /**
     * Computed once when the class loads. It gates the wallpaper menu entry, both wallpaper
     * methods and whether view holders install a context menu at all.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Static, so every instance of this activity shares one helper for the parent-reachability
     * check.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    ThumbnailAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeResolver only while it still holds
     * -1.
     */
    int themeId = -1;
    /**
     * Set to 2 just before a permission request so that the dialog listener, which runs later,
     * asks with the same code that onRequestPermissionsResult matches in its case 2.
     */
    int permissionRequestCode;
    /**
     * Adapter position of the photo picked for wallpaper, kept across the asynchronous permission
     * request so the result callback knows which photo to use.
     */
    private int pendingItemId;
    private int savedIndex = -1;
    /**
     * True only between a direct WallpaperManager.setStream call and the next wallpaper-changed
     * broadcast, so changes made through other apps or the chooser path raise no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Side length in pixels of each square cell, and the column count, both derived from the
     * display in onCreate.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
     */
    private int layoutMode = 1;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Listens for ACTION_WALLPAPER_CHANGED and only reacts when this activity itself just set the
     * wallpaper, clearing the flag so one change gives one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {}

        @Override
        public final void onReceive(Context ctx, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }}
    }

    private Uri copyAssetToPictures(int position, boolean asWallpaper) {
        File externalDir;
        String destinationPath;
        Uri destinationUri = null;
        File wallpaperFile = null;
        String wallpaperAssetPath = this.getAssetPath(position);
        if (wallpaperAssetPath != "") {
            Uri wallpaperAssetUri = Uri.parse(wallpaperAssetPath);
            if (wallpaperAssetUri != null) {
                String wallpaperFileName = wallpaperAssetUri.getLastPathSegment();
                String wallpaperFileExtension = wallpaperFileName.substring(wallpaperFileName.lastIndexOf("."));
                // In wallpaper mode the base name becomes "wallpaper" and the original extension
                // is kept, so "monday.png" is written as "wallpaper.png", or "wallpaper1.png" when
                // that name is taken.
                if (asWallpaper) {
                    if ((wallpaperFileName == null) || ("".equals(wallpaperFileName))) {
                        wallpaperFileName = "wallpaper";
                        wallpaperFileExtension = ".jpg";
                    } else {
                        wallpaperFileExtension = wallpaperFileName.substring(wallpaperFileName.lastIndexOf("."));
                        wallpaperFileName = "wallpaper";
                    }
                } else if ((wallpaperFileName == null) || ("".equals(wallpaperFileName))) {
                    wallpaperFileName = "image";
                    wallpaperFileExtension = ".jpg";
                }
                // getExternalStoragePublicDirectory exists only from API 8, so older devices build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    externalDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Días de la Semana");
                } else {
                    externalDir = new File(
                            Environment.getExternalStorageDirectory() + File.separator + "Pictures"
                                    + File.separator + "Días de la Semana");
                }
                // Creates the folder tree on first use so the FileOutputStream below can open a
                // file inside it.
                if (!externalDir.exists()) {
                    externalDir.mkdirs();
                }
                destinationPath = externalDir.getAbsolutePath();
                if (destinationPath != null) {
                    destinationPath = buildUniqueFileUri(destinationPath, wallpaperFileName, wallpaperFileExtension);
                }
                if (destinationPath != null) {
                    destinationUri = Uri.parse(destinationPath);
                    if (destinationUri != null) {
                        wallpaperFile = new File(destinationUri.getPath());
                    }
                }
                if (wallpaperFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the package;
                        // otherwise it throws, and the outer catch logs the failure.
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(wallpaperAssetPath);
                        InputStream is = null;
                        OutputStream os = null;
                        try {
                            // Copies in 8 KB chunks until read returns -1 at end of stream,
                            // writing only the len bytes actually read each time.
                            byte buf[] = new byte[8192];
                            int len;
                            is = new BufferedInputStream(descriptor.createInputStream());
                            os = new BufferedOutputStream(new FileOutputStream(wallpaperFile));
                            while ((len = is.read(buf)) != -1) {
                                os.write(buf, 0, len);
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
                        // The scan runs asynchronously, so the MediaStore row may not exist yet
                        // when findOrInsertMediaUri runs; that method then inserts one itself.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(mediaScanIntent);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        wallpaperFile.delete();
                    }
                }
                return destinationUri;
            }
        }
        return null;
    }

    /**
     * Looks up an image row in MediaStore whose DATA column equals the file's absolute path and
     * builds a content Uri from its _ID, for example EXTERNAL_CONTENT_URI followed by "/42". If no
     * row matches but the file exists, it inserts a row holding just the path and returns the new
     * Uri. It returns null when neither applies.
     */
    private static Uri findOrInsertMediaUri(Context context, File localFile) {
        Uri mediaUri = null;
        final String[] projection = new String[]{MediaStore.Images.Media._ID};
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final String path = localFile.getAbsolutePath();
        final String[] selectionArgs = new String[]{path};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if ((cursor != null) && (cursor.moveToFirst())) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    String.valueOf(id));
        } else {
            if(localFile.exists()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.DATA, path);
                mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return mediaUri;
    }

    private static String buildUniqueFileUri(String directory, String filename, String extension) {
        int counter = 0;
        String newFilename = filename + extension;
        File newFile = new File(directory, newFilename);

        while(newFile.exists()) {
            newFilename = filename + ++counter + extension;
            newFile = new File(directory, newFilename);
        }

        return "file://" + directory + File.separator + newFilename;
    }

    /**
     * Reads the photo_files array at the same index the adapter uses for photo_index_files, so the
     * two arrays must line up entry for entry. It returns the asset-relative path, or "" when that
     * entry is empty.
     */
    private String getAssetPath(int index)
    {
        String assetPath = "";

        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Photogallery_1585333309_a78ac759ad_photo_files);
        if (!"".equals(photoFiles[index])) {
            assetPath = "Photogallery_1585333309_a78ac759ad/gallery_7/" + photoFiles[index];
        }

        return assetPath;
    }

    /**
     * Below API 9, and unless WallpaperSupport prefers the chooser, the asset is
     * streamed straight into WallpaperManager. Every other case goes through attachAsWallpaper and
     * the system "set as" chooser.
     */
    private void setAsWallpaper(int index) {
        if (!wallpaperEnabled) return;
        if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.prefersChooser()) {
            String assetPath = getAssetPath(index);
            if (assetPath != "") {
                InputStream stream;
                try {
                    // The flag is raised before setStream so that the broadcast following the
                    // change finds it set; it is lowered again if opening or setting the stream
                    // fails.
                    wallpaperPending = true;
                    stream = getResources().getAssets().open(assetPath);
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        manager.setStream(stream);
                    } finally {
                        stream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            attachAsWallpaper(index);
        }
    }

    /**
     * Publishes a copy of the photo through MediaStore and offers it to other apps with
     * ACTION_ATTACH_DATA. If no activity handles the chooser, it falls back to WallpaperSupport's
     * chooser or to setting the stream directly.
     */
    private void attachAsWallpaper(int index) {
        if (!wallpaperEnabled) return;
        String assetPath = getAssetPath(index);
        if (assetPath != "") {
            // wallpaperEnabled is always true here because of the early return, so the copy is
            // always named "wallpaper" plus extension.
            Uri targetUri = copyAssetToPictures(index, wallpaperEnabled);
            File targetFile = new File(targetUri.getPath());
            Uri attachUri = findOrInsertMediaUri(this, targetFile);
            if (attachUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(attachUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let the app the user picks read and write the MediaStore Uri
                // without holding storage permission itself.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.openWallpaperPicker(this);
                    } else {
                        InputStream stream;
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    stream = getResources().getAssets().open(assetPath);
                                    WallpaperManager manager = WallpaperManager.getInstance(this);
                                    try {
                                        manager.setStream(stream);
                                    } finally {
                                        stream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for a tapped thumbnail, passing its position as "index_position".
     * The class is looked up by name at runtime; if it cannot be found the exception is swallowed
     * and the tap does nothing. CLEAR_TOP reuses an existing instance of that activity in the task
     * instead of stacking another copy.
     */
    @Override
    public final void onItemClick(int position) {
        try {
			final Class<?> clazz = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1585333309_a78ac759ad_Content");

		    final Intent intent = new Intent(this, clazz);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    intent.putExtra("index_position", position);
		    ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585333309_a78ac759ad_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Parent screens come from the activity_000_classes string array.
     */
    @Override
    public String[] getParentClassNamesArray() {
        String[] items = getResources().getStringArray(R.array.activity_000_classes);
        return items;
    }

   @Override
   protected boolean isDetailActivity() {
            return false;
  }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared navigationHelper with the "material" key.
        return navigationHelper.isParentReachable(this, "material");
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
     * Each menu item's id is the adapter position set in onCreateContextMenu, and its group picks
     * the action: 1 for wallpaper, 3 for share. An id of -1 corresponds to
     * RecyclerView.NO_POSITION, meaning the holder was not bound when the menu was built, so the
     * item goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
        	case 1:
        		if (wallpaperEnabled) {
		            // Code and position are stored before any request because the dialog listener
		            // and onRequestPermissionsResult read them later, after this method has
		            // returned.
		            permissionRequestCode = 2;
		            pendingItemId = id;
		            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
		                    != PackageManager.PERMISSION_GRANTED) {

		                // Should we show an explanation?
		                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
		                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

		                    // Show an explanation to the user; the permission is requested again
		                    // once the user accepts the dialog.

		                    String msg = getString(R.string.file_save_permission_request);
		                    // Passed for both buttons; only BUTTON_POSITIVE leads to a permission
		                    // request, so any other choice ends the flow with nothing set.
		                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
		                                @Override
		                                public void onClick(DialogInterface dialog, int choice) {
		                                    if (choice == DialogInterface.BUTTON_POSITIVE) {
		                                        ActivityCompat.requestPermissions(Photogallery_1585333309_a78ac759ad.this,
		                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                                                permissionRequestCode);
		                                    }
		                                }
		                            };

		                    new android.support.v7.app.AlertDialog.Builder(this)
		                            .setMessage(msg)
		                            .setPositiveButton(android.R.string.ok, onClickListener)
		                            .setNegativeButton(android.R.string.cancel, onClickListener)
		                            .create()
		                            .show();
		                } else {

		                    // No explanation needed, we can request the permission.

		                    ActivityCompat.requestPermissions(this,
		                            new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
		                            2);
		                }
		            } else {
		                // Permission is already held, so the wallpaper is set at once without a
		                // callback.
		                setAsWallpaper(pendingItemId);
		            }
        		}
                return true;
        	// Consumed with no action; the menu built in this class adds items only in groups 1
        	// and 3.
        	case 2:
        	    return true;
        	// Shares the asset through the app's FileAssetProvider content Uri, whose path is the
        	// asset path, wrapped in a chooser. An empty asset path leaves the intent null, so
        	// nothing starts.
        	case 3:
        		if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String assetPath = getAssetPath(id);
                        if (assetPath != "") {
                            String path = "content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + assetPath;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
		                startActivity(intent);
                    }
        		}
        	    return true;
            default:
                return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

        if (this.themeId == -1) {
            this.themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1585333309_a78ac759ad_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager window = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = window.getDefaultDisplay();
            // For a 1080x1920 display this gives 360 and 640, so columnWidth is 360 and
            // columnCount is 1080/360 = 3. For 1920x1080 it gives 640 and 360, so columnWidth is
            // 360 and columnCount is 1920/360 = 5.
            int width = display.getWidth() / 3;
            int height = display.getHeight() / 3;
            this.columnWidth = Math.min(width, height);
            this.columnCount = (display.getWidth() / this.columnWidth);
            double columnCount = this.columnCount;
            double displayWidth = display.getWidth();
            double columnWidth = this.columnWidth;
			// Rounds the count up when integer division dropped a remainder: 5 < 1920/360.0 =
			// 5.33, so the count becomes 6. For 1080 wide, 3 < 3.0 is false and the count stays 3.
			if (columnCount < (displayWidth / columnWidth)) {
                this.columnCount += 1;
            }
            // Recomputes the width so the columns fill the display exactly: 1920/6 = 320, or
            // 1080/3 = 360.
            this.columnWidth = display.getWidth() / this.columnCount;

            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager =  new LinearLayoutManager(this);
    				break;
                    case 1:
                layoutManager =  new GridLayoutManager(this, this.columnCount);
    					break;
                default:
                    layoutManager =  new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The cell width doubles as the side length of each square thumbnail.
            adapter = new ThumbnailAdapter(this, this.columnWidth, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

		LinearLayout adLayout;
        adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

		
		// Loads a banner into contentAdLayout; onDelayedAdLoad repeats the same load.
		AdBanner.load(this, adLayout);

    }

	@Override
	protected void setContentView() {
		// Supplies the layout the superclass inflates. It must provide R.id.recycler and
		// R.id.contentAdLayout, though a missing recycler is tolerated in onCreate.
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout;
        adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangeReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Case 2 matches the code used by both permission request paths. Only the first result is
     * checked because exactly one permission is requested; an empty array means the request was
     * cancelled, and nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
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
     * Binds one square thumbnail per entry of the photo_index_files array. The entries load
     * through the shared ImageCache from the same asset folder as the full photos.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageLoader = null;
        private PhotoClickListener itemClickListener;
        String[] fileNames;
        /**
         * Thumbnail names, matched by position with the full-size photo_files array used by
         * getAssetPath.
         */
        int indexFilesArrayId = R.array.Photogallery_1585333309_a78ac759ad_photo_index_files;
        Resources resources;
        private int thumbnailSize;

        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);

            resources = context.getResources();
            fileNames = resources.getStringArray(indexFilesArrayId);

            this.thumbnailSize = thumbnailSize;
            this.itemClickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        /**
         * Tags the ImageView with the asset path and asks ImageCache for the drawable, passing an
         * ImageLoadCallback built with the same view and path. A drawable returned at once is
         * shown and the tag cleared; otherwise the tag keeps the path.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;

            if (thumbnailHolder == null || thumbnailHolder.thumbnail == null) {
                return;
            }
            String path = "Photogallery_1585333309_a78ac759ad/gallery_7/" + fileNames[position];
            ImageLoadCallback loadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, path);
            thumbnailHolder.thumbnail.setTag(path);
            final BitmapDrawable drawable = this.imageLoader.getDrawable(path, loadCallback);
            if (drawable != null) {
                thumbnailHolder.thumbnail.setImageDrawable(drawable);
                thumbnailHolder.thumbnail.setTag(null);
            }

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Each cell is inflated from index_grid_entry and sized by the holder, not by the
            // layout file.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailViewHolder(view, this.thumbnailSize, this.itemClickListener);
        }

        /**
         * Forwards taps to the listener as onItemClick(position) and builds the long-press menu
         * whose group and item ids onContextItemSelected decodes.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public ThumbnailViewHolder(final View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);
                this.clickListener = listener;

                view.setOnClickListener(this);
                // With both features disabled no context menu is attached, so long presses do
                // nothing.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Forces the thumbnail to a thumbnailSize square regardless of the image's
                    // aspect ratio.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition returns NO_POSITION (-1) if the holder is not bound at
                    // tap time; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the item id and the group id names the action, 1 for
                // wallpaper and 3 for share, matching the cases in onContextItemSelected.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                	menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                	menu.add(3, position, 0, R.string.photo_context_menu_share);
            	}
            }
        }
    }

}
