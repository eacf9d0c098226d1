/*
 * Renders the selected odds, the currency and the odds-list entry onto the bet panel, and attaches
 * one click listener to its amount field and two text views. Each setter stores its value in a
 * field inherited from AbstractTradeKeyboardBinding, sets its own dirty bit under the lock and
 * requests a rebind. executeBindings() takes and clears the flags, snapshots the four inputs,
 * computes strings for each dirty group, then writes only those groups' views. The constructor
 * locates views through mapBindings and ends with invalidateAll(), so the first pass fills every
 * group.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.OddsListModel;
import com.lorsatra.exchange.bean.OddsModel;
import com.lorsatra.exchange.view.CustomizedProgressBar;

/**
 * Binds odds, currency, odds list and a click listener onto the bet panel views. Each input owns
 * one bit of mDirtyFlags (odds 1, currency 2, click 4, odds list 8), and 16 means refresh
 * everything, so executeBindings() redraws only the groups whose own bit or bit 16 is set.
 */
public class BetPanelBinding extends AbstractTradeKeyboardBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView minRatioView;
    @NonNull
    private final TextView oddsView;
    @NonNull
    private final TextView shortNameView;
    @NonNull
    private final TextView sceneSnView;
    @NonNull
    private final TextView currencyView;
    @NonNull
    private final TextView limitView;
    /**
     * Read and written only inside synchronized(this).
     */
    private long mDirtyFlags;

    public BetPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 is the root, 10 to 13 come from sViewsWithIds, and 1 to 9 are tagged
        // views whose tags the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private BetPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CustomizedProgressBar)bindings[12], (KeyboardView)bindings[13], (EditText)bindings[6], (TextView)bindings[7], (TextView)bindings[10], (TextView)bindings[11], (TextView)bindings[9]);
        // -1 sets every bit, so hasPendingBindings() reports pending work even before invalidateAll narrows the
        // flags to 16.
        this.mDirtyFlags = -1L;
        // Every view that executeBindings() writes to has its tag cleared here.
        this.amountEdit.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.minRatioView = (TextView)bindings[1];
        this.minRatioView.setTag(null);
        this.oddsView = (TextView)bindings[2];
        this.oddsView.setTag(null);
        this.shortNameView = (TextView)bindings[3];
        this.shortNameView.setTag(null);
        this.sceneSnView = (TextView)bindings[4];
        this.sceneSnView.setTag(null);
        this.currencyView = (TextView)bindings[5];
        this.currencyView.setTag(null);
        this.limitView = (TextView)bindings[8];
        this.limitView.setTag(null);
        this.firstText.setTag(null);
        this.fourthText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings() use.
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * This assigns rather than ORs, so pending setter bits are replaced. Bit 16 is in every mask
     * in executeBindings(), so no group is skipped.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Each input is read once into a local, so all groups in this pass use the same value of
        // each field.
        OddsModel odds = this.odds;
        CurrencyBean currency = this.currency;
        View.OnClickListener clickListener = this.clickListener;
        OddsListModel oddsList = this.oddsList;
        String limitString = null;
        String betNumberString = null;
        String lotteryName = null;
        String minRatioText = null;
        String periodName = null;
        int color = 0;
        String oddsText = null;
        String currencyName = null;
        // Mask 17 = 1 | 16. With a null odds model, minRatioText and oddsText stay null and color
        // stays 0, so both texts are cleared and the min-ratio text gets colour value 0.
        if ((dirtyFlags & 17L) != 0L && odds != null) {
            minRatioText = odds.getMinRatioText();
            color = odds.getOddsColor();
            oddsText = odds.getOdds();
        }

        if ((dirtyFlags & 18L) != 0L) {
            // Mask 18 = 2 | 16. The currency name is formatted into bet_number_format even when no
            // currency has been set.
            currencyName = currency != null ? currency.getCurrency() : null;
            betNumberString = this.currencyView.getResources().getString(R.string.bet_number_format, currencyName);
        }

        // Mask 24 = 8 | 16, so a new odds list or a full refresh rebuilds the name, period and
        // limit texts together.
        if ((dirtyFlags & 24L) != 0L) {
            if (oddsList != null) {
                periodName = oddsList.getSceneSn();
                limitString = oddsList.getLimitText();
                lotteryName = oddsList.shortName;
            }

            // The limit text is always passed through the bet_limit format, whether or not an odds
            // list was set.
            limitString = this.limitView.getResources().getString(R.string.bet_limit, limitString);
            lotteryName = lotteryName + " - ";
        }

        // Mask 20 = 4 | 16. A null listener removes the previous listener from all three views.
        if ((dirtyFlags & 20L) != 0L) {
            this.amountEdit.setOnClickListener(clickListener);
            this.firstText.setOnClickListener(clickListener);
            this.fourthText.setOnClickListener(clickListener);
        }

        // Each write block repeats its group's mask, so views outside the dirty groups keep what
        // they already show.
        if ((dirtyFlags & 17L) != 0L) {
            TextViewBindingAdapter.setText(this.minRatioView, minRatioText);
            this.minRatioView.setTextColor(color);
            TextViewBindingAdapter.setText(this.oddsView, oddsText);
        }

        if ((dirtyFlags & 24L) != 0L) {
            TextViewBindingAdapter.setText(this.shortNameView, lotteryName);
            TextViewBindingAdapter.setText(this.sceneSnView, periodName);
            TextViewBindingAdapter.setText(this.limitView, limitString);
        }

        if ((dirtyFlags & 18L) != 0L) {
            TextViewBindingAdapter.setText(this.currencyView, betNumberString);
        }

    }

    @Override
    public void setCurrency(@Nullable CurrencyBean Currency) {
        // Repeated calls before a pass leave the same single bit set; bit 2 redraws only the
        // currency text.
        this.currency = Currency;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // 3, 9, 19 and 12 are the ids that setVariable maps back to the currency, odds list, odds
        // and click setters.
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setOddsList(@Nullable OddsListModel OddsList) {
        this.oddsList = OddsList;
        synchronized(this) {
            // Bit 8 redraws the name, period and limit texts, not the odds texts.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setOdds(@Nullable OddsModel Odds) {
        this.odds = Odds;
        synchronized(this) {
            // Bit 1 redraws only the min-ratio text, its colour and the odds text.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        this.clickListener = Click;
        synchronized(this) {
            // Bit 4 reattaches the listener to the amount field and both text views.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    static {
        sIncludes = null;
        // Only slots 10 to 13 are found by id; slots 1 to 9 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_lotteryTime, 10);
        sViewsWithIds.put(R.id.text_yujishouyi, 11);
        sViewsWithIds.put(R.id.CustomizedProgressBar, 12);
        sViewsWithIds.put(R.id.KeyboardView, 13);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each known id goes to its setter through an unchecked cast, so a value of the wrong type
        // throws ClassCastException. Unknown ids return false.
        if (3 == variableId) {
            setCurrency((CurrencyBean) variable);
        } else if (9 == variableId) {
            setOddsList((OddsListModel) variable);
        } else if (19 == variableId) {
            setOdds((OddsModel) variable);
        } else if (12 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the models are not shown until a
        // setter or invalidateAll() runs again.
        return false;
    }
}
