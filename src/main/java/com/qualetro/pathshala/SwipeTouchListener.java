/*
 * Turns raw touches into four swipe hooks. onTouch hands each event to a GestureDetector, whose
 * listener classifies a fling and calls one of the empty onSwipe methods that a subclass
 * overrides.
 */
package com.qualetro.pathshala;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

	private final GestureDetector gestureDetector;

	public SwipeTouchListener(Context c) {
		gestureDetector = new GestureDetector(c, new SwipeGestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	private final class SwipeGestureListener extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Claiming the down event makes onTouch return true for it, so the view keeps
			// delivering the rest of the gesture and onFling can fire.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
            boolean result = false;
			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				// The larger travel picks the axis, with ties going vertical, and travel and speed
				// must both exceed 100. For example, diffX 150, diffY 40 and velocityX 300 call
				// onSwipeRight, while diffX 80 reports nothing.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
						if (diffX > 0) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}
						result = true;
					}
				} else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
					if (diffY > 0) {
						onSwipeDown();
					} else {
						onSwipeUp();
					}
					result = true;
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return result;
		}
	}

	public void onSwipeRight() {
	}

	public void onSwipeLeft() {
	}

	public void onSwipeUp() {
	}

	public void onSwipeDown() {
	}
}
