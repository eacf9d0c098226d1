// Stand-in for the private base library com.mrxmgd.baselib (not served): one bottom-bar tab that shows its selected state.
package com.mrxmgd.baselib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView tab. The layout gives it android:text, an icon through android:drawableTop and
 * colours through state_selected selectors (drawable and textColor); setSelected switches those
 * states and also makes the label bold while selected.
 */
public class MTabView extends TextView {

    public MTabView(Context context) {
        super(context);
    }

    public MTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTypeface(Typeface.create(getTypeface(), selected ? Typeface.BOLD : Typeface.NORMAL));
    }
}
