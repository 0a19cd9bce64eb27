/*
 * Stand-in for Google's AdMob banner, which can't be had here. A plain view of the banner's size
 * that fetches nothing: loadAd reports a loaded ad to the listener at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize size_ = AdSize.BANNER;
	private AdListener listener_;
	private String ad_unit_id_;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String ad_unit_id) {
		ad_unit_id_ = ad_unit_id;
	}

	public void setAdSize(AdSize size) {
		size_ = size;
	}

	public void setAdListener(AdListener listener) {
		listener_ = listener;
	}

	public void loadAd(AdRequest request) {
		if (listener_ != null)
			listener_.onAdLoaded();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size_.getWidth() * density), (int) (size_.getHeight() * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.LTGRAY);
	}
}
