/*
 * Renders one currency row. A CurrencyBean supplies five text values, a background drawable and a
 * text color, and one click listener is attached to the root, both side layouts and the tag text.
 * The two setters store their value in the base class field, OR in their own dirty bit (0x1 for
 * the listener, 0x2 for the bean) and request a rebind. executeBindings() takes a snapshot of the
 * bits and clears them. When the bean bit or the full-rebind bit is set, it reads every bean
 * getter and builds the derived strings, and then it applies only the groups whose mask matches.
 */
package com.lorsatra.exchange.binding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.CurrencyBean;

public class CurrencyItemBinding extends CurrencyItemBaseBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only img_collection is looked up by ID, in slot 9; the other slots, 0 to 8, hold views
        // not listed here, so mapBindings needs 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_collection, 9);
    }
    // bit 0 (0x1L): click listener, bit 1 (0x2L): currency bean, bit 2 (0x4L): full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;

    public CurrencyItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CurrencyItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root and becomes layoutRoot; layoutLeft is slot 7, layoutRight slot 6,
        // textTag slot 8 and imgCollection slot 9.
        super(bindingComponent, root, 0
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[8]
        );
        // Tags are cleared only on views this binding writes to; imgCollection is never bound and
        // is not touched here.
        this.layoutLeft.setTag(null);
        this.layoutRoot.setTag(null);
        this.layoutRight.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textTag.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, because the first pass, with bit 0x4, writes
        // to all of them.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // Sets only the full-rebind bit 0x4, which both masks in executeBindings() include, 0x5 and 0x6.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs after this point keeps its
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence spannableCurrency = null;
        java.lang.String currencyBeanVolAndroidStringVolumeFormatCurrencyBeanVol = null;
        java.lang.String javaLangStringCurrencyCNY = null;
        android.view.View.OnClickListener click = this.mClick;
        CurrencyBean currencyBean = this.mCurrencyBean;

        int currencyBeanCurrencyColor = 0;
        java.lang.String vol = null;
        java.lang.String currencyExCNY = null;
        java.lang.String currencyBeanIncrease = null;
        java.lang.String currencyBeanNewPrice = null;
        Drawable currencyBeanCurrencyBg = null;

        // Example: setCurrencyBean() alone gives dirtyFlags 0x2, so 0x2 & 0x6 = 0x2 reads the bean
        // and sets the texts, while 0x2 & 0x5 = 0 keeps the current listeners. markDirty() gives
        // 0x4, which matches both masks.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean every getter is skipped, so the strings and drawable stay null
                // and the color stays 0, and those defaults are still applied below.
                if (currencyBean != null) {
                    // read currencyBean.increase
                    currencyBeanIncrease = currencyBean.getIncrease();
                    // read currencyBean.currencyExCNY
                    currencyExCNY = currencyBean.getCurrencyExCNY();
                    // read currencyBean.newPrice
                    currencyBeanNewPrice = currencyBean.getNewPrice();
                    // read currencyBean.currencyBg
                    currencyBeanCurrencyBg = currencyBean.getCurrencyBg();
                    // read currencyBean.getSpannableCurrency()
                    spannableCurrency = currencyBean.getSpannableCurrency();
                    // read currencyBean.currencyColor
                    currencyBeanCurrencyColor = currencyBean.getCurrencyColor();
                    // read currencyBean.vol
                    vol = currencyBean.getVol();
                }


                // format currencyBean.vol with volume_format
                currencyBeanVolAndroidStringVolumeFormatCurrencyBeanVol = this.mboundView2.getResources().getString(R.string.volume_format, vol);
                // (currencyExCNY)+("CNY")
                javaLangStringCurrencyCNY = currencyExCNY + "CNY";
        }
        // On bit 0x1 or a full rebind, the same listener, which may be null, is set on all four
        // clickable views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.layoutLeft.setOnClickListener(click);
            this.layoutRoot.setOnClickListener(click);
            this.layoutRight.setOnClickListener(click);
            this.textTag.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // mboundView1 receives the CharSequence from getSpannableCurrency() as is, so any
            // spans it carries reach the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, spannableCurrency);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, currencyBeanVolAndroidStringVolumeFormatCurrencyBeanVol);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, currencyBeanNewPrice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, javaLangStringCurrencyCNY);
            // mboundView5 gets its background, text and color together, all from the same bean
            // snapshot.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView5, currencyBeanCurrencyBg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, currencyBeanIncrease);
            this.mboundView5.setTextColor(currencyBeanCurrencyColor);
        }
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        // The listener is stored before the bit is set, so the pass that sees bit 0x1 can read it.
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 12 is the same id that setVariable() routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setCurrencyBean(@Nullable CurrencyBean CurrencyBean) {
        this.mCurrencyBean = CurrencyBean;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than 12 and 22 return false, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (12 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        } else if (22 == variableId) {
            setCurrencyBean((CurrencyBean) variable);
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
        // Same as markDirty(), so the next pass reapplies both the listeners and all bean values.
        markDirty();
    }
}
