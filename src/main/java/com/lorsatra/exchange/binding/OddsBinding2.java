/*
 * Binds an OddsModel to an odds item and attaches a click listener. setClick ORs in 0x1, setOdds
 * ORs in 0x2, and refreshBindings assigns 0x4; each then asks for a rebind. executeBindings clears
 * the flags. Under mask 0x6 it sets the root's background and two texts from the model; under mask
 * 0x5 it sets the root's click listener. The image view held by the base class is never written
 * here.
 */
package com.lorsatra.exchange.binding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.OddsModel;

public class OddsBinding2 extends BaseOddsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        // img_first is resolved by id into slot 3 and passed to the base class as oddsBgImage.
        viewIdIndexMap.put(R.id.img_first, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView oddsText;
    @NonNull
    private final TextView rateText;

    private long mDirtyFlags = -1L;

    public OddsBinding2(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includesSentinel, viewIdIndexMap));
    }

    private OddsBinding2(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.oddsText = (TextView) bindings[1];
        this.oddsText.setTag(null);
        this.rateText = (TextView) bindings[2];
        this.rateText.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setOdds(@Nullable OddsModel odds) {
        this.odds = odds;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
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
        Drawable oddsOddsBg = null;
        java.lang.String oddsMinRatioText = null;
        com.lorsatra.exchange.bean.OddsModel odds = this.odds;
        java.lang.String oddsOdds = null;

        // 0x6 is the odds bit or the refresh bit. A click-only change (0x1) skips reading the
        // model.
        if ((dirtyFlags & 0x6L) != 0) {



                if (odds != null) {
                    // read odds.oddsBg
                    oddsOddsBg = odds.getOddsBg();
                    // read odds.minRatioText
                    oddsMinRatioText = odds.getMinRatioText();
                    // read odds.odds
                    oddsOdds = odds.getOdds();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The model's drawable goes onto rootLayout; with a null model the background is set
            // to null.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, oddsOddsBg);
            // oddsText shows getMinRatioText(), and rateText shows getOdds().
            android.databinding.adapters.TextViewBindingAdapter.setText(this.oddsText, oddsMinRatioText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateText, oddsOdds);
        }
        // 0x5 is the click bit or the refresh bit, so the listener, possibly null, is reapplied
        // after every refresh.
        if ((dirtyFlags & 0x5L) != 0) {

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
            // Assigning 0x4 discards pending bits, and 0x4 alone satisfies both masks.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setClick(@Nullable OnClickListener click) {
        this.clickListener = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 18 and 12 are the ids the two setters notify with; any other id returns false.
        if (18 == variableId) {
            setOdds((OddsModel) variable);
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
