/*
 * Stand-in for the ad service's listener interface (outside code that no registry serves): only
 * the four callbacks that GameMainAct implements.
 */
package com.admob.android.ads;

public interface AdListener {
	void onFailedToReceiveAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);

	void onReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);
}
