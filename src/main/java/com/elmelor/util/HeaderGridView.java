package com.elmelor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of the home rate tiles (procurement and bilty rates); the screens use it as a plain
 * grid with an adapter and a tile click listener.
 */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
