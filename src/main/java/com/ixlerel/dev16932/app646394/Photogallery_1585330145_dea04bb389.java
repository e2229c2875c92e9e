/*
 * Shows a grid of photo thumbnails from the app's bundled assets, opens a detail screen when one
 * is tapped, and offers a long-press menu to set a photo as wallpaper or share it. The adapter
 * reads file names from one string array, and the activity reads a second array through
 * getPhotoPath, indexed by the same position, which reaches it as the context menu item id.
 * Setting a wallpaper first checks the external-storage write permission. Once granted, the photo
 * is either copied to shared storage and handed to a "set as" chooser, or streamed straight into
 * WallpaperManager. A receiver registered in onCreate and unregistered in onDestroy confirms
 * success only for changes this screen started, tracked by wallpaperPending.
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

public class Photogallery_1585330145_dea04bb389
 extends AndromoActivity
  implements  PhotoClickListener  
{

	/**
	 * Read once when the class loads; decides whether the wallpaper menu entry is added and
	 * whether setWallpaper and launchSetAs do anything.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Checked both when the context menu is built and when a share item is handled.
	 */
	private static boolean shareEnabled = true;

	/**
	 * Static, so shared by every instance; only isParentReachable uses it.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	
	
	/**
	 * -1 marks "not yet resolved"; onCreate resolves it only while it still holds -1.
	 */
	int themeId = -1;
	
	
	/**
	 * Set to 2 before a wallpaper permission request so that case 2 of onRequestPermissionsResult
	 * picks up the answer.
	 */
	int permissionRequestCode;
	private int selectedIndex = -1;
	
	
	/**
	 * Raised just before a direct WallpaperManager write and lowered on failure or by the
	 * receiver, so the success toast appears only for wallpaper changes this screen started.
	 */
	private boolean wallpaperPending = false;
	/**
	 * The same instance must be passed to registerReceiver in onCreate and to unregisterReceiver
	 * in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Photo index carried across the asynchronous permission request, from onContextItemSelected
	 * to onRequestPermissionsResult.
	 */
	private int pendingItemId;
	
	private Uri exportAsset(int index, boolean asWallpaper)
	{
		String assetPath = getPhotoPath(index);
		File dstFile = null;
		Uri dstUri = null;
		
		if(assetPath != "" && Uri.parse(assetPath) != null)
		{
			Uri srcUri = Uri.parse(assetPath);
			
			String filename = srcUri.getLastPathSegment();
			// The extension keeps its leading dot, e.g. ".png", so it can be appended directly to
			// the base name.
			String ext = filename.substring(filename.lastIndexOf("."));
			
			
			if(asWallpaper)
			{
				if(filename != null && !"".equals(filename))
				{
					ext = filename.substring(filename.lastIndexOf("."));
					filename = "wallpaper";
				} else {
					filename = "wallpaper";
					ext = ".jpg";
				}
			} else if ((filename == null || "".equals(filename))) {
				filename = "image";
				ext = ".jpg";
			}

			
			File dstDirectory = null;
			
			// API 8 and later use the platform's public Pictures directory; older devices build
			// the same path by hand under the external storage root.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				dstDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "D\u00edas de la Semana");
			else
				dstDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "D\u00edas de la Semana");
			if(!dstDirectory.exists())
				dstDirectory.mkdirs();
		
			
			String destinationPath = dstDirectory.getAbsolutePath();

			if(destinationPath != null)
				destinationPath = uniqueFileUri(destinationPath, filename, ext);
			
			if(destinationPath != null)
				dstUri = Uri.parse(destinationPath);
			
			if(dstUri != null)
				dstFile = new File(dstUri.getPath());
			
			if(dstFile != null)
			{
				try {
					// openFd only works for assets stored uncompressed in the APK; otherwise it
					// throws an IOException, which lands in the catch below.
					copyStream(getResources().getAssets().openFd(assetPath), dstFile);
					// Asks the media scanner to index the new file so that MediaStore and gallery
					// apps can see it.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, dstUri);
					sendBroadcast(mediaScanIntent);
				} catch (IOException e) {
					e.printStackTrace();
					dstFile.delete();
				}
			}
							
			
		}
		
		return dstUri;
	}
	
	
	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * returns a content Uri ending in that row's _ID. If there is no row but the file exists, it
	 * inserts a row holding only the path and returns the new Uri. It returns null when neither
	 * case applies. launchSetAs hands this content Uri, not the file Uri, to other apps.
	 */
	private static Uri findOrInsertMediaUri(Context context, File imageFile)
	{
		ContentResolver resolver = context.getContentResolver();
		String filePath = imageFile.getAbsolutePath();
		Cursor imageCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA+"=? ", new String[] { filePath }, null);
		Uri resultUri = null;
		
		if(imageCursor != null && imageCursor.moveToFirst())
		{
			int idx = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
			int fileId = imageCursor.getInt(idx);
			resultUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(fileId));
		} else if(imageFile.exists())
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			resultUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if(imageCursor != null)
			imageCursor.close();
		
		return resultUri;
	}
	
	private static String uniqueFileUri(String baseDir, String filename, String filetype){
		String uniqueUri;
		File mediaFile;
		int fileNumber = 0;
		String newFileName;
		newFileName = filename + filetype;

		mediaFile = new File(baseDir, newFileName);
		
		while(mediaFile.exists()){
			fileNumber = fileNumber + 1;
			newFileName = filename + fileNumber + filetype;
			mediaFile = new File(baseDir, newFileName);
		}
		
		uniqueUri = "file://" + baseDir + File.separator + newFileName;			
		
		return uniqueUri;}

	/**
	 * Copies the asset into dstPath in 8 KB chunks, creating or truncating the file. Both streams
	 * are closed in the finally block, and any IOException is logged and rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor src, File dstPath) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(src.createInputStream());
			
			out = new BufferedOutputStream(new FileOutputStream(dstPath));
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at end of stream; only the first len bytes of buf are valid on each
			// pass, so only those are written.
			while((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    throw ioe;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                    throw ioe;
                }
            }
        }
	}
	
	
	/**
	 * Builds the asset path for index from the photo_files array, under the gallery's asset
	 * folder. An empty entry yields "", which callers treat as "no photo". index must be within
	 * the array's bounds.
	 */
	private String getPhotoPath(int index)
	{
		String assetPath = "";

		String[] photos = getResources().getStringArray(R.array.Photogallery_1585330145_dea04bb389_photo_files);
		
		if(!"".equals(photos[index]))
			assetPath = "Photogallery_1585330145_dea04bb389/gallery_1/" + photos[index];
		
		return assetPath;
	}
	
	
	/**
	 * On API 9 and later, or when WallpaperSupport.prefersChooser() is true, delegates to
	 * launchSetAs. Otherwise it streams the asset straight into WallpaperManager. wallpaperPending
	 * is raised before the write so the receiver can confirm success, and an IOException lowers it
	 * and shows a failure toast.
	 */
	private void setWallpaper(int index)
	{
		if(wallpaperEnabled)
		{
			if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)  || (WallpaperSupport.prefersChooser()))
			{			
				launchSetAs(index);
			} else
			{
				String assetPath = getPhotoPath(index);
				
				if(assetPath != "")
				{
					try {
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(assetPath);
						
						WallpaperManager wpManager = WallpaperManager.getInstance(Photogallery_1585330145_dea04bb389.this);
						try {
							wpManager.setStream(in);
						} finally {
							in.close();
						}
						
						getActivityTitleForAnalytics();
				    	
					} catch (IOException ioe)
					{
						wallpaperPending = false;
						Toast.makeText(Photogallery_1585330145_dea04bb389.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
					
				}
			}
		}
	}
	
	
	/**
	 * Exports the asset to shared storage as "wallpaper" plus its extension, resolves it to a
	 * MediaStore content Uri, and opens a chooser for ACTION_ATTACH_DATA ("set as") with read and
	 * write grants. If no activity handles it, falls back to WallpaperSupport's picker when one
	 * exists, and otherwise writes the wallpaper directly, as setWallpaper does. Nothing is
	 * launched when the MediaStore lookup and insert both give null.
	 */
	private void launchSetAs(int index)
    {
    	
    	
    	if(wallpaperEnabled)
		{
	    	String assetPath = getPhotoPath(index);
	    	
	    	if(assetPath != "")
	    	{
	
	    		// wallpaperEnabled is passed as the asWallpaper flag and is known to be true
	    		// inside this branch, so the copy is named "wallpaper".
	    		Uri dstUri = exportAsset(index, wallpaperEnabled);
	    		Uri fileContentUri = findOrInsertMediaUri(Photogallery_1585330145_dea04bb389.this, new File(dstUri.getPath()));
	    		
	    		if(fileContentUri != null)
	    		{
	    			String mimeType = "image/*";
	    			
	    			Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
	    		    setAsIntent.setDataAndType(fileContentUri, mimeType);
	    		    setAsIntent.putExtra("mimeType", mimeType);
	    		    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    		    
	    		    // createChooser wraps the "set as" intent; NEW_TASK is added to the chooser
	    		    // intent, not to the inner one.
	    		    setAsIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
	    		    setAsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    		    
	    		    getActivityTitleForAnalytics();
	    		    try {
	    		    	startActivity(setAsIntent);
	    		    } catch (ActivityNotFoundException anfe)
	    		    {
	    		    	if(WallpaperSupport.hasFallback() == true)
	    		    	{
	    		    		WallpaperSupport.openWallpaperPicker(Photogallery_1585330145_dea04bb389.this);
	    		    	} else
	    		    	{	
	    		    		// no activity handles "set as": write the wallpaper directly
	    		    		try {
    		    				if(assetPath != "")
    		    				{
	    		    				wallpaperPending = true;
	    	    					InputStream in = getResources().getAssets().open(assetPath);
	    	    					
	    	    					WallpaperManager wpManager = WallpaperManager.getInstance(Photogallery_1585330145_dea04bb389.this);
	    	    					try {
	    	    						wpManager.setStream(in);
	    	    					} finally {
	    	    						in.close();
	    	    					}
	    	    					getActivityTitleForAnalytics();
    		    				}
		    			    	
	    	    				} catch (IOException ioe)
	    	    				{
	    	    					wallpaperPending = false;
	    	    					Toast.makeText(Photogallery_1585330145_dea04bb389.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	    	    				} catch (NullPointerException npe)
	    	    				{
	    	    				}
	        			}
	    		    }
	    		}
	    		
			}
		}
    }
	
	
	/**
	 * Listens for ACTION_WALLPAPER_CHANGED and shows the success toast only while wallpaperPending
	 * is set. It then clears the flag, so later changes made by other apps stay silent. It is an
	 * inner class so it can read and clear that field.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(wallpaperPending)
			{
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	
	/**
	 * Opens the detail activity, found by class name at run time, with the tapped position as
	 * "index_position". CLEAR_TOP reuses an instance already in the back stack. If the class
	 * cannot be found, the tap is ignored.
	 */
	@Override
	public void onItemClick(int index) {
		String className;
		Intent contentIntent;
		try {
			className = "com.ixlerel.dev16932.app646394.Photogallery_1585330145_dea04bb389_Content";
			Class<?> cls = Class.forName(className);
			contentIntent = new Intent(Photogallery_1585330145_dea04bb389.this, cls);				
			contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			contentIntent.putExtra("index_position", index);
			ActivityLauncher.launch(this, contentIntent);
		} catch (ClassNotFoundException e) {
		}
	}
	
	
	/**
	 * Supplies one square thumbnail for each entry of photo_index_files, loaded through the shared
	 * ImageCache. The item count equals the array length, and positions are the indices that the
	 * holders pass to the click listener and the context menu.
	 */
	public static final class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.ThumbnailHolder> {
		private ImageCache imageLoader = null;
		private final LayoutInflater inflater;
		
	    
		Resources resources;
		String[] photoFiles;
		private int thumbnailSize;
		private PhotoClickListener clickListener;
		
		/**
		 * Field initializers run before the constructor body, so this id is already set when the
		 * constructor reads the array.
		 */
		int filesArrayId = R.array.Photogallery_1585330145_dea04bb389_photo_index_files;
			
		public IndexAdapter(Context context, int thumbnailSize, PhotoClickListener listener)
		{
			super();
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageCache.getInstance(context);
			resources = context.getResources();
			this.photoFiles = resources.getStringArray(filesArrayId);

			this.thumbnailSize = thumbnailSize;
			this.clickListener = listener;
		}
	    
		@Override
		public int getItemCount() {
			return photoFiles.length;
		}
		
		
		/**
		 * The view is tagged with the asset path before the cache lookup. When getDrawable returns
		 * a drawable at once, it is shown and the tag is cleared. When it returns null, the tag
		 * stays set with the path held by the callback for the same view.
		 */
		@Override
		public void onBindViewHolder(ThumbnailHolder holder, int position) {

			String imageFile = "Photogallery_1585330145_dea04bb389/gallery_1/" + photoFiles[position];
			if(holder != null && holder.thumbnail != null)
			{
				ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, imageFile);
				
				holder.thumbnail.setTag(imageFile);
				BitmapDrawable thumbnail = imageLoader.getDrawable(imageFile, callback);
				if(thumbnail != null){
					holder.thumbnail.setImageDrawable(thumbnail);
					holder.thumbnail.setTag(null);
				}
			}	
		}
		
		
		@Override
		public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because the RecyclerView attaches item views itself; parent is
			// still passed so the XML layout params are resolved against it.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);

			
			return new ThumbnailHolder(v, thumbnailSize, clickListener);
		}
		
		
		
		/**
		 * Sizes the thumbnail to thumbSize by thumbSize, forwards taps to the listener with the
		 * adapter position, and builds the long-press menu. Each menu item's id is the position
		 * and its group id is the action, 1 for wallpaper and 3 for share; onContextItemSelected
		 * depends on both.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener{

			ImageView thumbnail = null;
			private PhotoClickListener listener;
			
			
			public ThumbnailHolder(View v, int thumbSize, PhotoClickListener listener) {
				super(v);
				this.listener = listener;
			    v.setOnClickListener(this);
			    
			    // The context menu listener is attached only when at least one of its actions is
			    // enabled.
			    if(wallpaperEnabled || shareEnabled)
			    	v.setOnCreateContextMenuListener(this);
			    
			    thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
			    
			    if(thumbnail != null)
			    {
					LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(imageViewParams);
			    }
			    
			}

			@Override
			public void onClick(View view) {
				
				if(listener != null)
				{
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}


			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the item id; a NO_POSITION value of -1 is sent to the
				// superclass by the itemId check in onContextItemSelected.
				int position = this.getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				

				if(wallpaperEnabled)
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);

				if(shareEnabled)
					menu.add(3, position, 0, R.string.photo_context_menu_share);

			}
		}

	}
	
	
	/**
	 * Dispatches on the group id set by ThumbnailHolder, with the item id as the photo index.
	 * Group 1 sets the wallpaper once WRITE_EXTERNAL_STORAGE is granted, group 3 shares the asset,
	 * group 2 is consumed with no action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem aItem) {
		
		boolean itemConsumed = false;
		
		int itemId = aItem.getItemId();
		if(itemId != -1)
		{
			switch(aItem.getGroupId())
			{
				case 1:
				{
					if(wallpaperEnabled)
					{	
						// Both values are stored before asking, because the answer arrives later
						// in onRequestPermissionsResult, which reads them.
						permissionRequestCode = 2;
						pendingItemId = itemId;
						
						if(android.support.v4.content.ContextCompat.checkSelfPermission(Photogallery_1585330145_dea04bb389.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						
						    // If the user denied before, a dialog explains first; only its
						    // positive button sends the request, and cancel does nothing.
						    if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1585330145_dea04bb389.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						       
		
		
								String message = getString(R.string.file_save_permission_request);
		
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if(which == DialogInterface.BUTTON_POSITIVE)
										{
											ActivityCompat.requestPermissions(Photogallery_1585330145_dea04bb389.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					            	    }
									}
								};
		
								new android.support.v7.app.AlertDialog.Builder(Photogallery_1585330145_dea04bb389.this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						
						    } else {
	
			
								ActivityCompat.requestPermissions(Photogallery_1585330145_dea04bb389.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
		
						    }
						} else
						{
							// The permission is already held, so the wallpaper is set right away.
							setWallpaper(pendingItemId);
							
						}
					}
					itemConsumed = true;
					break;
				}
				case 2:
					itemConsumed = true;
					break;
	
				case 3:
				{
					
					if(shareEnabled)
					{
						Intent intent = null;
						
						if(shareEnabled)	
						{
							intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							

							String assetPath = getPhotoPath(itemId);
							
							if(assetPath != "")
							{
								// The stream Uri points at the app's FileAssetProvider authority
								// with the asset path appended, so the receiving app reads the
								// photo through that provider instead of a copied file.
								intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/" + assetPath));
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							} else
							{
								intent = null;
							}
						}
				
						if(intent != null)
							startActivity(intent);
						
						
					}
					itemConsumed = true;
					break;
				}
				
				default:
				{
					itemConsumed = super.onContextItemSelected(aItem);
					break;
				}
			}

		} else
		{
			itemConsumed = super.onContextItemSelected(aItem);
		}
		return itemConsumed;
	}

	
	/**
	 * 0 selects a linear list and 1 a grid in onCreate; any other value falls back to the list.
	 */
	private int layoutType = 1;
	
	private int thumbnailSize = 0;
	private int spanCount = 0;
	
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	IndexAdapter adapter;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		IntentFilter iFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, iFilter);

		if(themeId == -1)
			themeId = ThemeResolver.resolve(Photogallery_1585330145_dea04bb389.this);
		
		setToolbarTitle(R.string.Photogallery_1585330145_dea04bb389_activity_title);
		
			
		recyclerView = (RecyclerView)findViewById(R.id.recycler); 
		
		if(recyclerView != null)
		{
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// For a 1000 by 1920 display: min(333, 640) = 333, then 1000 / 333 = 3 columns.
			// Because 3 < 3.003, the count rises to 4, and the size is then recomputed as 1000 / 4
			// = 250.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);  
			spanCount = display.getWidth() / thumbnailSize; 
			
			// round the column count up so the thumbnails fill the whole width
			if (spanCount < (double) display.getWidth() / thumbnailSize)
				spanCount++;
			
			// Recomputed from the final column count, so the columns fill the width with at most
			// spanCount - 1 pixels left over.
			thumbnailSize = display.getWidth() / spanCount;
			
			recyclerView.setHasFixedSize(true);
			
			
			switch(layoutType)
			{
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
					
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
					
				default:
					layoutManager = new LinearLayoutManager(this);

			}
			
			
			
			recyclerView.setLayoutManager(layoutManager);
			adapter = new IndexAdapter(this, thumbnailSize, this);
			
			
			
			
			
			if(layoutType == 1)
			{
				float spacing = 4.0F;
				// Spacing is added only for the grid layout.
				GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(Photogallery_1585330145_dea04bb389.this, spacing);
				recyclerView.addItemDecoration(gridSpacingDecoration);
			}
			
			recyclerView.setAdapter(adapter);
			
			
			
		}
		
		
		// The banner is loaded here and again in onDelayedAdLoad.
		AdBanner.load(Photogallery_1585330145_dea04bb389.this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1585330145_dea04bb389_activity_title);
	}
	
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	
	/**
	 * Provides the layout for the activity; if it lacks R.id.recycler, onCreate skips all grid
	 * setup.
	 */
	@Override
    protected void setContentView() {
    	setContentView(R.layout.photo_index_main);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		
		AdBanner.load(Photogallery_1585330145_dea04bb389.this, (LinearLayout)findViewById(R.id.contentAdLayout));
	}
	
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
	}
	/**
	 * Must match the registration in onCreate; unregistering a receiver that was never registered
	 * throws IllegalArgumentException.
	 */
	@Override 
	public void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * Only request code 2, the wallpaper request, is handled here, and only a granted result acts
	 * on it. A denial or an empty result does nothing, and other codes go to the superclass.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	
					setWallpaper(pendingItemId);
	
	
				}
				break;
			}
	
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}


	/**
	 * Delegates to the shared helper with the fixed "material" argument.
	 */
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.isParentReachable(this, "material");
	}
	
	
	/**
	 * The parent activity class names come from the activity_000_classes string array.
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	
}
