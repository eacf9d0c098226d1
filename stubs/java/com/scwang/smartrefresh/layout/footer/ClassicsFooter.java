// Stand-in for SmartRefreshLayout 1.x (library not served): the classic text footer ("Pull up to load more", "Loading...", "No more data").
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Unlike the library's ClassicsFooter, this stub shows only a centred title with fixed English
 * strings and no arrow or progress icon, and the only setter it offers is the one for the spinner
 * style.
 */
public class ClassicsFooter extends FrameLayout implements RefreshFooter {

    private static final String REFRESH_FOOTER_PULLING = "Pull up to load more";
    private static final String REFRESH_FOOTER_RELEASE = "Release to load more";
    private static final String REFRESH_FOOTER_LOADING = "Loading...";
    private static final String REFRESH_FOOTER_NOTHING = "No more data";

    protected final TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xFF666666);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setText(REFRESH_FOOTER_PULLING);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    /** Only a footer fixed behind the content takes the layout's colours (background, then text). */
    @Override
    public void setPrimaryColors(int... colors) {
        if (mSpinnerStyle == SpinnerStyle.FixedBehind && colors.length > 0) {
            setBackgroundColor(colors[0]);
            mTitleText.setTextColor(colors.length > 1 ? colors[1] : (colors[0] == Color.WHITE ? 0xFF666666 : Color.WHITE));
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitleText.setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_PULLING);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            mTitleText.setText(REFRESH_FOOTER_NOTHING);
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                break;
            default:
                mTitleText.setText(REFRESH_FOOTER_PULLING);
                break;
        }
    }
}
