/*
 * Turns a ViewPager into a vertically paging view. A GestureDetector receives each touch passed to
 * onInterceptTouchEvent and onTouchEvent. Its scroll callback moves the pager through a fake drag,
 * and a vertical fling jumps one page through onSwipeUp or onSwipeDown. isScrollEvent records
 * whether the gesture scrolled, so the up or cancel event knows to end the fake drag.
 * VerticalPageTransformer repositions pages so the horizontal slide shows as vertical motion, and
 * init swaps in FixedSpeedScroller so page settles run for a fixed time.
 */
package com.elmelor.util.swipeviewpagerinshorts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class VerticalViewPager extends ViewPager {

    /**
     * Set true by onScroll and false by a single tap or a fling; onTouchEvent reads it on up or
     * cancel to decide whether a fake drag has to be ended.
     */
    public boolean isScrollEvent;

    private GestureDetector gestureDetector;

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            isScrollEvent = false;
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            isScrollEvent = false;

            // endFakeDrag throws IllegalStateException when no fake drag is active, and the catch
            // keeps that inside this callback.
            try {
                final float diffY = e2.getY() - e1.getY();

                // diffY is the finger's vertical travel since the down event. More than 20 pixels
                // downward goes to the previous page and more than 20 upward goes to the next.
                // Inside that band the fake drag is ended so the pager settles on its own.
                if (diffY > 20f) { // swipe down
                    onSwipeDown();
                    return false;
                } else if (diffY < -20f) { // swipe up
                    onSwipeUp();
                    return false;
                } else {
                    endFakeDrag();
                }


            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //drag mode
            beginFakeDrag();
            // distanceY is the previous y minus the current y. A 20 pixel upward move gives
            // distanceY 20 and fakeDragBy(-20), which drags toward the next page the way a
            // leftward horizontal drag would. beginFakeDrag runs on every scroll event, not just
            // the first.
            fakeDragBy(-distanceY);
            isScrollEvent = true;
            return true;
        }
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        // true asks the pager to draw its pages in reverse order.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        // If the private field is absent or cannot be set, the empty catch leaves the default
        // scroller in place, and settles keep their normal duration.
        try {
            // Replace the pager's private scroller to get a fixed scroll duration
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller mFixedSpeedScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator());
            mFixedSpeedScroller.setScrollDuration(100); // 100ms
            mScroller.set(this, mFixedSpeedScroller);
        } catch (Exception e) {
        }

    }

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning the detector's result lets the pager take over the gesture once onScroll
        // returns true; until then, touches such as taps stay with the child pages.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = gestureDetector.onTouchEvent(ev);
        // Up and cancel are always reported as consumed. If the gesture scrolled, the fake drag
        // begun in onScroll is ended here so the pager snaps to a page.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            if (isScrollEvent) {
                try {
                    endFakeDrag();
                } catch (Exception e) {
                }
            }
            return true;
        }
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, which the
        // detector needs in order to see scrolls and flings.
        return result || ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    public void onSwipeUp() {
        // ViewPager clamps the index to the page range, so on the last page this stays put, and
        // likewise onSwipeDown on the first page.
        setCurrentItem(getCurrentItem() + 1);
    }

    public void onSwipeDown() {
        setCurrentItem(getCurrentItem() - 1);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {

            // position is the page's offset from the current page in page widths: -1 is one page
            // before, 0 is centred and 1 is one page after.
            if (position < -1) { // [-Infinity,-1)
                // This page is off-screen to the left.
                page.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                page.setAlpha(1);

                // Counteract the default slide transition
                page.setTranslationX(page.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * page.getHeight();
                // For position 0.5 the page moves left by half its width, cancelling the slide,
                // and down by half its height. The next page therefore rises from below while the
                // current one, at -0.5, leaves through the top.
                page.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is off-screen to the right.
                page.setAlpha(0);
            }
        }
    }


    /**
     * Both startScroll overloads discard the duration their caller gives and use mDuration, so
     * each settle the pager starts lasts the same time.
     */
    private class FixedSpeedScroller extends Scroller {
        private int mDuration = 100;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        /**
         * @param Duration The sliding speed ；Smaller the value,The faster the speed；
         */
        public void setScrollDuration(int Duration) {
            this.mDuration = Duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }

}
