/*
 * Drives PerfScreenReplacementActivity through its lifecycle and feeds it simulated location
 * fixes, then checks the waiting dialog, the GPS alert, the location listeners and the shown text.
 * fix() delivers a fix through the shadow LocationManager and drains the main looper so the screen
 * has updated before any assertion. assertShown() compares the five text views in a fixed order.
 * Each test builds its own activity from LaunchTest.launcher().
 */
package com.teldatro.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {
	private static void fix(PerfScreenReplacementActivity activity, Float speed, float bearing, double altitude, float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// Leaving speed unset makes Location.hasSpeed() false, which
		// fixWithoutSpeedLeavesSpeedGaugeAndDialog relies on.
		if (speed != null)
			location.setSpeed(speed);
		location.setBearing(bearing);
		location.setAltitude(altitude);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		shadowOf(activity.mLocationManager).simulateLocation(location);
		// Runs any work the update posted to the main thread before the caller reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertShown(PerfScreenReplacementActivity activity, String... texts) {
		// Texts must be given in this order: speed, units, heading, altitude, accuracy.
		TextView[] views = {activity.Speed, activity.Units, activity.Heading, activity.Altimeter, activity.Accuracy};
		for (int i = 0; i < views.length; i++)
			assertEquals(texts[i], views[i].getText().toString());
	}

	@Test
	public void gpsOnEachResumeWaitsAndAsksBothProviders() {
		ActivityController<PerfScreenReplacementActivity> controller = LaunchTest.launcher().setup();
		PerfScreenReplacementActivity activity = controller.get();
		assertTrue(activity.dialogPg.isShowing());
		assertEquals("Waiting for GPS Signal", shadowOf(activity.dialogPg).getMessage());
		assertTrue(shadowOf(activity.mLocationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(activity));
		assertTrue(shadowOf(activity.mLocationManager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).contains(activity));

		// Pausing stops the updates; resuming asks for them again.
		activity.dialogPg.dismiss();
		controller.pause();
		assertTrue(shadowOf(activity.mLocationManager).getLocationUpdateListeners().isEmpty());
		controller.resume();
		assertTrue(activity.dialogPg.isShowing());
		assertTrue(shadowOf(activity.mLocationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(activity));
	}

	@Test
	public void gpsOffAlertOpensSettingsOrExits() {
		// Only create() runs here, so GPS can be turned off before resume performs its check.
		ActivityController<PerfScreenReplacementActivity> controller = LaunchTest.launcher().create();
		PerfScreenReplacementActivity activity = controller.get();
		shadowOf(activity.mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		controller.start().resume().visible();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("This application requires GPS to be active to run. Press OK to turn GPS on",
				shadowOf(alert).getMessage());
		// With GPS off no updates are requested at all.
		assertTrue(shadowOf(activity.mLocationManager).getLocationUpdateListeners().isEmpty());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		// Coming back with GPS still off asks again; Exit finishes.
		controller.pause().resume();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// A new alert instance is shown on every resume while GPS stays off.
		assertTrue(again != alert && again.isShowing());
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fixWithSpeedShowsMphAndFeet() {
		PerfScreenReplacementActivity activity = LaunchTest.launcher().setup().get();
		fix(activity, 10f, 90f, 100, 5f);
		assertFalse(activity.dialogPg.isShowing());
		assertEquals(1, activity.lineGauge.points.size());
		// 10 m/s is about 22.4 mph, 100 m about 328.1 ft and 5 m about 16.4 ft; the screen shows
		// whole numbers.
		assertShown(activity, "22", "  mph", "Heading: 90.0", "Altitude : 328 ft", "Accuracy: 16 ft");
	}

	@Test
	public void fixWithoutSpeedLeavesSpeedGaugeAndDialog() {
		PerfScreenReplacementActivity activity = LaunchTest.launcher().setup().get();
		fix(activity, null, 180f, 50, 10f);
		// Without a speed the dialog stays up and the gauge gets no point, yet heading, altitude
		// and accuracy still update; 10 m is 32.8 ft, shown as 33, so values are rounded.
		assertTrue(activity.dialogPg.isShowing());
		assertTrue(activity.lineGauge.points.isEmpty());
		assertShown(activity, "", "", "Heading: 180.0", "Altitude : 164 ft", "Accuracy: 33 ft");
	}

	@Test
	public void unitsToggleSwitchesUnitsAndGaugeRange() {
		PerfScreenReplacementActivity activity = LaunchTest.launcher().setup().get();
		activity.useMetric.performClick();
		fix(activity, 10f, 90f, 100, 5f);
		// Metric mode shows 10 m/s as 36 km/hr and raises the gauge maximum from 100 to 250.
		assertShown(activity, "36", " km/hr", "Heading: 90.0", "Altitude: 100 m", "Accuracy:  5 m");
		assertEquals(250, activity.lineGauge.mMaxValue);

		activity.useMetric.performClick();
		fix(activity, 10f, 90f, 100, 5f);
		assertShown(activity, "22", "  mph", "Heading: 90.0", "Altitude : 328 ft", "Accuracy: 16 ft");
		assertEquals(100, activity.lineGauge.mMaxValue);
	}
}
