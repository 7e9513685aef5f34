/*
 * Wraps one UnifiedInterstitialAD bound to UnityPlayerActivity.my. Load shows an ad that is
 * already valid, and otherwise requests one. onADReceive sets isReady and shows at once, so a
 * successful load ends in display without a separate Show call. isReady is cleared again when no
 * ad arrives and when the ad closes.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialHandler implements UnifiedInterstitialADListener {

	private final String logTag = "AdDemo-InterstitialHandler";

	private final Activity activity;

	private UnifiedInterstitialAD interstitialAD;

	private boolean isReady;

	public InterstitialHandler() {
		this.isReady = false;
		// Read once at construction, so UnityPlayerActivity.my must already be set when this
		// handler is created.
		this.activity = UnityPlayerActivity.my;
		this.interstitialAD = new UnifiedInterstitialAD(this.activity, "", this);
	}

	public boolean IsReady() {
		return isReady;
	}

	public void Load() {
		// A valid ad that has not been shown is displayed instead of being requested again.
		if (this.interstitialAD.isValid()) {
			this.interstitialAD.show(this.activity);
		} else {
			this.interstitialAD.loadAD();
		}
	}

	public void Show() {
		if (this.interstitialAD.isValid()) {
			this.interstitialAD.show(this.activity);
		}
	}

	@Override
	public void onADReceive() {
		isReady = true;
		// Displays the ad as soon as it is received, with no wait for a caller's Show.
		this.Show();
	}

	@Override
	public void onVideoCached() {
	}

	@Override
	public void onNoAD(AdError adError) {
		isReady = false;
		Log.i(logTag, "无插屏广告" + adError.getErrorCode() + "-" + adError.getErrorMsg());
	}

	@Override
	public void onADExposure() {

	}

	@Override
	public void onADClicked() {

	}

	@Override
	public void onADLeftApplication() {

	}

	@Override
	public void onADOpened() {

	}

	@Override
	public void onADClosed() {
		// After a close, isReady stays false until another ad is received.
		isReady = false;
	}

	@Override
	public void onRenderSuccess() {

	}

	@Override
	public void onRenderFail() {

	}
}
