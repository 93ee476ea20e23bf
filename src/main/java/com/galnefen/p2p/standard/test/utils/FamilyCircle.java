/*
 * Draws one anti-aliased circle centred in the view, either outlined or filled. Its radius, stroke
 * width, colour and alpha are read from XML attributes when the view is constructed. onDraw
 * rebuilds the shared Paint from these fields on every pass. The setters only change the fields,
 * so startInvalidate must be called afterwards for a change to show.
 */
package com.galnefen.p2p.standard.test.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galnefen.p2p.R;
import com.galnefen.p2p.standard.utils.ResourceUtil;

public class FamilyCircle extends View
{
    private static final String TAG = "FamilyCircle";
	/**
	 * Both values are in pixels, as TypedArray.getDimension returns them.
	 */
	private float radiusF, circleWidth;
    private int circleColor;
    private int circleAlpha;
    private int style;
    /**
     * Only 1 (FILL) fills; any other style value, including the default 0, strokes.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;
    private Paint paint = new Paint();

    public int getCircleAlpha() {
        return circleAlpha;
    }

    public void setCircleAlpha(int circleAlpha) {
        this.circleAlpha = circleAlpha;
    }

    public FamilyCircle(Context context) {
        this(context, null);
    }

    public FamilyCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unset attributes fall back to width 5, STROKE, radius 5, blue and alpha 255 (opaque).
     */
    public FamilyCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.butelconnect_FamilyCircle);
        circleWidth = mTypedArray.getDimension(
                ResourceUtil.getIdByName(context, "styleable", "butelconnect_FamilyCircle_butelconnect_circleWidth"), 5);
        style = mTypedArray.getInt(ResourceUtil.getIdByName(context, "styleable","butelconnect_FamilyCircle_butelconnect_style"), 0);
        radiusF = mTypedArray.getDimension(
                ResourceUtil.getIdByName(context, "styleable", "butelconnect_FamilyCircle_butelconnect_circleRadius"), 5);
        circleColor = mTypedArray.getColor(
                ResourceUtil.getIdByName(context, "styleable", "butelconnect_FamilyCircle_butelconnect_circleColor"), Color.BLUE);
        circleAlpha = mTypedArray.getInt(
                ResourceUtil.getIdByName(context, "styleable", "butelconnect_FamilyCircle_butelconnect_circleAlpha"), 255);
        // After recycle, the TypedArray must not be read again.
        mTypedArray.recycle();
    }

    @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

        // Integer division: a view 101 px wide gives centerX 50.
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The cast truncates, so a radius of 7.9 draws as 7.
        int radius = (int) radiusF;
        paint.setColor(circleColor);
        paint.setStyle(style == FILL ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        // This must follow setColor, which replaces alpha with the colour's own and would
        // otherwise override circleAlpha.
        paint.setAlpha(circleAlpha);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, paint);
        Log.d(TAG, "centerX=" + centerX + "|centerY=" + centerY + "|radius=" + radius);

    }


	public int getCricleColor() {
		return circleColor;
	}

	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}
	
	public float getRoundWidth() {
		return circleWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.circleWidth = roundWidth;
	}
	
	public float getRadiusF() {
		return radiusF;
	}
	
	public void setRadiusF(float radiusF) {
		 this.radiusF = radiusF;
	}

    public void startInvalidate(){
        invalidate();
    }
}
