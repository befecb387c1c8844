/*
 * Cuts a transparent, anti-aliased circle out of the centre of this view. setRadius stores the
 * radius and asks for a redraw, and onDraw erases that circle with a CLEAR-mode paint.
 */
package me.dratavel.snapme.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

public class CircularMask extends View {

    private Paint mTransparentPaint;
    private float mRadius = 0.00f;


    public CircularMask(Context context) {
        super(context);
        mTransparentPaint = new Paint();
        mTransparentPaint.setAlpha(255);
        mTransparentPaint.setAntiAlias(true);
        // CLEAR makes covered pixels fully transparent whatever the paint colour, so the paint
        // only shapes the hole.
        mTransparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(View.LAYER_TYPE_SOFTWARE, mTransparentPaint);
        // This later call sets the layer type the view ends up with.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public void setRadius(float value) {
        // Zero or negative values draw no hole.
        mRadius = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clears a centered circle so the content below shows through
        if(mRadius > 0) {
            canvas.drawCircle(canvas.getWidth()/2f, canvas.getHeight()/2f, mRadius, mTransparentPaint);
        }

    }
}
