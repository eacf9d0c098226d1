// Stand-in for FlycoTabLayout (library not served): a scrollable strip of clickable tab titles bound to a ViewPager, with an indicator under the current page; app:tl_tab_space_equal shares the width equally among the tabs.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private ArrayList<String> mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private float mIndicatorWidth = -1;
    private final float mIndicatorHeight;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final boolean mTabSpaceEqual;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        // Only these three colours and tl_tab_space_equal are read; this stub ignores the other
        // tl_ attributes of the layout XML, such as indicator height, tab padding and text size,
        // which the FlycoTabLayout library applies, so the indicator stays 2dp high, the text 14sp
        // and unequal tabs keep 20dp side padding.
        mTextSelectColor = readColor(context, attrs, "tl_textSelectColor", Color.parseColor("#ffffff"));
        mTextUnselectColor = readColor(context, attrs, "tl_textUnselectColor", Color.parseColor("#AAffffff"));
        mIndicatorPaint.setColor(readColor(context, attrs, "tl_indicator_color", Color.parseColor("#ffffff")));
        mIndicatorHeight = dp2px(2);
        mTabSpaceEqual = attrs != null && attrs.getAttributeBooleanValue(NS, "tl_tab_space_equal", false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Tabs are the adapter's page titles. */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mTitles = null;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    /** Gives the pager a FragmentPagerAdapter over the fragments, titled with titles. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        if (vp == null) {
            throw new IllegalStateException("ViewPager can not be NULL !");
        }
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be EMPTY !");
        }
        mViewPager = vp;
        mViewPager.setAdapter(new InnerPagerAdapter(fa.getSupportFragmentManager(), fragments, titles));
        mTitles = new ArrayList<>();
        for (String title : titles) {
            mTitles.add(title);
        }
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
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

    private void buildTabs() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles == null ? adapter.getCount() : mTitles.size();
        int padding = mTabSpaceEqual ? 0 : (int) dp2px(20);
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles == null ? adapter.getPageTitle(i) : mTitles.get(i);
            TextView tabView = new TextView(getContext());
            tabView.setGravity(Gravity.CENTER);
            tabView.setSingleLine(true);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabView.setPadding(padding, 0, padding, 0);
            tabView.setText(title == null ? "" : title.toString());
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = mTabsContainer.indexOfChild(v);
                    if (position == -1) {
                        return;
                    }
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tabView, mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tabView = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tabView.setSelected(selected);
            tabView.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int target = tab.getLeft() + (int) (mCurrentPositionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCurrentTab < 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float tabLeft = tab.getLeft();
        float tabWidth = tab.getWidth();
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            tabLeft += mCurrentPositionOffset * (next.getLeft() - tab.getLeft());
            tabWidth += mCurrentPositionOffset * (next.getWidth() - tab.getWidth());
        }
        float width = mIndicatorWidth >= 0 ? mIndicatorWidth : tabWidth;
        float left = getPaddingLeft() + tabLeft + (tabWidth - width) / 2;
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

    /** Keeps every page's fragment: pages are never destroyed while the pager lives. */
    private static class InnerPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments;
        private final String[] titles;

        InnerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }
}
