// Stand-in for the ad SDK, which no registry serves: what a shown native ad reports.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

	void onADExposed();

	void onADClicked();

	void onADError(AdError error);

	void onADStatusChanged();
}
