/*
 * Checks the app's asset provider, reached through its authority, for a path that has no asset.
 * Opening it must fail with a message that names the URI. A query must still return one row with
 * the name and the JPEG type, but with no size column.
 */
package com.ixlerel.dev16932.app646394;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * What the grids' share rests on where an asset is missing.
 */
@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final Uri missing = Uri.parse(
            "content://com.ixlerel.dev16932.app646394.provider.FileAssetProvider/Photogallery_1585330145_dea04bb389/gallery_1/missing.jpg");

    @Test
    public void aMissingAssetFailsWithItsUriAndHasNoSize() throws Exception {
        try {
            resolver.openAssetFileDescriptor(missing, "r");
            fail("opened a missing asset");
        } catch (FileNotFoundException e) {
            // The exception message must be exactly "Unable to open " followed by the full URI.
            assertEquals("Unable to open " + missing, e.getMessage());
        }
        try (Cursor row = resolver.query(missing, null, null, null, null)) {
            // For an asset that cannot be found, the size column is absent rather than zero; the
            // grid test checks that an existing asset reports its byte length.
            assertFalse(Arrays.asList(row.getColumnNames()).contains("_size"));
            assertTrue(row.moveToFirst());
            // The display name equals the URI's last segment even though nothing could be opened.
            assertEquals("missing.jpg", row.getString(row.getColumnIndex("_display_name")));
            assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
        }
    }
}
