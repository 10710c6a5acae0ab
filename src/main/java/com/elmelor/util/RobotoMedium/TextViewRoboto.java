/*
 * Sets the medium asset font on a TextView from each of its three constructors, whether it is
 * built in code or inflated from XML with attributes or a default style.
 */
package com.elmelor.util.RobotoMedium;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.elmelor.R;

/**
 * TextView drawn in the asset font named by font_name_roboto_medium; all three constructors apply
 * it.
 */
public class TextViewRoboto extends TextView {
    /**
     * Assigned only outside edit mode, so it stays null in a layout-editor preview.
     */
    private Context context;

    public TextViewRoboto(Context context) {
        super(context);
        // In edit mode no font is loaded and the default typeface shows.
        if (!isInEditMode()) {
            this.context = context;
            // Each construction builds a new Typeface from the asset, and fails if the string
            // names no font asset.
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_medium)));
        }
    }

    public TextViewRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_medium)));
        }
    }

    public TextViewRoboto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_medium)));
        }
    }
}
