/*
 * Renders a bet-history row from a HistoryBetModel and a click listener. setHistoryBet sets bit
 * 0x1, setClick sets bit 0x2, and refreshBindings replaces the flags with 0x4; each then requests
 * a rebind. executeBindings snapshots and clears the flags. When the bet bit or the refresh bit is
 * set (mask 0x5), it recomputes the seven texts and two colors. When the click bit or the refresh
 * bit is set (mask 0x6), it reattaches the listener to the root. The constructor calls
 * refreshBindings, so the first pass writes every view.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.HistoryBetModel;

public class HistoryBetBinding extends BaseHistoryBetBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        // Only linear_lotteryTime is resolved by id; it lands in slot 7 and becomes the base
        // class's itemLayout.
        viewIdIndexMap.put(R.id.linear_lotteryTime, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView timeText2;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView statusText;

    private long mDirtyFlags = -1L;

    public HistoryBetBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8-slot array must line up with the casts below. Slots 0, 1, 4 and 6 are private
        // views; slots 7, 3, 2 and 5 go to the base class as itemLayout, timeText, ratioText and
        // sceneText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includesSentinel, viewIdIndexMap));
    }

    private HistoryBetBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText2 = (TextView) bindings[1];
        this.timeText2.setTag(null);
        this.amountText = (TextView) bindings[4];
        this.amountText.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        this.ratioText.setTag(null);
        this.sceneText.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setHistoryBet(@Nullable HistoryBetModel historyBet) {
        this.historyBet = historyBet;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = clickListener;
        java.lang.String historyBetCurrency = null;
        java.lang.String historyBetSceneSn = null;
        java.lang.String historyBetEndTimeStr = null;
        int historyBetMinRatioColor = 0;
        java.lang.String historyBetMinRatioText = null;
        java.lang.String historyBetStatusStr = null;
        java.lang.String textBetType = null;
        java.lang.String historyBetTimeName = null;
        com.lorsatra.exchange.bean.HistoryBetModel historyBet = this.historyBet;
        java.lang.String historyBetCloseAmount = null;
        int historyBetHistoryBetColor = 0;

        // 0x5 selects the bet bit or the refresh bit. setClick alone gives 0x2, which skips all of
        // this and only reattaches the listener.
        if ((dirtyFlags & 0x5L) != 0) {
            // read historyBet != null
            boolean historyBetJavaLangObjectNull = false;



            // When the bet is null, every string stays null and both colors stay 0.
            historyBetJavaLangObjectNull = (historyBet) != (null);
            if (historyBetJavaLangObjectNull) {


                historyBetMinRatioColor = historyBet.getMinRatioColor();
                historyBetCloseAmount = historyBet.getCloseAmount();
                historyBetTimeName = historyBet.getTimeName();
                historyBetEndTimeStr = historyBet.getEndTimeStr();
                historyBetMinRatioText = historyBet.getMinRatioText();
                historyBetStatusStr = historyBet.getStatusStr();
                historyBetHistoryBetColor = historyBet.getHistoryBetColor();
                historyBetSceneSn = historyBet.getSceneSn();
                historyBetCurrency = historyBet.getCurrency();
            }


            // Null concatenates as "null", so a null bet shows "null  " and "nullnull". With time
            // name "R3", close amount "12.5" and currency "EUR", the texts become "R3  " and
            // "12.5EUR".
            historyBetTimeName = (historyBetTimeName) + ("  ");
            textBetType = (historyBetCloseAmount) + (historyBetCurrency);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // timeText2 shows the padded time name, while the base class's timeText shows the
            // end-time string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText2, historyBetTimeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, textBetType);
            this.amountText.setTextColor(historyBetHistoryBetColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, historyBetStatusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, historyBetEndTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioText, historyBetMinRatioText);
            this.ratioText.setTextColor(historyBetMinRatioColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sceneText, historyBetSceneSn);
        }
        // 0x6 is the click bit or the refresh bit, so the listener is reapplied after a refresh
        // even if it never changed; a null listener is passed to setOnClickListener unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

            this.rootLayout.setOnClickListener(click);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void refreshBindings() {
        synchronized (this) {
            // Assigning 0x4 drops the other bits, and 0x4 alone is in both masks, so nothing is
            // skipped.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setClick(@Nullable OnClickListener click) {
        this.clickListener = click;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 17 and 12 are the ids the two setters notify with; any other id returns false.
        if (17 == variableId) {
            setHistoryBet((HistoryBetModel) variable);
        } else if (12 == variableId) {
            setClick((OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }
}
