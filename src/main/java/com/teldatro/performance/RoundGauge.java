/*
 * Draws a round dial face: a circle sized to the view's smaller side, shaded by a radial gradient,
 * with eleven numeric labels around it; only the view's size changes what is drawn.
 */
package com.teldatro.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RoundGauge extends View {
	
	float mWidth = 0;
	float mHeight = 0;
	float mRadius = 0;
	
	Paint mPaintOuter = new Paint();
	Paint mPaintScale = new Paint();
	
	public RoundGauge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mWidth = this.getWidth();
		mHeight = this.getHeight();
		
		if (mWidth == 0 || mHeight == 0)
			return;
			
		// A 300×200 view gets a 100-pixel radius, centred at (150,100).
		if (mWidth > mHeight)
			mRadius = mHeight/2f;
		else
			mRadius = mWidth/2f;

		mPaintOuter.setColor(Color.WHITE);
		
		// Stops pair with colours by position: white out to 85% of the radius, then grey, dark
		// grey and grey at 90, 95 and 98%, forming the rim band.
		int colors[] = {Color.WHITE,Color.WHITE,Color.GRAY,0xff444444,Color.GRAY};
	    float gradientStops[] = {0,0.85f,0.9f,0.95f,0.98f};

	    
	    Shader gradient = new RadialGradient(mWidth/2,mHeight/2,mRadius,colors,gradientStops,Shader.TileMode.CLAMP);
	    mPaintOuter.setShader(gradient);

		// Draw circle
	    canvas.drawCircle(mWidth/2,mHeight/2,mRadius,mPaintOuter);
	    
	    drawScale(canvas);
	}

	private void drawScale(Canvas canvas) {
		// Labels 0 to 100 in ten steps, 27 degrees apart, clockwise from the bottom left (-135
		// degrees from the top) over the top to the bottom right, inside the grey band.
		mPaintScale.setColor(Color.BLACK);
		mPaintScale.setTextAlign(Paint.Align.CENTER);
		float scaleRadius = mRadius * 0.7f;
		for (int i = 0; i <= 10; i++) {
			// For i = 5 the angle is 0, so label 50 sits straight above the centre at 70% of the
			// radius; half the text size is added to y to lower the baseline toward that point.
			double angle = Math.toRadians(-135 + 27 * i);
			float xpos = mWidth/2 + scaleRadius * (float)Math.sin(angle);
			float ypos = mHeight/2 - scaleRadius * (float)Math.cos(angle);
			canvas.drawText(Integer.toString(i * 10),xpos,ypos+mPaintScale.getTextSize()/2,mPaintScale);
		}
	}
}
