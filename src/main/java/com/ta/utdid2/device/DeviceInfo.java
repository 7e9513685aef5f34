package com.ta.utdid2.device;

/**
 * The device's id record that DeviceInfoManager builds.
 */
public class DeviceInfo {

	private String deviceId;

	private String imei;

	private String imsi;

	private String utdid;

	private long createTime;

	private long checksum;

	public String getDeviceId() {
		return deviceId;
	}

	void b(String deviceId) {
		this.deviceId = deviceId;
	}

	public String f() {
		return imei;
	}

	void d(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	void c(String imsi) {
		this.imsi = imsi;
	}

	public String e() {
		return utdid;
	}

	void e(String utdid) {
		this.utdid = utdid;
	}

	public long a() {
		return createTime;
	}

	void b(long createTime) {
		this.createTime = createTime;
	}

	public long getCheckSum() {
		return checksum;
	}

	void a(long checksum) {
		this.checksum = checksum;
	}
}
