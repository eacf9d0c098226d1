/*
 * Binds a VipDiscountFeeModel and an isVip flag to four TextViews inside a LinearLayout: the model
 * supplies the texts, and isVip picks each cell's background color. Each setter raises its own
 * dirty bit, notifies observers and requests a rebind. executeBindings recomputes the texts when
 * bit 0x1 or the full-rebind bit is set, and the backgrounds when bit 0x2 or the full-rebind bit
 * is set. setVariable routes ids 4 and 2 to the two setters.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.R;

public class VipDiscountFeeBindingImpl extends VipDiscountFeeBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null id map: all five views, the root plus four TextViews, are found through binding
        // tags.
        sViewsWithIds = null;
    }
    /* flag mapping
        flag 0 (0x1L): vipDiscountFeeModel
        flag 1 (0x2L): isVip
        flag 2 (0x4L): full rebind pending
        flags 3 to 10 (0x8L to 0x400L): branches taken on isVip
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public VipDiscountFeeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots, indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VipDiscountFeeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x4 is in both masks, 0x5 and 0x6, so the first pass sets texts and backgrounds
            // together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVipDiscountFeeModel(@Nullable com.lorsatra.exchange.bean.VipDiscountFeeModel VipDiscountFeeModel) {
        // Stored before the locked flag update, so the pass that consumes bit 0x1 sees this model.
        this.mVipDiscountFeeModel = VipDiscountFeeModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setIsVip(@Nullable java.lang.Boolean IsVip) {
        // A null Boolean is accepted here, and executeBindings treats it as false.
        this.mIsVip = IsVip;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lorsatra.exchange.bean.VipDiscountFeeModel vipDiscountFeeModel = mVipDiscountFeeModel;
        // Both fields are copied once, so a single pass uses a consistent model and flag.
        java.lang.Boolean isVip = mIsVip;
        java.lang.String vipDiscountFeeModelFee = null;
        java.lang.String vipDiscountFeeModelLimit = null;
        java.lang.String vipDiscountFeeModelDiscountFee = null;
        java.lang.String vipDiscountFeeModelLevel = null;
        int mboundView1BackgroundColor = 0;
        int mboundView2BackgroundColor = 0;
        int mboundView3BackgroundColor = 0;
        int mboundView4BackgroundColor = 0;

        // Example: after only setIsVip the flags are 0x2, and 0x2 & 0x5 is 0, so the model is not
        // read and the texts are not rewritten.
        if ((dirtyFlags & 0x5L) != 0 && vipDiscountFeeModel != null) {
            vipDiscountFeeModelFee = vipDiscountFeeModel.fee;
            vipDiscountFeeModelLimit = vipDiscountFeeModel.limit;
            vipDiscountFeeModelDiscountFee = vipDiscountFeeModel.discountFee;
            vipDiscountFeeModelLevel = vipDiscountFeeModel.level;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null isVip into false, so the false-branch colors apply until a
            // value is set.
            boolean isVipValue = android.databinding.ViewDataBinding.safeUnbox(isVip);
            if ((dirtyFlags & 0x6L) != 0) {
                if (isVipValue) {
                    // These bits go only into the local dirtyFlags. mDirtyFlags stays zero, so
                    // they never make hasPendingBindings return true.
                    dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L;
                }
                else {
                    dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L;
                }
            }
            // Example: true gives mboundView3 color_0d0f2e and mboundView4 color_070928, while
            // false gives them color_111332 and color_0d0f2e. Views 1 and 2 follow the same
            // pairing.
            mboundView3BackgroundColor = isVipValue ? getColorFromResource(mboundView3, R.color.color_0d0f2e) : getColorFromResource(mboundView3, R.color.color_111332);
            mboundView4BackgroundColor = isVipValue ? getColorFromResource(mboundView4, R.color.color_070928) : getColorFromResource(mboundView4, R.color.color_0d0f2e);
            mboundView1BackgroundColor = isVipValue ? getColorFromResource(mboundView1, R.color.color_0d0f2e) : getColorFromResource(mboundView1, R.color.color_111332);
            mboundView2BackgroundColor = isVipValue ? getColorFromResource(mboundView2, R.color.color_070928) : getColorFromResource(mboundView2, R.color.color_0d0f2e);
        }
        // The texts are null when the model is null, and they are still written to the views,
        // replacing the earlier values.
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vipDiscountFeeModelLevel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vipDiscountFeeModelLimit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vipDiscountFeeModelFee);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vipDiscountFeeModelDiscountFee);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each color is wrapped in a drawable by convertColorToDrawable and set as the
            // background, replacing the layout's background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, android.databinding.adapters.Converters.convertColorToDrawable(mboundView1BackgroundColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, android.databinding.adapters.Converters.convertColorToDrawable(mboundView2BackgroundColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView3, android.databinding.adapters.Converters.convertColorToDrawable(mboundView3BackgroundColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, android.databinding.adapters.Converters.convertColorToDrawable(mboundView4BackgroundColor));
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The casts rely on the caller passing the right type; a wrong object for id 4 or 2 throws
        // ClassCastException.
        if (4 == variableId) {
            setVipDiscountFeeModel((com.lorsatra.exchange.bean.VipDiscountFeeModel) variable);
        } else if (2 == variableId) {
            setIsVip((java.lang.Boolean) variable);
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
