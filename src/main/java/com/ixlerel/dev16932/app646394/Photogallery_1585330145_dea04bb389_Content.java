/*
 * Shows a swipeable gallery of bundled asset photos, one PhotoViewerFragment per entry of the
 * photo_files string array, and offers caption toggling, sharing and setting the wallpaper from
 * the options and context menus. The pager adapter builds fragments from three parallel string
 * arrays and keeps weak references to them, so that a caption change can reach every live page.
 * Sharing copies the asset into the app's files directory and hands a provider Uri to a chooser.
 * Setting the wallpaper first checks storage permission, then copies the asset into the public
 * pictures folder, registers it with MediaStore and offers an attach-data chooser, falling back to
 * writing the stream directly. The caption flag survives recreation under the "CaptionState"
 * bundle key, and a receiver registered in onCreate and unregistered in onDestroy reports direct
 * wallpaper writes.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Photogallery_1585330145_dea04bb389_Content extends AndromoActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * Reacts to every wallpaper-changed broadcast but only shows a toast while wallpaperPending is
	 * set, which happens only around a direct stream write, so wallpaper changes made elsewhere
	 * stay silent. Clearing the flag means one write produces at most one toast.
	 */
	final class WallpaperSetReceiver extends android.content.BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();

				// reset our flag
				wallpaperPending = false;
			}
		}
	}

	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Weak references to fragments the pager has handed out, keyed by page position, so the
		 * cache never keeps a destroyed page alive; onOptionsItemSelected reads it to push the
		 * caption state to pages other than the current one.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// The entry is cleared rather than removed, so the key stays but get() yields null,
			// which readers of the cache already treat as no fragment.
			WeakReference<Fragment> cacheEntry = fragmentCache.get(position);
			if (cacheEntry != null) {
				cacheEntry.clear();
			}
		}

		@Override
		public int getCount() {
			// The page count is the length of photo_files; getItem indexes the title and caption
			// arrays by the same position, so both must be at least this long.
			return getResources()
					.getStringArray(
							R.array.Photogallery_1585330145_dea04bb389_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
				Resources res = getResources();
				if (res != null) {
				String[] photoFiles = res
						.getStringArray(R.array.Photogallery_1585330145_dea04bb389_photo_files);
				String[] photoTitles = res
						.getStringArray(R.array.Photogallery_1585330145_dea04bb389_photo_titles);
				String[] photoCaptions = res
						.getStringArray(R.array.Photogallery_1585330145_dea04bb389_photo_captions);

				if (photoFiles != null && photoTitles!= null && photoCaptions != null) {
					// The asset path is built exactly as in getPhotoPath, so the viewer, sharing
					// and wallpaper code all open the same asset; the caption flag current at
					// creation and the shared ImageCache go along with it.
					return PhotoViewerFragment.newInstance("Photogallery_1585330145_dea04bb389/gallery_1/" + photoFiles[position], 
							photoTitles[position], photoCaptions[position],
							captionsShown, imageCache);
				}
			}
			
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may hand back a fragment the fragment manager already holds instead of calling
			// getItem, so the cache entry is refreshed on every call and any stale reference for
			// this position is cleared first.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) item;
				WeakReference<Fragment> cacheEntry = fragmentCache
						.get(position);
				if (cacheEntry != null) {
					cacheEntry.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(fragment));
			}
			return item;
		}
	}

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int currentPosition = -1;
	private boolean handleIndexExtra = true;

	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;

	private boolean captionsAllowed = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private boolean wallpaperPending = false;

	/**
	 * Starts from captionsAllowed; onCreate overwrites it from saved state or from captionsAllowed
	 * again.
	 */
	private boolean captionsShown = captionsAllowed;

	private ImageCache imageCache = null;

	/**
	 * Static, so one helper is shared by every instance of this activity.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1585330145_dea04bb389_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected int getDetailOverridesResId() {
		// use the pinned variant of the detail overrides style
		int result = super.getDetailOverridesResId();

		// Only the two unpinned detail styles are swapped for their pinned counterparts; any other
		// style id from the superclass is returned unchanged.
		if (result == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			result = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (result == R.style.DetailOverrides_UnpinnedNoImage) {
			result = R.style.DetailOverrides_PinnedNoImage;
		}

		return result;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		String[] result = getResources().getStringArray(
				R.array.activity_000_classes);

		return result;
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this,
				"material");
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
		// Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
		// 2 is consumed without any action.
		int position = pager.getCurrentItem();
		if (position != -1) {
			switch (item.getGroupId()) {
			case 1: // SET AS WALLPAPER
				if (wallpaperEnabled) {
					requestStoragePermissionAndSet();
				}
				break;
			case 2:
				break;
			case 3: // SHARE
				if (shareEnabled) {
					// createShareChooser returns null when sharing is off or the asset copy fails,
					// so no activity is started in those cases.
					Intent intent = createShareChooser(position);
					if (intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Photogallery_1585330145_dea04bb389_activity_title);

		// On recreation the flag comes from the bundle and defaults to true if the key is absent;
		// on a fresh start it takes captionsAllowed.
		captionsShown = savedInstanceState != null ? savedInstanceState
				.getBoolean("CaptionState", true) : captionsAllowed;

		imageCache = ImageCache.getInstance(this);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, filter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		// Converts 16 dp to pixels for the current screen, for example 32 px at a density of 2.0.
		int margin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, getResources()
						.getDisplayMetrics());
		pager.setPageMargin(margin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(Photogallery_1585330145_dea04bb389_Content.this);

		if (handleIndexExtra) {
			Bundle extras = getIntent().getExtras();
			// A missing extras bundle or key both give -1, which leaves the pager on its default
			// page; only an explicit index moves it.
			int index = extras != null ? extras.getInt("index_position", -1)
					: -1;
			if (index != -1) {
				pager.setCurrentItem(index, false);
			}
		}

		AdBanner.load(this,
				(LinearLayout) findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);
		// Group ids 1 and 3 are what onContextItemSelected switches on, so the two methods must
		// change together.
		if (wallpaperEnabled) {
			menu.add(1, Menu.NONE, 0,
					R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, Menu.NONE, 0,
					R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu,
				menu);
		// The inflated menu always contains the captions and wallpaper entries; they are removed
		// here when the corresponding flag denies them.
		if (menu != null) {
			if (!captionsAllowed) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		if (shareEnabled) {
			// Added in code rather than inflated, in group 0 with id R.id.share, so
			// onOptionsItemSelected handles it; it always shows as an action with the share icon.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (shareItem != null) {
					shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
					shareItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		AdBanner.load(this,
				(LinearLayout) findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			requestStoragePermissionAndSet();
			return true;
		case R.id.captions:
			// Flips the shared flag first, so every update below, and every fragment created later
			// by getItem, uses the new value.
			captionsShown = !captionsShown;

			// update current view immediately
			int currentItem = pager.getCurrentItem();
			// The visible page is updated with suppressAnim true; the loop below passes false for
			// the others.
			updateFragmentState(currentItem, captionsShown, true);
			// update all others
			int itemCount = pagerAdapter.getCount();
			// Walks every position, but only fragments still reachable through the weak cache are
			// touched; cleared or collected entries yield null and are skipped, as is the current
			// page already handled above.
			for (int i = 0; i < itemCount; i++) {
				Fragment cached = null;
				WeakReference<Fragment> cacheEntry = pagerAdapter.fragmentCache.get(i);
				if (cacheEntry != null) {
					cached = cacheEntry.get();
				}
				PhotoViewerFragment page = (PhotoViewerFragment) cached;
				if (i != currentItem && page != null) {
					page.setCaptionVisible(captionsShown, false);
				}
			}

			return true;
		case R.id.share:
			Intent shareIntent = createShareChooser(pager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Applies the caption state to the page at position and to the one after it;
		// updateFragmentState ignores position + 1 when it passes the last page.
		updateFragmentState(position, captionsShown, false);
		updateFragmentState(position + 1, captionsShown, false);
	}

	@Override
	public void onPageSelected(int position) {
        pager.activeView = null;
		// Reapplies the caption state to the page at this position.
		updateFragmentState(position, captionsShown, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		switch (requestCode) {
			// Both request paths in requestStoragePermissionAndSet use this code, so a grant
			// always lands here and sets the wallpaper for the page shown at that moment.
			case REQUEST_WRITE_STORAGE: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setWallpaper(pager.getCurrentItem());
				}
			}
			break;

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Read before super so the flag is already restored when the superclass restores view
			// state.
			captionsShown = savedInstanceState.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (outState != null) {
			// The same key is read back in onCreate and onRestoreInstanceState.
			outState.putBoolean("CaptionState", captionsShown);
		}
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
		setContentView(R.layout.photo_main);
	}

	private static void copyAssetToFile(AssetFileDescriptor afd, File dstFile) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			// Copies in 8 KB chunks until read returns -1; any IOException is logged and rethrown
			// so the caller sees the failure.
			byte[] buffer = new byte[8192];
			input = new java.io.BufferedInputStream(afd.createInputStream());
			output = new java.io.BufferedOutputStream(new FileOutputStream(dstFile));
			int bytesRead = -1;
			while ((bytesRead = input.read(buffer)) != -1) {
				output.write(buffer, 0, bytesRead);
			}

		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;

		} finally {
			// Closing runs whether the copy succeeded or failed, input first and then output.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}

	}

	/**
	 * Copies the photo at the given position into the public pictures folder.
	 *
	 * @return the file:// Uri of the copy, or null if there is no photo
	 */
	private Uri prepareImageUri(int position, boolean isWallpaper) {
		// getPhotoPath returns the empty string for an out-of-range position or an empty entry, so
		// no copy is attempted.
		String source = getPhotoPath(position);

		if (source == "") {
			return null;
		}

		Uri imgUri = Uri.parse(source);
		if (imgUri == null) {
			return null;
		}

		// extract the relevant information from the input source
		String name = imgUri.getLastPathSegment();
		// The extension runs from the last dot of the last path segment; for gallery_1/sunday.png
		// the name is sunday.png and ext is .png, and in wallpaper mode the name becomes
		// wallpaper, giving wallpaper.png.
		String ext = name.substring(name.lastIndexOf("."));

		if (isWallpaper) {
			if (name != null && !"".equals(name)) {
				ext = name.substring(name.lastIndexOf("."));
				name = "wallpaper";
			} else {
				name = "wallpaper";
				ext = ".jpg";
			}
		} else {
			if (name == null || "".equals(name)) {
				name = "image";
				ext = ".jpg";
			}
		}

		File targetDir = null;
		// From API 8 the platform's public pictures directory is used; older builds assemble the
		// same Pictures path under the external storage root. Both add the same subfolder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			targetDir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES),
					File.separator + "D\u00edas de la Semana");
		} else {
			targetDir = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "Pictures" + File.separator
					+ "D\u00edas de la Semana");
		}

		if (!targetDir.exists()) {
			// The folder and any missing parents are created on first use.
			targetDir.mkdirs();
		}

		String fullFileName = targetDir.getAbsolutePath();
		if (fullFileName != null) {
			fullFileName = uniqueFileName(fullFileName, name, ext);
		}
		Uri destFileUri = null;
		File dstFile = null;
		if (fullFileName != null) {
			destFileUri = Uri.parse(fullFileName);
			if (destFileUri != null) {
				dstFile = new File(destFileUri.getPath());
			}
		}

		if (dstFile != null) {
			// copy our resource into a file
			try {
				copyAssetToFile(getResources().getAssets().openFd(source), dstFile);
				// The scan broadcast asks the media scanner to index the new copy so media apps
				// can see it.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destFileUri));
			} catch (IOException ex) {
				ex.printStackTrace();
				dstFile.delete();
			}
		}
		return destFileUri;
	}

	// looks up the MediaStore entry for the file, inserting one if it does not exist yet
	private static Uri getMediaStoreUri(Context context, File imageFile) {
		ContentResolver resolver = context.getContentResolver();
		String filePath = imageFile.getAbsolutePath();
		Uri baseStorageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Looks for an existing row whose DATA column equals the file's absolute path, requesting
		// only the _ID column.
		Cursor imageCursor = resolver.query(baseStorageUri,
				new String[] { MediaStore.Images.ImageColumns._ID },
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] { filePath }, null);
		if (imageCursor != null && imageCursor.moveToFirst()) {
			int imageId = imageCursor.getInt(imageCursor
					.getColumnIndex(MediaStore.Images.ImageColumns._ID));
			imageCursor.close();
			// An existing row yields the base content Uri with its id appended, for example
			// .../images/media/42.
			baseStorageUri = Uri.withAppendedPath(baseStorageUri,
					String.valueOf(imageId));
		} else {
			if (imageCursor != null) {
				imageCursor.close();
			}
			// Without a row, a new one is inserted holding only the path; if the file does not
			// exist either, null is returned and the caller does nothing.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.ImageColumns.DATA, filePath);
				baseStorageUri = resolver.insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
		return baseStorageUri;
	}

	private void requestStoragePermissionAndSet() {
		// Stored so the rationale dialog's listener, which runs later, requests with the same code
		// onRequestPermissionsResult handles.
		permissionRequestCode = REQUEST_WRITE_STORAGE;

		// With the permission already granted the wallpaper is set at once; otherwise the result
		// arrives asynchronously in onRequestPermissionsResult.
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// We don't have permission.
			// Should we show an explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation first; the permission is requested
				// once the user approves.
				String dialogText = getString(R.string.file_save_permission_request);

				DialogInterface.OnClickListener approvalListener = new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int buttonIndex) {
						// Only the positive button triggers the request; any other button just
						// dismisses the dialog.
						if (buttonIndex == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(
									Photogallery_1585330145_dea04bb389_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
						}
					}
				};

				showPermissionRationale(dialogText, approvalListener);
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
 						REQUEST_WRITE_STORAGE);
			}
		} else {
			// We already have the permission...
			setWallpaper(pager.getCurrentItem());
		}

	}

	private void showPermissionRationale(String dialogText,
			DialogInterface.OnClickListener approvalListener) {
		android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
		dialog.setMessage(dialogText).setPositiveButton(android.R.string.ok, approvalListener)
				.setNegativeButton(android.R.string.cancel, approvalListener).create().show();
	}

	private static String uniqueFileName(String filePath, String fileName,
			String fileExtension) {
		String actualFileName = fileName + fileExtension;
		File proposedFile = new File(filePath, actualFileName);
		int i = 0;
		while (proposedFile.exists()) {
			i++;
			actualFileName = fileName + i + fileExtension;
			proposedFile = new File(filePath, actualFileName);
		}

		final String fileUri = "file://" + filePath
				+ java.io.File.separator + actualFileName;
		return fileUri;
	}

	private void updateFragmentState(int position, boolean captionsShown,
			boolean suppressAnim) {
		// The bounds check lets callers pass neighbours such as position + 1 without guarding;
		// instantiateItem returns the existing fragment or creates one and refreshes the weak
		// cache.
		if (position >= 0 && position < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter
					.instantiateItem(pager, position);
			if (fragment != null) {
				fragment.setCaptionVisible(captionsShown, suppressAnim);
			}
		}
	}

	private Intent createShareIntent(int position) {
		final String type = "image/*";
		Intent sendIntent = null;

		if (shareEnabled) {
			sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType(type);

			String imgPath = getPhotoPath(position);

			if (imgPath != "") {
				// The copy keeps the asset's extension under a timestamp name, for example
				// 12345.png, so repeated shares do not overwrite each other.
				String ext = imgPath.substring(imgPath.lastIndexOf("."));
				String copyName = String.valueOf(System.currentTimeMillis()) + ext;

				File copyFile = new File(getFilesDir(), copyName);

				InputStream in = null;
				FileOutputStream out = null;
				try {
					in = this.getAssets().open(imgPath);

					byte[] buffer = new byte[1024];
					out = new FileOutputStream(copyFile);

					int bytesRead = 0;
					// Copies in 1 KB chunks while read returns a positive count.
					while ((bytesRead = in.read(buffer, 0, buffer.length)) > 0) {
						out.write(buffer, 0, bytesRead);
					}

					out.close();
					in.close();

					// The authority is the package name plus ".provider"; the read-permission flag
					// lets the receiving app open the Uri. Any exception during copy or Uri lookup
					// makes the method return null.
					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), 
							getPackageName() + ".provider", copyFile);

					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
				}
				catch(Exception ex) {
					try {
						if (in != null) in.close();
						if (out != null) out.close();
					} catch (IOException closeEx) {
					}
					sendIntent = null;
				}
			} else {
				sendIntent = null;
			}
		}

		return sendIntent;
	}

	private Intent createShareChooser(int position) {
		Intent intent = null;

		if (shareEnabled) {
			intent = createShareIntent(position);
			if (intent != null) {
				String chooser = getString(R.string.share_using);

				// Wraps the send intent in a chooser titled with share_using; a null intent is
				// passed through unchanged.
				intent = Intent.createChooser(intent, chooser);
			}
		}

		return intent;
	}

	private String getPhotoPath(int position) {
		String[] photoFiles = getResources()
				.getStringArray(R.array.Photogallery_1585330145_dea04bb389_photo_files);

		String photoPath = "";

		// Returns the asset path under the gallery folder, or the empty string for an out-of-range
		// position or an empty entry; callers compare against the empty string to skip.
		if (position >= 0 && position < photoFiles.length) {
			if (!"".equals(photoFiles[position])) {
				photoPath = "Photogallery_1585330145_dea04bb389/gallery_1/"
						+ photoFiles[position];
			}
		}

		return photoPath;
	}

	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			// From API 9, or when attach-data is supported, the chooser route is taken; otherwise
			// the asset stream is written directly and the success toast comes later from
			// WallpaperSetReceiver.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {
				setAsWallpaper(position);
			} else {
				String imgPath = getPhotoPath(position);
				if (imgPath == "") {
					return;
				}

				try {
					// we have to temporarily set the flag here, and later in the BroadcastReceiver
					// clear it when we get notified asynchronously. This might lead to scenarios
					// where we incorrectly notify a user about a successful wallpaper set, but
					// its a risk we can take for devices below API level 9.
					wallpaperPending = true;
					InputStream in = getResources().getAssets().open(imgPath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(in);
					} finally {
						in.close();
					}
					getActivityTitleForAnalytics();
				} catch (IOException ex) {
					// clear the flag, since we failed anyway
					wallpaperPending = false;
					Toast.makeText(
							Photogallery_1585330145_dea04bb389_Content.this,
							R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private void setAsWallpaper(int pos) {
		if (wallpaperEnabled) {
			String imgPath = getPhotoPath(pos);

			if (imgPath == "") {
				return;
			}

			// Copies the asset into the public pictures folder under a wallpaper file name and
			// returns its file Uri.
			Uri fileUri = prepareImageUri(pos, wallpaperEnabled);
			// MediaStore needs a content Uri; a null result skips the chooser entirely.
			Uri mediaUri = getMediaStoreUri(this, new File(fileUri.getPath()));
			if (mediaUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				// Grants the chosen app read and write access to the MediaStore entry.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
						| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(intent,
						getString(R.string.set_as_chooser_title));
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.openWallpaperPicker(this);
					} else {
						// no activity can take the image, so set the wallpaper directly
						try {
							if (imgPath != "") {
								try {
									wallpaperPending = true;
									InputStream in = getResources().getAssets().open(imgPath);
									try {
										WallpaperManager.getInstance(this).setStream(in);
									} finally {
										in.close();
									}
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
									wallpaperPending = false;
									Toast.makeText(
											Photogallery_1585330145_dea04bb389_Content.this,
											R.string.failed_to_set_wallpaper,
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npe) {
							// ignored
						}
					}
				}
			}
		}
	}

	/**
	 * One request code shared by the permission request and its result handler.
	 */
	private static final int REQUEST_WRITE_STORAGE = 2;

	/**
	 * Set before every permission request and read by the rationale dialog's listener.
	 */
	private int permissionRequestCode;
}
