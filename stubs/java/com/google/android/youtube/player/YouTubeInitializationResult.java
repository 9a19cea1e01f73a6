package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves: why a player could not
 * start. A missing or disabled player service is recoverable: its dialog sends the user to the
 * market for result, and the caller retries on that result.
 */
public enum YouTubeInitializationResult {
	SERVICE_MISSING, SERVICE_DISABLED, NETWORK_ERROR, INTERNAL_ERROR;

	public boolean isUserRecoverableError() {
		return this == SERVICE_MISSING || this == SERVICE_DISABLED;
	}

	public Dialog getErrorDialog(final Activity activity, final int requestCode) {
		return new AlertDialog.Builder(activity).setMessage(name())
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.google.android.youtube")), requestCode);
					}
				}).create();
	}
}
