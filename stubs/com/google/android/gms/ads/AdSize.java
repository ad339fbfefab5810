// Stand-in for the mobile-ads service's AdSize: only the size the app asks for. No ad is served here.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
