/*
 * Fills a current-bet row from a CurrentBetModel. setCurrentBetModel stores the model, sets a
 * dirty bit and asks the framework for a rebind. executeBindings later snapshots and clears the
 * bits, reads the model's getters, and writes text and color to four text views. The constructor
 * calls refreshBindings, so the first pass writes every view even before a model is set. The dirty
 * field is read and written only inside synchronized blocks.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.CurrentBetModel;

/**
 * Binds a CurrentBetModel into a bet row. Dirty bits: 0x1 for the model and 0x2 for a full
 * refresh. executeBindings() checks both through the single mask 0x3.
 */
public class CurrentBetBinding extends CurrentBetItemBaseBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    /**
     * Sends the two views that are found by id to slots 5 and 6 of the bindings array; the
     * constructor casts those slots to the LinearLayout and to the third TextView passed to the
     * base class.
     */
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        viewIdIndexMap.put(R.id.linear_lotteryTime, 5);
        viewIdIndexMap.put(R.id.text_lotteryTime, 6);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout2;
    @NonNull
    private final TextView amountText;

    /**
     * Starts with every bit set, but the constructor's refreshBindings overwrites it with 0x2
     * before any pass runs.
     */
    private long mDirtyFlags = -1L;

    public CurrentBetBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 7-slot array. The private constructor casts each slot to a fixed
        // view type, so the slot count and indices must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includesSentinel, viewIdIndexMap));
    }

    private CurrentBetBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        this.textBetType.setTag(null);
        this.textBetAmount.setTag(null);
        this.textBetState.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setCurrentBetModel(@Nullable CurrentBetModel bet) {
        this.mCurrentBetModel = bet;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 14 is the same id that setVariable dispatches on, so a generic setVariable call and the
        // typed setter take the same path.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means a setter that runs during this
            // pass marks a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String currentBetModelTextBetType = null;
        java.lang.String currentBetModelBetAmount = null;
        java.lang.String currentBetModelCurrency = null;
        java.lang.String currentBetModelMinRatioText = null;
        java.lang.String currentBetModelSceneSn = null;
        java.lang.String currentBetModelTimeName = null;
        com.lorsatra.exchange.bean.CurrentBetModel currentBetModel = this.mCurrentBetModel;
        int currentBetModelMinRatioColor = 0;

        // Either the model bit or the refresh bit passes this test, so either one recomputes every
        // value.
        if ((dirtyFlags & 0x3L) != 0) {
            // read currentBet != null
            boolean currentBetJavaLangObjectNull = false;



            currentBetJavaLangObjectNull = (currentBetModel) != (null);
            if (currentBetJavaLangObjectNull) {


                currentBetModelMinRatioColor = currentBetModel.getMinRatioColor();
                currentBetModelBetAmount = currentBetModel.getBetAmount();
                currentBetModelTimeName = currentBetModel.getTimeName();
                currentBetModelMinRatioText = currentBetModel.getMinRatioText();
                currentBetModelCurrency = currentBetModel.getCurrency();
                currentBetModelSceneSn = currentBetModel.getSceneSn();
            }


            // String concatenation turns null into "null", so a null model gives "null - " here
            // and "nullnull" on the next line. With time name "Round 1", bet amount "10" and
            // currency "EUR", the texts become "Round 1 - " and "10EUR".
            currentBetModelTimeName = (currentBetModelTimeName) + (" - ");
            currentBetModelTextBetType = (currentBetModelBetAmount) + (currentBetModelCurrency);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, currentBetModelTimeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textBetType, currentBetModelTextBetType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textBetAmount, currentBetModelMinRatioText);
            // The color stays 0, which is fully transparent, when the model is null.
            this.textBetAmount.setTextColor(currentBetModelMinRatioColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textBetState, currentBetModelSceneSn);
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
            // Assigns instead of ORing, because 0x2 alone already selects every computation, so
            // pending model bits need not be kept.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A value of the wrong type fails with a ClassCastException at
        // the cast.
        if (14 == variableId) {
            setCurrentBetModel((CurrentBetModel) variable);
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
