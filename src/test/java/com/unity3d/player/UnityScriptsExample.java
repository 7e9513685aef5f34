/*
 * Calls the handlers in the order the game would, runs the main Looper once, reads the banner, the
 * open dialogs and the device record, then lets the reward video finish before closing the ads.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.ta.utdid2.device.DeviceInfo;
import com.ta.utdid2.device.DeviceInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Plays the part of the game's Unity scripts: Android starts the game's activity, then the scripts
 * call the handlers. Prints what shows. Run with: mvn -q test -Dtest=UnityScriptsExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityScriptsExample {

	@Test
	public void play() {
		// Sends Log output to the console, so the messages UnityPlayer.UnitySendMessage logs are
		// printed too.
		ShadowLog.stream = System.out;
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		NativeBannerHandler.Init();
		new InterstitialHandler().Load();
		new RewardVideoHandler().LoadRewardVideo();
		DeviceInfo info = DeviceInfoManager.getDeviceInfo(activity);
		// One idle runs every queued task: the banner, interstitial and reward video arrive, and,
		// as the tests expect, the interstitial and the video open dialogs.
		shadowOf(Looper.getMainLooper()).idle();

		TextView title = activity.findViewById(1002);
		System.out.println("Banner: " + title.getText() + " | "
				+ ((TextView) ((ViewGroup) title.getParent()).getChildAt(3)).getText() + " | button: "
				+ ((TextView) activity.findViewById(1001)).getText());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// An ad dialog's layout is the first child of its content view, with the ad's text at
			// index 0.
			ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("Dialog open: " + ((TextView) layout.getChildAt(0)).getText());
		}
		System.out.println("Device info: utdid " + info.getUtdid() + ", device id " + info.getDeviceId() + ", IMSI "
				+ info.getImsi() + ", created " + info.getCreateTime() + ", checksum " + info.getCheckSum());

		System.out.println("The player watches the video to its end and closes both ads:");
		// 15000 ms lets the video's complete task run, so the reward comes before the close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAD.VIDEO_MILLIS));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		// Runs the dismiss listeners that dismiss() posted, so the closes reach the handlers.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
