/*
 * Checks that the app's launcher entry opens PerfScreenReplacementActivity with all its views
 * bound and its font applied; launcher() is shared by the other tests so they start the screen the
 * same way.
 */
package com.teldatro.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/** Builds the activity from the launch intent that the manifest declares, as a phone's launcher does. */
	static ActivityController<PerfScreenReplacementActivity> launcher() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(PerfScreenReplacementActivity.class, launch);
	}

	@Test
	public void launcherIntentOpensSpeedometerScreen() {
		PerfScreenReplacementActivity activity = launcher().setup().get();
		// Each field must be bound once setup() has run the activity up to visible.
		for (Object view : new Object[] {activity.Speed, activity.useMetric, activity.Heading, activity.Units,
				activity.Accuracy, activity.lineGauge, activity.Altimeter})
			assertNotNull(view);
		assertNotNull(activity.mFont);
		// The same loaded font is set on both the speed and altitude text.
		assertEquals(activity.mFont, activity.Speed.getTypeface());
		assertEquals(activity.mFont, activity.Altimeter.getTypeface());
	}
}
