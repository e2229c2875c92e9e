package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Handles the storage-permission rationale dialog for the gallery.
 */
final class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final Photogallery_1585331247_628ceae91f owner;

    PermissionRationaleListener(Photogallery_1585331247_628ceae91f owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only the positive button re-requests the permission, using the owner's pending action as
        // the request code.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityCompat.requestPermissions(owner, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.owner.permissionAction);
        }
    }
}
