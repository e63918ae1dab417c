/*
 * Stand-in for the ads SDK, which no registry here serves: only the members this project calls.
 * Nothing is fetched or shown: loadAd marks the ad loaded at once, and show closes it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private AdListener listener = new AdListener();
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// The SDK's loadAd throws while no ad unit ID is set; this stub never checks.
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onAdClosed();
		}
	}
}
