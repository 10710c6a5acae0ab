/*
 * ViewPager that pages vertically by swapping each touch event's X and Y, scaled to the view's
 * size, before the base class sees it, and by a page transformer that cancels the horizontal
 * slide. onInterceptTouchEvent records the swapped X at ACTION_DOWN in x; onTouchEvent compares it
 * with the swapped X at ACTION_UP and moves one page itself when the drag exceeds the threshold.
 * Both methods swap the event back before returning, except where onTouchEvent returns early after
 * changing page.
 */
package com.elmelor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticleViewPager extends ViewPager {

    /**
     * Swapped X (derived from raw Y) of the last ACTION_DOWN, written by onInterceptTouchEvent.
     */
    float x = 0;
    float mStartDragX = 0;
    /**
     * A drag longer than one swapped pixel already counts as a swipe.
     */
    private static final float SWIPE_X_MIN_THRESHOLD = 1f;

    public VerticleViewPager(Context context) {
        super(context);
        init();
    }

    public VerticleViewPager(Context context, AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    private void init() {
        // true draws pages last to first, so a lower-indexed page is drawn over the fading page
        // after it.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (getAdapter() != null) {

            if ((getCurrentItem() < 0 && getCurrentItem() >= getAdapter().getCount())) {
                mStartDragX = 0;
            } else {
                // Swaps first so getX below reads the vertical position scaled to width.
                swapXY(ev);

                if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    mStartDragX = ev.getX();

                    // Example: x 30, up at 60 means the finger moved down by 30 > 1, so with a
                    // previous page the pager goes back one and returns without passing this
                    // ACTION_UP to super.
                    if (((x < mStartDragX) && (mStartDragX - x) > SWIPE_X_MIN_THRESHOLD) && (getCurrentItem() > 0)) {

                        Log.i("VerticalViewPager", "down " + x + " : " + mStartDragX + " : " + (mStartDragX - x));
                        setCurrentItem(getCurrentItem() - 1, true);
                        return true;
                    } else if (((x > mStartDragX) && (x - mStartDragX) > SWIPE_X_MIN_THRESHOLD) && (getCurrentItem() < getAdapter().getCount() - 1)) {

                        Log.i("VerticalViewPager", "up " + x + " : " + mStartDragX + " : " + (x - mStartDragX));
                        mStartDragX = 0;
                        setCurrentItem(getCurrentItem() + 1, true);
                        return true;
                    }
                }


            }
            swapXY(ev);
            return super.onTouchEvent(swapXY(ev));
        } else
            return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // super sees swapped coordinates; x is then read from the still-swapped event.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));

        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            x = ev.getX();

        }
        // Restores the original coordinates so the event is unchanged for other handlers.
        swapXY(ev);
        return intercepted;

    }

    // Swaps the touch coordinates so that vertical drags are handled as horizontal ones.
    private MotionEvent swapXY(MotionEvent ev) {

        float width = getWidth();
        float height = getHeight();

        // A point's fraction down the height becomes its fraction across the width, and the
        // reverse for newY.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }


    private static class VerticalPageTransformer implements PageTransformer {
        private static float MIN_SCALE = 0.95f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset in pages from the current one; negative pages lie
            // before it.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 0) { // [-1,0]
                view.setAlpha(1);
                view.setScaleX(1);
                view.setScaleY(1);
                // Moves the page vertically by its offset while the X translation cancels the
                // pager's own horizontal movement.
                view.setTranslationY(view.getHeight() * position);
                view.setTranslationX(view.getWidth() * -position);


            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);
                // Cancels the horizontal slide without a Y translation, so the next page stays put
                // and fades behind; at position 0.5 alpha is 0.5 and scale 0.975.
                view.setTranslationX(view.getWidth() * -position);
                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor =
                        MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports that no horizontal scrolling is possible in either direction.
        return false;
    }
}
