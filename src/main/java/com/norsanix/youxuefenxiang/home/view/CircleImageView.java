/*
 * Clips the normal image drawing to a circle that is recomputed from the view's current size on
 * every draw.
 */
package com.norsanix.youxuefenxiang.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to the largest circle centred in the view.
 */
public class CircleImageView extends ImageView {
    private final Path path = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 2f;
        float h = getHeight() / 2f;
        path.reset();
        // The radius is half the shorter side: a 200x100 view gives centre (100,50) and radius 50,
        // so wide views show a circle, not an oval.
        path.addCircle(w, h, Math.min(w, h), Path.Direction.CW);
        // save and restore limit the clip to this draw.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
