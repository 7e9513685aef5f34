/*
 * Builds one DeviceInfo record per process and caches it. The record holds the UTUtdid value with
 * a trailing newline stripped, the phone's device id, its subscriber id, a creation time and an
 * Adler-32 checksum of those fields. getDeviceInfo runs under the class monitor and returns the
 * cached record once it exists. createDeviceInfo also holds LOCK while it reads and assembles the
 * values. When the utdid is empty, null is returned and nothing is cached, so the next call tries
 * again.
 */
package com.ta.utdid2.device;

import android.content.Context;
import android.text.TextUtils;

import com.ta.utdid2.a.a.PhoneInfoUtils;

import java.util.zip.Adler32;

public class DeviceInfoManager {

    static final Object LOCK = new Object();

    private static DeviceInfo cachedInfo;

    /**
     * Joins imei, deviceId, createTime, imsi and utdid with %s, so a null field becomes the text
     * "null" and the time its decimal digits. It then takes the Adler-32 of those bytes, and
     * returns 0 for a null record.
     */
    static long computeChecksum(DeviceInfo deviceInfo) {
        if (null != deviceInfo) {
            String src = String.format("%s%s%s%s%s",
                    deviceInfo.getImei(), deviceInfo.getDeviceId(), deviceInfo.getCreateTime(),
                    deviceInfo.getImsi(), deviceInfo.getUtdid());
            if (!TextUtils.isEmpty(src)) {
                final Adler32 adler32 = new Adler32();
                adler32.reset();
                // getBytes() uses the platform default charset, so non-ASCII field values hash
                // differently when that charset differs.
                adler32.update(src.getBytes());
                return adler32.getValue();
            }
        }
        return 0L;
    }

    private static DeviceInfo createDeviceInfo(Context context) {

        if (null != context) {
            synchronized (LOCK) {
                final UTUtdid instance = UTUtdid.getInstance(context);
                final String utDid = instance.getValue();
                if (!TextUtils.isEmpty(utDid)) {
                    // Removes only one trailing newline, so "abc\n\n" becomes "abc\n".
                    String trimmedUtDid = utDid.endsWith("\n") ? utDid.substring(0,
                            utDid.length() - 1) : utDid;

                    DeviceInfo deviceInfo = new DeviceInfo();
                    final long createTime = System.currentTimeMillis();
                    final String deviceId = PhoneInfoUtils.getDeviceId(context);
                    final String imsi = PhoneInfoUtils.getSubscriberId(context);

                    deviceInfo.setImei(deviceId);
                    // The same device id fills both the imei and the deviceId fields.
                    deviceInfo.setDeviceId(deviceId);
                    deviceInfo.setCreateTime(createTime);
                    deviceInfo.setImsi(imsi);
                    deviceInfo.setUtdid(trimmedUtDid);
                    // The checksum must be set last, after all five hashed fields are filled in.
                    deviceInfo.setCheckSum(computeChecksum(deviceInfo));

                    return deviceInfo;
                }
            }
        }
        return null;
    }

    public static synchronized DeviceInfo getDeviceInfo(Context context) {

        if (cachedInfo != null) {
            return cachedInfo;
        }

        if (null != context) {
            // A null result is stored as null, so a later call with a context rebuilds instead of
            // returning a cached failure.
            return (cachedInfo = createDeviceInfo(context));
        }

        return null;
    }
}
