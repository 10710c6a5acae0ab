/*
 * A single Matrix holds both the fit-to-view transform and the user's zoom and pan. currentScale
 * is the zoom relative to the fitted size, where 1 means fitted. The touch listener passes every
 * event to the scale detector and then handles dragging itself. fitToView resets the matrix
 * whenever the drawable or the view size changes. keepInside runs after each zoom step and each
 * drag to pull the picture back into place.
 */
package com.elmelor.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView for a news picture that the user zooms with two fingers (up to three times the fitted
 * size) and drags while zoomed. The picture starts fitted and centred.
 */
public class TouchImageView extends ImageView {

    /**
     * These limits are multiples of the fitted size, not of the image's pixel size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private Matrix matrix = new Matrix();
    private float currentScale = 1f;
    /**
     * The pointer's last position, used to work out how far each drag step moves.
     */
    private PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The zoom is clamped and then the step is recomputed, so the matrix only receives
                // the allowed change. For example, at 2.8 a factor of 1.25 would give 3.5, which
                // is clamped to 3, so the step applied becomes 3 / 2.8, about 1.07.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
                factor = newScale / currentScale;
                currentScale = newScale;
                // Scaling around the focus point keeps the spot between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // There is no dragging during a pinch or while the picture is at its
                        // fitted size.
                        if (!scaleDetector.isInProgress() && currentScale > MIN_SCALE) {
                            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                            keepInside();
                            setImageMatrix(matrix);
                        }
                        // last is updated even when no drag happens, so the next move does not
                        // jump by the distance covered during the pinch.
                        last.set(event.getX(), event.getY());
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, so the view's own onTouchEvent, and any
                // click listener on it, never sees them.
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If the superclass constructor sets a drawable, this runs before the field initialisers,
        // which is why fitToView checks for a null matrix.
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Scales the picture to fit the view and centres it, dropping any zoom.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        // Before layout the view's size is 0, so the fit waits for onSizeChanged to call it again.
        if (matrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER keeps the aspect ratio. For example, a 400x200 image in a 200x200 view is scaled
        // by 0.5 to 200x100, with its top at 50.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        currentScale = 1f;
        setImageMatrix(matrix);
    }

    /**
     * Moves the picture back so it covers the view where it is larger than the view, and stays
     * centred where it is smaller.
     */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            // A picture narrower than the view is centred. For example, a width of 150 in a
            // 200-wide view with its left edge at 10 gives dx = 25 - 10 = 15.
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A picture wider than the view is shifted so no gap shows at the left edge, or at the
            // right edge in the next branch.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }
}
