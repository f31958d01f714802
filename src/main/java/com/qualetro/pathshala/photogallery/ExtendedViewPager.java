/*
 * A ViewPager that asks a TouchImageView child, through canPanBy, whether it can take a horizontal
 * drag, and uses the default scroll test for other children.
 */
package com.qualetro.pathshala.photogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        if (view instanceof TouchImageView) {
            // True keeps the drag in the image instead of turning the page.
            return ((TouchImageView) view).canPanBy(-dx);
        } else {
            return super.canScroll(view, checkV, dx, x, y);
        }

    }


}
