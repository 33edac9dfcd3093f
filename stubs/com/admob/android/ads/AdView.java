/*
 * Stand-in for the ad service's banner (outside code that no registry serves; ad services are not
 * rebuilt here). It is a View that a layout can hold, shows no ad, and tells its listener, on the
 * main thread, that none came.
 */
package com.admob.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The first ad is asked for when the listener is set; none comes. */
	public void setAdListener(AdListener adListener) {
		listener = adListener;
		report(false);
	}

	/** Callable from any thread: it touches no view, only posts the answer to the main thread. */
	public void requestFreshAd() {
		report(true);
	}

	private void report(final boolean refreshed) {
		final AdListener target = listener;
		if (target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (refreshed) {
					target.onFailedToReceiveRefreshedAd(AdView.this);
				} else {
					target.onFailedToReceiveAd(AdView.this);
				}
			}
		});
	}
}
