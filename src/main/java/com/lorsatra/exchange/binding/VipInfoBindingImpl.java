/*
 * Binds a VipInfoModel to two TextViews under a LinearLayout root and hands nine other views to
 * VipInfoBinding. setVipInfo stores the model and sets a dirty bit, and setVariable routes id 16
 * there. executeBindings then takes and clears the flags under the lock, reads the model, and
 * writes the amount text and a formatted rate string.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.VipInfoModel;

public class VipInfoBindingImpl extends VipInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 3 to 11 come from ids. Slots 1 and 2 are the two bound TextViews, which
     * mapBindings fills from their binding tags, not from this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.titleBar_iv_left, 3);
        sViewsWithIds.put(R.id.tv_symbol, 4);
        sViewsWithIds.put(R.id.img_user_avatar, 5);
        sViewsWithIds.put(R.id.user_name, 6);
        sViewsWithIds.put(R.id.img_vip, 7);
        sViewsWithIds.put(R.id.img_vip_one, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.img_vip_two, 10);
        sViewsWithIds.put(R.id.web, 11);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, and written only by executeBindings with the formatted trade-rate string.
     */
    @NonNull
    private final TextView tradeRateView;

    /**
     * Written only by executeBindings, with the model's amount text, or with null when no model is
     * set.
     */
    @NonNull
    private final TextView amountView;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2 before any pass. Bit 0
     * marks a new model and bit 1 a full rebind.
     */
    private long dirtyFlags = -1L;

    public VipInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private VipInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slots in sViewsWithIds. img_user_avatar is at 5, so bindings[5]
        // becomes avatarImage; img_vip_two is at 10, so bindings[10] becomes vipTwoImage, passed
        // after the progress bar at 9.
        super(bindingComponent, root, 0, (ImageView) bindings[5], (ImageView) bindings[7],
                (ImageView) bindings[8], (ImageView) bindings[10], (ProgressBar) bindings[9],
                (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[6],
                (WebView) bindings[11]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tradeRateView = (TextView) bindings[1];
        this.tradeRateView.setTag(null);
        this.amountView = (TextView) bindings[2];
        this.amountView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, dropping a pending bit 0. executeBindings() tests both bits with one mask, so the
     * outcome is the same.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setVipInfo(@Nullable VipInfoModel vipInfo) {
        // The model is stored before bit 0 is set under the lock, so a executeBindings() pass that sees the bit
        // also reads this model.
        this.vipInfo = vipInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 16 is the same id that setVariable accepts, so listeners on that property learn of the
        // new model.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VipInfoModel vipInfo = this.vipInfo;
        // Both texts stay null when the model is null. The rate string is still built, with null
        // as its format argument.
        String tradeRate = null;
        String vipTradeRateInfo = null;
        String myVipAmountInfo = null;

        // bit 0: vipInfo changed, bit 1: full rebind
        if ((dirtyFlags & 0x3L) != 0) {
            if (vipInfo != null) {
                myVipAmountInfo = vipInfo.getAmountText();
                tradeRate = vipInfo.getTradeRateText();
            }

            vipTradeRateInfo = this.tradeRateView.getResources().getString(R.string.My_preferential_rate, tradeRate);
        }
        // Example: after setVipInfo the flags are 1, and 1 & 0x3 is nonzero, so both views are
        // written. TextViewBindingAdapter.setText skips a view whose text already matches.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tradeRateView, vipTradeRateInfo);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountView, myVipAmountInfo);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller the variable is unused. A value of the
        // wrong type throws ClassCastException at the cast.
        if (16 == variableId) {
            setVipInfo((VipInfoModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
