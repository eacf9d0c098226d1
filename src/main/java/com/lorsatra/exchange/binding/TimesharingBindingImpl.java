/*
 * Binds a click listener and a TimesharingModel to a LinearLayout: the listener goes on the root,
 * and the model's short name, sceneSn and lottery time go into three TextViews. Each setter stores
 * its value, raises its own dirty bit and requests a rebind. executeBindings then applies only the
 * groups whose bits are set. The recycler and recyclerView views are located by id but are not
 * bound to any data here.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lorsatra.exchange.R;

public class TimesharingBindingImpl extends TimesharingBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 and 5 come from ids. Slots 0 to 3 (the root and three TextViews) are found
        // through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): timesharingModel
        flag 2 (0x4L): full rebind pending
    flag mapping end*/
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public TimesharingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TimesharingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvLotteryTime is slot 2. Slots 1 and 3 stay private as mboundView1 and mboundView3.
        super(bindingComponent, root, 0
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // This TextView from the superclass also carries a layout tag, which is cleared like the
        // private ones.
        this.tvLotteryTime.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, which both masks in executeBindings() include, so a full pass sets the
            // listener and all texts.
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
    public void setTimesharingModel(@Nullable com.lorsatra.exchange.bean.TimesharingModel TimesharingModel) {
        // Only bit 0x2 is raised, so the next pass updates the texts but leaves the listener alone
        // unless 0x1 or 0x4 is also set.
        this.mTimesharingModel = TimesharingModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        // Raises bit 0x1 alone, which through mask 0x5 reapplies only the root's listener.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 12 matches the id setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings(){
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied once, so the pass works on a consistent pair.
        android.view.View.OnClickListener click = mClick;
        com.lorsatra.exchange.bean.TimesharingModel timesharingModel = mTimesharingModel;
        java.lang.String timesharingModelLotteryTime = null;
        java.lang.String timesharingModelShortName = null;
        java.lang.String timesharingModelSceneSn = null;

        // Mask 0x6 combines model bit 0x2 with full-rebind bit 0x4. Example: after only setClick
        // the flags are 0x1, and 0x1 & 0x6 is 0, so the model is not read.
        if ((dirtyFlags & 0x6L) != 0) {

                    if (timesharingModel != null) {
                        // read timesharingModel.lotteryTime
                        timesharingModelLotteryTime = timesharingModel.getLotteryTime();
                        // read timesharingModel.shortName
                        timesharingModelShortName = timesharingModel.getShortName();
                        // read timesharingModel.sceneSn
                        timesharingModelSceneSn = timesharingModel.sceneSn;
                    }
        }
        // Mask 0x5 combines the click bit with the full-rebind bit. A null listener is passed
        // through as is, removing any earlier one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(click);
        }
        // Example: after only setTimesharingModel the flags are 0x2, so the texts update here
        // while the listener branch above is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, timesharingModelShortName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, timesharingModelSceneSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLotteryTime, timesharingModelLotteryTime);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 5 or 12 returns false without changing state.
        if (5 == variableId) {
            setTimesharingModel((com.lorsatra.exchange.bean.TimesharingModel) variable);
        } else if (12 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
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
