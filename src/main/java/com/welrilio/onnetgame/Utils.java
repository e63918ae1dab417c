/*
 * Builds the market link from the running package name, so a changed application ID needs no edit
 * here.
 */
package com.welrilio.onnetgame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

	// open the app's page in the store
	public static void rateApp(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("market://details?id=" + activity.getPackageName())));
	}
}
