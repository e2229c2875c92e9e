/*
 * When the user presses the positive button of the storage-permission dialog, asks for write
 * access to external storage for the gallery activity, using the request code that activity
 * stored.
 */
package com.ixlerel.dev16932.app646394;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionDialogListener implements DialogInterface.OnClickListener {

	final Photogallery_1585331376_f1ef502534 activity;

	PermissionDialogListener(Photogallery_1585331376_f1ef502534 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any other button, such as cancel, requests nothing.
		switch (which) {
			case Dialog.BUTTON_POSITIVE:
				ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.permissionRequestCode);
				break;
		}
	}
}
