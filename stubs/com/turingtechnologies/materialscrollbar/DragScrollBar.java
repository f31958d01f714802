// Stand-in for MaterialScrollBar's com.turingtechnologies.materialscrollbar.DragScrollBar (library
// not served by any registry): a handle beside a RecyclerView that follows its scrolling and, when
// dragged, scrolls the list there, showing the indicator. It puts itself into the RecyclerView's
// parent (a RelativeLayout or FrameLayout), at the list's right edge.
package com.turingtechnologies.materialscrollbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public class DragScrollBar extends FrameLayout {
    private final RecyclerView recyclerView;
    private final boolean lightOnTouch;
    private final View handle;
    private final GradientDrawable handleColor = new GradientDrawable();
    private Indicator indicator;

    public DragScrollBar(Context context, RecyclerView recyclerView, boolean lightOnTouch) {
        super(context);
        this.recyclerView = recyclerView;
        this.lightOnTouch = lightOnTouch;
        float density = context.getResources().getDisplayMetrics().density;
        handle = new View(context);
        handleColor.setCornerRadius(4 * density);
        handle.setBackground(handleColor);
        setTouched(false);
        addView(handle, new LayoutParams((int) (8 * density), (int) (48 * density), Gravity.END | Gravity.TOP));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                follow();
            }
        });
        attach((int) (72 * density));
    }

    private void attach(int width) {
        if (!(recyclerView.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        if (parent instanceof RelativeLayout) {
            if (recyclerView.getId() == NO_ID) {
                recyclerView.setId(generateViewId());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, 0);
            params.addRule(RelativeLayout.ALIGN_TOP, recyclerView.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, recyclerView.getId());
            params.addRule(RelativeLayout.ALIGN_RIGHT, recyclerView.getId());
            parent.addView(this, params);
        } else if (parent instanceof FrameLayout) {
            parent.addView(this, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        }
    }

    /** Shows the indicator left of the handle while it is dragged. */
    public DragScrollBar setIndicator(Indicator indicator, boolean addSpaceSide) {
        // addSpaceSide is ignored in this stub, unlike MaterialScrollBar, which uses it to add
        // space between the indicator and the bar.
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
        return this;
    }

    private void setTouched(boolean touched) {
        handleColor.setColor(touched || !lightOnTouch ? 0xFF455A64 : 0xFFB0BEC5);
    }

    private void follow() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
        handle.setTranslationY(fraction * (getHeight() - handle.getHeight()));
    }

    /** A touch on the bar moves the handle there and scrolls the list to the same fraction. */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (event.getX() < getWidth() - 3 * handle.getWidth() && event.getAction() == MotionEvent.ACTION_DOWN) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setTouched(false);
            if (indicator != null) {
                indicator.setVisibility(GONE);
            }
            return true;
        }
        setTouched(true);
        float fraction = Math.max(0f, Math.min(1f, event.getY() / Math.max(1, getHeight())));
        handle.setTranslationY(fraction * (getHeight() - handle.getHeight()));
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count > 0) {
            int position = Math.min(count - 1, (int) (fraction * count));
            recyclerView.scrollToPosition(position);
            if (indicator != null) {
                indicator.setText(indicator.textFor(adapter, position));
                indicator.setVisibility(VISIBLE);
                indicator.setTranslationY(Math.max(0, handle.getTranslationY() - indicator.getHeight() / 2f));
            }
        }
        return true;
    }
}
