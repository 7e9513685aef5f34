// Stand-in for the ad SDK, which no registry serves: one native ad, whose views the app draws.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public interface NativeUnifiedADData {

	String getTitle();

	String getDesc();

	String getIconUrl();

	boolean isAppAd();

	int getAppStatus();

	int getProgress();

	void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
			List<View> clickableViews);

	void setNativeAdEventListener(NativeADEventListener listener);

	void destroy();
}
