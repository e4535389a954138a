/*
 * Clips the image to a circle centred in the view and strokes a 2 dp ring on that same circle. The
 * circle is sized from the shorter side, so a non-square view still gets a round shape. The dash
 * setter only swaps the ring paint's path effect and asks for a redraw.
 */
package no.pririno.newsapp.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image clipped to a circle with a border ring; the ring is dashed while the dash interval is
 * above zero.
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderDashInterval;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Converts 2 dp to pixels: at density 3.0 the ring is 6 px wide.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFF9E9E9E);
    }

    public int getBorderDashInterval() {
        return borderDashInterval;
    }

    public void setBorderDashInterval(int interval) {
        borderDashInterval = interval;
        // An interval of 8 gives 8 px dashes with 8 px gaps starting at phase 0; zero or below
        // removes the effect and gives a solid ring.
        borderPaint.setPathEffect(interval > 0 ? new DashPathEffect(new float[]{interval, interval}, 0) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling in by half the stroke keeps the whole ring inside the bounds. A 100x80 view with
        // a 4 px stroke gives cy 40 and radius 38, so the ring spans 36 to 40.
        float radius = Math.min(cx, cy) - borderPaint.getStrokeWidth() / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring before drawing the ring keeps the ring's outer half from being clipped away by
        // the circle.
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
