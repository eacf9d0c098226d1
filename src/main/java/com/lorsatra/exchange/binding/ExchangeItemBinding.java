/*
 * Binds an ExchangeModel and a currency name into an exchange row. Each setter stores its value,
 * ORs in its own bit and requests a rebind: the currency sets 0x1, the exchange sets 0x2, and
 * refreshBindings assigns 0x4. executeBindings takes and clears the bits, then recomputes only
 * what they select. The price text depends on both variables, while the change text and the colors
 * depend on the model alone.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.ExchangeModel;

public class ExchangeItemBinding extends BaseExchangeItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includesSentinel = null;
    @Nullable
    private static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    static {
        // Places the view with id img_exchange in slot 3, which the constructor passes to the base
        // class as imageView.
        viewIdIndexMap.put(R.id.img_exchange, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView changeText;

    private long mDirtyFlags = -1L;

    public ExchangeItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includesSentinel, viewIdIndexMap));
    }

    private ExchangeItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.changeText = (TextView) bindings[2];
        this.changeText.setTag(null);
        setRootTag(root);
        refreshBindings();
    }

    @Override
    public void setExchange(@Nullable ExchangeModel exchange) {
        this.exchangeModel = exchange;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable String currency) {
        this.currencyName = currency;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
        java.lang.String currencyName = this.currencyName;
        com.lorsatra.exchange.bean.ExchangeModel exchangeModel = this.exchangeModel;
        int exchangeModelExchangeColor = 0;
        java.lang.String exchangeModelIncreaseStr = null;
        // Holds exchangeModel.getNewPrice(currencyName), which is shown later in nameText.
        java.lang.String nameTextAndroidStringExchangeAssetExchangeExchangeModelGetNewPriceCurrencyName = null;

        // 0x7 is set when the currency, the model or the refresh bit changed, since the price
        // lookup uses both variables. For example, setCurrency alone gives flags 0x1, which passes
        // this test but not the 0x6 test, so only the price text is rewritten.
        if ((dirtyFlags & 0x7L) != 0) {


            // With a null model the price stays null; a null currency is still passed on to
            // getNewPrice.
            if (exchangeModel != null) {
                // read exchange.getNewPrice(currency)
                nameTextAndroidStringExchangeAssetExchangeExchangeModelGetNewPriceCurrencyName = exchangeModel.getNewPrice(currencyName);
            }
        }
        // 0x6 leaves out the currency bit, because increaseStr and exchangeColor do not depend on
        // the currency.
        if ((dirtyFlags & 0x6L) != 0) {



                if (exchangeModel != null) {
                    // read exchange.increaseStr
                    exchangeModelIncreaseStr = exchangeModel.getIncreaseStr();
                    // read exchange.exchangeColor
                    exchangeModelExchangeColor = exchangeModel.getExchangeColor();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameTextAndroidStringExchangeAssetExchangeExchangeModelGetNewPriceCurrencyName);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same color goes to both text views, so they always change color together; with a
            // null model the color is 0.
            this.nameText.setTextColor(exchangeModelExchangeColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.changeText, exchangeModelIncreaseStr);
            this.changeText.setTextColor(exchangeModelExchangeColor);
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
            // 0x4 is contained in both masks, so a refresh recomputes everything without keeping
            // the other bits.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 and 22 match the ids that each setter passes to notifyPropertyChanged; any other id
        // returns false.
        if (21 == variableId) {
            setExchange((ExchangeModel) variable);
        } else if (22 == variableId) {
            setCurrency((String) variable);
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
