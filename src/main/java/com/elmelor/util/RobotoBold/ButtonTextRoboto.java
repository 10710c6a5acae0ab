/*
 * Bold Roboto button: each constructor chains to the matching AppCompatButton constructor and
 * then, outside the layout editor, replaces the typeface with one loaded from the app's assets at
 * the path named by the font_name_roboto_bold string resource.
 */
package com.elmelor.util.RobotoBold;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.elmelor.R;

public class ButtonTextRoboto extends AppCompatButton {
    /**
     * Assigned only when not in edit mode, so it stays null in the layout preview.
     */
    private Context context;

    public ButtonTextRoboto(Context context) {
        super(context);
        // isInEditMode is true in the IDE preview, where the font asset is skipped and the default
        // typeface shows.
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_bold)));
        }
    }

    public ButtonTextRoboto(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_bold)));
        }
    }

    public ButtonTextRoboto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.context = context;
            setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.font_name_roboto_bold)));
        }
    }
}
