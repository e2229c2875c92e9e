/*
 * Serves the app's bundled assets through a read-only content provider. The URI path, minus its
 * leading slash, names the asset. openAssetFile and openTypedAssetFile return that asset's
 * descriptor, and query reports its name, type and, when it can be found, its size. The asset
 * manager is cached in onCreate, which the framework runs before any of these requests. Every URI
 * is reported as image/jpeg, and writes change nothing.
 */
package com.ixlerel.dev16932.app646394;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    /**
     * Set once in onCreate and then read by every open and query call.
     */
    private AssetManager assetManager;

    /**
     * Writes are not supported: delete and update report zero rows, and insert returns null.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns the same type for any URI, without looking at the asset.
     */
    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // getContext is available here, and returning true tells the framework that the provider
        // loaded.
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            // A missing or unopenable asset comes out as FileNotFoundException, the only checked
            // exception this method may throw, with a message that names the URI.
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // This is the same lookup as openAssetFile; the MIME filter and the options are not
        // consulted.
        String assetPath = uri.getPath().substring(1);
        if (assetPath == null)
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        try {
            return assetManager.openFd(assetPath);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length = 0L;
        // The size is found by opening the asset's descriptor. Any failure leaves length at 0.
        String assetPath = uri.getPath().substring(1);
        if (assetPath != null) {
            try {
                AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        descriptor.close();
                    } catch (IOException e1) {
                        // the length has already been read
                    }
                }
            } catch (IOException e) {
                length = 0;
            }
        }
        // With no size known, the _size column is left out entirely instead of being filled with
        // 0.
        String[] columns;
        if (length == 0)
            columns = new String[]{"_display_name", "mime_type", "_data"};
        else
        columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row;
        // The row values line up with the columns chosen above; for the example URI, both
        // _display_name and _data are photo.jpg.
        if (length == 0)
            row = new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()};
        else
        row = new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static String getOpenFailureMessage(Uri uri) {
        // Formats the unable_to_open_file string resource with the URI, using the application
        // instance rather than this provider's context.
        return AndromoApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
