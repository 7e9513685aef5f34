package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's activity: Android starts it, it shows Unity's player view, and the ad handlers reach
 * the game through it.
 */
public class UnityPlayerActivity extends Activity {

	public static UnityPlayerActivity my;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the view is made; holds the most recently created instance.
		my = this;
		setContentView(new UnityPlayer(this));
	}

	public static void RewardADSucCallBack() {
		// "AdManager" must name a GameObject in the scene with a method of this name; the message
		// is empty.
		UnityPlayer.UnitySendMessage("AdManager", "RewardADSucCallBack", "");
	}

	public static void RewardADFailCallBack() {
		UnityPlayer.UnitySendMessage("AdManager", "RewardADFailCallBack", "");
	}
}
