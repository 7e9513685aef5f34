/*
 * Drives the three ad handlers against the ad SDK classes here, whose ads arrive on the paused
 * main Looper, so each step idles it and then checks dialogs, banner views by id, or the messages
 * UnityPlayer logs.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdHandlersTest {

	private UnityPlayerActivity activity;

	@Before
	public void startGame() {
		// setup() runs onCreate, which sets UnityPlayerActivity.my before any handler is used.
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	@Test
	public void interstitialShowsOnArrivalAndClosingConsumesIt() {
		InterstitialHandler handler = new InterstitialHandler();
		handler.Load();
		assertFalse(handler.IsReady());
		idle(0);
		assertTrue(handler.IsReady());
		// The test expects the interstitial to show as soon as it arrives.
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());

		ad.dismiss();
		// Dialog delivers its dismiss listener as a message, so the Looper must run before
		// onADClosed is seen.
		idle(0);
		assertFalse(handler.IsReady());

		handler.Load();
		idle(0);
		assertTrue(handler.IsReady());
		assertNotSame(ad, ShadowDialog.getLatestDialog());
		handler.onNoAD(new AdError(5004, "no fill"));
		assertFalse(handler.IsReady());
	}

	@Test
	public void rewardVideoWatchedToItsEndReportsSuccess() {
		RewardVideoHandler handler = new RewardVideoHandler();
		handler.LoadRewardVideo();
		idle(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The video shows as soon as it loads, after which the handler no longer reports it
		// loaded.
		assertFalse(handler.IsRewardVideoLoaded());

		// Waiting the full 15000 ms runs the video's complete task, giving the reward, before the
		// close.
		idle(RewardVideoAD.VIDEO_MILLIS);
		ShadowDialog.getLatestDialog().dismiss();
		idle(0);
		assertEquals(Arrays.asList("AdManager.RewardADSucCallBack()"), unityMessages());
	}

	@Test
	public void rewardVideoClosedEarlyOrFailingReportsFailure() {
		RewardVideoHandler handler = new RewardVideoHandler();
		// Nothing was loaded first, yet the test expects a dialog once the Looper runs.
		handler.ShowRewardVideo();
		idle(RewardVideoAD.VIDEO_MILLIS / 2);
		ShadowDialog.getLatestDialog().dismiss();
		// Closing at 7500 ms removes the complete task, so the wait that follows gives no reward,
		// only failure.
		idle(RewardVideoAD.VIDEO_MILLIS);
		assertEquals(Arrays.asList("AdManager.RewardADFailCallBack()"), unityMessages());

		handler.onError(new AdError(5001, "video failed"));
		assertEquals(Arrays.asList("AdManager.RewardADFailCallBack()", "AdManager.RewardADFailCallBack()"),
				unityMessages());
	}

	@Test
	public void bannerShowsTheAdFollowsItsDownloadAndCloses() {
		NativeBannerHandler.Init();
		idle(0);
		// 1002 and 1001 are the view ids the banner gives its title and its button; the title's
		// parent holds the ad's text views.
		TextView title = activity.findViewById(1002);
		ViewGroup adInfo = (ViewGroup) title.getParent();
		assertEquals("Ad 1", title.getText().toString());
		assertEquals("Native ad number 1 of the stand-in ad service",
				((TextView) adInfo.getChildAt(3)).getText().toString());
		Button button = activity.findViewById(1001);
		assertEquals("下载", button.getText().toString());

		// Ad 1 is an app ad not yet installed, so the click starts a download: status 4, progress
		// 0, shown as 0%.
		button.performClick();
		assertEquals("0%", button.getText().toString());
		idle(NativeUnifiedAD.STEP_MILLIS);
		assertEquals("25%", button.getText().toString());
		// Three more 500 ms steps take progress from 25 to 100, where status turns 8 and the label
		// becomes 安装.
		idle(3 * NativeUnifiedAD.STEP_MILLIS);
		assertEquals("安装", button.getText().toString());

		ViewGroup root = (ViewGroup) adInfo.getParent().getParent();
		ImageView close = (ImageView) root.getChildAt(1);
		assertNotNull(close.getDrawable());
		close.performClick();
		assertEquals(0, root.getChildCount());
		NativeBannerHandler.GetInstance().Show();
		assertEquals(2, root.getChildCount());
		NativeBannerHandler.GetInstance().Hide();
		assertEquals(0, root.getChildCount());
	}

	@Test
	public void updateAdActionLabelsEachAppStatus() {
		Button button = new Button(activity);
		NativeBannerHandler.updateAdAction(button, ad(false, 0));
		assertEquals("浏览", button.getText().toString());

		// Status 3 is not one the handler names; the test expects the 浏览 fallback.
		int[] statuses = {0, 1, 2, 4, 8, 16, 3};
		String[] labels = {"下载", "启动", "更新", "40%", "安装", "下载失败，重新下载", "浏览"};
		for (int i = 0; i < statuses.length; i++) {
			NativeBannerHandler.updateAdAction(button, ad(true, statuses[i]));
			assertEquals(labels[i], button.getText().toString());
		}
	}

	/**
	 * The proxy answers isAppAd and getAppStatus from the arguments and 40 for anything else, so
	 * status 4 reads as 40%.
	 */
	private static NativeUnifiedADData ad(final boolean appAd, final int status) {
		return (NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
				new Class<?>[] {NativeUnifiedADData.class}, (proxy, method, args) ->
						method.getName().equals("isAppAd") ? (Object) appAd
								: method.getName().equals("getAppStatus") ? status : 40);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
