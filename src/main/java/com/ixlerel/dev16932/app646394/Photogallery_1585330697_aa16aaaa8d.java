/*
 * Shows a scrolling grid of photo thumbnails that are bundled as app assets, and lets the user
 * open a photo, set it as wallpaper or share it. onCreate sizes square thumbnails from the display
 * and builds a ThumbnailAdapter, which loads each image through the shared ImageCache. A tap
 * reports the adapter position back through PhotoClickListener to onItemClick. A long press builds
 * a context menu whose item id is the position and whose group id picks the action, and
 * onContextItemSelected decodes it. The wallpaper action first checks storage permission, then
 * either streams the asset straight to WallpaperManager or copies it into the public Pictures
 * folder and offers a "set as" chooser. The wallpaperPending flag is shared with the broadcast
 * receiver, which shows a success toast when the system reports a wallpaper change.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.Dialog;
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
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Photogallery_1585330697_aa16aaaa8d extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once, when the class loads. It gates the wallpaper context menu item and every
     * wallpaper path below.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * This private flag is never reassigned in this class, so the share item is always offered.
     */
    private static boolean shareEnabled = true;
    /**
     * The value -1 means the theme is not resolved yet; onCreate fills it in only while it still
     * holds -1.
     */
    int themeId = -1;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    private int savedIndex = -1;
    /**
     * Set to true just before a stream is handed to WallpaperManager and reset to false when that
     * fails. The receiver clears it after showing the success toast, so the toast appears once for
     * each wallpaper change started here.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while the activity
     * exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    protected RecyclerView recyclerView;
    /**
     * Side of each square cell, in pixels, computed in onCreate from the display size and the
     * column count.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    protected RecyclerView.LayoutManager layoutManager;
    // 0 = list, 1 = grid
    private int layoutMode = 1;
    /**
     * Holds the chosen photo across the permission request round trip, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int selectedPosition;
    /**
     * Set to 2 before storage permission is requested. onRequestPermissionsResult acts only on
     * request code 2.
     */
    int permissionRequestCode;

    ThumbnailAdapter adapter;

    /**
     * Binds one cell per entry of the thumbnail file-name array and sizes every cell to
     * thumbnailSize on each side. Positions here must line up with the photo_files array that
     * getPhotoPath reads, since the same index is used for both.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        Resources resources;
        /**
         * Resource array of thumbnail file names. Its length is the item count.
         */
        int arrayId = R.array.Photogallery_1585330697_aa16aaaa8d_photo_index_files;
        String[] photoFiles;
        private int thumbnailSize;
        private ImageCache imageCache = null;
        private PhotoClickListener listener;

        /**
         * Forwards taps to the listener and builds the long-press menu for one cell.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            private PhotoClickListener listener;
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View view, int thumbnailSize, PhotoClickListener listener) {
                super(view);
                this.listener = listener;

                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one action exists, so
                // with both flags off a long press shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes the thumbnail square, thumbnailSize pixels on each side, so the grid
                    // cells match the column width worked out in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                    // changing. The value is passed on unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id encodes the action: 1 is
                // wallpaper and 3 is share. onContextItemSelected ignores an id of -1.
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


        /**
         * Reads the file-name array once, at construction. getInstance returns the cache object
         * that every bind uses.
         */
        public ThumbnailAdapter(Context context, int thumbnailSize, PhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayId);
            this.thumbnailSize = thumbnailSize;

            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

            if (viewHolder != null && viewHolder.thumbnail != null) {
                // The cache key is the asset path: the gallery folder plus the file name, with the
                // same prefix getPhotoPath uses for the full-size photos.
                String imageUrl = "Photogallery_1585330697_aa16aaaa8d/gallery_2/" + photoFiles[position];
                ImageLoadCallback cb = new ImageLoadCallback(viewHolder.thumbnail, imageUrl);
                // While a load is pending, the tag records which URL this view is waiting for.
                // When getDrawable returns a drawable at once, it is shown and the tag is cleared.
                viewHolder.thumbnail.setTag(imageUrl);
                BitmapDrawable drawable = imageCache.getDrawable(imageUrl, cb);
                if (drawable != null) {
                    viewHolder.thumbnail.setImageDrawable(drawable);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailViewHolder(view, thumbnailSize, listener);
        }
    }

    private Uri copyPhotoToPictures(int position, boolean isSetAsWallpaper) {
        String photoPath = getPhotoPath(position);
        File destinationFile = null;
        if (photoPath != "") {
            Uri assetUri = Uri.parse(photoPath);

            if (assetUri != null) {
                String assetName = assetUri.getLastPathSegment();
                String baseName = "";
                // The extension includes the dot and is taken after the last dot; for example,
                // "beach.png" gives ".png".
                String fileExtension = assetName.substring(assetName.lastIndexOf("."));

                // Wallpaper copies always use the base name "wallpaper", so repeated copies become
                // wallpaper.jpg, wallpaper1.jpg and so on, through uniqueFileUrl.
                if (isSetAsWallpaper) {
                    baseName = "wallpaper";
                    if (assetName == null || "".equals(assetName)) {
                        baseName = "wallpaper";
                        fileExtension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        fileExtension = assetName.substring(assetName.lastIndexOf("."));
                    }
                } else {
                    if (assetName == null || "".equals(assetName)) {
                        baseName = "image";
                        fileExtension = ".jpg";
                    } else {
                        baseName = assetName;
                    }
                }

                File directory = null;
                // getExternalStoragePublicDirectory exists from API 8. Older devices build the
                // same Pictures path from the storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
                }

                // Creates the subfolder, including any missing parents, the first time a photo is
                // copied.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String filePath = directory.getAbsolutePath();

                if (filePath != null) {
                    filePath = uniqueFileUrl(filePath, baseName, fileExtension);
                }

                Uri destinationUri = null;
                if (filePath != null) {
                    destinationUri = Uri.parse(filePath);
                    if (destinationUri != null) {
                        destinationFile = new File(destinationUri.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        copyAsset(getResources().getAssets().openFd(photoPath), destinationFile);
                        // The scan broadcast makes the copy visible to gallery apps. findMediaUri
                        // inserts a row itself if none exists yet for the path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        destinationFile.delete();
                    }
                }

                return destinationUri;
            }
        }
        return null;
    }

    // Looks up the file in the media store, registering it there if it is not known yet
    private static Uri findMediaUri(Context context, File pictureFile) {
        Uri pictureUri = null;

        final String absPath = pictureFile.getAbsolutePath();
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final ContentResolver resolver = context.getContentResolver();

        // Looks for an existing media store row whose DATA column equals the absolute path,
        // fetching only its _ID.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, selection, new String[]{absPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Builds the row's content Uri by appending the id to the external images Uri, for
            // example .../images/media/42.
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            pictureUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            // A row is inserted only for a file that exists, so a missing file gives a null Uri.
            if (pictureFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, absPath);
                pictureUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // Closes the cursor whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }

        return pictureUri;
    }

    private static String uniqueFileUrl(String fileDir, String fileName, String fileExt) {
        int currentFileIndex = 0;

        String fullName = fileName + fileExt;
        File fileFullPath = new File(fileDir, fullName);

        while (fileFullPath.exists()) {
            currentFileIndex++;
            String numberedName = fileName + currentFileIndex;
            fullName = numberedName + fileExt;
            fileFullPath = new File(fileDir, fullName);
        }

        return "file://" + fileDir + File.separator + fullName;
    }

    /**
     * Copies the asset stream into the destination file in 8 KB chunks through buffered streams.
     * An IOException is printed and then rethrown, so the caller can delete the partial file.
     * Closing the output stream also flushes whatever is left in its buffer.
     */
    private static void copyAsset(AssetFileDescriptor fd, File destinationFile) throws IOException {
        final int BUFFER_SIZE = 8192;

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            inputStream = new BufferedInputStream(fd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));

            int bytesRead = 0;
            // read returns -1 at the end of the stream. Only bytesRead bytes are written because
            // the last chunk is usually shorter than the buffer.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the asset path, under the gallery folder, for a position in the photo_files array,
     * or "" when that entry is empty. The position must be a valid index into that array.
     */
    private String getPhotoPath(int position) {
        String photoPath = "";

        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1585330697_aa16aaaa8d_photo_files);

        if (!photoFiles[position].equals(photoPath)) {
            photoPath = "Photogallery_1585330697_aa16aaaa8d/gallery_2/" + photoFiles[position];
        }

        return photoPath;
    }

    /**
     * Below API 9, and unless WallpaperSupport prefers a chooser, the asset is streamed straight
     * into WallpaperManager. Otherwise the chooser path is used.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
                String photoPath = getPhotoPath(position);

                if (photoPath != "") {
                    try {
                        // Set before setStream, so the flag is already true when the
                        // wallpaper-changed broadcast reaches the receiver.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(in);
                        } finally {
                            // The asset stream is closed even when setStream throws. That
                            // exception then reaches the catch below, which clears the flag and
                            // shows a failure toast.
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                openWallpaperChooser(position);
            }
        }
    }

    /**
     * Copies the photo into Pictures, resolves its media store Uri and offers an
     * ACTION_ATTACH_DATA chooser so the user can pick an app to set it with. If no activity
     * handles the chooser, it opens the WallpaperSupport picker, or failing that sets the
     * wallpaper directly from the asset.
     */
    private void openWallpaperChooser(int position) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(position);

            if (photoPath != "") {

                // wallpaperEnabled is true here, so the copy is named "wallpaper".
                Uri pictureUri = copyPhotoToPictures(position, wallpaperEnabled);

                File pictureFile = new File(pictureUri.getPath());
                // The media store content Uri replaces the file Uri. The read and write grant
                // flags below apply to this content Uri.
                pictureUri = findMediaUri(this, pictureFile);

                if (pictureUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(pictureUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started as a new task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // Used only when no activity can handle the chooser intent.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(photoPath);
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
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail screen for the tapped photo. The class is looked up by name at run time,
     * and the position is passed in the "index_position" extra. If the class cannot be found, the
     * tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> contentClass = Class.forName(
                    "com.ixlerel.dev16932.app646394.Photogallery_1585330697_aa16aaaa8d_Content");
            Intent intent = new Intent(this, contentClass);
            // CLEAR_TOP finishes any activities above an existing instance of the detail screen in
            // the task, so repeated taps do not stack copies of it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException ex) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585330697_aa16aaaa8d_activity_title);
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
     * The parent screens come from the activity_000_classes resource array.
     */
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper, passing the "material" style key.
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
     * The item id carries the photo position and the group id carries the action, both set in the
     * view holder's context menu. An id of -1 and unknown groups fall through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int photoIndex = item.getItemId();

        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        // Stores the request code and the position before any asynchronous
                        // permission prompt, so the result callback can finish the job.
                        permissionRequestCode = 2;
                        selectedPosition = photoIndex;

                        // Write access to external storage is checked first because the chooser
                        // path copies the photo into the public Pictures folder.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // When a rationale is needed, a dialog explains it first. Only OK
                            // triggers the request; Cancel dismisses the dialog and nothing else
                            // happens.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == Dialog.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Photogallery_1585330697_aa16aaaa8d.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                        }
                                    }
                                };
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        2);
                            }
                        } else {
                            // With permission already granted, the wallpaper is set right away for
                            // the saved position.
                            setWallpaper(selectedPosition);
                        }
                    }
                    return true;

                // The view holder never adds group 2; it is consumed here without doing anything.
                case 2:
                    return true;

                // Shares the full-size photo as image/jpeg through the app's asset provider. The
                // stream Uri is the provider authority followed by the asset path, for example
                // .../FileAssetProvider/<gallery folder>/gallery_2/beach.jpg.
                case 3:
                    if (shareEnabled) {
                        Intent shareIntent = null;

                        if (shareEnabled) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String photoPath = getPhotoPath(photoIndex);
                            if (photoPath != "") {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
                            }
                        }

                        // The chooser starts only when the position had a non-empty asset path.
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    return true;

            }
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Registers the wallpaper receiver, resolves the theme, sets the toolbar title and lays out
     * the thumbnail grid, then loads the ad banner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1585330697_aa16aaaa8d_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

            // Round the column count up so the thumbnails fill the whole width
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Example: on a 1920x1080 landscape display, the size is min(640, 360) = 360. 1920/360
            // is 5 in integer division, but 1920/360.0 is 5.33, so the count becomes 6.
            spanCount = display.getWidth() / thumbnailSize;
            if (spanCount < (display.getWidth() / (double) (thumbnailSize))) {
                spanCount++;
            }
            // Recomputed so that the columns exactly fill the width; in the example above, 1920/6
            // gives 320-pixel cells.
            thumbnailSize = display.getWidth() / spanCount;

            // Cell contents do not change the RecyclerView's own size, so it can skip relayout of
            // itself when items change.
            recyclerView.setHasFixedSize(true);

            // layoutMode is only set at its declaration, to 1, so the grid branch is the one
            // taken.
            switch (layoutMode) {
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

            // Passing this activity as the listener routes thumbnail taps to onItemClick.
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            if (layoutMode == 1) {
                // The 4-unit spacing decoration is added only for the grid layout.
                RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(this, 4.0F);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // Loads the banner into contentAdLayout. onDelayedAdLoad repeats this later.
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
        // Pairs with the registerReceiver call in onCreate.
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

    /**
     * Only request code 2, the storage request for the wallpaper, is handled here; all others go
     * to the superclass. grantResults can be empty when the request is interrupted, so the length
     * is checked before reading it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Uses the position saved in onContextItemSelected before the prompt.
            setWallpaper(selectedPosition);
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
        // Supplies the layout that holds the recycler and the ad container looked up in onCreate.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending flag. Wallpaper
     * changes that arrive while no change is pending show no toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
