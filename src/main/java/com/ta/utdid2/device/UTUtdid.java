package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

/**
 * This install's id: random bytes and the time, as Base64 text, made once and kept in the app's
 * SharedPreferences so later calls and later runs get the same value.
 */
public class UTUtdid {

	private static final String PREFS = "utdid";

	private static final String KEY = "value";

	private static UTUtdid instance;

	private final SharedPreferences preferences;

	private UTUtdid(Context context) {
		// The application context is kept, so this singleton holds no reference to the activity
		// that first asked.
		preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static synchronized UTUtdid getInstance(Context context) {
		if (instance == null) {
			instance = new UTUtdid(context);
		}
		return instance;
	}

	/**
	 * Ends in a newline, as Base64.DEFAULT writes it.
	 */
	public synchronized String getValue() {
		String value = preferences.getString(KEY, null);
		if (value == null) {
			byte[] random = new byte[16];
			new SecureRandom().nextBytes(random);
			// 16 random bytes plus the 8-byte time make 24 bytes, which Base64 writes as 32
			// characters with no padding; with the newline, 33 in all.
			byte[] bytes = ByteBuffer.allocate(24).put(random).putLong(System.currentTimeMillis()).array();
			value = Base64.encodeToString(bytes, Base64.DEFAULT);
			// apply() updates the in-memory preferences at once and writes to disk later, so the
			// next call here already reads this value.
			preferences.edit().putString(KEY, value).apply();
		}
		return value;
	}
}
