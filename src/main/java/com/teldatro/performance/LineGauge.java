package com.teldatro.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Scrolling line chart of values with a grey right axis, a grey bottom axis and value labels along
 * the right edge. Newest points sit at the right axis.
 */
public class LineGauge extends View {
	int mMaxValue = 100;
	int mMinValue = 0;
	float mRange = 0;
	float mRangeSteps = 10;			// Default to 10 markings
	float mRangeStepSize = 0;
	float mRangeStepInPixels = 0;
	
	float mRightBarOffset    = 0.9f;
	float mBottomBarOffset   = 0.9f;
	float mTopBarOffset      = 0.1f;
	float mBottomLeftBarOffset = 0.1f;
	
	float mScaleOffset		 = 0.05f;	
	
	float mWidth = 0,mHeight = 0;
	float mLineEndX;
	float mLineEndY;
	float mLineStartX;
	float mLineStartY;
	
	Paint mPaintBar = new Paint();
	Paint mScaleBar = new Paint();
	Paint mPaintLine = new Paint();
	
	ArrayList<PointF> points = new ArrayList<PointF>();
	
	public LineGauge(Context context) {		
		super(context);
	}
	
	public LineGauge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LineGauge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		mWidth = this.getWidth();
		mHeight = this.getHeight();
		
		if (mWidth == 0 || mHeight == 0)
			return;
			
		mPaintLine.setColor(Color.CYAN);
		mPaintLine.setStrokeWidth(2);
		mPaintBar.setColor(Color.GRAY);
		
		// Offsets are fractions of the view size. A 200 px wide view puts the right axis at x=180
		// and the left limit at x=20.
		mLineEndX = mWidth * mRightBarOffset;
		mLineEndY = mHeight * mBottomBarOffset;
		mLineStartX = mWidth * mBottomLeftBarOffset;
		mLineStartY = mHeight * mTopBarOffset;
		
		// Draw right vertical line and bottom horizontal line
		canvas.drawLine(mLineEndX,mLineEndY,mLineEndX,mLineStartY,mPaintBar);
		canvas.drawLine(mLineEndX,mLineEndY,mLineStartX,mLineEndY,mPaintBar);
		
		drawScale(canvas);
		drawValues(canvas);
		
	}
	
	private void drawValues(Canvas canvas) {
		if (points.size() == 0)
			return;

		PointF p1, p2;
		p2 = points.get(points.size()-1);
		// Connect consecutive points with lines, newest first
		for (int i = points.size()-2; i >= 0 ; i--) {
			p1 = points.get(i);
			canvas.drawLine(p2.x,p2.y,p1.x,p1.y,mPaintLine);
			p2 = p1;
			}
		}

	private void drawScale(Canvas canvas) {
		// Step values need mLineEndY, so they are worked out during drawing. setRange sets
		// mRangeStepSize back to 0 so they are worked out again.
		if (mRangeStepSize == 0) {			// First time through
			mRange = mMaxValue - mMinValue;
			mRangeStepSize = mRange/mRangeSteps;
			mRangeStepInPixels = (mLineEndY - mLineStartY)/mRangeSteps;
			mPaintBar.setTextAlign(Paint.Align.LEFT);
		}
		
		float scalePosn = mWidth*0.92f;
		float ypos = mLineEndY;
		// The float step is added to an int counter. A range of 0..250 in 10 steps gives labels 0,
		// 25, ... 250 going up from the bottom axis.
		for (int i = mMinValue; i <= mMaxValue; i += mRangeStepSize) {
			canvas.drawText(Integer.toString(i),scalePosn,ypos+mPaintBar.getTextSize()/2,mPaintBar);
			ypos -= mRangeStepInPixels;
		}
	}
	
	public void addValue(Float accel) {
	}
	
	public void newValue(float value) {
		// Maps the value so that min is on the bottom axis and max is on the top. With a height of
		// 200 and a range of 0..100, the value 50 gives 180 - 160*0.5 = 100.
		float yPos = mLineEndY - ((mLineEndY-mLineStartY)*((value-mMinValue)/mRange));
		// @TODO Adjust x offsets
		for (PointF iter : points) {
			// Shift all to the left by a fiftieth of the graph width
			// @TODO -- Best to do it like this? Perhaps should be in drawing routine?
			iter.x -= (mLineEndX-mLineStartX)/50;
		}
		// New value at end
		points.add(new PointF(mLineEndX,yPos));
		
		// remove anything to the left of mLineStartX - 1
		while (points.get(0).x < mLineStartX-1)
			points.remove(0);
		
		invalidate();
	}
	
	public void setRange(int min, int max) {
		mMinValue = min;
		mMaxValue = max;
		mRange = max - min;		// newValue may scale a point before the next draw
		mRangeStepSize = 0;
		// The step count is never more than max. A range of 0..5 gives 5 steps of 1.
		if (mRangeSteps > max)
			mRangeSteps = max;
	}
}
