/*
 * Checks DeviceInfoManager.getDeviceInfo under Robolectric: null for a null context, then a record
 * built from the telephony ids, the stored utdid and an Adler32 checksum, handed back again on
 * later calls.
 */
package com.ta.utdid2.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.zip.Adler32;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoManagerTest {

	@Test
	public void buildsTheRecordOncePerProcess() {
		assertNull(DeviceInfoManager.getDeviceInfo(null));

		Application app = RuntimeEnvironment.getApplication();
		// Granted so PhoneInfoUtils can read the ids set below without a refused permission.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("356938035643809");
		phone.setSubscriberId("460001234567890");

		DeviceInfo info = DeviceInfoManager.getDeviceInfo(app);

		String utdid = UTUtdid.getInstance(app).getValue();
		// UTUtdid's value ends in Base64's newline: for "abc\n", all but the last character plus
		// "\n" gives the value back.
		assertEquals(utdid.substring(0, utdid.length() - 1) + "\n", utdid);
		// The record keeps the utdid without that newline.
		assertEquals(utdid.trim(), info.getUtdid());
		assertEquals("356938035643809", info.getDeviceId());
		assertEquals("356938035643809", info.getImei());
		assertEquals("460001234567890", info.getImsi());
		Adler32 adler32 = new Adler32();
		// The fields are joined as text in this order; a different order gives a different
		// Adler32.
		adler32.update((info.getImei() + info.getDeviceId() + info.getCreateTime() + info.getImsi() + info.getUtdid()).getBytes());
		assertEquals(adler32.getValue(), info.getCheckSum());
		// A second call returns the same object, not a new record.
		assertSame(info, DeviceInfoManager.getDeviceInfo(app));
	}
}
