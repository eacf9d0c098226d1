/*
 * Binds one bet result to a single text view that is also the layout's root: its text comes from
 * the result's value field, its background from getBetLastestBg(), and its click listener from the
 * click variable. Each setter stores its value in the inherited field, ORs in its own dirty bit
 * and requests a rebind. executeBindings() then takes a snapshot of the bits, clears them, and
 * updates only the view properties whose bit is set. markDirty() and invalidateAll() set the
 * full-rebind bit, which makes both groups be applied again.
 */
package com.lorsatra.exchange.binding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.bean.BetLastestResult;

public class BetLastestItemBinding extends BetLastestResultBinding {

    /**
     * Neither included layouts nor ID-based lookups exist here, because the only bound view is the
     * root itself.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // bit 0 (0x1L): click listener, bit 1 (0x2L): result, bit 2 (0x4L): full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final AppCompatTextView mboundView0;

    public BetLastestItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is given a one-slot array because the root text view, in slot 0, is the only
        // view this binding needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private BetLastestItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, which matches onFieldChange() never handling any
        // field.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (AppCompatTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after mboundView0 is assigned, so the first pass sees bit 0x4 and applies
        // both the listener and the result.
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
            // Sets only the full-rebind bit 0x4, which is part of both masks in executeBindings(), 0x5 and 0x6.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that ORs its bit in after this
            // point keeps that bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = this.mClick;
        BetLastestResult betLastestResult = this.mBetLastestResult;

        String betLastestResultValue = null;
        Drawable betLastestResultBetLastestBg = null;

        // Example: after setBetLastestResult() alone, dirtyFlags is 0x2, so 0x2 & 0x6 reads the
        // result and sets the text, while 0x2 & 0x5 = 0 leaves the listener untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null result both locals stay null, and the text and background are still
                // set to those nulls below rather than skipped.
                if (betLastestResult != null) {
                    // read betLastestResult.value
                    betLastestResultValue = betLastestResult.value;
                    // read betLastestResult.getBetLastestBg()
                    betLastestResultBetLastestBg = betLastestResult.getBetLastestBg();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setText(betLastestResultValue);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, betLastestResultBetLastestBg);
        }
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 12 that setVariable() routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setBetLastestResult(@Nullable com.lorsatra.exchange.bean.BetLastestResult BetLastestResult) {
        this.mBetLastestResult = BetLastestResult;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false and leaves the binding unchanged, while a value of the wrong
        // type throws ClassCastException at the cast.
        if (12 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        } else if (15 == variableId) {
            setBetLastestResult((com.lorsatra.exchange.bean.BetLastestResult) variable);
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
        // Works the same as markDirty(), so the next pass reapplies both the listener and the
        // result.
        markDirty();
    }
}
