/*
 * Sets the regular asset font on an EditText from each of its three constructors, whether it is
 * built in code or inflated from XML.
 */
package com.elmelor.util.RobotoRegular;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.elmelor.R;

/**
 * EditText whose text uses the asset font named by font_name_roboto_regular; each constructor loads
 * it anew.
 */
public class EditTextRoboto extends EditText {
    /**
     * Holds the constructor's context only outside edit mode; in a preview it stays null.
     */
    private Context context;

    public EditTextRoboto(Context context) {
        super(context);
        // A layout-editor preview skips the font load and shows the default typeface.
        if (!isInEditMode()) {
            this.context = context;
            // Builds a fresh Typeface per view; a font asset missing under the string's name fails
            // the construction.
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_regular)));
        }
    }

    public EditTextRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_regular)));
        }
    }

    public EditTextRoboto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_regular)));
        }
    }
}
