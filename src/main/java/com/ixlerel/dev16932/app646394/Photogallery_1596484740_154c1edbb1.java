/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as wallpaper, or share
 * it. onCreate sizes square thumbnails from the screen and hands them to PhotoAdapter, whose view
 * holders report taps to onItemClick and build a context menu per photo. Menu choices go to
 * onContextItemSelected, which for wallpaper checks storage permission first. It then goes through
 * setAsWallpaper, which either streams the asset straight to WallpaperManager or exports it to
 * public storage and offers an attach-data chooser. The shared wallpaperPending flag, set before
 * each direct wallpaper write, tells WallpaperReceiver whether to show a success toast when the
 * system reports a wallpaper change.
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

public class Photogallery_1596484740_154c1edbb1 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Static so the nested PhotoViewHolder can read it when deciding whether to offer the
	 * wallpaper menu entry; it is fixed once per process from FeatureFlags.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	int themeId = -1;

	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	int permissionRequestCode;
	/**
	 * Holds the photo index across the asynchronous permission request, so
	 * onRequestPermissionsResult can act on the same photo the user picked.
	 */
	private int selectedPosition;
	private int pendingIndex = -1;
	/**
	 * Set just before a direct WallpaperManager write and cleared on failure or after the success
	 * toast, so wallpaper changes made elsewhere do not produce a toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	/**
	 * Both sizes are computed in onCreate from the display and stay 0 until then.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	private int layoutMode = 1;

	/**
	 * Saves photo to external SD, returns file URI.
	 * @param index - Index of photo to save.
	 * @param forWallpaper - True if photo is being saved to set as wallpaper.
	 * @return Returns file URI of the saved photo, or null url on error.
	 */
	private Uri exportPhotoFile(int index, boolean forWallpaper) {
		// An empty path means the resource entry for this index is empty, in which case null is
		// returned and nothing is written.
		String assetFile = getPhotoAssetPath(index);
		File newFile = null;
		if (assetFile != "") {

			final Uri assetUri = Uri.parse(assetFile);
			Uri uri = null;
			if (assetUri != null) {
				String filename = assetUri.getLastPathSegment();
				// The extension keeps its leading dot, e.g. "beach.png" gives ".png"; for a
				// wallpaper export the base name is then replaced, giving "wallpaper.png".
				String extension = filename.substring(filename.lastIndexOf("."));
				if (forWallpaper) {
					if (filename != null && !"".equals(filename)) {
						extension = filename.substring(filename.lastIndexOf("."));
						filename = "wallpaper";
					} else {
						filename = "wallpaper";
						extension = ".jpg";
					}
				} else if (filename == null || "".equals(filename)) {
					filename = "image";
					extension = ".jpg";
				}
				// Exports go into a fixed subfolder of the public Pictures directory, using the
				// dedicated API where the platform offers it and a hand-built path otherwise.
				final File destDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO
						? new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Días de la Semana")
						: new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Días de la Semana");

				if (!destDir.exists()) {
					destDir.mkdirs();
				}

				String fileUri = destDir.getAbsolutePath();
				if (fileUri != null) {
					// Picks a name that does not collide with existing files, so repeated exports
					// never overwrite earlier ones.
					fileUri = uniqueFileUri(fileUri, filename, extension);
				}
				if (fileUri != null) {
					uri = Uri.parse(fileUri);
					if (uri != null) {
						newFile = new File(uri.getPath());
					}
				}
				if (newFile != null) {
					try {
						// The IOException is printed and a partial copy deleted; the URI built
						// above is still returned even when the copy fails.
						copyAssetToFile(getResources().getAssets().openFd(assetFile), newFile);
						// Asks the media scanner to index the new file so it appears in galleries
						// and can be found by getMediaStoreUri.
						this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						newFile.delete();
					}
				}
			}
			return uri;
		}
		return null;
	}

	/**
	 * Retrieves MediaStore content URI for specified file.
	 * @param context - Context used to access the media store.
	 * @param file - File for which to retrieve the content URI.
	 * @return - Content URI.
	 */
	private static Uri getMediaStoreUri(final Context context, final File file) {
		// Looks the file up by its absolute path in the DATA column; an existing row yields a
		// content URI ending in its _ID, e.g. id 42 gives ".../images/media/42".
		final String absPath = file.getAbsolutePath();
		final ContentResolver resolver = context.getContentResolver();
		final Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{absPath}, null);
		if (cursor != null && cursor.moveToFirst()) {
			final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// With no matching row, a new MediaStore row is inserted for a file that exists on
			// disk, and null is returned for a missing file.
			if (file.exists()) {
				final ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, absPath);
				return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}

	/**
	 * Prepares new unique file URI in the specified directory.
	 * @param directory - Absolute path to directory where to put new file.
	 * @param name - File name without extension.
	 * @param extension - File extension including the separating dot.
	 * @return URI of new file.
	 */
	private static String uniqueFileUri(String directory, String name, String extension) {
		// Tries name+extension first, then appends 1, 2, … until a free name appears: if
		// wallpaper.jpg and wallpaper1.jpg exist, the result ends in wallpaper2.jpg.
		String filename = name + extension;
		File file = new File(directory, filename);
		int counter = 0;
		while (file.exists()) {
			counter++;
			filename = name + counter + extension;
			file = new File(directory, filename);
		}
		return "file://" + directory + File.separator + filename;
	}

	/**
	 * Copies contents of an asset file to specified location in the file system.
	 * @param fd - Asset file descriptor.
	 * @param file - File to copy the contents to.
	 */
	private static void copyAssetToFile(final AssetFileDescriptor fd, final File file) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			// Copies in 8 KB chunks through buffered streams; both streams are closed in finally
			// whether or not the copy succeeded, and IO errors are rethrown to the caller.
			final byte[] buffer = new byte[8192];
			in = new BufferedInputStream(fd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));

			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns asset file path for photo.
	 * @param index - Index of photo.
	 * @return - Asset file path.
	 */
	private String getPhotoAssetPath(int index) {
		// Indexes the string-array resource directly, so an index outside the array throws; the
		// returned path is relative to the assets root.
		String[] assetFiles = getResources().getStringArray(R.array.Photogallery_1596484740_154c1edbb1_photo_files);
		if (!"".equals(assetFiles[index])) {
			String filePath = "Photogallery_1596484740_154c1edbb1/gallery_11/" + assetFiles[index];
			return filePath;
		}
		return "";
	}

	/**
	 * Sets photo as wallpaper, directly on old platforms or through the chooser otherwise.
	 * @param index - Index of photo to set as wallpaper.
	 */
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// Only very old platforms that do not require the chooser write the asset stream
			// directly; everything else goes through the exported-file path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {

				String assetFile = getPhotoAssetPath(index);
				if (assetFile != "") {

					try {
						// The flag is raised before setStream, because the wallpaper-changed
						// broadcast it waits for is the result of that call.
						wallpaperPending = true;
						final InputStream is = getResources().getAssets().open(assetFile);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}

				}

			} else {

				setWallpaperFromFile(index);

			}
		}
	}

	/**
	 * Sets wallpaper with native Wallpaper and/or default activity chooser picker.
	 * @param index - Index of photo to set as wallpaper.
	 */
	private void setWallpaperFromFile(int index) {
		if (wallpaperEnabled) {
			final String assetFile = getPhotoAssetPath(index);
			if (assetFile != "") {

				// wallpaperEnabled is always true here because of the enclosing check, so the
				// photo is exported under the "wallpaper" base name.
				final Uri uri = exportPhotoFile(index, wallpaperEnabled);
				final File imageFile = new File(uri.getPath());

				// The chooser gets a MediaStore content URI rather than the file URI, and the
				// grant flags let the chosen app read it.
				final Uri contentUri = getMediaStoreUri(this, imageFile);
				if (contentUri != null) {

					final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

					final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chosen app start in its own task instead of inside this
					// activity's stack.
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {

						// When no app can take the attach-data intent, a fallback screen from
						// WallpaperSupport is preferred; only without one does the code write the
						// asset directly to WallpaperManager.
						if (WallpaperSupport.hasFallback()) {
							WallpaperSupport.openWallpaperPicker(this);
							return;
						}

						try {
							if (assetFile != "") {
								try {
									wallpaperPending = true;
									final InputStream is = getResources().getAssets().open(assetFile);
									try {
										WallpaperManager.getInstance(this).setStream(is);
									} finally {
										is.close();
									}
									getActivityTitleForAnalytics();
								} catch (IOException ioe) {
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

	@Override
	public final void onItemClick(int pos) {
		try {
			// The detail screen is looked up by name at runtime; if that class cannot be loaded,
			// the tap is silently ignored.
			final Class<?> cls = Class.forName("com.ixlerel.dev16932.app646394.Photogallery_1596484740_154c1edbb1_Content");
			final Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The tapped adapter position goes to the detail screen under "index_position", and
			// CLEAR_TOP reuses an existing instance instead of stacking another.
			intent.putExtra("index_position", pos);
			ActivityLauncher.launch(this, intent);
		} catch (ClassNotFoundException e) {

		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1596484740_154c1edbb1_activity_title);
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

		// The item id carries the adapter position and the group id the action (1 wallpaper, 3
		// share), as set in PhotoViewHolder.onCreateContextMenu.
		final int position = item.getItemId();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 1:
					// Set as wallpaper
					if (wallpaperEnabled) {
						// Request code 2 must match the case handled in
						// onRequestPermissionsResult, which then resumes with selectedPosition.
						permissionRequestCode = 2;
						selectedPosition = position;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								final String message = getString(R.string.file_save_permission_request);
								// Only the positive button triggers the system permission request;
								// the negative choice does nothing, so the wallpaper action is
								// dropped until the user tries again.
								final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(
														Photogallery_1596484740_154c1edbb1.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
											case DialogInterface.BUTTON_NEGATIVE:
												break;
										}
									}
								};
								new android.support.v7.app.AlertDialog.Builder(this)
										.setMessage(message)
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
							// With permission already granted, the wallpaper is set at once with
							// no round trip through the permission callback.
							setAsWallpaper(selectedPosition);
						}
					}
					break;
				case 2:
					break;
				case 3:
					// Share
					Intent shareIntent = null;
					if (shareEnabled) {
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						final String assetFile = getPhotoAssetPath(position);
						if (assetFile != "") {
							// The photo is shared by a content URI under the app's provider
							// authority followed by the asset path, so no copy to storage is
							// needed for sharing.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + assetFile));
							shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
						} else {
							shareIntent = null;
						}
					}
					if (shareIntent != null) {
						startActivity(shareIntent);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy; the receiver must live as long as the
		// activity so it can confirm wallpaper changes.
		registerReceiver(wallpaperReceiver, filter);
		if (themeId == -1) {
			themeId = ThemeResolver.resolve(this);
		}

		setToolbarTitle(R.string.Photogallery_1596484740_154c1edbb1_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// Starts from a third of the shorter screen side, then rounds the column count up and
			// spreads the width evenly: on a 1000x2000 screen, 333 gives 1000/333 = 3 columns, 3 <
			// 3.003 makes it 4, and each thumbnail becomes 1000/4 = 250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
				columnCount++;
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
			adapter = new PhotoAdapter(this, thumbnailSize, this);
			// Spacing is added only for the grid layout, matching the layout manager chosen above.
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4f));
			}
			recyclerView.setAdapter(adapter);
		}

		final LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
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

		// Pairs with the registration in onCreate; skipping it would leak the receiver with this
		// activity.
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
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only a grant of the first (and only) requested permission continues to the
				// wallpaper step; a denial ends silently.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(selectedPosition);
				}
				return;
			}
			default:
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
		setContentView(R.layout.photo_index_main);
	}

	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Toasts only for changes this activity started, then clears the flag so a later
			// system change is not reported.
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	public static final class PhotoAdapter extends RecyclerView.Adapter {

		/**
		 * Reads the thumbnail-index file list, which is separate from the photo-file list that
		 * getPhotoAssetPath uses.
		 */
		int photoIndexArrayId = R.array.Photogallery_1596484740_154c1edbb1_photo_index_files;

		Resources resources;
		String[] files;

		private final LayoutInflater inflater;
		private int thumbSize;
		private ImageCache imageLoader = null;
		private PhotoClickListener clickListener;

		public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			files = resources.getStringArray(photoIndexArrayId);

			this.thumbSize = thumbSize;
			this.clickListener = clickListener;
		}

		@Override
		public final int getItemCount() {
			return files.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			BitmapDrawable bitmap = null;
			PhotoViewHolder thumbViewHolder = (PhotoViewHolder) holder;

			if (thumbViewHolder != null) {
				if (thumbViewHolder.thumbnail != null) {
					final String basePath = "Photogallery_1596484740_154c1edbb1/gallery_11/";
					final String path = basePath + files[position];
					ImageLoadCallback callback = new ImageLoadCallback(thumbViewHolder.thumbnail, path);
					// The view is tagged with the path before loading and the tag is cleared when
					// a bitmap comes back at once, so a tag is left only while the image is still
					// pending through the callback.
					thumbViewHolder.thumbnail.setTag(path);
					bitmap = imageLoader.getDrawable(path, callback);
					if (bitmap != null) {
						thumbViewHolder.thumbnail.setImageDrawable(bitmap);
						thumbViewHolder.thumbnail.setTag(null);
					}
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			// Each holder gets the thumbnail size computed by the activity so every cell is the
			// same square.
			return new PhotoViewHolder(v, thumbSize, clickListener);
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

			ImageView thumbnail = null;

			private PhotoClickListener listener;

			public PhotoViewHolder(View itemView, int imageSize, PhotoClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				// The context menu is attached only when at least one of its actions is enabled,
				// so with both off a long press offers no menu.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Forces the thumbnail to a square of the computed size regardless of the
					// inflated layout's own dimensions.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// The adapter position is read at click time, so it reflects the item
					// currently bound to this holder.
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					// Group ids 1 and 3 are the cases onContextItemSelected switches on; the item
					// id carries the position for that handler.
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}

	}

}
