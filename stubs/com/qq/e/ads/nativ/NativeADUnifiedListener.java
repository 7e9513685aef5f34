// Stand-in for the ad SDK, which no registry serves: what a native ad request reports.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {

	void onADLoaded(List<NativeUnifiedADData> list);

	void onNoAD(AdError error);
}
