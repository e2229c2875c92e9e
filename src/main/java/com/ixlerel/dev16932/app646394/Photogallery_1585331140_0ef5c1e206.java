/*
 * Shows a fixed list of bundled image assets as a grid of square thumbnails, and lets the user
 * open one, share it or set it as the wallpaper. onCreate sizes the thumbnails from the display
 * and builds IndexAdapter, which loads each thumbnail through ImageCache and sends clicks and
 * context-menu requests back to this activity. A context item's id carries the adapter position. A
 * wallpaper request can pass through the storage-permission check, with the position kept in
 * pendingPosition until onRequestPermissionsResult resumes it. The wallpaper is either streamed
 * straight to WallpaperManager or copied to public storage and offered through a chooser, and a
 * receiver confirms a direct set with a toast.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.annotation.SuppressLint;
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
 * Activity that shows the gallery photos as an indexed grid.
 */
      public class Photogallery_1585331140_0ef5c1e206 extends AndromoActivity implements PhotoClickListener {

    /**
     * Set to 2 before a wallpaper permission request and passed to requestPermissions from the
     * rationale dialog; onRequestPermissionsResult matches the literal 2, so the two must stay
     * equal.
     */
    int permissionRequestCode;
    /**
     * Static so the static nested EntryViewHolder can read it; it is computed once, when the class
     * loads, and decides whether holders get a context menu and which entries it holds.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    /**
     * Adapter position of the photo awaiting the wallpaper action, kept across the asynchronous
     * permission request.
     */
    private int pendingPosition;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears wallpaper-change
     * broadcasts while the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
    /**
     * True only from the start of a direct WallpaperManager.setStream until the next
     * wallpaper-changed broadcast or an IOException, so wallpaper changes made elsewhere show no
     * toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Inner rather than static so that it can read and clear the activity's wallpaperPending flag.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag after the toast shows the message once per request, even if more
            // change broadcasts arrive.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private static NavigationHelper navigationHelper = new NavigationHelper();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    IndexAdapter adapter;
        /**
         * -1 means not yet resolved; onCreate resolves the theme only while it is still -1.
         */
        int themeId = -1;

    /**
     * Both stay 0 until onCreate derives them from the display size, and the adapter is only built
     * after that.
     */
    private int thumbSize = 0;
    private int spanCount = 0;
    /**
     * Only 1 gives a grid with spacing decoration; 0 and any other value give a vertical list.
     */
    private int layoutType = 1; // Grid view by default

    /**
     * Serves one item per entry of the index string-array, binds thumbnails through the shared
     * ImageCache and passes each holder the activity as its click listener.
     */
    public static final class IndexAdapter extends RecyclerView.Adapter {

        public static final class EntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            /**
             * Stays null when the inflated layout has no R.id.thumbnail view; the constructor and
             * onBindViewHolder both check for this.
             */
            ImageView thumbnail = null;

            private PhotoClickListener clickListener;

            public EntryViewHolder(View itemView, int thumbSize, PhotoClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                // The long-press menu is attached only when at least one entry would be added, so
                // with both features off no empty menu appears.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Every thumbnail becomes a thumbSize-by-thumbSize square, so spanCount cells
                    // fill the screen width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition reports the holder's current position, which is
                    // RecyclerView.NO_POSITION (-1) while an adapter update is pending.
                    clickListener.onItemClick(getAdapterPosition());
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group id picks the action (1
                // wallpaper, 3 share); a NO_POSITION of -1 makes onContextItemSelected hand the
                // item to the superclass.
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

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private PhotoClickListener clickListener;
        private int thumbSize;
        
        /**
         * Its length is the item count, and each entry is appended to the gallery folder to form a
         * thumbnail's asset path.
         */
        String[] photoFiles;

                /**
                 * getAssetPath reads a different array, photo_files, with the same position, so
                 * the two arrays must list matching photos in the same order.
                 */
                int arrayResId = R.array.Photogallery_1585331140_0ef5c1e206_photo_index_files;
                Resources resources;

        public IndexAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);

                        resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);

            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
            
        }

        @Override
        public int getItemCount() {
                        return photoFiles.length;
                    }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates EntryViewHolder
            // instances.
            EntryViewHolder ivHolder = (EntryViewHolder) holder;
            if (ivHolder != null && ivHolder.thumbnail != null) {
                                final String imagePath = "Photogallery_1585331140_0ef5c1e206/gallery_3/" + photoFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(ivHolder.thumbnail, imagePath);
                // The tag records the path the view is waiting for; when getDrawable returns a
                // drawable at once it is shown and the tag cleared, otherwise the image is left to
                // the callback, which was given the same view and path.
                ivHolder.thumbnail.setTag(imagePath);
                final BitmapDrawable bmpDraw = imageCache.getDrawable(imagePath, callback);
                if (bmpDraw != null) {
                    ivHolder.thumbnail.setImageDrawable(bmpDraw);
                    ivHolder.thumbnail.setTag( null );
                }
                               
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds item views
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new EntryViewHolder(view, thumbSize, clickListener);
        }
        

    }

    private int selectedIndex = -1;

    @SuppressLint("NewApi")
    private Uri prepareImageUri(int index, boolean setAsWallpaper) {
        final String assetPath = getAssetPath(index);
        if (assetPath != "") {
            final Uri uri = Uri.parse(assetPath);
             if (uri != null) {
                String filePath = uri.getLastPathSegment();
                // The extension keeps its dot: for an asset named photo_01.png it is ".png", so a
                // wallpaper copy becomes wallpaper.png, or wallpaper1.png if that name is taken.
                String extension = filePath.substring(filePath.lastIndexOf("."));
                String fileName = "";
                if (setAsWallpaper) {
                    if (filePath != null && !"".equals(filePath)) {
                        extension = filePath.substring(filePath.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                    fileName = "wallpaper";
                } else {
                    if (filePath != null && !"".equals(filePath)) {
                        fileName = filePath;
                    } else {
                        extension = ".jpg";
                        fileName = "image";
                    }
                }
                
                File exportDir;
                // FROYO and later ask for the public Pictures directory; older builds assemble the
                // same location from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    exportDir = new File(picturesFolder, File.separator + "D\u00edas de la Semana");
                } else {
                    String sharedExternalFolder = Environment.getExternalStorageDirectory() + File.separator +
                        Environment.DIRECTORY_PICTURES + File.separator + "D\u00edas de la Semana";
                    exportDir = new File(sharedExternalFolder);
                }
                // Creates the folder and any missing parents the first time a photo is exported.
                if (!exportDir.exists()) {
                    exportDir.mkdirs();
                }
                String dirPath = exportDir.getAbsolutePath();
                
                String filePathUri = null;
                if (dirPath != null) {
                    filePathUri = uniqueFilePath(dirPath, fileName, extension);
                }
                
                File destinationFile = null;
                Uri outUri = null;
                if (filePathUri != null) {
                    outUri = Uri.parse(filePathUri);
                    if (outUri != null) {
                        destinationFile = new File(outUri.getPath());
                    }
                }
                                
                if (destinationFile != null) {
                    try {
                        // openFd throws an IOException for assets stored compressed in the
                        // package, which lands in the catch below.
                        final AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                        copyAsset(fd, destinationFile);
                        // Ask the media scanner to index the copied file
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partly written copy is removed after a failure, so a later export
                        // can use the same name.
                        destinationFile.delete();
                    }
                }
                
                
                return outUri;
            }
        }

        return null;
    }
    
    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns the content Uri with its _ID appended, e.g. id 42 gives EXTERNAL_CONTENT_URI/42.
     * With no row and an existing file, it inserts a row holding only DATA; otherwise it returns
     * null.
     */
    private static Uri getMediaUri(final Context context, final File destination) {

        final String[] projection = new String[] {
            MediaStore.Images.Media._ID
        };

        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final String[] selectionArgs = new String[] {
            destination.getAbsolutePath()
        };
        final String sortOrder = null;

        final Cursor mediaCursor = context.getContentResolver().query(
        		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, sortOrder);
        Uri mediaUri = null;
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            if (!mediaCursor.isAfterLast()) {
                int mediaIdColumnIndex = mediaCursor.getColumnIndex(MediaStore.Images.Media._ID);
                final int mediaId = mediaCursor.getInt(mediaIdColumnIndex);
                mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(mediaId));
            }
        }
        // The cursor is closed before any insert, whether or not a row was found.
        if (mediaCursor != null) {
            mediaCursor.close();
        }
        if (mediaUri == null) {
            if (destination.exists()) {
                final ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, destination.getAbsolutePath());
                ContentResolver cr = context.getContentResolver();
                mediaUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        return mediaUri;
    }

    private static String uniqueFilePath(String dirPath, String fileName, String extension) {
        String uniqueFileName = fileName + extension;
        File file = new File(dirPath, uniqueFileName);
        int num = 0;

        while (file.exists()) {
            uniqueFileName = fileName + ++num + extension;
            file = new File(dirPath, uniqueFileName);
        }
        return "file://" + dirPath + File.separator + uniqueFileName;
    }

    /**
     * Streams the asset to the destination in 8192-byte chunks, writing only bytesRead bytes of
     * each so the last partial chunk adds no stale data.
     */
    private static void copyAsset(AssetFileDescriptor fd, File destination) throws IOException {
        final int BUFFER_SIZE = 8192;
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destination));
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            // The exception is printed and rethrown so prepareImageUri can delete the partial
            // file.
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    // Closing the buffered output stream flushes its last buffered bytes to the
                    // file.
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Returns the gallery-relative asset path, or "" when the photo_files entry at index is empty;
     * callers test for "" and then do nothing. An index past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int index) {
                String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1585331140_0ef5c1e206_photo_files);
        String path = "";
        if (!"".equals(photoFiles[index])) {
            path = "Photogallery_1585331140_0ef5c1e206/gallery_3/" + photoFiles[index];
        }
        return path;
    }

    @SuppressLint("NewApi")
    private void setWallpaper(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        // On GINGERBREAD or later, or when WallpaperSupport prefers a chooser, the work goes to
        // setWallpaperViaChooser; the direct path below runs only on older builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
            setWallpaperViaChooser(index);
            return;
        }

        final String imagePath = getAssetPath(index);
        if (imagePath != "") {
            try {
                // The flag is set before setStream so the wallpaper-changed broadcast that follows
                // finds it set and shows the success toast.
                wallpaperPending = true;
                final InputStream inputStream = getResources().getAssets().open(imagePath);
                final WallpaperManager wm = WallpaperManager.getInstance(this);
                try {
                    wm.setStream(inputStream);
                } finally {
                    // The asset stream is closed even when setStream throws.
                    inputStream.close();
                }
                getActivityTitleForAnalytics();
            } catch (IOException e) {
                // After a failure the flag is cleared, so a later, unrelated wallpaper change
                // shows no success toast.
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        
    }

    /**
     * Makes the asset readable by other apps by copying it to public storage and registering it
     * with the media store, then offers a chooser of apps that can use it as a wallpaper.
     */
    @SuppressLint("NewApi")
    private void setWallpaperViaChooser(int index) {
        if (!wallpaperEnabled) {
            return;
        }
        final String imagePath = getAssetPath(index);

        if (imagePath != "") {
            // Copy the asset to external storage so that other apps can read it
            Uri outUri = prepareImageUri(index, wallpaperEnabled);
            // Look up the copied image in the media store, or insert it there
            final Uri mediaUri = getMediaUri(this, new File(outUri.getPath()));
            if (mediaUri != null) {
                // Let the user pick an app that sets the image
                final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");

                // The grant flags let the chosen app open the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                // NEW_TASK lets the chosen app's activity start in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivityTitleForAnalytics();

                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    // When no app answers the chooser, a WallpaperSupport fallback picker is
                    // opened if one exists; otherwise the asset is streamed straight to
                    // WallpaperManager, as in setWallpaper.
                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.openWallpaperPicker(this);
                        return;
                    }
                    // No app handles the chooser; try to set the wallpaper directly
                    try {
                        if (imagePath != "") {
                            try {
                                wallpaperPending = true;
                                final InputStream inputStream = getResources().getAssets().open(imagePath);
                                final WallpaperManager wm = WallpaperManager.getInstance(this);
                                try {
                                    wm.setStream(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException ex) {
                                // The flag is cleared so an unrelated later change does not show
                                // the success toast.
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

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585331140_0ef5c1e206_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported for this screen.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent activity class names come from the activity_000_classes string-array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The "material" argument is passed as is to NavigationHelper, which decides if the parent
        // screen can be reached.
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
        // The item id is the adapter position stored in EntryViewHolder.onCreateContextMenu.
        final int position = item.getItemId();
        if (position == -1) {
            return super.onContextItemSelected(item);
        }
        Intent sender = null;
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // The request code and position are stored first because, once permission is
                    // requested, the result only arrives later in onRequestPermissionsResult.
                    permissionRequestCode = 2;
                    pendingPosition = position;
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // When Android asks for a rationale, a dialog explains it first; only its
                        // OK button requests the permission, and Cancel leaves the wallpaper
                        // unset.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String msg = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Photogallery_1585331140_0ef5c1e206.this, new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        }, permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                        }
                    } else {
                        // With the permission already held, the wallpaper is set at once.
                        setWallpaper(pendingPosition);
                    }
                }
                break;
            case 2:
                // Group 2 has no action, but the item still counts as handled.
                break;
            case 3:
                if (shareEnabled) {
                    if (shareEnabled) {
                        // Shares a content Uri made of the app's FileAssetProvider authority plus
                        // the asset path, so nothing is copied to storage first.
                        final Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        final String imagePath = getAssetPath(position);

                        if (imagePath != "") {
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + imagePath));
                            sender = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                    }
                    // No chooser starts when the asset entry is empty, because sender stays null.
                    if (sender != null) {
                        startActivity(sender);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first thing, so onDestroy's unregisterReceiver always has a matching
        // registration.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }

        setToolbarTitle(R.string.Photogallery_1585331140_0ef5c1e206_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            @SuppressWarnings("deprecation")
            Display display = wm.getDefaultDisplay();
            // On a 1080x1920 portrait screen thumbSize is min(360, 640) = 360 and spanCount is 3;
            // on 1920x1080 landscape it is min(640, 360) = 360, 1920/360 = 5 rounds up to 6, and
            // thumbSize becomes 1920/6 = 320.
            thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            spanCount = display.getWidth() / thumbSize;
            if (spanCount < display.getWidth() / (double) thumbSize) {
                ++spanCount;
            }
            // Recomputing from the width makes spanCount cells fill the row exactly, apart from
            // integer rounding.
            thumbSize = display.getWidth() / spanCount;
            recyclerView.setHasFixedSize(true);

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

            // Built only after thumbSize is known, since each holder fixes its size at creation.
            adapter = new IndexAdapter(this, thumbSize, this);

            if (layoutType == 1) {
                // Spacing between grid cells applies only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            
            recyclerView.setAdapter(adapter);
        }
        // Load the ad
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);
        return result;
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // A delayed ad load fills the same container used in onCreate.
        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Opens the content activity for the tapped photo, found by class name at runtime, passing the
     * position as "index_position"; CLEAR_TOP brings back an existing instance and removes
     * activities above it.
     */
    @Override
    public void onItemClick(int position) {

                try {
                    Class<?> cls = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1585331140_0ef5c1e206_Content");
                    Intent intent = new Intent(this, cls);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(this, intent);
                } catch (ClassNotFoundException e) {
                }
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
        if (requestCode == 2) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission was granted, we may attempt to modify the external
                // storage and proceed with the wallpaper change
                setWallpaper(pendingPosition);
            }
        } else {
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

        // The layout must contain R.id.recycler; without it onCreate skips the grid entirely and
        // only loads the ad.
        setContentView(R.layout.photo_index_main);
    }

}
