// Stand-in for VerticalTabLayout (library not served): one tab; a FrameLayout that is checked (and selected, for state drawables) while it is the current tab.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class TabView extends FrameLayout implements Checkable {

    private boolean mChecked;

    public TabView(Context context) {
        super(context);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
