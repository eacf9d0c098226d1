/*
 * Fills one list row from a HistoryBetModel: its texts, two text colours, and the visibility of
 * the end-price and increase sections. setHistoryBet, or setVariable with id 17, stores the model,
 * sets bit 1 of mDirtyFlags and requests a rebind, while markAllDirty sets bit 2 instead.
 * executeBindings later swaps the flags for zero under the lock, reads every getter once from a
 * local copy of the model, and writes all views when bit 1 or bit 2 was set. The model is only
 * read through its getters and never observed, so a change inside it shows only after
 * setHistoryBet or invalidateAll is called again.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.HistoryBetModel;

public class HistoryBetItemBinding extends HistoryBetItemBaseBinding {

    /**
     * Bit 1 means a new model was set and bit 2 means a full refresh. The initial -1 is
     * overwritten with 2 by the constructor's markAllDirty.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only these two views are found by id, in slots 18 and 19. Slots 1 to 17 hold the views
        // tagged for binding expressions and slot 0 holds the root, giving an array of 20.
        sViewsWithIds.put(R.id.titleBar_iv_left, 18);
        sViewsWithIds.put(R.id.tv_symbol, 19);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout endPriceLayout;
    @NonNull
    private final TextView beginPriceText;
    @NonNull
    private final LinearLayout statusLayout;
    @NonNull
    private final TextView endPriceText;
    @NonNull
    private final LinearLayout increaseContainer;
    @NonNull
    private final TextView increaseText;
    @NonNull
    private final TextView currencyText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView betSnText;
    @NonNull
    private final TextView timeNameText;
    @NonNull
    private final TextView longBetTimeText;
    @NonNull
    private final TextView beginTimeText;
    @NonNull
    private final TextView endTimeText;
    @NonNull
    private final TextView minRatioText;
    @NonNull
    private final TextView betAmountText;
    @NonNull
    private final TextView oddsText;

    public HistoryBetItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private HistoryBetItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives amountText from slot 1 plus the two id-found views. The other
        // expression views stay private to this class.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Binding tags on the expression views are cleared after mapping, including amountText
        // further down, and setRootTag then ties the root to this binding.
        this.rootLayout.setTag(null);
        this.endPriceLayout = (android.widget.LinearLayout) bindings[10];
        this.endPriceLayout.setTag(null);
        this.beginPriceText = (android.widget.TextView) bindings[11];
        this.beginPriceText.setTag(null);
        this.statusLayout = (android.widget.LinearLayout) bindings[12];
        this.statusLayout.setTag(null);
        this.endPriceText = (android.widget.TextView) bindings[13];
        this.endPriceText.setTag(null);
        this.increaseContainer = (android.widget.LinearLayout) bindings[14];
        this.increaseContainer.setTag(null);
        this.increaseText = (android.widget.TextView) bindings[15];
        this.increaseText.setTag(null);
        this.currencyText = (android.widget.TextView) bindings[16];
        this.currencyText.setTag(null);
        this.statusText = (android.widget.TextView) bindings[17];
        this.statusText.setTag(null);
        this.betSnText = (android.widget.TextView) bindings[2];
        this.betSnText.setTag(null);
        this.timeNameText = (android.widget.TextView) bindings[3];
        this.timeNameText.setTag(null);
        this.longBetTimeText = (android.widget.TextView) bindings[4];
        this.longBetTimeText.setTag(null);
        this.beginTimeText = (android.widget.TextView) bindings[5];
        this.beginTimeText.setTag(null);
        this.endTimeText = (android.widget.TextView) bindings[6];
        this.endTimeText.setTag(null);
        this.minRatioText = (android.widget.TextView) bindings[7];
        this.minRatioText.setTag(null);
        this.betAmountText = (android.widget.TextView) bindings[8];
        this.betAmountText.setTag(null);
        this.oddsText = (android.widget.TextView) bindings[9];
        this.oddsText.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        markAllDirty();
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

    public void markAllDirty() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is replaced, but executeBindings
            // treats either bit the same way.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setHistoryBet(@Nullable HistoryBetModel historyBet) {
        this.historyBet = historyBet;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Notifies listeners of property id 17, the same id that setVariable accepts, before
        // asking for the rebind.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use, so a bit set during
        // this pass is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historyBetCurrency = null;
        java.lang.String historyBetBetAmount = null;
        java.lang.String historyBetCloseAmount = null;
        int historyBetMinRatioColor = 0;
        int historyBetVisibleEndPrice = 0;
        int historyBetHistoryBetColorColor = 0;
        boolean historyBetShowEndPrice = false;
        java.lang.String historyBetBeginPrice = null;
        java.lang.String historyBetStatusStr = null;
        java.lang.String historyBetTimeName = null;
        // The model is read once into a local, so every view in this pass comes from the same
        // object.
        com.lorsatra.exchange.bean.HistoryBetModel historyBet = this.historyBet;
        boolean historyBetIncreaseEmpty = false;
        int historyBetIncreaseEmptyVisibleGone = 0;
        java.lang.String historyBetAmountCurrency = null;
        java.lang.String historyBetBetSn = null;
        java.lang.String historyBetEndTimeStr = null;
        java.lang.String historyBetEndPrice = null;
        java.lang.String historyBetMinRatioText = null;
        java.lang.String historyBetLongBetTime = null;
        java.lang.String historyBetIncrease = null;
        java.lang.String historyBetBeginTimeStr = null;
        java.lang.String historyBetOdds = null;

        if ((dirtyFlags & 3) != 0) {
                // With a null model every local keeps its default: strings are null, colours are 0
                // and showEndPrice is false.
                if (historyBet != null) {
                    // read historyBet.minRatioColor
                    historyBetMinRatioColor = historyBet.getMinRatioColor();
                    // read historyBet.betAmount
                    historyBetBetAmount = historyBet.getBetAmount();
                    // read historyBet.closeAmount
                    historyBetCloseAmount = historyBet.getCloseAmount();
                    // read historyBet.timeName
                    historyBetTimeName = historyBet.getTimeName();
                    // read historyBet.betSn
                    historyBetBetSn = historyBet.getBetSn();
                    // read historyBet.endTimeStr
                    historyBetEndTimeStr = historyBet.getEndTimeStr();
                    // read historyBet.minRatioText
                    historyBetMinRatioText = historyBet.getMinRatioText();
                    // read historyBet.endPrice
                    historyBetEndPrice = historyBet.getEndPrice();
                    // read historyBet.showEndPrice
                    historyBetShowEndPrice = historyBet.isShowEndPrice();
                    // read historyBet.statusStr
                    historyBetStatusStr = historyBet.getStatusStr();
                    // read historyBet.longBetTime
                    historyBetLongBetTime = historyBet.getLongBetTime();
                    // read historyBet.increase
                    historyBetIncrease = historyBet.getIncrease();
                    // read historyBet.beginTimeStr
                    historyBetBeginTimeStr = historyBet.getBeginTimeStr();
                    // read historyBet.historyBetColor
                    historyBetHistoryBetColorColor = historyBet.getHistoryBetColor();
                    // read historyBet.currency
                    historyBetCurrency = historyBet.getCurrency();
                    // read historyBet.beginPrice
                    historyBetBeginPrice = historyBet.getBeginPrice();
                    // read historyBet.odds
                    historyBetOdds = historyBet.getOdds();
                }
            if((dirtyFlags & 3) != 0) {
                // Bits 8 and 4 record which branch of showEndPrice was taken, in the local copy
                // only. The visibility below is View.VISIBLE when the value is true and View.GONE
                // otherwise, so a null model hides the end-price section.
                if(historyBetShowEndPrice) {
                        dirtyFlags |= 8;
                }
                else {
                        dirtyFlags |= 4;
                }
            }


                // read historyBet.showEndPrice ? View.VISIBLE : View.GONE
                historyBetVisibleEndPrice = ((historyBetShowEndPrice) ? (View.VISIBLE) : (View.GONE));

                // read TextUtils.isEmpty(historyBet.increase)
                historyBetIncreaseEmpty = TextUtils.isEmpty(historyBetIncrease);
            if((dirtyFlags & 3) != 0) {
                // TextUtils.isEmpty treats null and an empty string alike. Both give View.GONE for
                // the increase container, while any other text gives View.VISIBLE.
                if(historyBetIncreaseEmpty) {
                        dirtyFlags |= 32;
                }
                else {
                        dirtyFlags |= 16;
                }
            }


                // read TextUtils.isEmpty(historyBet.increase) ? View.GONE : View.VISIBLE
                historyBetIncreaseEmptyVisibleGone = ((historyBetIncreaseEmpty) ? (View.GONE) : (View.VISIBLE));

                // read historyBet.closeAmount + historyBet.currency
                historyBetAmountCurrency = historyBetCloseAmount + historyBetCurrency;
        }
        // On every pass that had bit 1 or bit 2 set, all views are written together, even if only
        // one model value changed.
        if ((dirtyFlags & 3) != 0) {

            this.endPriceLayout.setVisibility(historyBetVisibleEndPrice);
            TextViewBindingAdapter.setText(this.beginPriceText, historyBetBeginPrice);
            // statusLayout takes the end-price visibility too, so the status row and the end price
            // show and hide together.
            this.statusLayout.setVisibility(historyBetVisibleEndPrice);
            TextViewBindingAdapter.setText(this.endPriceText, historyBetEndPrice);
            this.increaseContainer.setVisibility(historyBetIncreaseEmptyVisibleGone);
            TextViewBindingAdapter.setText(this.increaseText, historyBetIncrease);
            // One colour from getHistoryBetColor is applied to both increaseText and amountText,
            // so the increase and the amount share a colour.
            this.increaseText.setTextColor(historyBetHistoryBetColorColor);
            TextViewBindingAdapter.setText(this.currencyText, historyBetCurrency);
            TextViewBindingAdapter.setText(this.statusText, historyBetStatusStr);
            TextViewBindingAdapter.setText(this.betSnText, historyBetBetSn);
            TextViewBindingAdapter.setText(this.timeNameText, historyBetTimeName);
            TextViewBindingAdapter.setText(this.longBetTimeText, historyBetLongBetTime);
            TextViewBindingAdapter.setText(this.beginTimeText, historyBetBeginTimeStr);
            TextViewBindingAdapter.setText(this.endTimeText, historyBetEndTimeStr);
            TextViewBindingAdapter.setText(this.minRatioText, historyBetMinRatioText);
            this.minRatioText.setTextColor(historyBetMinRatioColor);
            TextViewBindingAdapter.setText(this.betAmountText, historyBetBetAmount);
            TextViewBindingAdapter.setText(this.oddsText, historyBetOdds);
            // closeAmount and currency are joined with no separator; for example, "12" and "ABC"
            // give "12ABC".
            TextViewBindingAdapter.setText(this.amountText, historyBetAmountCurrency);
            this.amountText.setTextColor(historyBetHistoryBetColorColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 17 is accepted. The value is cast to HistoryBetModel, so any other type throws
        // ClassCastException, and a null value clears the model.
        if (17 == variableId) {
            setHistoryBet((HistoryBetModel) variable);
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
        markAllDirty();
    }
}
