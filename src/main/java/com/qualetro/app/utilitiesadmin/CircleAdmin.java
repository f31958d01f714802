/*
 * Custom view that draws a ring: first a full background circle in the secondary color, then an
 * arc in the highlight color that starts at the top and runs clockwise. The view measures itself
 * square, onSizeChanged derives the radius, and onDraw reapplies both colors to the paints on
 * every pass. The color and percentage setters therefore take effect on the next draw, but they do
 * not request one, so callers must invalidate the view themselves.
 */
package com.qualetro.app.utilitiesadmin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleAdmin extends View {
    private float radius;
    private RectF arcBounds = new RectF();
    private Float percentage = 0f;

    private int highlightColor = Color.parseColor("#F9A61A");
    private int secondaryColor = Color.parseColor("#76787a");

    private Paint highlightPaint;
    private Paint grayPaint;

    public CircleAdmin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleAdmin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 8dp converted to pixels, for example 24px at density 3.
        highlightPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        highlightPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(Color.parseColor("#F9A61A"));

       grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        grayPaint.setStyle(Paint.Style.FILL);
        grayPaint.setColor(Color.GRAY);
        grayPaint.setStyle(Paint.Style.STROKE);
        grayPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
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
        // The value goes to drawArc as a sweep in degrees, so 90 draws a quarter ring and 360 a
        // full one. It must not be null, because it is unboxed when drawn.
        Float percentage = this.percentage;

        highlightPaint.setColor(highlightColor);
        grayPaint.setColor(secondaryColor);

        // The ring is inset by a third of the radius. For example, a 300px view gives radius 150
        // and bounds from 50 to 250, a 200px ring that keeps the stroke inside the view.
        float paddingBetweenArcs = radius / 3;
        arcBounds.set(paddingBetweenArcs, paddingBetweenArcs, radius * 2 - paddingBetweenArcs, radius * 2 - paddingBetweenArcs);

        // Draw the full background ring
        canvas.drawArc(arcBounds, 0, 360, false, grayPaint);
        // Draw the highlighted arc, starting at the top
        canvas.drawArc(arcBounds, 270, percentage, false, highlightPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the smaller of the two offered sizes so the view is square; the spec modes are
        // ignored.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the shorter side and is used on the next draw.
        radius = Math.min(w, h) / 2f;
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

    /**
     * A replacement paint has its color overwritten by secondaryColor on the next draw, but its
     * stroke settings are used as given.
     */
    public void setmCircleGray(Paint mCircleGray) {
        this.grayPaint = mCircleGray;
    }
}
