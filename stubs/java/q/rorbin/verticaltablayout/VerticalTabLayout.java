// Stand-in for VerticalTabLayout (library not served): a ScrollView holding a vertical strip of TabViews; a click selects the tab and calls the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

/**
 * No selection indicator is drawn here, unlike the library, which paints an indicator at the
 * selected tab and moves it when the selection changes.
 */
public class VerticalTabLayout extends ScrollView {

    private final LinearLayout mTabStrip;
    private TabView mSelectedTab;
    private final List<OnTabSelectedListener> mTabSelectedListeners = new ArrayList<>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Custom XML attributes such as tab height, tab mode and indicator settings are not read here,
     * unlike the library.
     */
    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Appends a tab; the first tab added becomes the selected one (without calling the listeners). */
    public void addTab(TabView tab) {
        if (tab == null) {
            throw new IllegalStateException("tabview can't be null");
        }
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(mTabStrip.indexOfChild(v));
            }
        });
        if (mTabStrip.indexOfChild(tab) == 0) {
            tab.setChecked(true);
            mSelectedTab = tab;
        }
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        mSelectedTab = null;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null) {
            mTabSelectedListeners.add(listener);
        }
    }

    /**
     * Private in this stub, where the library exposes setTabSelected(int) publicly.
     */
    private void setTabSelected(int position) {
        if (position < 0 || position >= mTabStrip.getChildCount()) {
            return;
        }
        TabView tab = (TabView) mTabStrip.getChildAt(position);
        boolean reselected = tab == mSelectedTab;
        if (!reselected) {
            if (mSelectedTab != null) {
                mSelectedTab.setChecked(false);
            }
            tab.setChecked(true);
            mSelectedTab = tab;
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mTabSelectedListeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }
}
