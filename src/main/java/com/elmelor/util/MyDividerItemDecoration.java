/*
 * The divider drawable is read from the theme once, in the constructor. getItemOffsets reserves a
 * gap below each row in a vertical list, or to the right of each row in a horizontal one, as large
 * as the drawable's intrinsic size. onDrawOver then paints the divider into that gap after the
 * rows are drawn, so it sits on top of them. If the theme has no divider, both methods return
 * early and rows sit flush with no gap.
 */
package com.elmelor.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider drawn between the rows of a list, indented by a margin given in dp:
 * from the left in a vertical list, from the top in a horizontal one.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only one attribute is requested, so the drawable is at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;
    private Context context;
    private int margin;
    private boolean insetBothEnds;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        this(context, orientation, margin, false);
    }

    /** With insetBothEnds, a vertical list's divider is indented from the right as well. */
    MyDividerItemDecoration(Context context, int orientation, int margin, boolean insetBothEnds) {
        this.context = context;
        this.margin = margin;
        this.insetBothEnds = insetBothEnds;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled at once; the drawable read from it is kept in mDivider.
        a.recycle();
        // Only LinearLayoutManager.VERTICAL selects the vertical path; any other value is drawn as
        // horizontal.
        mOrientation = orientation;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin, inside the gap that
            // getItemOffsets reserved. For example, a child bottom of 200 with bottomMargin 8 and
            // a 2 px divider gives bounds from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            // The margin is converted on every draw. With margin 16 at density 2, the divider
            // starts 32 px right of the padding, and it is also cut 32 px short on the right when
            // insetBothEnds is set.
            mDivider.setBounds(left + dpToPx(margin), top, insetBothEnds ? right - dpToPx(margin) : right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            // Horizontal dividers are always inset at both the top and the bottom, whatever
            // insetBothEnds says.
            mDivider.setBounds(left, top + dpToPx(margin), right, bottom - dpToPx(margin));
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every row gets the gap, including the last one, so a divider is also drawn after the
            // final row.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

    private int dpToPx(int dp) {
        // Rounds to whole pixels. For example, 16 dp at density 1.5 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
