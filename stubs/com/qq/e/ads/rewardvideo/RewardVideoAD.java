// Stand-in for the ad SDK, which no registry serves: it always has a video, which loads on the main
// Looper after loadAD and plays in a plain dialog for VIDEO_MILLIS; only a video played to its end
// gives the reward.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdDialog;

import java.util.Collections;

public class RewardVideoAD {

	public static final long VIDEO_MILLIS = 15000;

	private final Handler main = new Handler(Looper.getMainLooper());

	private final Context context;

	private final String posId;

	private final RewardVideoADListener listener;

	private boolean loaded;

	private boolean shown;

	public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
		this.context = context;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		main.post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				shown = false;
				listener.onADLoad();
				listener.onVideoCached();
			}
		});
	}

	public boolean isValid() {
		return loaded && !shown;
	}

	public boolean hasShown() {
		return shown;
	}

	public void showAD() {
		shown = true;
		final Runnable complete = new Runnable() {
			@Override
			public void run() {
				listener.onVideoComplete();
				listener.onReward(Collections.<String, Object>singletonMap("posId", posId));
			}
		};
		AdDialog.show(context, "Reward video " + posId, new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				main.removeCallbacks(complete);
				listener.onADClose();
			}
		});
		main.postDelayed(complete, VIDEO_MILLIS);
		listener.onADShow();
		listener.onADExpose();
	}
}
