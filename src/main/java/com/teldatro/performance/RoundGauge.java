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
	
	public RoundGauge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mWidth = this.getWidth();
		mHeight = this.getHeight();
		
		if (mWidth == 0 || mHeight == 0)
			return;
			
		// The radius is half the smaller side so the circle fits. A 300x200 view gives a radius of
		// 100.
		if (mWidth > mHeight)
			mRadius = mHeight/2f;
		else
			mRadius = mWidth/2f;

		mPaintOuter.setColor(Color.WHITE);
		
		int colors[] = {Color.WHITE,Color.WHITE,Color.GRAY,0xff444444,Color.GRAY};
	    // The stops are fractions of the radius. Later stops put a grey band between 0.85 and 0.98
	    // of the radius, and CLAMP repeats the last colour beyond it.
	    float gradientStops[] = {10,0.85f,0.9f,0.95f,0.98f};

	    
	    Shader gradient = new RadialGradient(mWidth/2,mHeight/2,mRadius,colors,gradientStops,Shader.TileMode.CLAMP);
	    mPaintOuter.setShader(gradient);

		// Draw circle
	    canvas.drawCircle(mWidth/2,mHeight/2,mRadius,mPaintOuter);
	    
	    drawScale(canvas);
	}

	private void drawScale(Canvas canvas) {
	}
}
