/*
 * Stand-in for Google's AdMob extras (see com.google.android.gms.ads.AdView): it holds the bundle.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
	private final Bundle extras_;

	public AdMobExtras(Bundle extras) {
		extras_ = extras;
	}
}
