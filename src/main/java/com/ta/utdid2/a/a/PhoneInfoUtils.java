package com.ta.utdid2.a.a;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Phone ids from TelephonyManager; null where the service is missing or the permission is refused,
 * as it is for ordinary apps from Android 10 on.
 */
public class PhoneInfoUtils {

	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The device id (IMEI or MEID).
	 */
	public static String getDeviceId(Context context) {
		// Only SecurityException is caught; any other runtime error from the service reaches the
		// caller.
		try {
			TelephonyManager tm = getTelephonyManager(context);
			// getDeviceId is deprecated from API 26 on, but returns either an IMEI or an MEID,
			// whichever the phone has.
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/**
	 * The subscriber id (IMSI).
	 */
	public static String getSubscriberId(Context context) {
		try {
			TelephonyManager tm = getTelephonyManager(context);
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
