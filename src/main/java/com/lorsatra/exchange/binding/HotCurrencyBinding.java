/*
 * Shows a HotCurrencyBean in an item and wires a click listener to the item's root. setClick ORs
 * in 0x1, setHotCurrency ORs in 0x2, and refreshBindings assigns 0x4; each then requests a rebind.
 * executeBindings takes and clears the flags. Under mask 0x6 it writes the name, increase and
 * price texts and their shared color. Under mask 0x5 it sets the root's listener.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.HotCurrencyBean;

public class HotCurrencyBinding extends BaseHotCurrencyBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = null;
    // views
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView increaseText;
    @NonNull
    private final TextView priceText;

    private long mDirtyFlags = -1L;

    public HotCurrencyBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: slot 0 is the root LinearLayout handed to the base class, and
        // slots 1 to 3 are the three private text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includesSentinel, viewIdIndexMap));
    }

    private HotCurrencyBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        // The base constructor already assigned rootLayout from slot 0, so its tag can only be
        // cleared after super returns.
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.increaseText = (TextView) bindings[2];
        this.increaseText.setTag(null);
        this.priceText = (TextView) bindings[3];
        this.priceText.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setHotCurrency(@Nullable HotCurrencyBean hotCurrency) {
        this.hotCurrency = hotCurrency;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // 22 is the id that setVariable maps back to this setter.
        notifyPropertyChanged(22);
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
        java.lang.CharSequence hotCurrencySpannableCurrency = null;
        java.lang.String hotCurrencyIncrease = null;
        int hotCurrencyCurrencyColor = 0;
        java.lang.String hotCurrencyNewPrice = null;
        com.lorsatra.exchange.bean.HotCurrencyBean hotCurrency = this.hotCurrency;

        // 0x6 is the bean bit or the refresh bit. A click-only change (0x1) skips reading the
        // bean.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null bean leaves all three texts null and the color 0.
                if (hotCurrency != null) {
                    // read hotCurrency.getSpannableCurrency()
                    hotCurrencySpannableCurrency = hotCurrency.getSpannableCurrency();
                    // read hotCurrency.increase
                    hotCurrencyIncrease = hotCurrency.getIncrease();
                    // read hotCurrency.newPrice
                    hotCurrencyNewPrice = hotCurrency.getNewPrice();
                    // read hotCurrency.currencyColor
                    hotCurrencyCurrencyColor = hotCurrency.getCurrencyColor();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // nameText receives a CharSequence, so any spans in the getSpannableCurrency result
            // reach the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, hotCurrencySpannableCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.increaseText, hotCurrencyIncrease);
            this.increaseText.setTextColor(hotCurrencyCurrencyColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, hotCurrencyNewPrice);
            this.priceText.setTextColor(hotCurrencyCurrencyColor);
        }
        // 0x5 is the click bit or the refresh bit, so the listener, null or not, is reapplied on
        // every refresh.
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
            // 0x4 is inside both masks, so replacing the flags still rebinds everything.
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
        if (22 == variableId) {
            setHotCurrency((HotCurrencyBean) variable);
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
