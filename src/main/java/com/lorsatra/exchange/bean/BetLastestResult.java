package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;

/**
 * One character of the latest draw result, shown as a round badge: value is the character, up
 * whether the result rose (rise colour) or fell (fall colour).
 */
public class BetLastestResult {

    private boolean up;
    public String value;

    public BetLastestResult(boolean up, String value) {
        this.up = up;
        this.value = value;
    }

    public Drawable getBetLastestBg() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(WxApplication.getInstance().getResources().getColor(up ? R.color.colorRise : R.color.colorFall));
        return drawable;
    }
}
