/*
 * Launches the app as Android does and checks that UnityPlayerActivity is the launcher, records
 * itself in my and shows a UnityPlayer.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	@Test
	public void launchSetsMyAndShowsUnitysView() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.unity3d.player");
		// The manifest's launcher intent for the package must name this activity.
		assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());

		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup().get();

		assertSame(activity, UnityPlayerActivity.my);
		// setContentView puts the view under android.R.id.content, as that view's first child.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
	}
}
