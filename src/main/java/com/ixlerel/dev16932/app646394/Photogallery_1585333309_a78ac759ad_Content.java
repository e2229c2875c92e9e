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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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

public class Photogallery_1585333309_a78ac759ad_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    private static AndromoActivity.NavigationHelper activityHelper = new AndromoActivity.NavigationHelper();
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int pendingIndex = -1;
	private boolean restorePosition = true;
	/**
	 * Read once when the activity is constructed. It gates the menu entries and every wallpaper
	 * path.
	 */
	private boolean wallpaperEnabled = (!FeatureFlags.isWallpaperDisabled());
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	/**
	 * This value must stay 2, because onRequestPermissionsResult only handles case 2. The else
	 * branch in setWallpaperWithPermission also passes a literal 2, so all three must change
	 * together.
	 */
	private int storageRequestCode;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set to true just before WallpaperManager.setStream and reset on IOException.
	 * WallpaperSetReceiver toasts only while it is true and then clears it, so a wallpaper change
	 * from any other source shows no toast.
	 */
	private boolean wallpaperSetPending = false;
	private boolean captionsVisible = captionsEnabled;
	/**
	 * Set in onCreate and handed to each page fragment by getItem.
	 */
	private ImageCache imageCache = null;

	/**
	 * Copy pictures to Pictures directory on SDCard.
	 *
	 * @param index
	 *            The zero based index into the gallery.
	 * @param wallpaper
	 *            If true, suggests file name of "wallpaper".
	 * @return URI of the new picture.
	 * */
	@SuppressWarnings("deprecation")
	private Uri copyPhotoToPictures(int index, boolean wallpaper) {

		// target directory name
		String directoryName = "Días de la Semana";
		// new file name
		String newFileNameBase = "image";
		String newFileNameExt = ".jpg";
		// Stays null when the index has no asset. It is otherwise set before the copy starts, so a
		// failed copy still returns a URI.
		Uri newFileUri = null;
		File newFileObj = null;
		// get path for index.  Returns an empty string
		// if index is invalid.
		String fullPath = getPhotoAssetPath(index);
		// determine new pictures path
		if (fullPath != "") {
			Uri assetUri = Uri.parse(fullPath);
			if (assetUri != null) {
				String fileName = assetUri.getLastPathSegment();
				// The extension includes the dot, so "photo.png" gives ".png".
				String fileExt = fileName.substring(fileName.lastIndexOf("."));
				if (wallpaper) {
					newFileNameBase = "wallpaper";
					if (fileName != null && !"".equals(fileName)) {
						// With the wallpaper flag, the base name becomes "wallpaper" and the
						// asset's extension is kept, so "photo.png" is saved as "wallpaper.png" or
						// "wallpaper1.png".
						fileExt = fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileExt = newFileNameExt;
					}
				} else {
					if (fileName == null || "".equals(fileName)) {
						fileExt = newFileNameExt;
					} else {
						newFileNameBase = fileName;
						fileExt = fileName.substring(fileName.lastIndexOf("."));
					}
				}

				File sdDir;
				// From API 8 the public Pictures directory is used. Older levels build the same
				// path by hand under the external storage root. Both end in ".../Pictures/Días de
				// la Semana".
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					sdDir = new File (android.os.Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), File.separator + directoryName);
				} else {
					sdDir = new File (android.os.Environment.getExternalStorageDirectory()
							+ File.separator+"Pictures"+ File.separator + directoryName);
				}

				// Creates the gallery folder on first use, including any missing parents.
				if (!sdDir.exists()){
					sdDir.mkdirs();
				}
				String newFilePath = sdDir.getAbsolutePath();
				if (newFilePath != null) {
					// Make unique file name. Appends '<counter#>' if the file exists
					// in the directory.
					newFilePath = uniqueFileUri (newFilePath, newFileNameBase, fileExt);
				}
				if (newFilePath != null) {
					newFileUri = Uri.parse (newFilePath);
					if (newFileUri != null) {
						newFileObj = new File(newFileUri.getPath());
					}
				} // uniqueFileUri

				if (newFileObj != null) {
					try {
						// AssetManager.openFd throws for assets stored compressed in the APK. That
						// IOException is caught below and logged, a partial copy is deleted, and the
						// URI is still returned.
						AssetFileDescriptor afd = getResources().getAssets().openFd(fullPath);
						copyAssetToFile(afd, newFileObj);

						// Ask the media scanner to add the new image file to the MediaStore.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newFileUri));

					} catch (IOException e) {
						e.printStackTrace();
						newFileObj.delete();
					}
				}
			} // assetUri
		} // fullPath
		return newFileUri;
	} // copyPhotoToPictures

    /**
     * Returns the MediaStore content URI for a given file. If the file isn't part of the
     * store yet but exists, it is inserted; otherwise a null is returned.
     *
     * @param context - a valid Context instance.
     * @param imageFile - the file to search for and return content URI of
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
		// Looks up the image by exact match on the DATA path column. A hit with _ID 42 returns
		// EXTERNAL_CONTENT_URI with "/42" appended.
		String filePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{ MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{ filePath }, null);
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			return Uri.withAppendedPath(baseUri, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// If no row exists, a new one is inserted holding only the DATA path. A missing file
			// yields null.
			if (imageFile.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);
				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

    /**
     * Helper method returns the URI for a new file.  Appends an integer <counter#> to the file name
     * if it already exists in the same directory.
     *
     * @param directory, String directory in which to search for unique names
     * @param fileNameBase, String, base filename to use, i.e. "image" for "image.jpg"
     * @param fileExt, String, File extension of newly created file, i.e. ".jpg" for "image.jpg"
     *
     * @return String, returned file name does have the "file://" prefix.
     */
    private static String uniqueFileUri (String directory, String fileNameBase, String fileExt) {
		// counter to make sure the new file name doesn't already exist.  If it does exist,
		// append the <counter> and try again.
		int fileCount = 0;
		// create file
		File myNewFile = new File (directory, fileNameBase + fileExt);
		// The counter goes straight before the extension with no separator. If "wallpaper.jpg"
		// exists, the next tries are "wallpaper1.jpg", then "wallpaper2.jpg". The chosen file is
		// not created here.
		while (myNewFile.exists()) {
			fileCount++;
			String newFileName = fileNameBase + fileCount + fileExt;
			myNewFile = new File(directory, newFileName);
		}
		return "file://" + directory + File.separator + myNewFile.getName();
	}

	/**
	 * Initiates 'set as wallpaper' work-flow in the API23 compatible way.
	 */
	private void setWallpaperWithPermission() {
		storageRequestCode = 2; // see onRequestPermissionsResult()

		// Since we're working with assets, let's copy the asset file to the Pictures directory on SDCard.
		// To do so, we need the WRITE_EXTERNAL_STORAGE rights.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// Should we show a explanation?
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				String message = getString(R.string.file_save_permission_request);

				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				showPermissionRationale(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button re-requests the permission. The same listener
						// reaches every button, so any other choice just dismisses the dialog.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Photogallery_1585333309_a78ac759ad_Content.this,
									new String[]{
											Manifest.permission.WRITE_EXTERNAL_STORAGE},
									storageRequestCode);
						}
					}
				});

			} else {

				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2 /*PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE*/);
			}
		} else {
			// If the permission is already held, the current page is set as wallpaper at once.
			// Otherwise the request result continues the flow.
			setWallpaperFromAsset(pager.getCurrentItem());
		}
	}

	/**
	 * Helps refresh the UI state for an instantiated Fragment.  Does nothing
     * If called before the Fragment is instantiated by ViewPager mechanism.
	 */
	private void refreshPhotoFragment(int index, boolean showCaption, boolean isUserChange) {
		// The bounds check lets callers pass index + 1 on the last page without effect. Calling
		// instantiateItem also refreshes the adapter's fragmentCache entry for that position.
		if (index < 0 || index >= pagerAdapter.getCount()) return;
		PhotoViewerFragment fragment =
				(PhotoViewerFragment)pagerAdapter.instantiateItem(pager, index);
		if (fragment != null) {
			fragment.setCaptionVisible(showCaption, isUserChange);
		}
	}

	/**
	 * Utility method copies a file from asset to the external storage.
	 * 
	 * @param assetFd
	 *            AssetFileDescriptor of the source file.
	 * @param targetFile
	 *            File object of the target image file.
	 * @throws IOException
	 */
	@SuppressWarnings("Duplicates")
	private static void copyAssetToFile(AssetFileDescriptor assetFd,
			File targetFile) throws IOException {
		// pictures copy buffer
		byte[] buffer = new byte[8192];
		int bytesRead = 0;
		// streams
		InputStream assetIs = null;
		OutputStream targetOs = null;
		try {
			// open asset stream
			assetIs = new BufferedInputStream(assetFd.createInputStream());
			targetOs = new BufferedOutputStream(new FileOutputStream(targetFile));
			// Copies in 8 KB chunks until end of stream. Errors are logged and rethrown to the
			// caller, and both streams are closed in finally.
			while ((bytesRead = assetIs.read(buffer)) != -1) {
				targetOs.write(buffer, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (assetIs != null)
					assetIs.close();
				if (targetOs != null)
					targetOs.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private void showPermissionRationale (String message, DialogInterface.OnClickListener listener) {
		// The single listener is handed to two builder calls, and the caller tells the buttons
		// apart by the which argument.
		new android.support.v7.app.AlertDialog.Builder(this)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener)
				.create()
				.show();
	}

	/**
	 * Returns an Intent for creating a share dialog for selected image.
	 * 
	 * @param index
	 *            Index of the wallpaper to be shared.
	 * @return Intent for sharing item for Action Send.
	 */
	private Intent buildShareIntent(int index) {
		// Each call copies the asset into the app's private files directory under "<current
		// millis><ext>", for example "<millis>.jpg", and writes a new file every time.
		if (shareEnabled) {
			Intent result = new Intent(Intent.ACTION_SEND);
			result.setType("image/*");
			String fullPath = getPhotoAssetPath(index);
			if (fullPath != "") {
				int pos = fullPath.lastIndexOf(".");
				String fileType = fullPath.substring(pos);
				String newFileName = System.currentTimeMillis() + fileType;
				File file = new File(getFilesDir(), newFileName);
				InputStream inputStream = null;
				FileOutputStream fos = null;
				try {

					inputStream = getAssets().open(fullPath);
					byte[] buffer = new byte[1024];
					int bytesRead = 0;
					fos = new FileOutputStream(file);
					// The loop stops on a read of 0 or -1.
					while (0 < (bytesRead = inputStream.read(buffer, 0, buffer.length)))
						fos.write(buffer, 0, bytesRead);
					fos.close();
					inputStream.close();

					// The content URI uses the authority "<package name>.provider". The read grant
					// flag lets the receiving app open it.
					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
					result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					result.putExtra(Intent.EXTRA_STREAM, uri);
					return result;
				} catch (Exception e) {
					try {
						if (inputStream != null) inputStream.close();
						if (fos != null) fos.close();
					} catch (IOException closeEx) {
					}
					return null;
				}
			}
		}
		return null;
	}

	/**
	 * Helper method for creating a share chooser for selected image.
	 * 
	 * @param index
	 *            Index of the selected wallpaper.
	 * @return Intent for showing dialog for sharing.
	 */
	private Intent createShareChooser(int index) {
		// Returns null when sharing is disabled or the copy failed.
		if (shareEnabled) {
			Intent result = buildShareIntent(index);
			if (result != null) {
				String chooserTitle = getString(R.string.share_using);
				return Intent.createChooser(result, chooserTitle);
			}
		}
		return null;
	}

	/**
	 * Helper method extracts the image file path from a string array of asset
	 * file names.
	 * 
	 * @param fileIndex
	 *            Index into string array of file names.
	 * @return File name with full path included. Returns empty string if the
	 *         index is out of range of string array.
	 */
	private String getPhotoAssetPath(int fileIndex) {
		String fullPath = "";
		String photoFileName = "";
		String[] photoFileNamesArr = getResources().getStringArray(
				R.array.Photogallery_1585333309_a78ac759ad_photo_files);
		if (fileIndex >= 0 && fileIndex < photoFileNamesArr.length) {
			photoFileName = photoFileNamesArr[fileIndex];
		}
		if (!"".equals(photoFileName)) {
			// The asset path is "<gallery dir>/gallery_7/<name>", so "a.jpg" becomes
			// "Photogallery_1585333309_a78ac759ad/gallery_7/a.jpg". getItem builds the same path
			// itself, so the two must stay in step.
			fullPath = "Photogallery_1585333309_a78ac759ad" + "/gallery_7"
					+ "/" + photoFileName;
		}
		return fullPath;
	}

	/**
	 * Android versions older than 2.3 (Gingerbread/API9) must use
	 * <code>WallpaperManager</code>. Newer versions should launch a
	 * <code>Intent</code> chooser and use the media value.
	 * 
	 * @param assetIndex
	 *            Index of asset image file to be set as wallpaper.
	 */
	@SuppressWarnings("deprecation")
	private void setWallpaperFromAsset(int assetIndex) {
		// Runs only when wallpaper is enabled. From API 9, or when WallpaperSupport prefers it,
		// the copy-and-attach route is used; otherwise the asset is streamed to WallpaperManager.
		if (wallpaperEnabled)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.prefersChooser()) {

                setWallpaperViaAttach(assetIndex);

			} else {
			String fullPath = getPhotoAssetPath(assetIndex);
			if (fullPath != "") {
				try {
						// The flag is raised before setStream because the ACTION_WALLPAPER_CHANGED
						// broadcast can arrive as soon as the wallpaper changes. If it were set
						// afterwards, the success toast could be missed.
						wallpaperSetPending = true;
					InputStream inputStream = getResources().getAssets().open(fullPath);
						try {
							WallpaperManager.getInstance(this).setStream(inputStream);
						} finally {
							inputStream.close();
						}
                        getActivityTitleForAnalytics();
						// the wallpaper receiver shows a toast once the wallpaper changes
				} catch (IOException e) {
					// Clearing the flag on failure keeps a later, unrelated wallpaper change from
					// showing the success toast.
					wallpaperSetPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

    /**
     * Launch the 'ATTACH_DATA' intent for the given asset index (photo gallery). Does nothing if the
     * wallpaper setup is disabled.
     * @param assetIndex the image index into resources "*_photo_files" array
     */
    private void setWallpaperViaAttach(int assetIndex) {
		// Create new file in the Pictures dir and copy current asset index into it
        if (wallpaperEnabled) {
            String fullPath = getPhotoAssetPath(assetIndex);
            if (fullPath != "") {
                // Copy photo to SDCard Pictures directory, return the new file's URI.
                // Since we'll use the result in the system's ACTION_ATTACH_DATA, we
                // suggest a "wallpaper" filename prefix.
                Uri attachUri = copyPhotoToPictures(assetIndex, wallpaperEnabled);
                // Look up (or insert) the copied file in the MediaStore.
                File attachFileObj = new File(attachUri.getPath());
                Uri mediaStoreUri = getMediaStoreUri(this, attachFileObj);
                // If no MediaStore entry can be found or made, the method ends with no chooser and
                // no message.
                if (mediaStoreUri != null) {

                    Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    // Use the MediaStore Uri of the file we've copied to SDCard.
                    setAsIntent.setDataAndType(mediaStoreUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // Lets whichever app the user picks read and write the MediaStore entry.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Create the chooser dialog
                    Intent setAsChooser = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
                    // Make sure chooser launches a new activity.
                    setAsChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Try to resolve & launch the chooser activity
                    getActivityTitleForAnalytics();
                    try {

                        // If no activity can take the chooser, WallpaperSupport is tried next.
                        // Failing that, the wallpaper is set directly from the asset stream.
                        startActivity(setAsChooser);

                    } catch (ActivityNotFoundException anfe) {
						// See if we can use WallpaperSupport instead
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.openWallpaperPicker(this);
						} else {
							// The ATTACH_DATA intent failed with an Exception. Revert to the old method
                            // of setting wallpaper assets.
                            try {
                                if (fullPath != "") {
                                    wallpaperSetPending = true;
                                    InputStream inputStream = getResources().getAssets().open(fullPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } finally {
                                        inputStream.close();
                                    }
                                    getActivityTitleForAnalytics();
                                    // the wallpaper receiver shows a toast once the wallpaper changes
                                }
                            } catch (IOException ioe) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                        Toast.LENGTH_LONG).show();
                            } catch (NullPointerException npe) {
                                // ignored
                            }
						}
                    }

                } // ! null mediaStoreUri

            } // ! ""
        }
    }

    @Override
	public void onPageScrollStateChanged(int state) {
		// do nothing
	}

	/**
	 * Refreshes both the current page and the next one, so a page sliding in during a swipe
	 * already has the current caption state.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Add support for caption wipe
		refreshPhotoFragment(position, captionsVisible, false);
		refreshPhotoFragment(position + 1, captionsVisible, false);
	}

	@Override
	public void onPageSelected(int position) {
		pager.activeView = null;
		refreshPhotoFragment(position, captionsVisible, false);
	}

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Photogallery_1585333309_a78ac759ad_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
	protected int getDetailOverridesResId() {
        int detailOverridesResId = super.getDetailOverridesResId();
        // Maps the two unpinned detail styles to their pinned counterparts; any other style is
        // returned unchanged.
        if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage)
            detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		return detailOverridesResId;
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
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return activityHelper.isParentReachable(this, "material");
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
		int selectedIndex = pager.getCurrentItem();
		if (selectedIndex == -1) {
			return super.onContextItemSelected(item);
		} else {
			// Group ids 1 and 3 match the groups used in onCreateContextMenu. Group 2 is consumed
			// without any action.
			switch (item.getGroupId()) {
			case 1: // wallpaper
                if (wallpaperEnabled)
					setWallpaperWithPermission();
				return true;
			case 2:
				return true;
			case 3: // share
				if (shareEnabled) {
					Intent intent = createShareChooser(selectedIndex);
					if (intent != null) {
						startActivity(intent);
					}
				}
				return true;
			default:
				return super.onContextItemSelected(item);
			}
		}
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Set default title to the ActionBar
        setToolbarTitle(R.string.Photogallery_1585333309_a78ac759ad_activity_title);
		// Restore instance state
		captionsVisible = (savedInstanceState != null) ?
				savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
		// Image cache handed to each page fragment
		imageCache = ImageCache.getInstance(this);
		// Register receiver to learn when the wallpaper changes.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the two calls must stay paired in these
		// callbacks.
		registerReceiver(wallpaperReceiver, filter);
		// The adapter is created only after captionsVisible and imageCache are set, because getItem
		// reads both when it builds each page.
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		// initialize view pager
		pager = (PhotoViewPager) this.findViewById(R.id.pager);
		// Set margin between pages.
		float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		// Converts 16 dp to pixels, so a display density of 2.0 gives a 32 px page margin.
		pager.setPageMargin((int) sizePx);
		// hook up adapter
		pager.setAdapter(pagerAdapter);
		// support for handling pager changes
		pager.setOnPageChangeListener(this);
		if (restorePosition) {
			// from extras
				Bundle extras = getIntent().getExtras();
				// The starting page comes from the "index_position" extra. -1, meaning the extra
				// is absent, leaves the pager on its first page.
				int itemPos = (extras != null) ? extras.getInt("index_position",
                        -1) : -1;
			// set pager position
			if (itemPos != -1) {
					pager.setCurrentItem(itemPos, false);
			}
		}

		AdBanner.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout),
				AdConfig.CONTENT);
    }

	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if (shareEnabled) menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		// Remove invisible options
		if (menu != null) {
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// Add 'Share' image action button to toolbar
		if (shareEnabled) {
			// The share item is added in code and always shown as a toolbar action.
			MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}
			if (shareItem != null) {
				shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // The banner is loaded in onCreate and loaded again here when the delayed ad load fires.
        AdBanner.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout),
                AdConfig.CONTENT);
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister wallpaper receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.captions:
			// The page in view gets isUserChange = true. Other live cached pages are updated
			// without it. Pages not created yet pick up captionsVisible later through getItem.
			captionsVisible = !captionsVisible;
			int currentIndex = pager.getCurrentItem();
			refreshPhotoFragment(currentIndex, captionsVisible, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				Fragment cached = null;
				// The map can hold cleared weak references, and positions may be missing, so both
				// a null entry and a null get() are skipped.
				WeakReference<Fragment> weak = pagerAdapter.fragmentCache.get(i);
				if (weak != null) {
					cached = weak.get();
				}
				PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
				if (i != currentIndex && fragment != null) {
					fragment.setCaptionVisible(captionsVisible, false);
				}
			}
			return true;
		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			return true;
		case R.id.share:
			int selectedIndex = pager.getCurrentItem();
			Intent shareIntent = createShareChooser(selectedIndex);
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: // write external storage
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the page current when the result arrives, which may differ from the
					// page shown when the request started.
					setWallpaperFromAsset(pager.getCurrentItem());
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
	public void onResume() {
		super.onResume();
	}

    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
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

    /**
	 * Pager adapter that keeps weak references to the instantiated
	 * <code>PhotoViewerFragment</code>s by position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Fragments are keyed by page position. The references are weak so a fragment the pager
		 * has released can be collected.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Since object == fragmentCache.get(position), clear the weak out of the
			// map and let GC take care of it
			WeakReference<Fragment> weak = fragmentCache.get(position);
			if (weak != null) {
				// Only the reference is cleared; the key stays, so readers must expect get() to
				// return null.
				weak.clear();
			}
		}

		@Override
		public final int getCount() {
			// The count comes from the file-name array, but getItem also indexes the titles and
			// captions arrays by position. Those two arrays need at least as many entries as the
			// file-name array.
			return getResources().getStringArray(
					R.array.Photogallery_1585333309_a78ac759ad_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position) {
			Fragment frag = null;
			Resources res = getResources();
			if (res != null) {
				// get image & captions string arrays
				String[] imageFileNames = res
						.getStringArray(R.array.Photogallery_1585333309_a78ac759ad_photo_files);
				String[] imageTitles = res
						.getStringArray(R.array.Photogallery_1585333309_a78ac759ad_photo_titles);
				String[] imageCaptions = res
						.getStringArray(R.array.Photogallery_1585333309_a78ac759ad_photo_captions);
				if (imageFileNames != null && imageTitles != null
						&& imageCaptions != null) {
					// This path prefix must match getPhotoAssetPath, or the pager would show files
					// other than the ones shared and set as wallpaper.
					frag = PhotoViewerFragment.newInstance("Photogallery_1585333309_a78ac759ad"
                                    + "/gallery_7" + "/" + imageFileNames[position],
					imageTitles[position],
					/* description */
					imageCaptions[position],
					/* captions visible flag */
					captionsVisible,
					/* image cache */
					imageCache);
				}
			}
			return frag;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			// If a fragment already exists for this position, the superclass returns it. The cache
			// entry is then replaced with a fresh weak reference.
			Object item = super.instantiateItem(container, position);
			if (item != null) {
				// The cast assumes every page is a PhotoViewerFragment, which holds as long as
				// getItem is the only source of pages.
				PhotoViewerFragment frag = (PhotoViewerFragment) item;
				WeakReference<Fragment> weak = fragmentCache.get(position);
				if (weak != null) {
					weak.clear();
				}
				fragmentCache.put(position, new WeakReference<Fragment>(frag));
			}
			return item;
		}

	}

	final class WallpaperSetReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Shows one toast per pending set; the flag is cleared right after.
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}

	}

}
