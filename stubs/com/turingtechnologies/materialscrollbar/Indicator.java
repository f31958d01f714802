// Stand-in for MaterialScrollBar's com.turingtechnologies.materialscrollbar.Indicator (library not
// served by any registry): the bubble beside the dragged handle that names where the list is.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Indicator extends TextView {

    protected Indicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(28);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setShape(GradientDrawable.OVAL);
        bubble.setColor(0xFF455A64);
        setBackground(bubble);
        setMinimumWidth((int) (64 * density));
        setMinimumHeight((int) (64 * density));
        setVisibility(GONE);
    }

    /** The text for the row at position of the adapter. */
    protected abstract String textFor(RecyclerView.Adapter<?> adapter, int position);
}
