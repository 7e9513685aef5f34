// Stand-in for Unity's engine (com.unity3d.player.UnityPlayer), which can't run here: an empty view
// in place of the game, and UnitySendMessage logs what the game's scripts would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Only logs here; Unity itself calls the named method on that GameObject in the running
		// scene.
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}
}
