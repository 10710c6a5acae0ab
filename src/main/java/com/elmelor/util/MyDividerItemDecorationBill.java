package com.elmelor.util;

import android.content.Context;

/**
 * The theme's list divider drawn between the rows of a bill list, indented by a margin given in
 * dp at both ends, so it lines up with the bill's boxed rows.
 */
public class MyDividerItemDecorationBill extends MyDividerItemDecoration {

    public MyDividerItemDecorationBill(Context context, int orientation, int margin) {
        super(context, orientation, margin, true);
    }
}
