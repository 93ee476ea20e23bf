/*
 * Clips the image, but not the background, to a rounded rectangle that is rebuilt on every draw
 * from the view's current size.
 */
package com.galnefen.vchannel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn inside a circle (type 0, the default) or a rounded square (any other type). */
public class RoundImageView extends ImageView {
    private int type = 0;
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // For a 200 x 100 view, type 0 gives radius 50, which makes the short sides half circles;
        // any other type gives 12.5.
        float radius = type == 0 ? Math.min(getWidth(), getHeight()) / 2f : Math.min(getWidth(), getHeight()) / 8f;
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore keep the clip limited to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
