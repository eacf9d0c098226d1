// Stand-in for FlycoTabLayout (library not served): a row of equal-width clickable tab titles with an indicator under the current one; not tied to a ViewPager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private int mTabCount;
    private float mIndicatorWidth = -1;
    private final float mIndicatorHeight;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClipChildren(false);
        // Only these three colour attributes are read here; this stub ignores the other tl_
        // attributes of the layout XML, such as indicator height, text size and icon settings,
        // which the FlycoTabLayout library applies, so the indicator stays 2dp high and the text
        // 13sp.
        mTextSelectColor = readColor(context, attrs, "tl_textSelectColor", Color.parseColor("#ffffff"));
        mTextUnselectColor = readColor(context, attrs, "tl_textUnselectColor", Color.parseColor("#AAffffff"));
        mIndicatorPaint.setColor(readColor(context, attrs, "tl_indicator_color", Color.parseColor("#ffffff")));
        mIndicatorHeight = dp2px(2);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        if (tabEntitys == null || tabEntitys.size() == 0) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        mTabsContainer.removeAllViews();
        mTabCount = mTabEntitys.size();
        for (int i = 0; i < mTabCount; i++) {
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine(true);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tabView.setText(mTabEntitys.get(i).getTabTitle());
            tabView.setTag(i);
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
        }
        updateTabSelection(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        invalidate();
    }

    /** Indicator width in dp. */
    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = dp2px(indicatorWidth);
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tabView.setSelected(selected);
            tabView.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            CustomTabEntity entity = mTabEntitys.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float width = mIndicatorWidth >= 0 ? mIndicatorWidth : tab.getWidth();
        float left = mTabsContainer.getLeft() + tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - mIndicatorHeight, left + width, getHeight(), mIndicatorPaint);
    }

    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density + 0.5F;
    }

    /** A colour attribute of the layout XML (app namespace), given as a colour resource or a literal. */
    private static int readColor(Context context, AttributeSet attrs, String name, int defaultColor) {
        if (attrs == null) {
            return defaultColor;
        }
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return ContextCompat.getColor(context, res);
        }
        String value = attrs.getAttributeValue(NS, name);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
                // not a colour literal
            }
        }
        return defaultColor;
    }
}
