/*
 * Stand-in for the ad network SDK's listener, which no registry serves: only the callbacks that
 * TalkAmericanFree overrides.
 */
package com.admob.android.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);
}
