/*
 * Stand-in for the ads SDK, which no registry here serves: only the members this project calls.
 * A request carries nothing, since the stand-in fetches no ads.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
