/*
 * This activity shows a grid of photo thumbnails taken from bundled assets, opens a detail screen
 * when one is tapped, and on long press offers to set the photo as wallpaper or to share it. The
 * adapter reads a string array of file names, prefixes the gallery asset folder, and asks an image
 * cache for each drawable. Wallpaper requests first need WRITE_EXTERNAL_STORAGE, so the chosen
 * position is kept in pendingPosition and the request code in permissionAction until the
 * permission result or rationale dialog resumes the work. Setting a wallpaper copies the asset
 * into public Pictures storage, registers it with MediaStore and offers it through an ATTACH_DATA
 * chooser, with a direct WallpaperManager path as a fallback. A receiver registered in onCreate
 * and unregistered in onDestroy shows a success toast for wallpaper changes made while
 * wallpaperPending is set.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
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

public class Photogallery_1585331247_628ceae91f extends AndromoActivity implements PhotoClickListener {
    /**
     * Computed once when the class loads; the nested view holder also reads it to decide whether
     * to offer a context menu and which items to add.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance; used only by isParentReachable.
     */
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoIndexAdapter adapter;
    int themeId = -1;
    private int lastPosition = -1;
    /**
     * Set to true just before a direct WallpaperManager call and cleared on failure or once the
     * success toast is shown, so the receiver stays silent for wallpaper changes this screen did
     * not start.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Derived in onCreate from the display size and passed to the adapter as the square thumbnail
     * size.
     */
    private int columnWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration, 0 or any other value a single-column list.
     */
    private int layoutMode = 1;
    /**
     * Request code handed to the rationale dialog's listener; it is set to 2, the code that
     * onRequestPermissionsResult handles.
     */
    int permissionAction;
    /**
     * Photo index kept across the asynchronous permission request so the wallpaper action can
     * resume on the same item.
     */
    private int pendingPosition;



    public Photogallery_1585331247_628ceae91f() {
    }

    /**
     * Registered for ACTION_WALLPAPER_CHANGED; it only reacts while wallpaperPending is true and
     * clears the flag so the toast shows once.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Photogallery_1585331247_628ceae91f.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1585331247_628ceae91f.this.wallpaperPending = false;
            }
        }
    }

    private Uri saveImageToPictures(int position, boolean forWallpaper) {
        String assetPath = getPhotoPath(position);
        File file = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "sun.jpg" gives ".jpg".
                String fileExt = fileName.substring(fileName.lastIndexOf("."));
                if (forWallpaper) {
                    if ((fileName != null) && (!"".equals(fileName))) {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fileName = "wallpaper";
                        fileExt = ".jpg";
                    }
                } else {
                    if ((fileName == null) || ("".equals(fileName))) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                }
                File directory;
                // FROYO and later use the public Pictures directory API; older builds build the
                // same path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Días de la Semana");
                }
                // Creates the folder and any missing parents before the name check and the copy.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String targetPath = directory.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFilePath(targetPath, fileName, fileExt);
                }
                Uri newUri;
                if (targetPath != null) {
                    newUri = Uri.parse(targetPath);
                    if (newUri != null) {
                        file = new File(newUri.getPath());
                    }
                } else {
                    newUri = null;
                }
                if (file != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        AssetFileDescriptor assetFileDesc = assetManager.openFd(assetPath);
                        copyAssetToFile(assetFileDesc, file);
                        // The scan request goes out only after a successful copy, so gallery apps
                        // index a complete file.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes a partly written file after a failed copy.
                        file.delete();
                    }
                }
                // This Uri is returned even when the copy failed with IOException, so the file may
                // be missing.
                return newUri;
            }
        }
        return null;
    }

    /**
     * Looks for a MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri, for example EXTERNAL_CONTENT_URI with "/42" appended for _ID 42.
     * When no row matches and the file exists, a new row holding just that path is inserted and
     * its Uri returned; otherwise the result is null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        Uri result = null;
        String absolutePath = imageFile.getAbsolutePath();
        String[] projection = new String[1];
        projection[0] = MediaStore.Images.Media._ID;
        String[] selectionArgs = new String[1];
        selectionArgs[0] = absolutePath;
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", selectionArgs, null);
        // The cursor is closed on the match path and again below when nothing matched.
        if ((cursor != null) && (cursor.moveToFirst())) {
            int mediaStoreId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaStoreId));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return result;
    }

    private static String uniqueFilePath(String directory, String fileName, String fileExt) {
        String candidate = fileName + fileExt;
        File candidateFile = new File(directory, candidate);
        int i = 0;
        while (candidateFile.exists()) {
            i++;
            candidate = fileName + i + fileExt;
            candidateFile = new File(directory, candidate);
        }
        return "file://" + directory + File.separator + candidate;
    }

    /**
     * Streams the asset into the target file in 8192-byte chunks until read returns -1. Errors are
     * logged and rethrown so saveImageToPictures can delete the file. Closing the buffered output
     * flushes its last chunk, so the file is complete only after the finally block runs.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File targetFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            while (true) {
                int read = input.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Looks up the name at position in the photo_files array and prefixes the gallery asset
     * folder; an empty entry yields "", which callers treat as "no photo". The adapter shows
     * photo_index_files, and both arrays are indexed by the same adapter position.
     */
    private String getPhotoPath(int position) {
        String fileName = getResources().getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_files)[position];
        if (!"".equals(fileName)) {
            fileName = "Photogallery_1585331247_628ceae91f/gallery_4/" + fileName;
        } else {
            fileName = "";
        }
        return fileName;
    }

    /**
     * On GINGERBREAD and later, or when WallpaperSupport prefers a chooser, the work goes to
     * applyWallpaper. Otherwise the asset stream is written straight to WallpaperManager, with
     * wallpaperPending set first so the change broadcast produces the success toast.
     */
    private void setAsWallpaper(int position) {
        if (wallpaperEnabled) {
            int ver = Build.VERSION.SDK_INT;

            if ((ver >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperSupport.prefersChooser())) {
                applyWallpaper(position);
            } else {
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            // The asset stream is closed whether or not setStream succeeds.
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Saves a copy of the photo, resolves it to a MediaStore content Uri and offers it to other
     * apps through an ATTACH_DATA chooser, the usual "set as" route. The chooser is started only
     * when a MediaStore Uri was found.
     */
    private void applyWallpaper(int position) {
        if (wallpaperEnabled) {
            String assetPath = getPhotoPath(position);
            if (assetPath != "") {
                Uri savedUri = saveImageToPictures(position, wallpaperEnabled);
                Uri imageUri = findOrInsertMediaUri(this, new File(savedUri.getPath()));
                if (imageUri != null) {
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(imageUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    // The grants let the receiving app open the MediaStore Uri.
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // When the chooser cannot be started, WallpaperSupport's picker is tried
                        // first; without it the asset is streamed to WallpaperManager as in
                        // setAsWallpaper.
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.openWallpaperPicker(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream stream = getResources().getAssets().open(assetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioException) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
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

    /**
     * Loads the detail activity class by name, clears activities above it and passes the tapped
     * position as "index_position". When the class cannot be found the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class contentActivityClass = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1585331247_628ceae91f_Content");
            Intent contentIntent = new Intent(this, contentActivityClass);
            contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            contentIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, contentIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585331247_628ceae91f_activity_title);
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
        return getResources().getStringArray(R.array.activity_000_classes);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Menu items built in onCreateContextMenu carry the adapter position as item id and the action
     * as group id: 1 for wallpaper, 3 for share. Group 1 has no return of its own and continues
     * into case 2, so both return true.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int position = item.getItemId();
        if (position != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionAction = 2;
                        pendingPosition = position;
                        // When permission is already granted the wallpaper is set at once.
                        // Otherwise a rationale dialog is shown when Android asks for one, and its
                        // OK button re-requests with permissionAction (2); if not, the request
                        // goes straight out with code 2. Either request ends in
                        // onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                PermissionRationaleListener rationaleListener = new PermissionRationaleListener(this);
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                                builder.setMessage(message).setPositiveButton(android.R.string.ok, rationaleListener).setNegativeButton(android.R.string.cancel, rationaleListener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                            }
                        } else {
                            setAsWallpaper(pendingPosition);
                        }
                    }
                case 2:
                    return true;
                case 3:
                    if (shareEnabled) {
                        Intent intentShare = null;
                        if (shareEnabled) {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is always image/jpeg, whatever the file's extension.
                            sendIntent.setType("image/jpeg");
                            String assetPath = getPhotoPath(position);
                            if (assetPath != "") {
                                // Points at the app's file asset content provider with the asset
                                // path appended, so the receiving app reads the asset through that
                                // provider and no file is copied.
                                Uri streamUri = Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/".concat(String.valueOf(assetPath)));
                                sendIntent.putExtra(Intent.EXTRA_STREAM, streamUri);
                                intentShare = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            }
                        }
                        if (intentShare != null) {
                            startActivity(intentShare);
                        }
                    }
                    return true;
                default:
                    return super.onContextItemSelected(item);
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * The receiver is registered first so it pairs with the unregister in onDestroy. Columns
     * target a third of the shorter screen side, rounded up to whole columns and then widened to
     * fill the width. On a 1920x1080 display: min(640, 360) = 360, 1920/360 = 5, 5 < 5.33 so span
     * is 6, and columnWidth becomes 1920/6 = 320.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (themeId == -1) {
            // The theme is resolved only while themeId still holds its initial -1.
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Photogallery_1585331247_628ceae91f_activity_title);
        recyclerView = ((RecyclerView) findViewById(R.id.recycler));
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = (display.getWidth() / columnWidth);
            if (spanCount < (double) display.getWidth() / (double) columnWidth) {
                spanCount += 1;
            }
            // Recomputed so spanCount columns fill the width, up to integer rounding.
            columnWidth = (display.getWidth() / spanCount);

            recyclerView.setHasFixedSize(true);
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
            adapter = new PhotoIndexAdapter(this, columnWidth, this);
            // Spacing decoration is added only in grid mode.
            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // Loads the banner into contentAdLayout; onDelayedAdLoad repeats this for the same
        // container.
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
        // Pairs with the registration in onCreate.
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
     * Only request code 2, the wallpaper request, is handled here. An empty grantResults array, as
     * after a cancelled request, does nothing; a grant resumes the action with the stored
     * pendingPosition.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setAsWallpaper(pendingPosition);
            }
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
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Binds one square thumbnail per entry of the photo index array, sized to the column width
     * chosen by the activity and loaded through ImageCache.
     */
    public static final class PhotoIndexAdapter extends RecyclerView.Adapter
    {
        private ImageCache imageCache = null;
        int photoArrayId = R.array.Photogallery_1585331247_628ceae91f_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbSize;
        private PhotoClickListener listener;

        public PhotoIndexAdapter(Context context, int size, PhotoClickListener clickListener)
        {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayId);
            thumbSize = size;
            listener = clickListener;
        }

        @Override
        public final int getItemCount()
        {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            PhotoIndexAdapter.PhotoViewHolder photoHolder = (PhotoIndexAdapter.PhotoViewHolder)holder;
            if (photoHolder == null) {
                return;
            }
            if (photoHolder.thumbnail == null) {
                return;
            }
            String path = "Photogallery_1585331247_628ceae91f/gallery_4/" + photoFiles[position];
            ImageLoadCallback loadCallback = new ImageLoadCallback(photoHolder.thumbnail, path);
            photoHolder.thumbnail.setTag(path);
            BitmapDrawable drawable = imageCache.getDrawable(path, loadCallback);
            if (drawable != null)
            {
                photoHolder.thumbnail.setImageDrawable(drawable);
                photoHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.index_grid_entry;
            View view = layoutInflater.inflate(layoutId, parent, false);
            PhotoIndexAdapter.PhotoViewHolder photoHolder = new PhotoIndexAdapter.PhotoViewHolder(view, thumbSize, listener);
            return photoHolder;
        }

        /**
         * Forwards taps to the click listener and builds the long-press menu whose item ids and
         * groups onContextItemSelected decodes.
         */
        public static final class PhotoViewHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail = null;
            private PhotoClickListener clickListener;

            public PhotoViewHolder(View view, int size, PhotoClickListener listener)
            {
                super(view);
                clickListener = listener;
                view.setOnClickListener(this);
                // The context menu is registered only when at least one of its actions is enabled.
                if ((wallpaperEnabled) || (shareEnabled)) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView)view.findViewById(R.id.thumbnail);
                if (thumbnail != null)
                {
                    // Gives the thumbnail size x size layout params, so the cells are square.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }

            @Override
            public final void onClick(View view)
            {
                if (clickListener != null)
                {
                    // getAdapterPosition can be -1 while the layout is changing; it is passed on
                    // unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
            {
                // A -1 position becomes item id -1, which onContextItemSelected hands to the
                // superclass.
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
