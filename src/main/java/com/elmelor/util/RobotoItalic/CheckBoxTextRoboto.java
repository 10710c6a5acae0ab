/*
 * Italic Roboto check box: each CheckBox constructor is followed, outside the layout editor, by
 * setting a typeface created from the asset path in the font_name_roboto_italic string resource.
 */
package com.elmelor.util.RobotoItalic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.elmelor.R;

public class CheckBoxTextRoboto extends CheckBox {
    /**
     * Null when the view is created in edit mode.
     */
    private Context context;

    public CheckBoxTextRoboto(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.context = context;
            // Runs after super so the asset font replaces whatever typeface the style or
            // attributes gave the check box.
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_italic)));
        }
    }

    public CheckBoxTextRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_italic)));
        }
    }

    public CheckBoxTextRoboto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_italic)));
        }
    }
}
