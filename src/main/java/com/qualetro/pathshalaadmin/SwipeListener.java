/*
 * Turns fling gestures on a view into four directional callbacks. onTouch forwards each touch
 * event to a GestureDetector driven by the inner listener. That listener classifies a fling by its
 * dominant axis and, when both distance and speed exceed 100, calls onSwipeLeft, Right, Up or
 * Down. The callbacks do nothing here; a subclass overrides the ones it needs and is set as a
 * view's touch listener.
 */
package com.qualetro.pathshalaadmin;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeListener implements View.OnTouchListener {

    // ---------------------------------------------------------------------
    //  Constructors
    // ---------------------------------------------------------------------

    private final GestureDetector gestureDetector;

    public SwipeListener(Context context){
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    // ---------------------------------------------------------------------
    //  Event Handlers
    // ---------------------------------------------------------------------

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    // ---------------------------------------------------------------------
    //  Overridden Methods
    // ---------------------------------------------------------------------

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns the detector's result, so the view consumes an event only when the detector
        // handled it; because onDown returns true, each touch sequence is consumed from its first
        // event.
        return gestureDetector.onTouchEvent(event);
    }

    // ---------------------------------------------------------------------
    //  Private Classes
    // ---------------------------------------------------------------------

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        // ---------------------------------------------------------------------
        //  Private Constants
        // ---------------------------------------------------------------------

        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        /**
         * Both thresholds use raw event units, pixels for distance and pixels per second for
         * velocity, with no density scaling.
         */
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        // ---------------------------------------------------------------------
        //  Overridden methods
        // ---------------------------------------------------------------------


        @Override
        public boolean onDown(MotionEvent e) {
            // Consuming the down event makes the view keep delivering the move and up events the
            // detector needs to recognise a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
            boolean result = false;
            try {

                float diffY = event2.getY() - event1.getY();
                float diffX = event2.getX() - event1.getX();
                // The larger displacement picks the axis; equal displacements fall through to the
                // vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)){
                    // Example: a drag from x 400 to 250 with y changing by 40 and velocityX -800
                    // gives diffX -150, which is horizontal, with both magnitudes above 100, so
                    // onSwipeLeft runs.
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive diffY is a downward swipe.
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }

            } catch (Exception e) {
                // Any exception from the coordinates or a subclass callback is printed, and the
                // fling is reported as not handled.
                e.printStackTrace();
            }
            // True tells the detector the fling was consumed; a fling below either threshold
            // returns false.
            return result;
        }
    }
}
