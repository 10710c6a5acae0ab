// Stand-in for vivchar's ViewPagerIndicator library (com.github.vivchar, not served by a
// registry): the page-dots view. The app only declares a field of this type and never creates,
// binds or lays one out, so no member of the library is needed beyond the View itself.
package com.github.vivchar.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of page dots for a ViewPager.
 */
public class ViewPagerIndicator extends LinearLayout {

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
