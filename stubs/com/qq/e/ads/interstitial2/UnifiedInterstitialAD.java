// Stand-in for the ad SDK, which no registry serves: it always has an ad, which arrives on the main
// Looper after loadAD and shows in a plain dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdDialog;

public class UnifiedInterstitialAD {

	private final Handler main = new Handler(Looper.getMainLooper());

	private final UnifiedInterstitialADListener listener;

	private boolean valid;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		main.post(new Runnable() {
			@Override
			public void run() {
				valid = true;
				listener.onADReceive();
			}
		});
	}

	public boolean isValid() {
		return valid;
	}

	public void show(Activity activity) {
		valid = false;
		AdDialog.show(activity, "Interstitial ad", new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onADClosed();
			}
		});
		listener.onADOpened();
		listener.onADExposure();
	}
}
