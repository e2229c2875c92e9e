/*
 * Shows photos bundled as app assets in a swipeable pager, one page per entry of a string-array
 * resource, and lets the user toggle captions, share the current photo or set it as wallpaper. The
 * pager adapter builds each page from three parallel resource arrays (files, titles and captions).
 * It keeps weak references to the fragments it creates, so the activity can push caption
 * visibility to pages that already exist. Sharing copies the asset into internal storage and hands
 * it out through a file provider. Setting a wallpaper checks storage permission, copies the asset
 * into the public Pictures folder, registers it with MediaStore and offers an attach-data chooser,
 * with WallpaperManager as a fallback. A receiver registered in onCreate and unregistered in
 * onDestroy turns the wallpaperPending flag into a success toast.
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
import android.content.res.AssetManager;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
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
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1585331376_f1ef502534_Content extends AndromoActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Set on every wallpaper attempt, so the rationale dialog's later permission request carries
	 * the code that onRequestPermissionsResult handles.
	 */
	private int                           permissionRequestCode;

	int     parentId = -1;
	/**
	 * Static and shared by all instances; only isParentReachable uses it.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	private static final String STATE_CAPTIONS_VISIBLE = "CaptionState";

	/**
	 * Each photo_files entry is appended to this prefix, so an entry "a.jpg" becomes this folder
	 * followed by "a.jpg".
	 */
	private static final String PHOTO_ASSET_PATH = "Photogallery_1585331376_f1ef502534/gallery_5/";

	private static final int FILE_SAVE_PERMISSION_REQUEST_CODE = 2;

	/**
	 * Every context menu item is added with item id 0, so these group ids are what
	 * onContextItemSelected switches on.
	 */
	private static final int MENU_GROUP_SET_WALLPAPER = 1;
	private static final int MENU_GROUP_SET_AS        = 2;
	private static final int MENU_GROUP_SHARE         = 3;

	/**
	 * When true, onCreate opens the pager at the "index_position" intent extra.
	 */
	private boolean useIndexExtra           = true;
	private boolean wallpaperAllowed        = !FeatureFlags.isWallpaperDisabled();
	private boolean shareAllowed            = true;
	/**
	 * Also decides whether the captions toggle stays in the options menu.
	 */
	private boolean captionsEnabledByDefault = true;

	PhotoViewPager    pager;
	PhotoPagerAdapter adapter;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Raised just before WallpaperManager.setStream and lowered by the receiver or on IOException,
	 * so the success toast appears only for wallpapers this activity set directly, not for those
	 * set through the chooser.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Field initializers run in declaration order, so this reads captionsEnabledByDefault after it
	 * has been assigned; saved state may overwrite it later.
	 */
	private boolean captionsVisible   = captionsEnabledByDefault;
	private ImageCache imageCache = null;

	/**
	 * Looks up the image row whose DATA column equals the absolute path and returns
	 * EXTERNAL_CONTENT_URI with that row's id appended. On a miss it inserts a row holding only
	 * the path, if the file exists, and returns the inserted URI; otherwise it returns null. The
	 * cursor is closed on both paths.
	 */
	private static Uri findOrInsertMediaUri(Context context, File outFile)
	{
		final String filePath = outFile.getAbsolutePath();
		final ContentResolver cr = context.getContentResolver();
		final Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{ MediaStore.Images.Media._ID }, // Which columns to return
				MediaStore.Images.Media.DATA + "=? ", // WHERE clause; the question mark(s) represent the parameter(s)
				new String[]{ filePath }, // Values for the "where" clause
				null // sort order (none)
		                              );
		if (cursor != null && cursor.moveToFirst())
		{
			// File is already in MediaStore, so return it
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		}
		else
		{
			if (cursor != null)
			{
				cursor.close();
			}
			Uri uri = null;
			if (outFile.exists())
			{
				// File is not in MediaStore, so add it and then return its URI
				final ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
			return uri;
		}
	}

	private static String uniqueFileUrl(String path, String fileName, String fileExtension)
	{
		String newFileName = fileName + fileExtension;
		File file = new File(path, newFileName);
		int counter = 0;
		while (file.exists())
		{
			counter++;
			newFileName = fileName + counter + fileExtension;
			file = new File(path, newFileName);
		}
		return "file://" + path + File.separator + newFileName;
	}

	/**
	 * Copies the photo asset into a folder under the public Pictures directory, using a name that
	 * does not exist yet. For a wallpaper the base name is always "wallpaper" with the asset's own
	 * extension. A failed copy is logged and deleted, and the URI is still returned.
	 */
	private Uri exportPhoto(int position, boolean forWallpaper)
	{
		final String assetPath = getPhotoPath(position);
		if (assetPath != "")
		{
			final Uri outUri;
			File outFile = null;
			final Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null)
			{
				String fileName = assetUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "x.png" gives ".png".
				String fileExtension = fileName.substring(fileName.lastIndexOf("."));
				String destPath;
				if (forWallpaper)
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "wallpaper";
						fileExtension = ".jpg";
					}
					else
					{
						// A wallpaper export keeps the asset's extension but replaces the base
						// name, so "x.png" is saved as wallpaper.png, or wallpaper1.png if that
						// name is taken.
						fileExtension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				}
				else
				{
					if (fileName == null || "".equals(fileName))
					{
						fileName = "image";
						fileExtension = ".jpg";
					}
				}
				// build destination directory
				final File destFileDirectory;
				// From API 8 the public Pictures directory is asked for; older versions build the
				// same folder under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)       // Android 2.2
				{
					destFileDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana");
				}
				else
				{
					destFileDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana");
				}
				if (!destFileDirectory.exists())
				{
					destFileDirectory.mkdirs();
				}
				destPath = destFileDirectory.getAbsolutePath();
				if (destPath != null)
				{
					destPath = uniqueFileUrl(destPath, fileName, fileExtension);
				}
				if (destPath != null)
				{
					outUri = Uri.parse(destPath);    // creates a new uri with the given absolute path
					if (outUri != null)
					{
						// prepare destination file
						outFile = new File(outUri.getPath());    // creates a new File instance by converting the given pathname string into an abstract pathname
					}
				}
				else
				{
					outUri = null;
				}
				if (outFile != null)
				{
					try
					{
						// extract asset to external storage
						final AssetManager assetManager = getResources().getAssets();
						// openFd works only for assets stored uncompressed in the APK; otherwise
						// it throws an IOException, which the catch below handles.
						final AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
						copyAsset(assetFileDescriptor, outFile);
						// scan for media
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri));
					}
					catch (IOException e)
					{
						e.printStackTrace();
						outFile.delete();
					}
				}
				return outUri;
			}
		}
		return null;
	}

	/**
	 * Streams the asset in 8 KB chunks until read returns -1. Failures are printed and rethrown so
	 * exportPhoto can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException
	{
		// copy asset to destination file
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;
		try
		{
			final byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
			int count;
			while ((count = inStream.read(buffer)) != -1)
			{
				outStream.write(buffer, 0, count);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw e;
		}
		finally
		{
			try
			{
				if (inStream != null)
				{
					inStream.close();
				}
				if (outStream != null)
				{
					// Closing the buffered output stream also writes out its last partial buffer;
					// without it the final bytes of the image would be lost.
					outStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, it applies the current page at once. Otherwise
	 * it shows a rationale dialog whose OK button requests the permission, or requests it
	 * directly. Either way the answer arrives in onRequestPermissionsResult, which applies
	 * whatever page is current at that moment.
	 */
	private void checkStoragePermissionThenSetWallpaper()
	{
		permissionRequestCode = FILE_SAVE_PERMISSION_REQUEST_CODE;
		// check if permission has been granted
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
		{
			applyWallpaper(pager.getCurrentItem());
		}
		else
		{
			final boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (shouldProvideRationale)
			{
				String msg = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
				{
					@Override public void onClick(final DialogInterface dialog, final int which)
					{
						// The same listener serves OK and Cancel, so only the positive button
						// leads to a request.
						if (which == DialogInterface.BUTTON_POSITIVE)
						{
							ActivityCompat.requestPermissions(Photogallery_1585331376_f1ef502534_Content.this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
						}
					}
				};
				showPermissionRationale(msg, listener);
			}
			else
			{
				ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, FILE_SAVE_PERMISSION_REQUEST_CODE);
			}
		}
	}

	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener)
	{
		// Cancel gets the same listener but does nothing there beyond dismissing the dialog.
		new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
	}

	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case FILE_SAVE_PERMISSION_REQUEST_CODE:
				// Only one permission is ever requested, so the first result decides; a denial
				// does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					applyWallpaper(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * The bounds check drops positions past either end, such as position + 1 on the last page.
	 * FragmentStatePagerAdapter.instantiateItem returns the fragment already held for the position
	 * or creates one, and the override below records it in the weak map.
	 */
	private void refreshFragment(int position, boolean visible, boolean animate)
	{
		if (position >= 0 && position < adapter.getCount())
		{
			final PhotoViewerFragment frag = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
			if (frag != null)
			{
				frag.setCaptionVisible(visible, animate);
			}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1585331376_f1ef502534_activity_title);

		// Restored before the adapter exists, so getItem passes the saved caption state to new
		// pages.
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS_VISIBLE, true);
		}

		imageCache = ImageCache.getInstance(this);

		final IntentFilter wallpaperChangeIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(wallpaperChangeReceiver, wallpaperChangeIntentFilter);

		adapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);

		// set the margin between swiped pages
		int dpValue = 16;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts 16 dp to pixels for the current density, e.g. 32 px at a density of 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm));
		pager.setAdapter(adapter);
		// The activity itself receives page events so it can keep caption visibility in sync.
		pager.setOnPageChangeListener(this);
		if (useIndexExtra)
		{
			final Bundle extras = getIntent().getExtras();
			int position = -1;
			if (extras != null)
			{
				position = extras.getInt("index_position", -1);
			}
			if (position != -1)
			{
				// smoothScroll false jumps straight to the requested page without animating
				// through the earlier ones.
				pager.setCurrentItem(position, false);
			}
		}

		// display ad
		final LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this same load into the same container.
		AdBanner.load(this, adContainer, AdConfig.CONTENT);

	}

	@Override public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		// display ad
		final LinearLayout adContainer = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdBanner.load(this, adContainer, AdConfig.CONTENT);
	}

	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (outState != null)
		{
			outState.putBoolean(STATE_CAPTIONS_VISIBLE, captionsVisible);
		}
	}

	@Override protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Falls back to true when the bundle has no caption key.
		if (savedInstanceState != null)
		{
			captionsVisible = savedInstanceState.getBoolean(STATE_CAPTIONS_VISIBLE, true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override public void onPause()
	{
		super.onPause();
	}

	@Override public void onResume()
	{
		super.onResume();
	}

	@Override public void onStart()
	{
		super.onStart();
	}

	@Override public void onStop()
	{
		super.onStop();
	}

	@Override protected void setContentView()
	{
		// This layout holds the R.id.pager and R.id.contentAdLayout views that onCreate looks up.
		setContentView(R.layout.photo_main);
	}

	@Override public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null)
		{
			// The captions toggle is removed only when captions are off by default.
			if (!captionsEnabledByDefault)
			{
				menu.removeItem(R.id.captions);
			}

			if (!wallpaperAllowed)
			{
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareAllowed)
		{
			// Share is added in code under R.id.share, so onOptionsItemSelected handles it in the
			// same switch as the inflated items.
			MenuItem mi = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (mi != null)
			{
				mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				if (mi != null)
				{
					mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
					mi.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item)
	{
		final int id = item.getItemId();
		switch (id)
		{
			case R.id.captions:
				captionsVisible = !captionsVisible;
				final int current = pager.getCurrentItem();
				refreshFragment(current, captionsVisible, true);
				// the current page has already been refreshed with animation,
				// update the remaining cached pages without it
				for (int i = 0; i < adapter.getCount(); ++i)
				{
					final PhotoViewerFragment fragment = (PhotoViewerFragment) (adapter.fragments.get(i) != null ? adapter.fragments.get(i).get() : null);
					if (i != current)
					{
						if (fragment != null)
						{
							fragment.setCaptionVisible(captionsVisible, false);
						}
					}
				}
				return true;
			case R.id.share:
				final Intent shareIntent = createShareChooser(pager.getCurrentItem());
				if (shareIntent != null)
				{
					startActivity(shareIntent);
				}
				return true;
			case R.id.set_as_wallpaper:
				checkStoragePermissionThenSetWallpaper();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Photogallery_1585331376_f1ef502534_activity_title);
	}

	@Override protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	@Override protected boolean isDetailActivity()
	{
		return true;
	}

	@Override protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts; any other style id is
	 * returned unchanged.
	 */
	@Override protected int getDetailOverridesResId()
	{
		int id = super.getDetailOverridesResId();
		if (id == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
		{
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		if (id == R.style.DetailOverrides_UnpinnedNoImage)
		{
			return R.style.DetailOverrides_PinnedNoImage;
		}
		return id;
	}

	@Override protected boolean isParentReachable()
	{
		// The "material" argument is passed through as given.
		return navigationHelper.isParentReachable(this, "material");
	}

	@Override public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override public void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(wallpaperChangeReceiver);
	}

	/* Pager listener */
	@Override public void onPageScrolled(int position, final float positionOffset, int positionOffsetPixels)
	{
		// Refreshes both the page being left and the one coming into view while the user drags, so
		// the incoming page shows the right caption state before it settles.
		refreshFragment(position, captionsVisible, false);
		refreshFragment(position + 1, captionsVisible, false);
	}

	@Override public void onPageSelected(int position)
	{
		// Clears the pager's activeView before refreshing the newly selected page.
		pager.activeView = null;
		refreshFragment(position, captionsVisible, false);
	}

	@Override public void onPageScrollStateChanged(int state)
	{
	}

	/* End Pager listener */
	private String getPhotoPath(int position)
	{
		// Returns "" for an out-of-range position or a blank array entry, and callers treat "" as
		// "no photo". Position 3 with entry "d.jpg" gives PHOTO_ASSET_PATH + "d.jpg".
		final String[] imageArray = getResources().getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_files);
		if (position < 0 || position >= imageArray.length ||
		    "".equals(imageArray[position]))
		{
			return "";
		}
		return PHOTO_ASSET_PATH + imageArray[position];
	}

	/**
	 * Copies the asset into internal storage under a name made of the current milliseconds plus
	 * the asset's extension, e.g. <millis>.jpg. It then wraps the file in a content URI whose
	 * authority is the package name plus ".provider" and grants the receiver read access. Any
	 * exception closes whatever streams were opened and returns null, so no chooser is shown.
	 */
	private Intent createShareIntent(int position)
	{
		if (shareAllowed)
		{
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			final String assetFilePath = getPhotoPath(position);
			if (assetFilePath != "")
			{
				// build share file path
				String fileExtension = assetFilePath.substring(assetFilePath.lastIndexOf("."));
				String destFileName = System.currentTimeMillis() + fileExtension;
				File destFile = new File(getFilesDir(), destFileName);
				// extract asset
				InputStream is = null;
				OutputStream os = null;
				try
				{
					is = getAssets().open(assetFilePath);
					byte[] buffer = new byte[1024];
					os = new FileOutputStream(destFile);
					int count;
					// Copies 1 KB at a time and stops once read returns zero or less.
					while ((count = is.read(buffer, 0, buffer.length)) > 0)
					{
						os.write(buffer, 0, count);
					}
					// Streams are closed before the URI is built, so the shared file is complete
					// when another app reads it.
					os.close();
					is.close();
					// create outgoing uri
					Uri streamUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", destFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.putExtra(Intent.EXTRA_STREAM, streamUri);
					return intent;
				}
				catch (Exception e)
				{
					try
					{
						if (is != null) is.close();
						if (os != null) os.close();
					}
					catch (IOException closeEx)
					{
					}
					// sharing is not possible, fall through and return null
				}
			}
		}
		return null;
	}

	private Intent createShareChooser(int position)
	{
		if (shareAllowed)
		{
			final Intent shareIntent = createShareIntent(position);
			if (shareIntent != null)
			{
				// Wraps the send intent in a system chooser titled with the share_using string; a
				// null share intent means null here too.
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperAllowed)
		{
			// Items share id 0 and differ only by group, which onContextItemSelected uses to tell
			// them apart.
			menu.add(MENU_GROUP_SET_WALLPAPER, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareAllowed)
		{
			menu.add(MENU_GROUP_SHARE, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		final int current = pager.getCurrentItem();
		// Without a current page there is nothing to act on, so the item goes to the superclass.
		if (current == -1)
		{
			return super.onContextItemSelected(item);
		}
		switch (item.getGroupId())
		{
			case MENU_GROUP_SHARE:
				if (shareAllowed)
				{
					Intent shareIntent = createShareChooser(current);
					if (shareIntent != null)
					{
						startActivity(shareIntent);
					}
				}
				break;
			case MENU_GROUP_SET_AS:
				break;
			case MENU_GROUP_SET_WALLPAPER:
				if (wallpaperAllowed)
				{
					checkStoragePermissionThenSetWallpaper();
				}
				break;
			default:
				return super.onContextItemSelected(item);
		}
		return true;
	}

	/**
	 * The broadcast fires for any wallpaper change on the device; the toast shows only while this
	 * activity has a direct set pending.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override public void onReceive(final Context context, final Intent intent)
		{
			if (wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	private void applyWallpaper(int position)
	{
		if (wallpaperAllowed)
		{
			// On API 9 and up, or when WallpaperSupport prefers the chooser, the photo goes
			// through attachWallpaper; otherwise the asset is streamed straight into
			// WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
			     WallpaperSupport.prefersChooser())
			{
				attachWallpaper(position);
			}
			else    // android versions below 2.3
			{
				final String assetFilePath = getPhotoPath(position);
				if (assetFilePath != "")
				{
					try
					{
						// Raised before setStream so the resulting WALLPAPER_CHANGED broadcast
						// finds it set.
						wallpaperPending = true;
						final AssetManager assetManager = getResources().getAssets();
						final InputStream is = assetManager.open(assetFilePath);
						final WallpaperManager wm = WallpaperManager.getInstance(this);
						try
						{
							wm.setStream(is);
						}
						finally
						{
							// The asset stream is closed even when setStream throws.
							is.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Exports the photo to shared storage, turns its path into a MediaStore content URI and offers
	 * it to apps that accept ACTION_ATTACH_DATA. If no activity can start, it opens
	 * WallpaperSupport's picker when available, or else streams the asset straight into
	 * WallpaperManager as applyWallpaper does.
	 */
	private void attachWallpaper(int position)
	{
		if (wallpaperAllowed)
		{
			final String assetFilePath = getPhotoPath(position);
			if (assetFilePath != "")
			{
				// wallpaperAllowed is true here because of the enclosing check, so the export uses
				// the "wallpaper" base name.
				final Uri wallpaperUri = exportPhoto(position, wallpaperAllowed);
				final Uri contentUri = findOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
				if (contentUri != null)
				{
					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Lets the receiving app read and write the image through the content URI.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final Intent setIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					setIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();

					try
					{
						startActivity(setIntent);
					}
					catch (ActivityNotFoundException e)
					{
						if (WallpaperSupport.hasFallback())
						{
							WallpaperSupport.openWallpaperPicker(this);
						}
						else
						{
							try
							{
								if (assetFilePath != "")
								{
									// Raised before setStream so the receiver shows the success
									// toast for this direct set.
									wallpaperPending = true;
									final AssetManager assetManager = getResources().getAssets();
									final InputStream is = assetManager.open(assetFilePath);
									final WallpaperManager wm = WallpaperManager.getInstance(this);
									try
									{
										wm.setStream(is);
									}
									finally
									{
										is.close();
									}
									getActivityTitleForAnalytics();
								}
							}
							catch (IOException ioe)
							{
								wallpaperPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
							catch (NullPointerException npe)
							{
								// ignored
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Each position gets a new PhotoViewerFragment from getItem; fragments held for a position are
	 * reused through instantiateItem. The fragments map keys weak references by position, so it
	 * never keeps a fragment in memory by itself.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		Map<Integer, WeakReference<Fragment>> fragments;

		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
			fragments = new HashMap<>();
		}

		@Override
		public Fragment getItem(int position)
		{
			// The three arrays are read as parallel lists: one index selects a file, its title and
			// its caption. getCount uses only photo_files, so the titles and captions arrays are
			// indexed by the same positions. Each page receives the current caption state and the
			// shared image cache.
			final Resources res = getResources();
			if (res != null)
			{
				final String[] imageArray = res.getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_files);
				final String[] titleArray = res.getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_titles);
				final String[] captionArray = res.getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_captions);
				if (imageArray != null &&
				    titleArray != null &&
				    captionArray != null)
				{
					final String assetFilePath = PHOTO_ASSET_PATH + imageArray[position];
					final PhotoViewerFragment fragment = PhotoViewerFragment.newInstance(assetFilePath,
							titleArray[position],
							captionArray[position],
							captionsVisible,
							imageCache);
					return fragment;
				}
			}
			return null;
		}

		@Override
		public int getCount()
		{
			// The page count is re-read from the photo_files resource on every call.
			return getResources().getStringArray(R.array.Photogallery_1585331376_f1ef502534_photo_files).length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// A fragment created or reused for a position replaces the map entry, and the earlier
			// weak reference is cleared first; clearing drops only the reference, not the
			// fragment.
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null)
			{
				PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
				WeakReference<Fragment> oldFragment = fragments.get(position);
				if (oldFragment != null)
				{
					oldFragment.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(viewerFragment));
			}
			return fragment;
		}

		/**
		 * Removes the fragment at the given position and clears its cached reference.
		 */
		@Override public void destroyItem(ViewGroup container, int position, Object object)
		{
			// The cleared entry stays in the map, so the caption loop in onOptionsItemSelected
			// gets null for it and skips that page.
			super.destroyItem(container, position, object);
			final WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null)
			{
				ref.clear();
			}
		}
	}
}
