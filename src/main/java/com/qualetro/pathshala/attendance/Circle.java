/*
 * Draws a square ring: a full gray track with a highlight arc on top that starts at the top and
 * sweeps clockwise. onMeasure forces the view square, onSizeChanged stores half the side as the
 * radius, and onDraw insets the arc bounds by a third of that radius. The percentage value is used
 * directly as a sweep angle in degrees. The setters only store values and do not invalidate, so a
 * caller must trigger a redraw for a change to show.
 */
package com.qualetro.pathshala.attendance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {

    private Paint highlightPaint;
    private Paint grayPaint;
    private RectF arcBounds = new RectF();
    private float radius;
    /**
     * Used as sweep degrees, not as a share out of 100: 90 draws a quarter ring and 360 a full
     * ring.
     */
    private Float percentage = 0f;
    private int highlightColor = Color.parseColor("#F9A61A");
    private int secondaryColor = Color.parseColor("#76787a");

    public Circle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Circle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 15 dp in pixels; at density 2.0 that is 30 px. The earlier FILL style and
        // YELLOW colour are replaced by the STROKE style and parsed colour set after them.
        highlightPaint.setStrokeWidth(15 * getResources().getDisplayMetrics().density);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(Color.parseColor("#F9A61A"));

        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(Color.GRAY);
        grayPaint.setStyle(Paint.Style.STROKE);
        // Same 15 dp stroke and round caps as the highlight, so the arc fully covers the track
        // where they overlap.
        grayPaint.setStrokeWidth(15 * getResources().getDisplayMetrics().density);
        grayPaint.setStrokeCap(Paint.Cap.ROUND);
        grayPaint.setColor(Color.parseColor("#76787a"));
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public Float getPercentage() {
        return percentage;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public Paint getmCircleGray() {
        return grayPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Float percentageCopy = percentage;
        // Colours are reapplied from the fields on every draw. This is why setHighlightColor and
        // setSecondaryColor take effect at the next draw, even after setmCircleGray swaps in
        // another paint.
        highlightPaint.setColor(highlightColor);
        grayPaint.setColor(secondaryColor);

        // Example: a 300 px view has radius 150 and offset 50, so the bounds run from 50 to 250 on
        // each axis, leaving room for the thick stroke. The radius stays 0 until onSizeChanged
        // runs, so a draw before that uses empty bounds.
        float offset = radius / 3;

        arcBounds.set(offset, offset, (radius * 2) - offset, (radius * 2) - offset);
        canvas.drawArc(arcBounds, 0, 360, false, grayPaint);
        // Start angle 270 is the top of the circle. The highlight is drawn after the gray track so
        // it lies on top.
        canvas.drawArc(arcBounds, 270, percentageCopy, false, highlightPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used without checking the mode, so the view is square at the smaller
        // of the two offered sizes. For example, 400 by 300 becomes 300 by 300.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Half the smaller side, e.g. 150 for a 300 by 300 view; onDraw derives the offset and arc
        // bounds from it.
        radius = Math.min(newWidth, newHeight) / 2.0f;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setPercentage(Float percentage) {
        this.percentage = percentage;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setmCircleGray(Paint mCircleGray) {
        this.grayPaint = mCircleGray;
    }
}
