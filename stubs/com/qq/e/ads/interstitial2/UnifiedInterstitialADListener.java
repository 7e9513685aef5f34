// Stand-in for the ad SDK, which no registry serves: what an interstitial ad reports.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {

	void onADReceive();

	void onVideoCached();

	void onNoAD(AdError adError);

	void onADExposure();

	void onADClicked();

	void onADLeftApplication();

	void onADOpened();

	void onADClosed();

	void onRenderSuccess();

	void onRenderFail();
}
