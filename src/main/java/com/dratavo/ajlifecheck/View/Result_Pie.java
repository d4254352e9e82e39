/*
 * Draws a results wheel in layers: a background image, an overlay image, one 45-degree slice per
 * data item whose radius grows with that slice's fill level, and a spokes image on top. Callers
 * set the bounds and overlay with setGeometry, the fill levels with setFillRadius and the items
 * with setData. setData turns drawing on, and onDraw reads all of this state on each pass.
 */
package com.dratavo.ajlifecheck.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dratavo.ajlifecheck.PieDetailsItem;
import com.dratavo.ajlifecheck.R;

import java.util.List;

public class Result_Pie extends View {

	private Paint mBgPaints = new Paint();
	private Paint mLinePaints = new Paint();
	private int mGapLeft;
	private int mGapRight;
	private int mGapTop;
	private int mGapBottom;
	private int mWidth;
	private int mHeight;
	private int mBgColor;
	private List<PieDetailsItem> mDataArray;
	private int mMaxConnection;
	/**
	 * Any value other than WAIT, including IS_DRAW, lets onDraw draw.
	 */
	private int mState = WAIT;
	private int mOverlayId;
	private static final int WAIT = 0;
	private static final int IS_READY_TO_DRAW = 1;
	private static final int IS_DRAW = 2;
	private float mStart;
	private float mSweep;
	private int mRadius;
	/**
	 * Fill level per slice index, from 0 to 5 by the arithmetic in onDraw. onDraw indexes it by
	 * item position, so the data list can hold at most eight items.
	 */
	private int[] pieColorFill = new int[] { 0,0 ,0 ,0 ,0 ,0 ,0 ,0 };
	public Result_Pie(Context context) {
		super(context);
	}

	public Result_Pie(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint({ "DrawAllocation" })
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws on every pass once setData has run; setState(WAIT) stops it.
		if (mState != WAIT) {

			Bitmap bg = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.background);
			canvas.drawBitmap(bg, 0, 0, null);
			mBgPaints.setAntiAlias(true);
			mBgPaints.setStyle(Paint.Style.FILL);
			mBgPaints.setColor(0x88FF0000);
			mBgPaints.setStrokeWidth(0.5f);
			mLinePaints.setAntiAlias(true);
			mLinePaints.setStyle(Paint.Style.STROKE);
			mLinePaints.setColor(0xFFFFFFFF);
			mLinePaints.setStrokeWidth(0.5f);
			 RectF mOvals = new RectF(mGapLeft, mGapTop, mWidth-mGapRight, mHeight-mGapBottom);
			 Log.i("rect", "_" + mOvals);
			 // With inScaled off, the image is drawn at its pixel size from the top-left corner
			 // rather than scaled for screen density.
			 BitmapFactory.Options options = new BitmapFactory.Options();
			 options.inScaled = false;
			 Bitmap OverlayBitmap = BitmapFactory.decodeResource(getResources(), mOverlayId,options);
	            canvas.drawBitmap(OverlayBitmap, 0, 0, null);
		
			mStart= -112.5F;
			// This loop only advances the start angle, by 45 degrees per item. With eight items it
			// ends at -112.5 + 360 = 247.5, which points the same way it began, and the slices
			// below start from there.
			for (int i=0; i<mDataArray.size();i++) {
				PieDetailsItem Item = mDataArray.get(i);
				mBgPaints.setColor(Item.Color);
				mSweep=45.0f;
				
				mStart+=mSweep;
				
			}
			
			
			// Half the drawable width. For example, a width of 500 with 50-pixel side gaps gives
			// 200.
			mRadius=(mWidth - mGapRight -mGapLeft)/2   ;	
			for (int i=0; i<mDataArray.size();i++) {
				PieDetailsItem Item = mDataArray.get(i);
				mBgPaints.setColor(Item.Color);
				mSweep=45.0f;
				
				// each fill step grows the slice outward by a fifth of the radius
				int  newRaduisDifference= mRadius - ( mRadius /5 * pieColorFill[i]);
				// The inset for radius 200 depends on the fill level. Fill 0 gives an inset of
				// 200, a zero-size oval at the centre. Fill 3 gives 200 - 40*3 = 80, a slice of
				// radius 120. Fill 5 gives 0, the full oval. mRadius/5 is integer division and is
				// taken first.
				RectF newMOvals= new RectF(mGapLeft+newRaduisDifference, mGapTop+newRaduisDifference, mWidth-mGapRight-newRaduisDifference, mHeight-mGapBottom-newRaduisDifference);	
				
				// Each slice is filled in the item's colour, then outlined in white over the same
				// arc.
				canvas.drawArc(newMOvals, mStart, mSweep, true, mBgPaints);
				canvas.drawArc(newMOvals, mStart, mSweep, true, mLinePaints);
				mStart+=mSweep;
				
			}
			   // The spokes image is drawn last, so it sits over every slice.
			   options = new BitmapFactory.Options();
				 options.inScaled = false;
				 OverlayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.results_wheel_spokes,options);
		            canvas.drawBitmap(OverlayBitmap, 0, 0, null);
	
	
			mState = IS_DRAW;
		}
	}

	public void setGeometry(int width, int height, int GapLeft, int GapRight, int GapTop, int GapBottom, int OverlayId) {
		mWidth = width;
		mHeight = height;
		mGapLeft = GapLeft;
		mGapRight = GapRight;
		mGapTop = GapTop;
		mGapBottom = GapBottom; 
		mOverlayId=OverlayId;
	}

	public void setSkinParams(int bgColor) {
		mBgColor = bgColor;
	}

	/**
	 * The list is kept by reference, and the next onDraw pass draws it.
	 */
	public void setData(List<PieDetailsItem> data, int MaxConnection) {
		mDataArray = data;
		mMaxConnection = MaxConnection;
		mState = IS_READY_TO_DRAW;
	}

	public void setState(int State) {
		mState = State;
	}

	/**
	 * Clamps the index: below zero gives the first item's colour, and past the end gives the last
	 * item's. With no data set it returns 0.
	 */
	public int getColorValue(int Index) {
		int Value = 0;
		if (mDataArray != null) {
			if (Index < 0) {
				Value = mDataArray.get(0).Color;
			} else if (Index >= mDataArray.size()) {
				Value = mDataArray.get(mDataArray.size() - 1).Color;
			} else {
				Value = mDataArray.get(Index).Color;
			}
		}
		return Value;

	}

	/**
	 * aspectNumber must be 0 to 7. onDraw reads the stored level on its next pass.
	 */
	public void setFillRadius(int aspectNumber, int radius){
		pieColorFill[aspectNumber]= radius;
	}
}
