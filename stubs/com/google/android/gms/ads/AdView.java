// Stand-in for the ads SDK's AdView: shows the word "Ad"; a load reports onAdLoaded later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
	}

	public void setAdListener(AdListener l) {
		listener = l;
	}

	/**
	 * Takes no AdRequest and always reports success.
	 */
	public void loadAd() {
		AdListener l = listener;
		new Handler(Looper.getMainLooper()).post(l::onAdLoaded);
	}
}
