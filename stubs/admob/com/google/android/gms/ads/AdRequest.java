/*
 * Stand-in for Google's AdMob ad request (see AdView): it only carries the extras it was built with.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public final class AdRequest {
	private final AdMobExtras extras_;

	private AdRequest(AdMobExtras extras) {
		extras_ = extras;
	}

	public static final class Builder {
		private AdMobExtras extras_;

		public Builder addNetworkExtras(AdMobExtras extras) {
			extras_ = extras;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(extras_);
		}
	}
}
