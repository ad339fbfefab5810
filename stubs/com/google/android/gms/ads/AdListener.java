// Stand-in for the mobile-ads service's AdListener. No ad is served here, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
