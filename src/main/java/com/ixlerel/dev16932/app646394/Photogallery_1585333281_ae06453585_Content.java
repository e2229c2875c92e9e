/*
 * Shows a swipeable gallery of photos bundled as app assets, one PhotoViewerFragment per entry of
 * the photo_files array, and lets the user share the current photo or set it as wallpaper. The
 * pager is backed by PhotoPagerAdapter, which keeps weak references to live fragments so caption
 * visibility can be pushed to every page when the user toggles it. Sharing copies the asset into
 * private storage and hands it out through a provider URI. Wallpaper requests first get
 * write-storage permission, then either set the stream directly or export the photo to public
 * Pictures and open a "set as" chooser. A receiver watching wallpaper changes reports success only
 * for direct sets, using the shared wallpaperSetPending flag.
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
import android.widget.Toast;

import com.ixlerel.dev16932.app646394.ads.AdConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1585333281_ae06453585_Content extends AndromoActivity
    implements ViewPager.OnPageChangeListener
{

    /**
     * Looked up in onCreate; every menu and permission path reads the photo to act on from its
     * current item.
     */
    PhotoViewPager pager;
    /**
     * Created in onCreate before the pager gets it; captionsVisible and imageCache must already
     * be set, since getItem reads both when it builds a page.
     */
    PhotoPagerAdapter pagerAdapter;
    /**
     * Always set to 2 before a request, matching the only code handled in
     * onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    private boolean useIndexExtra;
    /**
     * Static, so one helper is shared by every instance of this screen.
     */
    private static AndromoActivity.NavigationHelper activityHelper;
    int selectedIndex;
    private boolean wallpaperEnabled;
    private boolean shareEnabled;
    private boolean captionsEnabled;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set true only just before a direct WallpaperManager set, and cleared on failure or by the
     * receiver. "Set as" chooser paths leave it false, so they get no success toast.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Current caption toggle, saved and restored under "CaptionState"; new pages copy it when they
     * are built.
     */
    private boolean captionsVisible;
    private ImageCache imageCache;

    public Photogallery_1585333281_ae06453585_Content()
    {
        selectedIndex = -1;
        useIndexExtra = true;
        wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
        shareEnabled = true;
        captionsEnabled = true;
        // Captions start shown whenever they are enabled; onCreate may override this from saved
        // state.
        captionsVisible = captionsEnabled;
        imageCache = null;
    }

    static 
    {
        activityHelper = new AndromoActivity.NavigationHelper();
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Both this page and the next get the current caption state, so the neighbour that may come
        // into view matches the toggle. updateFragmentCaptions ignores position + 1 when it runs past the
        // last page.
        updateFragmentCaptions(position, captionsVisible, false);
        updateFragmentCaptions(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position)
    {
        pager.activeView = null;
        // Re-applies the caption state to the selected page with false as the second flag. Only the
        // options-menu toggle passes true.
        updateFragmentCaptions(position, captionsVisible, false);
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Photogallery_1585333281_ae06453585_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId()
    {
        int styleId = super.getDetailOverridesResId();
        // Maps each unpinned detail style to its pinned counterpart. Any other style id is
        // returned unchanged.
        if(styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else
        if(styleId == R.style.DetailOverrides_UnpinnedNoImage)
            styleId = R.style.DetailOverrides_PinnedNoImage;
        return styleId;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean isParentReachable()
    {
        return activityHelper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // A -1 item falls through to the superclass and is not handled here.
        int current = pager.getCurrentItem();
        if(current != -1)
        {
            // Group ids match the ones added in onCreateContextMenu: 1 for wallpaper and 3 for
            // share. Group 2 is consumed without doing anything.
            int groupId = item.getGroupId();
            switch(groupId)
            {
            case 1:
                // The flag is checked again because the item may have been added before the flag
                // changed.
                if(wallpaperEnabled)
                    requestWallpaperPermission();
                break;

            case 2:
                break;

            case 3:
                if(shareEnabled)
                {
                    Intent intent = createShareChooser(current);
                    if(intent != null)
                        startActivity(intent);
                }
                break;

            default:
                return super.onContextItemSelected(item);
            }
            return true;
        } else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setToolbarTitle(R.string.Photogallery_1585333281_ae06453585_activity_title);
        // Saved state wins over the default so a rotation keeps the user's toggle. A missing key
        // falls back to true.
        if(bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        else
            captionsVisible = captionsEnabled;
        // Fetched before the adapter exists, because getItem passes it to every fragment it
        // creates.
        imageCache = ImageCache.getInstance(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        // Adapter, pager and listener are wired after captionsVisible is settled, so the first
        // pages are built with the right caption state.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // "index_position" from the launching intent picks the starting photo. A missing extra or
        // -1 leaves the pager at its default page.
        if(useIndexExtra)
        {
            Bundle extras;
            int position;
            if((extras = getIntent().getExtras()) != null)
                position = extras.getInt("index_position", -1);
            else
                position = -1;
            if(position != -1)
                pager.setCurrentItem(position, false);
        }
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Group ids chosen here are the ones onContextItemSelected switches on; changing one means
        // changing both.
        if(wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if(shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        // Disabled features are removed from the inflated menu rather than hidden, so their
        // handlers only run when the feature is on.
        if(menu != null)
        {
            if(!captionsEnabled)
                menu.removeItem(R.id.captions);
            if(!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);
        }
        // Share is added in code rather than inflated, with R.id.share as its id so
        // onOptionsItemSelected can match it.
        if(shareEnabled)
        {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(item != null)
            {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if(item != null)
                {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad()
    {
        super.onDelayedAdLoad();
        AdBanner.load(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdConfig.CONTENT);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered. Without this the receiver would
        // outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Every id except captions is dispatched by the switch. The captions toggle runs after it.
        if(itemId != R.id.captions)
        {
            switch(itemId)
            {
            case R.id.set_as_wallpaper:
                requestWallpaperPermission();
                return true;

            case R.id.share:
                Intent intent = createShareChooser(pager.getCurrentItem());
                if(intent != null)
                    startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
            }
        }
        // Flips the toggle, then updates the current page with true as the second flag and every
        // other live cached page with false. Pages not yet built pick the new value up in getItem.
        captionsVisible = !captionsVisible;
        int current = pager.getCurrentItem();
        updateFragmentCaptions(current, captionsVisible, true);
        for(int j = 0; j < pagerAdapter.getCount(); j++)
        {
            Fragment fragment = null;
            // The cache holds weak references, so entries may be missing or already cleared. Only
            // fragments still alive are updated.
            WeakReference<Fragment> reference = pagerAdapter.fragmentCache.get(j);
            if(reference != null)
                fragment = reference.get();
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment)fragment;
            if(j != current && viewerFragment != null)
                viewerFragment.setCaptionVisible(captionsVisible, false);
        }

        return true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int grantResults[])
    {
        switch(requestCode)
        {
        default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            break;

        case 2:
            // Only reacts when the first permission was granted. An empty result array is ignored.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                applyWallpaper(pager.getCurrentItem());
            break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        // Restores the toggle before the superclass restores fragment state, so the pages and the
        // field agree.
        if(bundle != null)
            captionsVisible = bundle.getBoolean("CaptionState", true);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Written after the superclass saves, under the same key that onCreate and
        // onRestoreInstanceState read.
        if(bundle != null)
            bundle.putBoolean("CaptionState", captionsVisible);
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
    protected void setContentView()
    {
        setContentView(R.layout.photo_main);
    }

    private Intent buildShareIntent(int position)
    {
        // Returns null when share is disabled, the index has no photo, or copying fails. Callers
        // skip starting an activity on null.
        if(shareEnabled)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String assetPath = getPhotoAssetPath(position);
            if(assetPath != "")
            {
                // The copy is named by the current time plus the asset's extension. For example,
                // time 12345 and asset ".../sunset.jpg" give "12345.jpg" in the app's files
                // directory. A new file is written on each share.
                File file = new File(getFilesDir(), System.currentTimeMillis() + assetPath.substring(assetPath.lastIndexOf(".")));
                InputStream in = null;
                FileOutputStream out = null;
                try
                {
                    in = getAssets().open(assetPath);
                    byte buffer[] = new byte[1024];
                    out = new FileOutputStream(file);
                    int count;
                    do
                    {
                        // Copies the asset in 1024-byte chunks until read reports 0 or less.
                        count = in.read(buffer, 0, 1024);
                        if(count <= 0)
                            break;
                        out.write(buffer, 0, count);
                    } while(true);
                    out.close();
                    in.close();
                    // The provider authority is the package name plus ".provider". It has to match
                    // the provider the app declares, or getUriForFile throws and the method
                    // returns null.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                }
                catch(Exception exception)
                {
                    try
                    {
                        if (in != null) in.close();
                        if (out != null) out.close();
                    }
                    catch (IOException closeEx)
                    {
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private Intent createShareChooser(int position)
    {
        if(shareEnabled)
        {
            Intent intent;
            if((intent = buildShareIntent(position)) != null)
                return Intent.createChooser(intent, getString(R.string.share_using));
            else
                return null;
        } else
        {
            return null;
        }
    }

    private Uri exportPhoto(int position, boolean forWallpaper)
    {
        String assetPath = getPhotoAssetPath(position);
        File file = null;
        if(assetPath != "")
        {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null)
            {
                String fileName = assetUri.getLastPathSegment();
                // The extension is taken from the last dot of the last path segment. For example,
                // "sunset.png" gives ".png", and with forWallpaper set the file becomes "wallpaper.png".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));
                if(forWallpaper)
                {
                    if(fileName != null && !"".equals(fileName))
                    {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else
                    {
                        fileName = "wallpaper";
                        fileExtension = ".jpg";
                    }
                } else
                if(fileName == null || "".equals(fileName))
                {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
                File picturesDir;
                // API 8 and later use the platform's public Pictures directory. Older versions
                // build the same path by hand under external storage.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "D\u00EDas de la Semana");
                else
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "D\u00EDas de la Semana");
                // mkdirs creates the folder and any missing parents on first export. A failed
                // mkdirs is not checked here.
                if(!picturesDir.exists())
                    picturesDir.mkdirs();
                String destination = picturesDir.getAbsolutePath();
                if(destination != null)
                    destination = buildUniqueFileUri(destination, fileName, fileExtension);
                Uri uri;
                if(destination != null)
                {
                    uri = Uri.parse(destination);
                    if(uri != null)
                        file = new File(uri.getPath());
                } else
                {
                    uri = null;
                }
                if(file != null)
                    try
                    {
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), file);
                        // The scan broadcast makes the new file visible to MediaStore, which
                        // findMediaUri then queries by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    catch(IOException ioe)
                    {
                        ioe.printStackTrace();
                        file.delete();
                    }
                return uri;
            }
        }
        return null;
    }

    private String getPhotoAssetPath(int position)
    {
        String photoFiles[];
        photoFiles = getResources().getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_files);
        // Out-of-range indexes and empty entries give an empty string, which every caller treats
        // as "no photo". For example, if entry 2 is "sunset.jpg", index 2 gives
        // "Photogallery_1585333281_ae06453585/gallery_6/sunset.jpg", the same path getItem builds.
        if(position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position]))
            return "Photogallery_1585333281_ae06453585" + "/" + "gallery_6" + "/" + photoFiles[position];
        else
            return "";
    }

    private void requestWallpaperPermission()
    {
        permissionRequestCode = 2;
        // If the permission is already granted, the wallpaper
        // is applied at once without asking.
        if(android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which)
                    {
                        // Only the positive button triggers the request, and it uses
                        // permissionRequestCode, which is 2 here. The result then lands in
                        // onRequestPermissionsResult.
                        if(which == DialogInterface.BUTTON_POSITIVE)
                            ActivityCompat.requestPermissions(Photogallery_1585333281_ae06453585_Content.this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, permissionRequestCode);
                    }
                });
                return;
            } else
            {
                ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 2);
                return;
            }
        } else
        {
            applyWallpaper(pager.getCurrentItem());
            return;
        }
    }

    private void openSetAsChooser(int position)
    {
        if(wallpaperEnabled)
        {
            String assetPath = getPhotoAssetPath(position);
            if(assetPath != "")
            {
                // Because wallpaperEnabled is true here, the export is named "wallpaper".
                // findMediaUri then turns the exported file into a MediaStore content URI for the
                // ATTACH_DATA intent.
                Uri exportUri = exportPhoto(position, wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(exportUri.getPath()));
                // A null media URI ends the method silently, with no chooser and no toast.
                if(mediaUri != null)
                {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try
                    {
                        startActivity(chooser);
                        return;
                    }
                    catch(ActivityNotFoundException activitynotfoundexception)
                    {
                        // With no activity able to take the chooser, the app-level fallback runs
                        // when one exists. Otherwise the code drops to setting the stream
                        // directly.
                        if(WallpaperSupport.hasFallback())
                        {
                            WallpaperSupport.openWallpaperPicker(this);
                            return;
                        }
                        // No "set as" handler: set the wallpaper directly
                        try
                        {
                            if(assetPath != "")
                            {
                                try
                                {
                                    // Set before the call so the receiver knows the coming change
                                    // came from here. The catch clears it so a later unrelated
                                    // change shows no toast.
                                    wallpaperSetPending = true;
                                    InputStream in = getResources().getAssets().open(assetPath);
                                    try
                                    {
                                        WallpaperManager.getInstance(this).setStream(in);
                                    }
                                    finally
                                    {
                                        in.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    return;
                                }
                                catch(IOException ioe)
                                {
                                    wallpaperSetPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            return;
                        }
                        catch(NullPointerException npe)
                        {
                            return;
                        }
                    }
                }
            }
        }
    }

    private void applyWallpaper(int position)
    {
        if(wallpaperEnabled)
        {
            // Only pre-API-9 devices without "set as" support set the stream directly. All others
            // go through openSetAsChooser, which exports the photo first.
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser())
            {
                String assetPath = getPhotoAssetPath(position);
                if(assetPath != "")
                {
                    try
                    {
                        // The flag is raised before setStream because the wallpaper-changed
                        // broadcast may arrive once the stream is applied.
                        wallpaperSetPending = true;
                        InputStream in = getResources().getAssets().open(assetPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(in);
                        }
                        finally
                        {
                            in.close();
                        }
                        getActivityTitleForAnalytics();
                        return;
                    }
                    catch(IOException ioe)
                    {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            openSetAsChooser(position);
        }
    }

    private void updateFragmentCaptions(int position, boolean visible, boolean animate)
    {
        // Indexes outside the adapter's range are ignored. Callers can pass position + 1 or the current
        // item without checking bounds.
        if(position >= 0 && position < pagerAdapter.getCount()){
            // instantiateItem returns the existing fragment or builds one through getItem, and the
            // override records it in fragmentCache either way.
            PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
            if(fragment != null)
                fragment.setCaptionVisible(visible, animate);
        }
    }

    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file)
        throws IOException
    {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try
        {
            // Copies through an 8192-byte buffer until read returns -1.
            byte buffer[] = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            int count;
            while((count = in.read(buffer)) != -1)
                out.write(buffer, 0, count);
        }
        catch(IOException ioe)
        {
            ioe.printStackTrace();
            // Failures are printed and rethrown, so exportPhoto's catch sees them. Both streams
            // are still closed in finally.
            throw ioe;
        }
        finally
        {
            try
            {
                if(in != null)
                    in.close();
                if(out != null)
                    out.close();
            }
            catch(IOException closeEx)
            {
                closeEx.printStackTrace();
                throw closeEx;
            }
        }
    }

    private static Uri findMediaUri(Context context, File file)
    {
        String path = file.getAbsolutePath();
        // Looks up an existing MediaStore row whose _data column equals the file's absolute path,
        // and builds a content URI from its _id.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
            MediaStore.Images.Media._ID
        }, MediaStore.Images.Media.DATA + "=? ", new String[] {
            path
        }, null);
        if(cursor != null && cursor.moveToFirst())
        {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        if(cursor != null)
        {
            cursor.close();
        }
        // With no row found, a row is inserted for an existing file and its new URI returned. A
        // missing file gives null.
        if(file.exists())
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists
    private static String buildUniqueFileUri(String directory, String baseName, String extension)
    {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int i = 0;
        while(file.exists())
        {
            i++;
            fileName = baseName + i + extension;
            file = new File(directory, fileName);
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * The one listener is passed to both setPositiveButton and setNegativeButton. The only caller's listener acts only when it
     * receives -1.
     */
    private void showPermissionRationale(String message, android.content.DialogInterface.OnClickListener listener)
    {
        (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    /**
     * Builds one PhotoViewerFragment per entry of photo_files, and tracks the live fragment for
     * each position in fragmentCache so the activity can reach pages the pager has already
     * created.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference;
            // Clears the weak reference for a destroyed page so caption updates skip it. The map
            // entry itself stays.
            if((reference = fragmentCache.get(position)) != null)
                reference.clear();
        }

        @Override
        public final int getCount()
        {
            // The photo_files array length is the page count, so titles and captions must have at
            // least as many entries or getItem fails on the missing index.
            return getResources().getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            Resources resources = getResources();
            if(resources != null)
            {
                String files[] = resources.getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_files);
                String titles[] = resources.getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_titles);
                String captions[] = resources.getStringArray(R.array.Photogallery_1585333281_ae06453585_photo_captions);
                // Titles and captions are read at the same index as the file, so the three arrays
                // must stay parallel. The fragment takes the caption state current at build time.
                if(files != null && titles != null && captions != null)
                    return PhotoViewerFragment.newInstance("Photogallery_1585333281_ae06453585" + "/" + "gallery_6" + "/" + files[position], titles[position], captions[position], captionsVisible, imageCache);
            }
            return null;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            Object item = super.instantiateItem(container, position);
            if(item != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment)item;
                WeakReference<Fragment> reference;
                // Any older reference for this position is cleared before the new one replaces it.
                if((reference = fragmentCache.get(position)) != null)
                    reference.clear();
                fragmentCache.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        /**
         * Keyed by page position. Weak references let the pager drop fragments without this map
         * keeping them alive.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache;

        public PhotoPagerAdapter(FragmentManager fragmentManager)
        {
            super(fragmentManager);
            fragmentCache = new HashMap<>();
        }
    }


    final class WallpaperReceiver extends BroadcastReceiver
    {

        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // Only wallpaper changes made through the direct set path show the success toast.
            // Changes from other sources, or from the chooser, are ignored.
            if(wallpaperSetPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }

        private WallpaperReceiver()
        {
        }

    }

}
