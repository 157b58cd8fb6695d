/*
 * Checks what LineGauge and RoundGauge draw on a Robolectric canvas, mostly by reading the
 * recorded draw calls (lines, circles, text) through ShadowCanvas rather than pixels. The line
 * gauge comes from the launched screen and the dial from an inflated layout fixed at 200 by 200
 * px. Only dialShowsGreyBand renders real pixels, in native graphics mode.
 */
package com.teldatro.performance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class GaugeTest {
	/**
	 * Returns the canvas shadow so callers can count and inspect each recorded draw call.
	 */
	private static ShadowCanvas draw(View view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return shadowOf(canvas);
	}

	/**
	 * Joins every drawn string in draw order with single spaces, so a whole scale can be compared
	 * as one string.
	 */
	private static String labels(ShadowCanvas canvas) {
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < canvas.getTextHistoryCount(); i++)
			labels.append(canvas.getDrawnTextEvent(i).text).append(' ');
		return labels.toString().trim();
	}

	private static LineGauge screenGauge() {
		LineGauge gauge = LaunchTest.launcher().setup().get().lineGauge;
		assertTrue(gauge.getWidth() > 0 && gauge.getHeight() > 0);
		draw(gauge);		// the screen draws the gauge before any value arrives
		return gauge;
	}

	private static RoundGauge dial() {
		// Measuring and laying out at exactly 200 px gives the dial a size, so its centre is (100,
		// 100).
		View dial = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.track, null);
		dial.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		dial.layout(0, 0, 200, 200);
		return (RoundGauge) dial.findViewById(R.id.roundGauge1);
	}

	@Test
	public void lineGaugeJoinsEveryPairOfPoints() {
		LineGauge gauge = screenGauge();
		for (int k = 1; k <= 4; k++) {
			gauge.newValue(10 * k);
			ShadowCanvas canvas = draw(gauge);
			// Two fixed lines, the first grey, come before one cyan segment per pair of
			// neighbouring points; with k = 3 points that is 2 + 2 = 4 lines, the last at index 3.
			assertEquals(2 + k - 1, canvas.getLinePaintHistoryCount());
			assertEquals(Color.GRAY, canvas.getDrawnLine(0).paint.getColor());
			if (k > 1)
				assertEquals(Color.CYAN, canvas.getDrawnLine(2 + k - 2).paint.getColor());
		}
	}

	@Test
	public void lineGaugeLabelsFollowRange() {
		LineGauge gauge = screenGauge();
		gauge.setRange(0, 250);
		assertEquals("0 25 50 75 100 125 150 175 200 225 250", labels(draw(gauge)));
		gauge.setRange(0, 5);
		assertEquals("0 1 2 3 4 5", labels(draw(gauge)));
	}

	@Test
	public void lineGaugeDropsValuesPastLeftLimit() {
		LineGauge gauge = screenGauge();
		// Width of one step if the line holds 50 segments.
		float step = (gauge.mLineEndX - gauge.mLineStartX) / 50;
		for (int i = 0; i < 60; i++)
			gauge.newValue(i);
		// After 60 values only 51 points remain, the oldest now at the left end of the line within
		// half a step, which gives 2 + 50 lines.
		assertEquals(51, gauge.points.size());
		assertEquals(gauge.mLineStartX, gauge.points.get(0).x, step / 2);
		assertEquals(2 + 50, draw(gauge).getLinePaintHistoryCount());
	}

	@Test
	public void dialScaleHasElevenLabels() {
		ShadowCanvas canvas = draw(dial());
		assertEquals(1, canvas.getCirclePaintHistoryCount());
		// Radius 100 is half the 200 px dial.
		assertEquals(100, canvas.getDrawnCircle(0).radius, 0);
		assertEquals("0 10 20 30 40 50 60 70 80 90 100", labels(canvas));
		// clockwise from the bottom left over the top to the bottom right, inside the band
		assertTrue(canvas.getDrawnTextEvent(0).x < 100 && canvas.getDrawnTextEvent(0).y > 100);
		assertTrue(canvas.getDrawnTextEvent(5).y < 50);
		assertTrue(canvas.getDrawnTextEvent(10).x > 100 && canvas.getDrawnTextEvent(10).y > 100);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dialShowsGreyBand() {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		dial().draw(new Canvas(bitmap));
		// The centre and the point 80 px right of it stay white, while 92 px right lies in the
		// band: a grey whose red equals its blue and is below 0xa0.
		assertEquals(Color.WHITE, bitmap.getPixel(100, 100));
		assertEquals(Color.WHITE, bitmap.getPixel(100 + 80, 100));
		int band = bitmap.getPixel(100 + 92, 100);
		assertNotEquals(Color.WHITE, band);
		assertTrue(Color.red(band) < 0xa0 && Color.red(band) == Color.blue(band));
	}
}
