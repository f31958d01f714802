/*
 * Draws through three matrices: baseMatrix fits the picture to the view, zoomMatrix holds the
 * pinch scale and the drag offset, and drawMatrix, their product, is what the view is given. Pinch
 * and drag change only zoomMatrix and then call apply, which pulls the picture back within bounds.
 * fit, run on a new drawable or a size change, resets both zoom and drag.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture to the view and lets the user pinch-zoom (1x to 4x) and drag
 * the zoomed picture. ExtendedViewPager asks canPanBy before it pages, so a zoomed picture is
 * dragged to its edge first.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * zoom mirrors the scale held in zoomMatrix and stays from 1 to MAX_ZOOM; lastX and lastY keep
     * the previous touch point for drag deltas.
     */
    private float zoom = 1f, lastX, lastY;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so the running zoom stays from 1 to 4: at zoom 3, a factor
                // of 1.5 becomes 4/3, giving exactly 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor can call this before this class's fields are assigned, while
        // zoomMatrix is still null; fit is skipped then and runs later in onSizeChanged.
        if (zoomMatrix != null) fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Centres the picture scaled to fit the view, and drops any zoom. */
    private void fit() {
        Drawable d = getDrawable();
        zoom = 1f;
        zoomMatrix.reset();
        baseMatrix.reset();
        // With no drawable, an unsized view or a drawable with no intrinsic size, baseMatrix stays
        // the identity, and apply only centres the picture.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio: a 1000x500 picture in a 500x500 view is scaled by 0.5
            // to 500x250 and moved down 125 to sit centred.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** The picture's bounds on screen under the current zoom and drag. */
    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        // drawMatrix is left set to base followed by zoom as a side effect, which apply relies on.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        drawMatrix.mapRect(r);
        return r;
    }

    /** Keeps the picture covering the view (or centred where it is smaller), then draws it. */
    private void apply() {
        RectF r = imageRect();
        float dx = 0, dy = 0;
        // Each axis is handled alone: a picture no wider than the view is centred, and a wider one
        // is moved only to close a gap at an edge. For example, with a 500 view and an 800-wide
        // picture whose left is at 40, dx is -40.
        if (r.width() <= getWidth()) dx = (getWidth() - r.width()) / 2 - r.left;
        else if (r.left > 0) dx = -r.left;
        else if (r.right < getWidth()) dx = getWidth() - r.right;
        if (r.height() <= getHeight()) dy = (getHeight() - r.height()) / 2 - r.top;
        else if (r.top > 0) dy = -r.top;
        else if (r.bottom < getHeight()) dy = getHeight() - r.bottom;
        zoomMatrix.postTranslate(dx, dy);
        // Called again only to rebuild drawMatrix with the corrected translation before it is set
        // on the view.
        imageRect();
        setImageMatrix(drawMatrix);
    }

    /**
     * True when the zoomed picture still has hidden content on the side a scroll by dx shows
     * (dx < 0: towards its left edge, dx > 0: towards its right edge).
     */
    public boolean canPanBy(int dx) {
        // At fit size nothing is hidden, so the pager may page straight away.
        if (zoom <= 1f) return false;
        RectF r = imageRect();
        // The 0.5 px slack keeps float rounding at an edge from blocking paging.
        return dx < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, and the move branch skips dragging while a
        // pinch is in progress, so the two gestures do not both move the picture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    // A drag moves by the delta since the previous event, then apply clamps it, so
                    // dragging past an edge stops at that edge.
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    apply();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Any lift at fit size counts as a click, even after a move; lifting on a zoomed
                // picture never clicks.
                if (zoom <= 1f) performClick();
                break;
        }
        // Always consumes the event, so the view keeps getting the move and up events of the same
        // gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
