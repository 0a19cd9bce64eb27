/*
 * Stand-in for Google's AdMob ad size (see AdView): the banner's size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width_;
	private final int height_;

	public AdSize(int width, int height) {
		width_ = width;
		height_ = height;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}
}
