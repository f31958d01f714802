/*
 * An ImageView whose height is forced to its measured width, making it square.
 */
package com.qualetro.pathshalaadmin.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageViewAdmin extends ImageView {
	
	public SquareImageViewAdmin(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    // Measures normally first, then replaces the height with the width, so a view 300 px wide
	    // becomes 300 by 300 whatever its height spec.
	    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
