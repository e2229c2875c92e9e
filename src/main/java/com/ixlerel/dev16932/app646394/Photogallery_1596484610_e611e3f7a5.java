/*
 * Shows the app's bundled photos as a thumbnail grid in an activity. Tapping a cell opens a detail
 * screen at that index, and a long press offers set-as-wallpaper and share. Photo names come from
 * string-array resources and are prefixed with a fixed asset folder, so grid positions index
 * straight into those arrays. Setting a wallpaper first checks for external-storage write
 * permission, keeping the chosen position in pendingItemId until the permission result arrives. It
 * then either streams the asset to WallpaperManager or copies it to the public Pictures folder and
 * offers its MediaStore uri through a system chooser.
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

// grid Index View layout
public class Photogallery_1596484610_e611e3f7a5 extends AndromoActivity implements PhotoClickListener {

	/**
	 * Computed once at class load as the inverse of FeatureFlags.isWallpaperDisabled(). It gates the context
	 * menu entry and both wallpaper paths, and it is static so the nested static view holder can
	 * read it.
	 */
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	
	/**
	 * Read by the view holder to decide whether to attach a context menu listener, and by the
	 * share branch of onContextItemSelected.
	 */
	private static boolean shareEnabled = true;
	
	/**
	 * Shared by all instances and used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper helper = new AndromoActivity.NavigationHelper();
	
	PhotoIndexAdapter adapter;
	
	/**
	 * -1 means no theme has been resolved yet; onCreate resolves it only while the value is still
	 * -1.
	 */
	int themeId = -1;
	
	private int lastPosition = -1;
	
	/**
	 * Set just before a direct WallpaperManager call and cleared on IOException or by the
	 * receiver. The success toast therefore only follows a wallpaper set started here.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Inner (non-static) receiver so it can read and clear wallpaperPending on this activity.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	
	// photo grid specific
	private int columnWidth = 0;
	/**
	 * Both are derived from the display size in onCreate and start at 0 until then.
	 */
	private int spanCount = 0;
	/**
	 * 1 selects GridLayoutManager plus spacing decoration; 0 or any other value falls back to a
	 * vertical LinearLayoutManager.
	 */
	private int layoutType = 1; // Grid
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView recyclerView;
	/**
	 * These carry a wallpaper request across the asynchronous permission prompt; pendingItemId is
	 * the adapter position taken from the context menu item id.
	 */
	int pendingRequestCode;
	private int pendingItemId;
	
	/**
	 * Request code matched in onRequestPermissionsResult to resume setAsWallpaper.
	 */
	private static final int REQUEST_WALLPAPER_WRITE_ACCESS = 2;
	
	/**
	 * Looks up the image row whose DATA column equals the file's absolute path and returns the
	 * images content uri with that row's _ID appended. If no row exists but the file does, it
	 * inserts a row holding only the path and returns the inserted uri; if the file is absent it
	 * returns null.
	 */
	private static Uri findMediaStoreUri(Context ctx, File imageFile) {
		final String filePath = imageFile.getAbsolutePath();
        final Cursor cursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        // moveToFirst is false for an empty result, and only the first row is used when several
        // rows share the path.
        if (cursor != null && cursor.moveToFirst()) {
            final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
	
	private static String buildUniqueFileUri(String dirUri, String baseName, String ext) {
		String name = baseName + ext;
	    File f = new File(dirUri, name);
	    int i = 0;
	    while (f.exists()) {
	        name = baseName + (++i) + ext;
	        f = new File(dirUri, name);
	    }
	    return "file://" + dirUri + File.separator + name;
	}
	
	/**
	 * Streams the asset into destFile in 8192-byte chunks. IOExceptions are printed and rethrown
	 * to the caller, and the finally block closes whichever streams were opened.
	 */
	private static void copyAssetToFile(AssetFileDescriptor afd, File destFile) throws IOException {
		InputStream in = null;
	    OutputStream out = null;
	    try {
	        byte[] buf = new byte[8192];
	        in = new BufferedInputStream(afd.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(destFile));
	        // read may return fewer bytes than the buffer holds, so only the first n bytes are
	        // written; -1 marks the end of the asset.
	        while (true) {
	            final int n = in.read(buf);
	            if (n == -1) {
	                break;
	            }
	            out.write(buf, 0, n);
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
	 * Copies the asset at position into a subfolder of the public Pictures directory under an
	 * unused name and asks the media scanner to index it. It returns null when the position has no
	 * photo path. The uri is assigned before copying, so it is returned whether or not the copy
	 * succeeds.
	 */
	private Uri exportWallpaperImage(final int position, final boolean asWallpaper) {
		Uri wallpaperExportUri = null;
		final String assetFileLocation = getPhotoPath(position);
		if (!"".equals(assetFileLocation)) {
			
			File wallpaperExportFile = null;
			final Uri uri = Uri.parse(assetFileLocation);
			if (uri != null) {
				
				final String fileName = uri.getLastPathSegment();
	            // The extension runs from the last dot onward, e.g. "sea.jpg" gives ".jpg".
	            String fileExt = fileName.substring(fileName.lastIndexOf("."));
	            String baseFileName;
	            // With asWallpaper true the copy is named "wallpaper" plus the extension, e.g.
	            // wallpaper.jpg or wallpaper3.jpg. openWallpaperChooser always passes true,
	            // because it returns early when wallpaperEnabled is false.
	            if (asWallpaper) {
	            	if (fileName != null && !"".equals(fileName)) {
	            		fileExt = fileName.substring(fileName.lastIndexOf("."));
	            	} else {
	            		fileExt = ".jpg";
	            	}
	            	baseFileName = "wallpaper";
	            } else {
	            	if (fileName == null || "".equals(fileName)) {
	            		baseFileName = "image";
	            		fileExt = ".jpg";
	            	} else {
	            		baseFileName = fileName;
	            	}
	            }
	            
	            // public external directory: /sdcard/Pictures/{AppName}/ 
	            File extDir;
	            // API 8 and later use the public pictures directory call; older builds assemble
	            // the same Pictures path under the external storage root.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	            	extDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
	            			File.separator + "D\u00edas de la Semana");
	            } else {
	            	extDir = new File(Environment.getExternalStorageDirectory() + File.separator
	            			+ "Pictures" + File.separator + "D\u00edas de la Semana");
	            }
	            
	            // mkdirs also creates missing parent folders; its result is not checked, and a
	            // failure surfaces later as an IOException during the copy.
	            if (!extDir.exists()) {
	            	extDir.mkdirs();
	            }

	            final String extDirUri = extDir.getAbsolutePath();
	            if (extDirUri != null) {
	                final String outputUri = buildUniqueFileUri(extDirUri, baseFileName, fileExt);
	                if (outputUri != null) {
	                    wallpaperExportUri = Uri.parse(outputUri);
	                    if (wallpaperExportUri != null) {
	                        wallpaperExportFile = new File(wallpaperExportUri.getPath());
	                    }
	                }
	            }
				
	            // Non-null only when every step of building the unique name succeeded.
	            if (wallpaperExportFile != null) {
                    // copy asset to file
                    try {
                    	final AssetFileDescriptor afd = getResources().getAssets().openFd(assetFileLocation);
                        // The scan broadcast is asynchronous, so findMediaStoreUri may still find
                        // no row and insert one itself.
                        copyAssetToFile(afd, wallpaperExportFile);
                        // scan file for image gallery
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperExportUri));
                    } catch (IOException e) {
                    	e.printStackTrace();
                    	wallpaperExportFile.delete();
                    }
                }
	            
            }
		}
		
		return wallpaperExportUri;
	}
	
	// sets the photo at position as wallpaper
	private void setAsWallpaper(final int position) {
		// Direct setting through WallpaperManager happens only below API 9 when WallpaperSupport
		// does not prefer the chooser; all other devices go through it.
		if (!wallpaperEnabled) {
			return;
		}
		
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.prefersChooser()) {
			// via Wallpaper Manager
			final String assetPath = getPhotoPath(position);
			if ("" != assetPath) {
				try {
					// Marked pending before setStream so the ACTION_WALLPAPER_CHANGED broadcast
					// caused by this call produces the success toast.
					wallpaperPending = true;
					
					final InputStream ins = getResources().getAssets().open(assetPath);
					WallpaperManager wm = WallpaperManager.getInstance(this);
					try {
						wm.setStream(ins);
					} finally {
						ins.close();
					}
					
					final String activityTitle = getActivityTitleForAnalytics();

				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		} else {
			// via crop app
			openWallpaperChooser(position);
		}
	}
	
	// opens a sys chooser to crop the photo at position
	private void openWallpaperChooser(final int position) {
		// Exports the photo, resolves it to a MediaStore content uri and offers it through an
		// ACTION_ATTACH_DATA chooser. If no activity handles the chooser, it either shows the
		// WallpaperSupport fallback or sets the wallpaper directly.
		if (!wallpaperEnabled) {
			return;
		}
		
		final String assetPath = getPhotoPath(position);
		if ("" != assetPath) {
			
			final Uri uri = exportWallpaperImage(position, wallpaperEnabled);
		    // Receiving apps get a content uri with read and write grants rather than the raw file
		    // path.
		    final Uri dataUri = findMediaStoreUri(Photogallery_1596484610_e611e3f7a5.this, new File(uri.getPath()));
		    if (dataUri != null) {
				final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(dataUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

				// NEW_TASK starts the chooser as a separate task from this activity.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				final String activityTitle = getActivityTitleForAnalytics();

				try {
					startActivity(chooserIntent);
					return;
				} catch (ActivityNotFoundException e) {
					// When WallpaperSupport asks for its fallback, that replaces the direct set
					// entirely.
					if (WallpaperSupport.hasFallback()) {
						WallpaperSupport.openWallpaperPicker(Photogallery_1596484610_e611e3f7a5.this);
						return;
					}
					// no chooser available: set the wallpaper directly
					try {
						final String assetPathIns = getPhotoPath(position);
						if ("" != assetPathIns) {
							try {
								// Same direct path as in setAsWallpaper: pending before setStream,
								// cleared with a toast on failure.
								wallpaperPending = true;
								
								final InputStream ins = getResources().getAssets().open(assetPathIns);
								WallpaperManager wm = WallpaperManager.getInstance(this);
								try {
									wm.setStream(ins);
								} finally {
									ins.close();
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
	
	// returns asset path for given position
	private String getPhotoPath(final int position) {
		// Reads the full-size photo list on every call, whereas the adapter shows thumbnails from
		// a separate array, so both arrays must stay in the same order and length. A position
		// outside the array throws. The result looks like
		// "Photogallery_1596484610_e611e3f7a5/gallery_9/" plus the entry, and "" marks that no
		// photo exists.
		final String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1596484610_e611e3f7a5_photo_files);
		if (!"".equals(photoFiles[position])) {
			return "Photogallery_1596484610_e611e3f7a5/gallery_9/" + photoFiles[position];
		}
		return "";
	}
	
	// opens the detail view for photo at position
	@Override
	public final void onItemClick(final int position) {
		String destClass = null;
		try {
			
			// The detail activity is resolved by name at run time; if the class cannot be loaded,
			// the click is ignored.
			destClass = "com.ixlerel.dev16932.app646394.Photogallery_1596484610_e611e3f7a5_Content";
			final Intent launchIntent = new Intent(Photogallery_1596484610_e611e3f7a5.this, Class.forName(destClass));
			// CLEAR_TOP brings back an existing detail activity instead of stacking another, and
			// index_position tells it which photo to show.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			launchIntent.putExtra("index_position", position);
			
			ActivityLauncher.launch(Photogallery_1596484610_e611e3f7a5.this, launchIntent);

		} catch (ClassNotFoundException e) {
			return;
		}
	}
	
	@SuppressWarnings("unused")
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Photogallery_1596484610_e611e3f7a5_activity_title);
	}
	
	@SuppressWarnings("unused")
	@Override
	protected String getActivityTypeForAnalytics() {
		// Fixed type label reported alongside the title for analytics.
		return "Photo Index";
	}
	
	@SuppressWarnings("unused")
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		// Read from a resource array on every call rather than cached.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@SuppressWarnings("unused")
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	
	@SuppressWarnings("unused")
	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared helper with the "material" key.
		return helper.isParentReachable(Photogallery_1596484610_e611e3f7a5.this, "material");
	}
	
	@SuppressWarnings("unused")
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	@SuppressWarnings("unused")
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@SuppressWarnings("unused")
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// The item id is the adapter position stored by onCreateContextMenu; -1 is passed on to
		// the base class.
		final int itemId = item.getItemId();
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		}
		
		final int groupId = item.getGroupId();
		final String assetPath;
		Intent chooserIntent;
		// Group ids match those added by the view holder: 1 is wallpaper and 3 is share. Group 2
		// is consumed with no action.
		switch (groupId) {
			case 1: // set wallpaper
				if (wallpaperEnabled) {
					// Stored before the permission check so the permission callback can resume
					// with the same position.
					pendingRequestCode = REQUEST_WALLPAPER_WRITE_ACCESS;
					pendingItemId = itemId;
					if (android.support.v4.content.ContextCompat.checkSelfPermission(Photogallery_1596484610_e611e3f7a5.this,
					        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// The rationale dialog appears only when the system asks for it. Only its
						// positive button requests permission, so any other button leaves the
						// wallpaper unset.
						if (ActivityCompat.shouldShowRequestPermissionRationale(Photogallery_1596484610_e611e3f7a5.this,
				                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					    	final String message = getString(R.string.file_save_permission_request); 
					    	final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
								@Override
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
						                case DialogInterface.BUTTON_POSITIVE:
						                	ActivityCompat.requestPermissions(Photogallery_1596484610_e611e3f7a5.this,
											        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											        pendingRequestCode);
						                    break;
						            }
								}
						    };
					    	new android.support.v7.app.AlertDialog.Builder(Photogallery_1596484610_e611e3f7a5.this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
					    } else {
					    	// The request result arrives in onRequestPermissionsResult under
					    	// REQUEST_WALLPAPER_WRITE_ACCESS.
					    	ActivityCompat.requestPermissions(Photogallery_1596484610_e611e3f7a5.this,
					                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                REQUEST_WALLPAPER_WRITE_ACCESS);
					    }
					} else {
						// Permission already granted, so the wallpaper is set immediately.
						setAsWallpaper(pendingItemId);
					}
				}
				return true;
			case 2:
				return true;
			case 3: // share
				if (shareEnabled) {
					if (shareEnabled) {
						// Shares through a content uri made of the provider authority plus the
						// asset path, e.g.
						// ".../FileAssetProvider/Photogallery_1596484610_e611e3f7a5/gallery_9/x.jpg",
						// with an image/jpeg type.
						final Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("image/jpeg");
						assetPath = getPhotoPath(itemId);
						if ("" != assetPath) {
							sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
									"content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/"
									.concat(String.valueOf(assetPath))));
							chooserIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
						} else {
							chooserIntent = null;
						}
					} else {
						chooserIntent = null;
					}
		            if (chooserIntent != null) {
		            	startActivity(chooserIntent);
		            }
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@SuppressWarnings("unused")
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// Registered here and unregistered in onDestroy; the two calls must stay paired over the
    	// activity's life.
    	IntentFilter intentFilterWallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilterWallpaperChanged);
		
    	// set theme
		if (themeId == -1) {
			// Resolved only once, so a theme already assigned is kept.
			themeId = ThemeResolver.resolve(Photogallery_1596484610_e611e3f7a5.this);
		}
		
		// setup toolbar
		setToolbarTitle(R.string.Photogallery_1596484610_e611e3f7a5_activity_title);
		
		// Grid View specific
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			
			// calculate dynamic layout params
			final Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// A cell starts at one third of the smaller screen side; the span count is then
			// rounded up and the width recomputed to fill the screen. Example: on 1920x1080,
			// min(640, 360) is 360 and 1920/360 is 5. Since 5 is less than 5.33 the span becomes
			// 6, and 1920/6 gives 320-pixel columns. On 1080x1920 the result is 3 columns of 360.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			spanCount = display.getWidth() / columnWidth;
			
	        if (spanCount < ((double)display.getWidth() / (double)(columnWidth))) {
	        	spanCount += 1;
	        }
	        columnWidth = display.getWidth() / spanCount;
			
			// The photo count is fixed by resources, so item changes do not alter the list's size.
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
			
			// The activity itself receives clicks through PhotoClickListener.onItemClick.
			adapter = new PhotoIndexAdapter(this, columnWidth, this);
			
            if (layoutType == 1) {
            	// Spacing applies only to the grid layout.
            	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            
			recyclerView.setAdapter(adapter);
		}

		// ad banner
    	AdBanner.load(Photogallery_1596484610_e611e3f7a5.this, (LinearLayout) findViewById(R.id.contentAdLayout));
		
    }
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
    
	@SuppressWarnings("unused")
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Reloads the banner into the same container used in onCreate.
		AdBanner.load(Photogallery_1596484610_e611e3f7a5.this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// unregister wallpaperReceiver
		unregisterReceiver(wallpaperReceiver);
	}

	@SuppressWarnings("unused")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
    	return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@SuppressWarnings("unused")
	@Override
	public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WALLPAPER_WRITE_ACCESS: {
                // if request is cancelled, the result arrays are empty
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	setAsWallpaper(pendingItemId);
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
		// Supplies the layout holding the recycler and ad container views that onCreate looks up.
		setContentView(R.layout.photo_index_main);
	}
	
    // simple grid adapter
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {
		private ImageCache imageLoader = null;
		/**
		 * Thumbnail names come from the index array, which is distinct from the full-size array
		 * used by getPhotoPath.
		 */
		int photoArrayId = R.array.Photogallery_1596484610_e611e3f7a5_photo_index_files;
	    private final LayoutInflater inflater;
	    String[] photoFiles;
	    Resources resources;
	    private int thumbnailSize;
	    private PhotoClickListener itemClickListener;
	    
	    public PhotoIndexAdapter(Context ctx, int imageThumbnailSize, PhotoClickListener clickListener) {
	        inflater = LayoutInflater.from(ctx);
	        imageLoader = ImageCache.getInstance(ctx);
	        resources = ctx.getResources();
	        // The item count is fixed at construction from this array.
	        photoFiles = resources.getStringArray(photoArrayId);
	        thumbnailSize = imageThumbnailSize;
	        itemClickListener = clickListener;
	    }
	    
	    @Override
	    public final int getItemCount() {
	        return photoFiles.length;
	    }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    	final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
	    	if (photoHolder != null) {
	    		if (photoHolder.thumbnail != null) {
					final String thumbnailPath = "Photogallery_1596484610_e611e3f7a5/gallery_9/" + photoFiles[position];
	            	
	            	// load bitmap via callback
					final ImageLoadCallback imageLoadCallback = new ImageLoadCallback(photoHolder.thumbnail, thumbnailPath);
		            // The tag records which path the view is waiting for, and ImageLoadCallback
		            // receives both the view and the path. When the cache returns a drawable at
		            // once, it is shown and the tag is cleared.
		            photoHolder.thumbnail.setTag(thumbnailPath);
	            	final BitmapDrawable drawableBitmap = imageLoader.getDrawable(thumbnailPath, imageLoadCallback);
	            	if (drawableBitmap != null) {
	            		photoHolder.thumbnail.setImageDrawable(drawableBitmap);
	            		photoHolder.thumbnail.setTag(null);	
	                }		
				}
	    	}
	    }
	    
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	        // Each cell is inflated from index_grid_entry and sized by the holder to
	        // thumbnailSize.
	        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
	        return new PhotoViewHolder(view, thumbnailSize, itemClickListener);
	    }
	    
	    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	        ImageView thumbnail = null;
	        private PhotoClickListener clickListener;

	        public PhotoViewHolder(View itemView, int thumbnailSize, PhotoClickListener listener) {
	            super(itemView);
	            clickListener = listener;
	            itemView.setOnClickListener(PhotoViewHolder.this);
	            // Clicks are always handled, but a context menu is attached only when wallpaper or
	            // share is enabled.
	            if (wallpaperEnabled || shareEnabled) {
	            	itemView.setOnCreateContextMenuListener(PhotoViewHolder.this);
	            }
	            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	// Makes the thumbnail a square of thumbnailSize, the column width computed in
                	// onCreate.
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
	        }

	        @Override
	        public final void onClick(View v) {
	            if (clickListener != null) {
	                // getAdapterPosition is passed on unchanged, including RecyclerView's -1 for a
	                // holder with no position.
	                clickListener.onItemClick(getAdapterPosition());
	            }
	        }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes each item's id, and groups 1 and 3 are the ones
				// onContextItemSelected switches on.
				final int pos = getAdapterPosition();
				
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
	
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context ctx, Intent intent) {
			// Clears the flag after the toast, so later wallpaper changes from elsewhere show
			// nothing.
			if (wallpaperPending) {
				Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
}
