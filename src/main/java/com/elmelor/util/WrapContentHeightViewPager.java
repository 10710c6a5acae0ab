/*
 * Makes the pager as tall as its tallest attached page. Each child is first measured with no
 * height limit, and the largest result is then passed to ViewPager as an exact height.
 */
package com.elmelor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height wraps its tallest page, which a plain ViewPager cannot do.
 */
public class WrapContentHeightViewPager extends ViewPager {

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height spec lets each page report its natural height instead of being
            // clipped to the height the parent offered.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        // With no children, or only zero-height ones, the caller's own height spec is kept. For
        // example, pages of 120 and 300 px give an exact 300.
        if (height != 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
