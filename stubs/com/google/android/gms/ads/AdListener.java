/*
 * Stand-in for the ads SDK, which no registry here serves: only the members this project calls.
 * Every callback does nothing until a subclass overrides it.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
