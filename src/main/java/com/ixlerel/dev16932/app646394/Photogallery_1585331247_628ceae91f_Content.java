/*
 * Shows a swipeable gallery of photos bundled as assets, one fragment per page, and lets the user
 * toggle captions, share the current photo or set it as wallpaper. The adapter builds each page
 * from three parallel string-array resources (files, titles, captions). It keeps weak references
 * to the fragments it creates, so the activity can push the shared captionsVisible flag to live
 * pages when they are scrolled, selected or toggled. A wallpaper request first passes a storage
 * permission check. It then either streams the asset straight into WallpaperManager, or exports it
 * to public Pictures storage, registers it with MediaStore and opens an ATTACH_DATA chooser.
 * Sharing copies the asset into private app storage and sends it through a FileProvider content
 * URI.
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

public class Photogallery_1585331247_628ceae91f_Content
	extends AndromoActivity
	implements ViewPager.OnPageChangeListener
{
	/**
	 * Created in onCreate; the captions toggle reads its fragmentRefs map to reach pages other
	 * than the current one.
	 */
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;
	int lastRequestedPosition = -1;
	
	/** Whether we use our <code>Activity</code>'s <code>Intent</code> to get the setting for the <code>ViewPager</code>'s position. */
	private boolean useIntentPosition = true;
	
	/** Whether setting the <code>ViewPager</code>'s photo as the device wallpaper is offered. */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	/** Whether the <code>ViewPager</code>'s photos can be shared to other applications. */
	private boolean shareEnabled = true;
	
	/** Whether the <code>ViewPager</code>'s items can display their captions. */
	private boolean captionsEnabled = true;
	
	/**
	 * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; it only
	 * acts while wallpaperPending is true.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before a direct WallpaperManager.setStream call, and cleared on IOException
	 * or by the receiver after it shows the success toast, so wallpaper changes made elsewhere
	 * show no toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Used by the rationale dialog's OK button; setWallpaperWithPermissionCheck assigns 2 here,
	 * matching the only code onRequestPermissionsResult handles itself.
	 */
	private int permissionRequestCode;
	
	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	
	/** Whether the <code>ViewPager</code>'s items currently show their captions. */
	private boolean captionsVisible = captionsEnabled;
	
	/**
	 * Obtained in onCreate and passed by getItem into every new PhotoViewerFragment, so it must be
	 * set before the adapter creates any page.
	 */
	private ImageCache imageCache = null;

	@SuppressWarnings({ "boxing", "unchecked" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Photogallery_1585331247_628ceae91f_activity_title);
		
		// A recreated activity restores the caption toggle, defaulting to true if the key is
		// absent; a fresh start uses captionsEnabled.
		captionsVisible = (savedInstanceState != null) ? savedInstanceState.getBoolean(
				"CaptionState", true) : captionsEnabled;
		
		// Must come before the adapter is attached, because page creation reads imageCache.
		imageCache = ImageCache.getInstance(this);
		
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, iFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16dp to pixels for the screen density, e.g. 32px at density 2.0, used as the
		// gap between pages.
		int pageMarginPx = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMarginPx);
		viewPager.setAdapter(pagerAdapter);
		// The activity listens to page changes so it can reapply captionsVisible to pages as they
		// come into view.
		viewPager.setOnPageChangeListener(this);
		
		// We try to get a given position to 'open' our ViewPager at by examining this
		// Activity's Intent for extras (key-value) data.
		if (useIntentPosition == true) {
			
			// Default position of -1 means that we don't set the ViewPager's position.
			int position = -1;
			
			// An "index_position" extra of 3 opens the pager on the fourth photo without a scroll
			// animation; with no extra the position stays -1 and the pager keeps its default first
			// page.
			Intent intent = getIntent();
			Bundle arguments = intent.getExtras();
			
			// If we have extras (key-value) data from our Intent, then we try to find any data under the key "index_position"
			if (arguments != null) position = arguments.getInt("index_position", position);
			
			// Since we found a position, we set our ViewPager's start position to it.
			if (position != -1) viewPager.setCurrentItem(position, false);
		}
		
		LinearLayout mainAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		// onDelayedAdLoad repeats this same call into the same container.
		AdBanner.load(this, mainAdLayout, AdConfig.CONTENT);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return (navigationHelper.isParentReachable(this, "material") == true);
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected int getDetailOverridesResId() {
		// The two unpinned detail styles become their pinned counterparts; any other style id from
		// the superclass is returned unchanged.
		int detailOverridesResId = super.getDetailOverridesResId();
		
		// Switch the unpinned detail overrides to their pinned variants
		switch (detailOverridesResId) {
			case R.style.DetailOverrides_UnpinnedWithBackgroundImage:
				detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
				break;
			case R.style.DetailOverrides_UnpinnedNoImage:
				detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
				break;
		}
		
		return detailOverridesResId;
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1585331247_628ceae91f_activity_title);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout mainAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdBanner.load(this, mainAdLayout, AdConfig.CONTENT);
	}
	
	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// Entries are told apart by group id (1 wallpaper, 3 share), not by item id, because
		// onContextItemSelected switches on getGroupId.
		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			// Create and add the 'Set as Wallpaper' context menu option, if wallpaper setting is enabled.
			MenuItem setWallpaper = menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled) {
			// Create and add the 'Share...' context menu option
			MenuItem share = menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Retrieve the currently shown photo
		int currentItem = viewPager.getCurrentItem();
		
		// If the pointer is valid...
		if (currentItem != -1) {
			// Resolve the menu option ID
			switch (item.getGroupId()) {
				// Group ids match those added in onCreateContextMenu; group 2 is accepted and
				// returns true without doing anything.
				case 1:
					if (wallpaperEnabled) {
						// 'Set as Wallpaper' menu option
						setWallpaperWithPermissionCheck();
					}
					break;
				case 2:
					break;
				case 3:
					if (shareEnabled) {
						// 'Share...' menu option
						Intent share = createShareChooser(currentItem);
						// createShareChooser returns null when sharing is off, the photo path is
						// empty or the copy fails; then nothing is started.
						if (share != null) startActivity(share);
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the options menu from XML
		MenuInflater inflater = getMenuInflater();
		// Items for disabled features are removed from the inflated menu; share is added in code
		// so it always shows as an action icon.
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		
		if (menu != null) {
			
			if (!captionsEnabled) menu.removeItem(R.id.captions);
			
			if (!wallpaperEnabled)
				menu.removeItem(R.id.set_as_wallpaper);
		}
		
		if (shareEnabled) {
			// Add the 'Share' menu option as an action bar item
			MenuItem shareIcsItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareIcsItem != null ) {
				shareIcsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareIcsItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// Flips the one shared flag; the current page animates the change, while other
				// cached pages switch without animation.
				captionsVisible = !captionsVisible;
				int currentItem = viewPager.getCurrentItem();
				setFragmentCaptionState(currentItem, captionsVisible, true);
				
				// Apply the new setting to the other known fragments without animation
				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					// Only pages still held by a live weak reference are updated; pages built
					// later read captionsVisible in getItem, and scrolling applies it again.
					WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
					if (fragmentRef != null) fragment = fragmentRef.get();
					final PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
					if ((i != currentItem) && (photoFragment != null)) photoFragment.setCaptionVisible(captionsVisible, false);
				}
				return true;
			case R.id.set_as_wallpaper:
				// 'Set as Wallpaper' Options menu option
				setWallpaperWithPermissionCheck();
				return true;
			case R.id.share:
				// 'Share...' Options menu option
				Intent share = createShareChooser(viewPager.getCurrentItem());
				if (share != null) startActivity(share);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same key and default as onCreate, so the restored value agrees with it.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stores the toggle under the key that onCreate and onRestoreInstanceState read back.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
	public void onDestroy() {
		// Releases the receiver registered in onCreate; each registration needs exactly one
		// matching unregister.
		super.onDestroy();
		
		// Unregister the broadcast receiver element from Android
		unregisterReceiver(wallpaperChangedReceiver);
	}
	
	/**
	 * Exports the photo to external storage, finds or creates its MediaStore entry, and sends an
	 * ATTACH_DATA chooser so another app applies the wallpaper. If no activity can start the
	 * chooser, it opens the WallpaperSupport picker when one exists, and otherwise streams the
	 * asset into WallpaperManager directly.
	 */
	private void setWallpaperViaChooser(int position) {
		if (wallpaperEnabled) {
			String assetPath = getPhotoPath(position);
			if (!(assetPath == "")) {
				// Export (copy, write) the asset's chosen image file to external storage
				Uri exportedWallpaper = exportPhotoFile(position, wallpaperEnabled);
				
				// Now we try to get a MediaStore URI pointing to that file
				Uri wallpaperURI = getMediaStoreUri(this, new File(exportedWallpaper.getPath()));
				// A null URI means there is no matching MediaStore row and the file is missing, so
				// no chooser is shown.
				if (wallpaperURI != null) {
					// Open the ATTACH_DATA chooser dialog to allow the user to choose which app that'll handle our ATTACH_DATA request (Wallpaper)
					Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
					setAs.setDataAndType(wallpaperURI, "image/*");
					setAs.putExtra("mimeType", "image/*");
					// Lets the app the user picks read the content URI.
					setAs.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooser = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					getActivityTitleForAnalytics();
					
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException anfe) {
						
						// The chooser could not be started, so we fall back to another way of setting the wallpaper.
						boolean hasFallback = WallpaperSupport.hasFallback();
						if (hasFallback) {
							WallpaperSupport.openWallpaperPicker(this);
						} else {
							try {
								if (!(assetPath == "")) {
									try {
										// Marks the set as pending so the WALLPAPER_CHANGED
										// receiver shows the success toast.
										wallpaperPending = true;
										InputStream ims = getResources().getAssets().open(assetPath);
										WallpaperManager wm = WallpaperManager.getInstance(this);
										try {
											wm.setStream(ims);
										} finally {
											ims.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperPending = false;
										
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
											.show();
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
	 * Queries the image whose DATA column equals the file's absolute path and builds a content URI
	 * from its _ID; id 42 gives EXTERNAL_CONTENT_URI plus "/42". If there is no row but the file
	 * exists, it inserts a row holding only the path and returns the new URI; otherwise it returns
	 * null.
	 */
	private static Uri getMediaStoreUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			// The cursor is closed on both the found and not-found paths before returning.
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		}
		if (cursor != null) {
			cursor.close();
		}
		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		return null;
	}
	
	/**
	 * The chooser route writes the photo to public storage, which needs write permission. If the
	 * permission is already granted it goes ahead at once; otherwise it requests it, first showing
	 * a rationale dialog when the system advises one. The answer arrives in
	 * onRequestPermissionsResult under code 2.
	 */
	private void setWallpaperWithPermissionCheck() {
		permissionRequestCode = 2;
		
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				

				showPermissionRationale(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The same listener handles both buttons, so only OK requests the
								// permission; Cancel just closes the dialog.
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Photogallery_1585331247_628ceae91f_Content.this, new String[]{
											android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						});
			}
			else {
				// We're fine to request the permission directly
				ActivityCompat.requestPermissions(this, new String[]{
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		}
		else {
			// The WRITE_EXTERNAL_STORAGE permission is already granted, so we can proceed
			// with our wallpaper setting routine.
			setWallpaperFromAsset(viewPager.getCurrentItem());
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// An empty result array means the request was cancelled. Only an explicit grant goes
			// on, using the page that is current when the result arrives.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The WRITE_EXTERNAL_STORAGE permission is now granted, so we can proceed by setting the
					// PhotoViewer's current photo as wallpaper for our user.
					setWallpaperFromAsset(viewPager.getCurrentItem());
				}
				break;
			}
				
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Copies the asset to dest in 8 KB buffered chunks until read returns -1. Errors are logged
	 * and rethrown so the caller can delete a partial file, and the streams are closed in finally.
	 */
	private static void copyAssetFile(AssetFileDescriptor descriptor, File dest) throws IOException {
		InputStream is = null; OutputStream os = null;
		try {
			byte[] buffer = new byte[8 * 1024];
			is = new BufferedInputStream(descriptor.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(dest));
			for (int length = is.read(buffer); length != -1; length = is.read(buffer))
				os.write(buffer, 0, length);
		} catch (IOException ex) {
			ex.printStackTrace(); throw ex;
		} finally {
			try {
				if (is != null)
					is.close();

				if (os != null)
					os.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Both buttons share one listener, which tells them apart by its which argument.
	 */
	private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
		new android.support.v7.app.AlertDialog.Builder(this)
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, listener)
			.setNegativeButton(android.R.string.cancel, listener)
			.create()
			.show();
	}
	
	/*
	 * Sets the wallpaper directly from the app's assets on older Android versions,
	 * otherwise goes through the chooser.
	 */
	private void setWallpaperFromAsset(int position) {
		if (wallpaperEnabled) {
			// The direct route needs an API level below 9 and no chooser preference from
			// WallpaperSupport; every other case falls to the else branch.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
				String assetPath = getPhotoPath(position);
				if (!(assetPath == "")) {
					try {
						// Set before setStream so the WALLPAPER_CHANGED broadcast that follows
						// finds the flag and shows the success toast.
						wallpaperPending = true;
						InputStream ims = getResources().getAssets().open(assetPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(ims);
						} finally {
							ims.close();
						}
						
						getActivityTitleForAnalytics();
					} catch (IOException ioe) {
						wallpaperPending = false;
						
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
							.show();
					}
				}
			} else {
				// Use the wallpaper setting method that shows a chooser
				setWallpaperViaChooser(position);
			}
		}
	}

	@SuppressWarnings("unused")
	private Uri exportPhotoFile(int position, boolean exportForWallpaper) {
		Uri uri = null;
		String assetPathStr = getPhotoPath(position);
		if (assetPathStr != "") {
			Uri assetUri = Uri.parse(assetPathStr);
			
			if (assetUri != null) {
				String fileNamePath = assetUri.getLastPathSegment();
				
				String uriPath = "";
				File exportFile = null;
				
				String exportFileName = "";
				// The extension keeps its dot: "sunset.png" gives ".png". For a wallpaper export
				// the base name becomes "wallpaper", so the result is "wallpaper.png" or a
				// numbered variant.
				String fileExt = fileNamePath.substring(fileNamePath.lastIndexOf("."));
				
				if (exportForWallpaper == true) {
					if (!(fileNamePath == null || "".equals(fileNamePath))) {
						
						/* This bit of code will remove the extension name from the file from the asset's
						 * original file name, so that we can later re-append it without inflating the file name.
						 */
						fileExt = fileNamePath.substring(fileNamePath.lastIndexOf("."));
						fileNamePath = "wallpaper";
					} else {
						fileNamePath = "wallpaper";
						fileExt = ".jpg";
					}
					exportFileName = fileNamePath;
				} else {
					if (fileNamePath == null || "".equals(fileNamePath)) {
						fileNamePath = "image";
						fileExt = ".jpg";
					}
					exportFileName = fileNamePath;
				}
				
				String exportPath = "";
				File exportDirectory;
				
				// API 8 and later use the public Pictures directory call; older versions build the
				// same Pictures path from the storage root.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					exportDirectory = new File(Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
				} else {
					exportDirectory = new File(Environment.getExternalStorageDirectory() + 
							File.separator + Environment.DIRECTORY_PICTURES + 
							File.separator + "D\u00edas de la Semana");
				}
				
				if(!exportDirectory.exists()) {
					// Creates the folder and any missing parents on the first export.
					exportDirectory.mkdirs();
				}
				
				exportPath = exportDirectory.getAbsolutePath();
				if (exportPath != null) {
					uriPath = buildUniqueFileUri(exportPath, exportFileName, fileExt);
				}
				
				if (uriPath != null) {
					uri = Uri.parse(uriPath);
					if (uri != null) exportFile = new File(uri.getPath());
				}
				
				if (exportFile != null) {
					try {
						copyAssetFile(getResources().getAssets().openFd(assetPathStr), exportFile);
						// Lets the media scanner index the new file so galleries and MediaStore
						// lookups can find it.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException ioe) {
						ioe.printStackTrace();
						exportFile.delete();
					}
				}
			}
		}
		return uri;
	}
	
	private static String buildUniqueFileUri(String folderPath, String baseName, String fileExt) {
		File finalFile;
		String filePath = "";
		
		String fileName = baseName + fileExt;
		finalFile = new File(folderPath, fileName);
		
		for (int i = 1; finalFile.exists(); i++) {
			fileName = baseName + i + fileExt;
			finalFile = new File(folderPath, fileName);
		}
		
		filePath = "file://" + folderPath + File.separator + fileName;
		
		return filePath;
	}

	/**
	 * Copies the asset into private app storage under a name made of the current time in
	 * milliseconds plus the asset's extension. It then gets a content URI from the FileProvider at
	 * authority packageName plus ".provider", and attaches it as EXTRA_STREAM with read
	 * permission. Any exception during the copy or URI lookup returns null.
	 */
	private Intent createShareIntent(int position) {
		if (shareEnabled == true) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			
			String assetPath = getPhotoPath(position);
			if (!(assetPath == "")) {
				String fileExt = assetPath.substring(assetPath.lastIndexOf("."));
				
				String fileName = System.currentTimeMillis() + fileExt;
				File sharedFile = new File(getFilesDir(), fileName);

				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = getAssets().open(assetPath);
					byte[] buffer = new byte[1024];
					fos = new FileOutputStream(sharedFile);
					// The loop ends on a read that returns 0 or -1 bytes.
					for (int bytesRead; (bytesRead = is.read(buffer, 0, buffer.length)) > 0; ) {
						fos.write(buffer, 0, bytesRead);
					}
					fos.close(); is.close();
					
					Uri contentFileUri = FileProviderWrapper.getUriForFile(getApplicationContext(), (getPackageName() + ".provider"), sharedFile);
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					share.putExtra(Intent.EXTRA_STREAM, contentFileUri);
				} catch (Exception e) {
					try {
						if (is != null) is.close();
						if (fos != null) fos.close();
					} catch (IOException closeEx) {
					}
					return null;
				}
				return share;
			}
		}
		return null;
	}
	
	@SuppressWarnings("unused")
	private Intent createShareChooser(int position) {
		if (shareEnabled == true) {
			Intent share = createShareIntent(position);
			if (share != null) {
				return Intent.createChooser(share, getString(R.string.share_using));
			}
		}
		return null;
	}
	
	/**
	 * Prefixes the gallery asset folder to the resource array entry, so "a.jpg" becomes
	 * "Photogallery_1585331247_628ceae91f/gallery_4/a.jpg". An out-of-range position or a blank
	 * entry gives an empty string, which callers treat as no photo.
	 */
	private String getPhotoPath(int position) {
		String assetPath = "";
		String[] assetPathArray = getResources().getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_files);

		if (position >= 0 && position < assetPathArray.length) {
			if (!"".equals(assetPathArray[position])) {
				assetPath = "Photogallery_1585331247_628ceae91f/gallery_4/" + assetPathArray[position];
			}
		}
		
		return assetPath;
	}

	/**
	 * Calls instantiateItem rather than getItem, so it gets the fragment already at that position
	 * and refreshes fragmentRefs too. Positions outside 0 to count-1 are ignored, which covers
	 * position+1 past the last page in onPageScrolled.
	 */
	private void setFragmentCaptionState(int position, boolean state, boolean animate) {
		if (position >= 0 && position < pagerAdapter.getCount()) {
			final PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, position);
			if (fragment != null) fragment.setCaptionVisible(state, animate);
		}
	}
	
	/**
	 * A non-static inner class, so it can read and clear the activity's wallpaperPending flag;
	 * broadcasts that arrive while the flag is false are ignored.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
					.show();
				wallpaperPending = false;
			}
		}
	}
	
	/** Applies the caption state to the page being scrolled and the one after it. */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs many times during a drag, so the caption state is applied without animation.
		setFragmentCaptionState(position, captionsVisible, false);
		setFragmentCaptionState(position + 1, captionsVisible, false);
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) { /* Unused */ }
	
	@Override
	public final void onPageSelected(int position) {
		viewPager.activeView = null;
		// Apply the caption state to the newly selected page.
		setFragmentCaptionState(position, captionsVisible, false);
	}
	
	/**
	 * FragmentStatePagerAdapter destroys off-screen pages and saves their state. fragmentRefs maps
	 * each position to a weak reference to its latest fragment, so the activity can reach live
	 * pages without keeping destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();
		
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object fragment = super.instantiateItem(container, position);
			if (fragment != null) {
				
				// We save references to the created Fragment instances, since we can't rely on
				// getItem(), as it creates new instances of the Fragments
				final PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
				WeakReference<Fragment> existingRef = fragmentRefs.get(position);
				// Clears the old reference before replacing it when a position is instantiated
				// again.
				if (existingRef != null) existingRef.clear();
				fragmentRefs.put(position, new WeakReference<Fragment>(photoFragment));
			}
			return fragment;
		}
		
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared and the map entry stays, so readers must expect get()
			// to return null.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) ref.clear();
		}

		@Override
		public final int getCount() {
			// The count comes from the file array alone; getItem indexes the title and caption
			// arrays by the same position, so they must be at least as long.
			return getResources().getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			android.content.res.Resources resources = getResources();
			if (resources != null) {
				String[] photo_path_array = resources.getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_files);
				String[] photo_title_array = resources.getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_titles);
				String[] photo_caption_array = resources.getStringArray(R.array.Photogallery_1585331247_628ceae91f_photo_captions);
				if ((photo_path_array == null) || (photo_title_array == null) || (photo_caption_array == null)) return null;
				
				// Each new fragment takes the current captionsVisible value, so pages created
				// after a toggle start in the right state.
				return PhotoViewerFragment.newInstance("Photogallery_1585331247_628ceae91f/gallery_4/" + photo_path_array[position], photo_title_array[position], photo_caption_array[position], captionsVisible, imageCache);
			}
			return null;
		}
	}
}
