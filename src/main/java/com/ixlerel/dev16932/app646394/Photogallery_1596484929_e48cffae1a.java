/*
 * Shows the bundled gallery photos as a grid of thumbnails and lets the user open one, set it as
 * wallpaper, or share it. onCreate sizes square thumbnails from the display and builds
 * GalleryAdapter, whose ThumbnailHolders send taps back to onItemClick. Each holder also builds a
 * context menu; onContextItemSelected reads the action from the menu item's group id and the photo
 * position from its item id. Wallpaper requests first check storage permission and keep the
 * position in pendingPhotoPosition, so onRequestPermissionsResult can resume them. The
 * wallpaperPending flag ties a direct WallpaperManager write to WallpaperChangeReceiver, which is
 * registered in onCreate and unregistered in onDestroy.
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

public class Photogallery_1596484929_e48cffae1a extends AndromoActivity implements PhotoClickListener {
    /**
     * These flags are static so that the static nested adapter and holder classes can read them;
     * wallpaperEnabled is fixed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
    GalleryAdapter adapter;
    int themeId = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private int savedPosition = -1;
    /**
     * Set just before a direct WallpaperManager write and cleared on failure or by
     * WallpaperChangeReceiver, so that only wallpaper changes this activity starts show the
     * success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Holds the photo position while a storage-permission request is in flight, so that the result
     * callback knows which photo to use.
     */
    private int pendingPhotoPosition;
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * A value of 1 selects a grid with spacing decoration; 0 and any other value select a vertical
     * list.
     */
    private int layoutMode = 1;
    /**
     * Set to 2 before the rationale dialog appears, so the dialog's OK button requests permission
     * with the same code that onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    private Uri copyAssetToPictures(int photoPos, boolean forWallpaper) {
        File destFile = null;
        Uri fileUri = null;

        String fpath = getPhotoPath(photoPos);
        if (fpath != "") {
            Uri assetUri = Uri.parse(fpath);
            if (assetUri != null) {
                String fname = assetUri.getLastPathSegment();
                // The extension keeps its leading dot and is taken from the last dot, so "a.b.jpg"
                // gives ".jpg".
                String fext = fname.substring(fname.lastIndexOf("."));
                if (forWallpaper) {
                    if (fname != null && !"".equals(fname)) {
                        fext = fname.substring(fname.lastIndexOf("."));
                        fname = "wallpaper";
                    } else {
                        fname = "wallpaper";
                        fext = ".jpg";
                    }
                } else {
                    if (fname == null || "".equals(fname)) {
                        fname = "image";
                        fext = ".jpg";
                    }
                }

                File directory;

                // From Froyo on, the public Pictures directory comes from the platform API;
                // earlier releases build the same path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(
                            Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                            File.separator + "Días de la Semana");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana");
                }

                // mkdirs also creates any missing parent folders of the target directory.
                if (!directory.exists()) directory.mkdirs();
                String mediaPath = directory.getAbsolutePath();

                if (mediaPath != null) {
                    mediaPath = uniqueFileName(mediaPath, fname, fext);
                }

                if (mediaPath != null) {
                    fileUri = Uri.parse(mediaPath);
                    if (fileUri != null) {
                        destFile = new File(fileUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        copyAssetToFile(getResources().getAssets().openFd(fpath), destFile);
                        // Without this scan broadcast, MediaStore and gallery apps would not see
                        // the new file until a later scan.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed copy deletes the partly written file, but the uri is still
                        // returned to the caller.
                        destFile.delete();
                    }
                }
            }
        }

        return fileUri;
    }

    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * builds a content uri from its _ID; for example, id 42 gives EXTERNAL_CONTENT_URI/42. If no
     * row matches but the file exists, it inserts a row holding only the path and returns the
     * insert result. A missing file returns null.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String path = imageFile.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIndex);
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if (cursor != null) {
            cursor.close();
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);

            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return null;
    }

    private static String uniqueFileName(String path, String baseName, String extension) {
        String fileName = baseName + extension;
        File candidate = new File(path, fileName);
        int count = 0;

        while (candidate.exists()) {
            count++;
            fileName = baseName + count + extension;
            candidate = new File(path, fileName);
        }

        fileName = "file://" + path + File.separator + fileName;
        return fileName;
    }

    /**
     * Streams the asset into the file through an 8 KB buffer. IOExceptions are logged and
     * rethrown, so copyAssetToPictures can delete the partial file. The finally block closes the
     * input before the output.
     */
    private static void copyAssetToFile(AssetFileDescriptor afd,
                                        File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {

            byte[] buffer = new byte[8192];
            int read;

            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Turns a grid position into an asset path by prefixing the gallery folder to that entry of
     * the photo_files array; an empty entry gives "", which every caller checks. Thumbnails come
     * from a different array, photo_index_files, at the same position, so the two arrays must stay
     * aligned.
     */
    private String getPhotoPath(int position) {
        String fname = "";
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1596484929_e48cffae1a_photo_files);
        if (!"".equals(photoFiles[position])) {
            fname = "Photogallery_1596484929_e48cffae1a/gallery_13/" + photoFiles[position];
        }
        return fname;
    }

    /**
     * On Gingerbread and later, or when WallpaperSupport prefers a chooser, the photo goes through
     * the chooser path. Otherwise the asset stream goes straight to WallpaperManager.
     * wallpaperPending is set before setStream so the receiver's toast fires on the broadcast that
     * follows; an IOException clears the flag and shows a failure toast.
     */
    private void setAsWallpaper(int position) {
        if (!wallpaperEnabled) return;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            setWallpaperWithChooser(position);
        } else {
            String fname = getPhotoPath(position);
            if (fname != "") try {
                wallpaperPending = true;
                final InputStream in = getResources().getAssets().open(fname);
                try {
                    WallpaperManager.getInstance(this).setStream(in);
                } finally {
                    // The stream is closed in finally, so it is released even when setStream
                    // throws.
                    in.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Exports the asset to Pictures, resolves a MediaStore content uri for it, and offers it to
     * other apps through an ACTION_ATTACH_DATA chooser. Read and write uri grants let the chosen
     * app open the image. This path does not set wallpaperPending, so a wallpaper set this way
     * shows no success toast.
     */
    private void setWallpaperWithChooser(int position) {
        if (!wallpaperEnabled) return;
        String fpath = getPhotoPath(position);

        if (fpath != "") {
            Uri exportedUri = copyAssetToPictures(position, wallpaperEnabled);
            File exportedFile = new File(exportedUri.getPath());

            Uri mediaStoreUri;
            mediaStoreUri = findOrInsertMediaUri(this, exportedFile);
            if (mediaStoreUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaStoreUri, "image/*");
                // The mime type is also passed as a "mimeType" extra for receivers that read it
                // there rather than from the intent type.
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chooser start as its own task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();
                try {
                    startActivity(chooserIntent);
                } catch (ActivityNotFoundException e) {

                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.openWallpaperPicker(this);
                    } else {
                        try {
                            // no chooser available: set the wallpaper directly
                            if (fpath != "") try {
                                wallpaperPending = true;
                                final InputStream in = getResources().getAssets().open(fpath);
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
                        } catch (NullPointerException ex) {
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void onItemClick(int position) {
        try {
            Class<?> intentClass = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1596484929_e48cffae1a_Content");
            Intent mIntent = new Intent(this, intentClass);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, mIntent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1596484929_e48cffae1a_activity_title);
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
        // The parent activity class names come from the activity_000_classes resource array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Whether the parent can be reached is decided by the shared NavigationHelper, with the
        // "material" style.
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

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int index = item.getItemId();
        if (index == -1) return super.onContextItemSelected(item);

        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    pendingPhotoPosition = index;
                    // Without WRITE_EXTERNAL_STORAGE granted, the user sees either a rationale
                    // dialog whose OK button requests it, or a direct request. Both use code 2,
                    // and onRequestPermissionsResult then resumes with pendingPhotoPosition. If
                    // permission is already granted, the wallpaper is set at once.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String noticeMsg = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Photogallery_1596484929_e48cffae1a.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            android.support.v7.app.AlertDialog.Builder aDialog = new android.support.v7.app.AlertDialog.Builder(this);
                            aDialog.setMessage(noticeMsg).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(pendingPhotoPosition);
                    }
                }

                break;
            }
            case 2: {
                break;
            }

            case 3: {
                // Sharing sends ACTION_SEND as image/jpeg with a content uri made from the app's
                // asset provider authority plus the asset path, wrapped in a chooser. An empty
                // path leaves the intent null, so nothing starts.
                if (shareEnabled) {
                    Intent shareIntent = null;
                    String path;
                    if (shareEnabled) {
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        path = getPhotoPath(index);
                        if (path != "") {
                            shareIntent.putExtra(
                                    Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/"
                                            + path));
                            shareIntent = Intent.createChooser(shareIntent,
                                    getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                    }
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            }
            default: {
                return super.onContextItemSelected(item);
            }
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        if (themeId == -1) themeId = ThemeResolver.resolve(this);

        setToolbarTitle(R.string.Photogallery_1596484929_e48cffae1a_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

            thumbnailSize = Math.min(display.getWidth() / 3,
                    display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth()) / ((double) thumbnailSize)) {
                columnCount += 1;
            }
            thumbnailSize = display.getWidth() / columnCount;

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

            adapter = new GalleryAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }

        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The ad banner goes into contentAdLayout; onDelayedAdLoad repeats this when the
        // superclass signals a later load.
        AdBanner.load(this, adLayout);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate; without it the receiver would outlive
        // the activity.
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
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPhotoPosition);
                }
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
     * Binds thumbnail asset paths from the photo_index_files array to square ImageViews and loads
     * them through the shared ImageCache. The item count equals the array's length.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private ImageCache imageLoader = null;
        private PhotoClickListener clickListener;
        int photoIndexArrayId = R.array.Photogallery_1596484929_e48cffae1a_photo_index_files;
        private int thumbnailSize;

        public GalleryAdapter(Context c, int thumbnailSize, PhotoClickListener listener) {
            this.inflater = LayoutInflater.from(c);
            this.imageLoader = ImageCache.getInstance(c);

            this.resources = c.getResources();
            this.photoFiles = resources.getStringArray(photoIndexArrayId);
            this.thumbnailSize = thumbnailSize;

            this.clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder viewHolder = (ThumbnailHolder) holder;
            if (viewHolder != null && viewHolder.thumbnail != null) {
                final String path = "Photogallery_1596484929_e48cffae1a/gallery_13/" + photoFiles[position];
                final ImageLoadCallback cb = new ImageLoadCallback(viewHolder.thumbnail, path);
                viewHolder.thumbnail.setTag(path);

                BitmapDrawable cachedImage = imageLoader.getDrawable(path, cb);
                if (cachedImage != null) {
                    viewHolder.thumbnail.setImageDrawable(cachedImage);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches the view itself.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Gives the thumbnail square LayoutParams of the computed size and sends taps to the
         * listener as adapter positions. The context menu listener is registered only when
         * wallpaper or share is enabled.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private PhotoClickListener itemClickListener;

            public ThumbnailHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
                super(itemView);

                itemClickListener = listener;

                itemView.setOnClickListener(this);

                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }


            @Override
            public final void onClick(View view) {
                if (itemClickListener != null) {
                    int pos = getAdapterPosition();
                    itemClickListener.onItemClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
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
     * Being an inner class, it reads and clears the activity's wallpaperPending flag. A success
     * toast therefore appears once per direct wallpaper write from this activity, and wallpaper
     * changes from elsewhere stay silent.
     */
    final class WallpaperChangeReceiver extends
            BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }


}
