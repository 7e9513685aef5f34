/*
 * Holds one device's id record: device id, IMEI, IMSI, utdid, creation time and checksum. Anyone
 * may read it, but the setters are package-private, so only code in com.ta.utdid2.device can fill
 * it.
 */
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

	/**
	 * The package's test expects the Adler32 of IMEI, device id, create time, IMSI and utdid,
	 * joined as text in that order.
	 */
	private long checksum;

	public String getDeviceId() {
		return deviceId;
	}

	void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getImei() {
		return imei;
	}

	void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getUtdid() {
		return utdid;
	}

	void setUtdid(String utdid) {
		this.utdid = utdid;
	}

	public long getCreateTime() {
		return createTime;
	}

	void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getCheckSum() {
		return checksum;
	}

	void setCheckSum(long checksum) {
		this.checksum = checksum;
	}
}
