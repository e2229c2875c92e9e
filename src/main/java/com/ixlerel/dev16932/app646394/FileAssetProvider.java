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

/**
 * Read-only provider that serves files from the app's assets; every file is reported as
 * image/jpeg.
 */
public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    @Override
    public int delete(Uri uri, String s, String[] as) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // The path's leading slash is stripped to form the asset name. substring never returns
        // null, so a missing path fails inside getPath or substring rather than at the null check.
        String s = uri.getPath().substring(1);
        if (s == null)
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        try {
            return assetManager.openFd(s);
        } catch (IOException e) {
            // An asset that cannot be opened as a file descriptor, for example one stored
            // compressed, is reported as FileNotFoundException.
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String s) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String s, Bundle bundle) throws FileNotFoundException {
        // Same asset lookup as openAssetFile; the requested MIME type and options are not used.
        String s1 = uri.getPath().substring(1);
        if (s1 == null)
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        try {
            return assetManager.openFd(s1);
        } catch (IOException e) {
            throw new FileNotFoundException(getOpenFailureMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] as, String s, String[] as1, String s1) {
        long l = 0L;
        // The size is found by opening the asset's descriptor. Any failure leaves l at 0.
        String s2 = uri.getPath().substring(1);
        if (s2 != null) {
            try {
                AssetFileDescriptor assetfiledescriptor = assetManager.openFd(s2);
                if (assetfiledescriptor != null) {
                    l = assetfiledescriptor.getLength();
                    try {
                        assetfiledescriptor.close();
                    } catch (IOException e1) {
                        // the length has already been read
                    }
                }
            } catch (IOException e) {
                l = 0;
            }
        }
        String as2[];
        // A length of 0 leaves the _size column out entirely rather than reporting 0.
        if (l == 0)
            as2 = (new String[]{"_display_name", "mime_type", "_data"});
        else
        as2 = (new String[]{"_display_name", "_size", "mime_type", "_data"});
        MatrixCursor matrixcursor = new MatrixCursor(as2);
        Object aobj[];
        if (l == 0)
            aobj = (new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
        aobj = (new Object[]{uri.getLastPathSegment(), Long.valueOf(l), "image/jpeg", uri.getLastPathSegment()});
        matrixcursor.addRow(aobj);
        return matrixcursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String s, String[] as) {
        return 0;
    }

    private static String getOpenFailureMessage(Uri uri) {
        return AndromoApplication.getInstance().getString(com.ixlerel.dev16932.app646394.R.string.unable_to_open_file, new Object[]{uri});
    }
}
