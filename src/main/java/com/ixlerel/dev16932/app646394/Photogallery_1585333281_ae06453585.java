/*
 * Shows a grid of photo thumbnails read from the app's assets, and lets the user open one, share
 * it, or set it as wallpaper. onCreate sizes square cells from the display and binds PhotoAdapter.
 * Each ThumbnailHolder sends taps to onItemClick. A long press builds a context menu whose group
 * id (1 wallpaper, 3 share) and item id (adapter position) are decoded in onContextItemSelected.
 * Setting a wallpaper may first wait for the storage permission, resuming in
 * onRequestPermissionsResult from selectedPosition. The wallpaperPending flag is shared with
 * WallpaperReceiver, which is registered in onCreate, unregistered in onDestroy, and toasts once
 * when a directly set wallpaper takes effect.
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

public class Photogallery_1585333281_ae06453585 extends AndromoActivity
        implements PhotoClickListener
{
    /**
     * Request code for the storage permission; onRequestPermissionsResult handles only this value,
     * and permissionRequestCode is also set to 2 so the rationale-dialog path lands in the same
     * case.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_FILE = 2;

    /**
     * Resolved once in onCreate while it is still -1.
     */
    int themeId = -1;
    private int pendingPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager.setStream call, and cleared on IOException
     * or by WallpaperReceiver after it shows the success toast; the chooser path never sets it.
     */
    private boolean wallpaperPending = false;
    protected RecyclerView recyclerView;
    PhotoAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Static, so one helper is shared by every instance of this activity.
     */
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired or
     * unregisterReceiver throws for a receiver that was never registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Static because the nested static ThumbnailHolder reads both flags when deciding whether to
     * offer a context menu; evaluated once when the class loads.
     */
    private static boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareSupported = true;
    /**
     * Both are computed in onCreate from the display size before the adapter is built, which needs
     * thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing; 0 or any other value falls back to a vertical list.
     */
    private int layoutStyle = 1;

    private Uri exportImageToPictures(int photoIndex, boolean saveAsWallpaper)
    {
        Uri uri = null;
        File file = null;
        String assetPath = this.getAssetPath(photoIndex);

        if (assetPath != "") {
            uri = Uri.parse(assetPath);
        }

        if (uri != null) {
            String fileName = uri.getLastPathSegment();
            // The extension keeps its leading dot, for example ".jpg" from "sea.jpg".
            String fileExtension = fileName.substring(fileName.lastIndexOf("."));

            if (saveAsWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    fileExtension = ".jpg";
                } else {
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
            } else if (fileName == null || "".equals(fileName)) {
                fileName = "image";
                fileExtension = ".jpg";
            }

            File picturesDirectory = null;
            // getExternalStoragePublicDirectory exists only from API 8; older builds assemble the
            // same Pictures path by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesDirectory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
            } else {
                picturesDirectory = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "Pictures" + File.separator + "Días de la Semana");
            }

            // Creates the folder and any missing parents so that FileOutputStream can create the
            // file inside it.
            if (!picturesDirectory.exists()) {
                picturesDirectory.mkdirs();
            }

            String directoryName = picturesDirectory.getAbsolutePath();

            if (directoryName != null) {
                directoryName = buildUniqueFileUri(directoryName, fileName, fileExtension);
            }

            if (directoryName != null) {
                uri = Uri.parse(directoryName);

                if (uri != null) {
                    file = new File(uri.getPath());
                } else {
                    file = null;
                }
            } else {
                uri = null;
            }

            if (file != null) {
                try {
                    // openFd works only for assets stored uncompressed in the package; a
                    // compressed asset throws an IOException, which reaches the catch below.
                    copyAssetToFile(this.getResources().getAssets().openFd(assetPath), file);

                    // The scan broadcast lets MediaStore and gallery apps pick up the new file;
                    // scanning happens asynchronously.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    this.sendBroadcast(mediaScanIntent);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    file.delete();
                }
            }
        }

        return uri;
    }

    /**
     * Finds the MediaStore image row whose DATA column equals the file's absolute path and returns
     * its content URI. If no row exists yet but the file is on disk, a row is inserted and its URI
     * returned. Otherwise returns null. The cursor is closed on every path.
     */
    private static Uri findMediaStoreUri(Context context, File file) {
        Uri result = null;
        String imagePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {
                        imagePath
                }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // For example, _ID 42 gives EXTERNAL_CONTENT_URI with "/42" appended.
            result = Uri.withAppendedPath(baseUri, "" + id);
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imagePath);

            result = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Builds a file URI in the given directory for a file name that does not exist yet,
     * appending a counter to the base name when needed.
     */
    private static String buildUniqueFileUri(String directory, String fileName, String fileExtension) {
        String uniqueName = fileName + fileExtension;
        File file = new File(directory, uniqueName);
        // Tries the bare name first, then counts up: if "wallpaper.jpg" and "wallpaper1.jpg" both
        // exist, the loop stops at "wallpaper2.jpg".
        int counter = 0;

        while (file.exists())
        {
            counter++;
            uniqueName = fileName + counter + fileExtension;
            file = new File(directory, uniqueName);
        }

        // Returns a URI string rather than a File; callers parse it and take getPath again.
        return "file://" + directory + File.separator + uniqueName;
    }

    /**
     * Copy the given asset file descriptor to the given file.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd, File file) throws IOException {
        InputStream assetInput = null;
        OutputStream output = null;

        try {
            // Copies in 8 KB chunks.
            byte[] buffer = new byte[8192];
            assetInput = new BufferedInputStream(afd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read = -1;

            // read returns -1 at end of stream; only the bytes read are written, since the last
            // chunk is usually shorter than the buffer.
            while ((read = assetInput.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Rethrown so exportImageToPictures can delete the incomplete file.
            throw e;
        }
        finally {
            // Closing the buffered output flushes its remaining bytes, so a failure there can mean
            // lost data and is also rethrown.
            try {
                if (assetInput != null)
                    assetInput.close();
                if (output != null)
                    output.close();
            }
            catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Maps a position to the asset path inside the gallery folder, or to "" when that array entry
     * is empty. The position comes from the adapter, which lists names from a different array
     * (photo_index_files), so both arrays must have the same order and length for an action to hit
     * the photo the user pressed. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath (int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_files);
        String result = "";

        if (!"".equals(photoFiles[photoIndex])) {
            result = "Photogallery_1585333281_ae06453585/gallery_6/" + photoFiles[photoIndex];
        }

        return result;
    }

    /**
     * Chooses how to set the wallpaper. From Gingerbread on, or when WallpaperSupport prefers it,
     * it goes through the chooser flow. Otherwise it streams the asset straight into
     * WallpaperManager without writing a file.
     */
    private void setWallpaperFromAsset(int photoIndex) {
        if (!wallpaperSupported) return;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser())
        {
            this.chooseWallpaperTarget(photoIndex);
        }
        else
        {
            String assetPath = this.getAssetPath(photoIndex);

            if (assetPath != "") {
                try {
                    // Set before setStream so that the wallpaper-changed broadcast it triggers
                    // finds the flag already raised.
                    this.wallpaperPending = true;
                    InputStream source = this.getResources().getAssets().open(assetPath);
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                    try {
                        wallpaperManager.setStream(source);
                    } finally {
                        // The asset stream is closed even if setStream throws.
                        source.close();
                    }

                    this.getActivityTitleForAnalytics();
                }
                catch (IOException ioe) {
                    this.wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Exports the asset as a "wallpaper" file and looks up its MediaStore content URI. It then
     * offers an ACTION_ATTACH_DATA chooser so the user picks the app that applies it. If no
     * activity can handle the chooser, it uses WallpaperSupport's picker when available, or else
     * sets the wallpaper directly as setWallpaperFromAsset does.
     */
    private void chooseWallpaperTarget(int photoIndex) {
        if (!wallpaperSupported) return;

        Intent chooser = null;
        String assetPath = this.getAssetPath(photoIndex);

        if (assetPath != "") {
            // wallpaperSupported is always true here because of the guard above, so the export
            // always uses the "wallpaper" base name.
            Uri exportUri = exportImageToPictures(photoIndex, wallpaperSupported);
            Uri mediaStoreUri = findMediaStoreUri(this, new File(exportUri.getPath()));

            if (mediaStoreUri != null) {
                Intent attach = new Intent(Intent.ACTION_ATTACH_DATA);
                // A MediaStore content URI with read/write grant flags, so the chosen app can open
                // the image.
                attach.setDataAndType(mediaStoreUri, "image/*");
                attach.putExtra("mimeType", "image/*");
                attach.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                chooser = Intent.createChooser(attach, this.getString(R.string.set_as_chooser_title));
                /*
                    When launching a new activity the Intent flag
                    FLAG_ACTIVITY_NEW_TASK adds a task with the given intent as a root intent.
                    If the given intent resolves to an application we've already seen, that task
                    is brought to the foreground and the intent will be delivered to it via
                    onNewIntent(Intent) instead of starting a new instance of that application.
                 */
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
        }

        if (chooser != null) {

            this.getActivityTitleForAnalytics();

            try {
                this.startActivity(chooser);
            } catch (ActivityNotFoundException anfe) {
                if (WallpaperSupport.hasFallback()) {
                    WallpaperSupport.openWallpaperPicker(this);
                } else {
                    try {
                        // Same direct setStream path as in setWallpaperFromAsset; a
                        // NullPointerException raised inside it is swallowed.
                        if (assetPath != "") {
                            try {
                                this.wallpaperPending = true;
                                InputStream source = this.getResources().getAssets().open(assetPath);
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                try {
                                    wallpaperManager.setStream(source);
                                } finally {
                                    source.close();
                                }

                                this.getActivityTitleForAnalytics();
                            }
                            catch (IOException ioe) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException npe) {
                    }
                }
            }
        }
    }

    /**
     * Holds the long-pressed position while the permission request runs asynchronously; read back
     * in onRequestPermissionsResult.
     */
    private int selectedPosition;

    /**
     Opens the content screen for the clicked photo.
     */
    @Override
    public final void onItemClick(final int photoIndex) {
        Class<?> klass = null;

        try {
            // The content screen is looked up by name; if that class cannot be loaded, the tap
            // does nothing.
            klass = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1585333281_ae06453585_Content");
        }
        catch (ClassNotFoundException e) {
            return;
        }

        Intent startContent = new Intent(this, klass);
        // CLEAR_TOP removes the activities above an existing instance of the content screen
        // instead of stacking another one.
        startContent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The tapped position is passed under the key "index_position".
        startContent.putExtra("index_position", photoIndex);

        ActivityLauncher.launch(this, startContent);
    }


    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Photogallery_1585333281_ae06453585_activity_title);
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
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static helper with the "material" style name.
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
     * Request code used by the rationale dialog's listener; set to 2 so the result reaches the
     * MY_PERMISSIONS_REQUEST_WRITE_FILE case.
     */
    int permissionRequestCode;

    /**
     * Decodes the menu item built by ThumbnailHolder: the group id picks the action and the item
     * id carries the adapter position. Returns true when the item belongs to this menu, and
     * otherwise passes it to the base class.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        final int position = item.getItemId();
        boolean isWallpaper = false;
        Intent target = null;

        // NO_POSITION (-1) means the holder had no adapter position when the menu was built, so no
        // photo can be resolved.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId())
        {
            // Writing the exported file to public storage needs WRITE_EXTERNAL_STORAGE. If it is
            // already granted the wallpaper is set right away; otherwise the request finishes in
            // onRequestPermissionsResult.
            case 1:  // Wallpaper...
                if (wallpaperSupported) {
                    permissionRequestCode = 2;
                    selectedPosition = position;

                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.
                            String message = this.getString(R.string.file_save_permission_request);

                            // Both dialog buttons share this listener; only the positive one
                            // requests the permission, so cancelling leaves the wallpaper
                            // unchanged.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1585333281_ae06453585.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                    }
                                }
                            };

                            new AlertDialog.Builder(this)
                                    .setMessage(message)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener)
                                    .create().show();
                        }
                        else
                        {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_WRITE_FILE);

                            // The callback method gets the result of the request.
                        }
                    } else {
                        setWallpaperFromAsset(position);
                    }
                    // Marks that this case started its own flow, so nothing is launched below.
                    isWallpaper = true;
                }
                break;
            // No item in ThumbnailHolder's menu uses group 2; such an item is consumed with no
            // action.
            case 2:
                break;
            case 3: // Share...
                if (shareSupported) {
                    // The MIME type is fixed to image/jpeg whatever the asset's extension is.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    String assetPath = getAssetPath(position);

                    if (assetPath != "") {
                        // The stream URI is the provider authority followed by the asset path, so
                        // the receiving app reads the asset through that provider instead of
                        // through a copied file.
                        share.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/"
                                        .concat(String.valueOf(assetPath))));
                        target = Intent.createChooser(share, this.getString(R.string.share_using));
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        // Only the share case sets target.
        if (!isWallpaper && target != null) {
            startActivity(target);
        }

        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Listens for wallpaper changes so a directly set wallpaper can be confirmed; unregistered
        // in onDestroy.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        this.setToolbarTitle(R.string.Photogallery_1585333281_ae06453585_activity_title);

        recyclerView = (RecyclerView) this.findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter side. On a 1920x1080 landscape display: min(640,
            // 360) = 360, then 1920 / 360 = 5 columns.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;

            // Rounds the column count up when the division had a remainder: 5 < 5.33, so spanCount
            // becomes 6.
            if (this.spanCount < (display.getWidth() / (double) this.thumbnailSize)) {
                this.spanCount++;
            }

            // Shrinks cells so spanCount of them span the width: 1920 / 6 = 320 pixels.
            this.thumbnailSize = display.getWidth() / this.spanCount;

            // The item count comes from a fixed resource array, so content changes never resize
            // the RecyclerView.
            recyclerView.setHasFixedSize(true);

            // set the RecyclerView#LayoutManager
            switch (layoutStyle) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, this.spanCount);
                break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify the RecyclerView#Adapter
            adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            // spacing between grid cells
            if (layoutStyle == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        // The same container is loaded again in onDelayedAdLoad.
        LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        LinearLayout adContainer = (LinearLayout) this.findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adContainer);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Paired with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Handles the storage permission request from either path. An empty grantResults means the
     * request was cancelled; a denial does nothing. On a grant, the wallpaper is set for the
     * position saved in selectedPosition.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_FILE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission was granted: save the wallpaper
                    setWallpaperFromAsset(selectedPosition);
                }
                // Returns so the base class does not also handle this request code.
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    @Override
    protected void setContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    /**
     * Supplies one square thumbnail cell per entry in photo_index_files. Bitmaps come from the
     * shared ImageCache, either at once from the cache or later through ImageLoadCallback. Holders
     * carry the thumbnail size and click listener they were given.
     */
    public static final class PhotoAdapter
            extends RecyclerView.Adapter
    {
        private ImageCache imageLoader = null;
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        String[] photoFiles;
        int photoFilesArrayId = R.array.Photogallery_1585333281_ae06453585_photo_index_files;
        private int thumbnailSize;
        Resources resources;

        public PhotoAdapter(final Context context, int thumbnailSize, PhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index)
        {
            ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
            if (holder != null && holder.thumbnail != null) {
                // Uses the same gallery folder as getAssetPath, but with names from
                // photo_index_files.
                String imgPath = "Photogallery_1585333281_ae06453585/gallery_6/" + this.photoFiles[index];

                ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, imgPath);
                // The tag marks the view as waiting for imgPath; when the cache returns a drawable
                // immediately, it is shown and the tag is cleared.
                holder.thumbnail.setTag(imgPath);
                BitmapDrawable cached = this.imageLoader.getDrawable(imgPath, callback);

                if (cached != null) {
                    holder.thumbnail.setImageDrawable(cached);
                    holder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Inflated without attaching to the parent; RecyclerView attaches it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Static nested class, so it reads only the outer class's static flags. It forwards taps
         * to the listener and builds the long-press menu.
         */
        public static final class ThumbnailHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;
            public ThumbnailHolder(final View itemView, int size, PhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);

                // The context menu is attached only if at least one of its actions is enabled.
                if (wallpaperSupported || shareSupported) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces a square cell of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v)
            {
                if (this.clickListener != null) {
                    // getAdapterPosition gives the current position even if items shifted after
                    // binding.
                    final int position = getAdapterPosition();
                    this.clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // Each item stores the position as its item id under group 1 or 3;
                // onContextItemSelected reads both back.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperSupported) {
                    menu.add(1/*Wallpaper*/, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (shareSupported) {
                    menu.add(3/*Share*/, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Inner, not static, so it can read and clear the activity's wallpaperPending. It toasts only
     * for changes this activity started directly, then clears the flag so later wallpaper changes
     * stay silent.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (Photogallery_1585333281_ae06453585.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();

                Photogallery_1585333281_ae06453585.this.wallpaperPending = false;
            }
        }
    }
}
