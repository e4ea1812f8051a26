/*
 * Stand-in for the ad network SDK's settings, which no registry serves: only the member that
 * TalkAmericanFree calls.
 */
package com.admob.android.ads;

public class AdManager {
	private static String[] testDevices;

	public static void setTestDevices(String[] devices) {
		testDevices = devices;
	}
}
