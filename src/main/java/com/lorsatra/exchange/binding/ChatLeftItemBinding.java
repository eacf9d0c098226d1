/*
 * Creates the binding for the left chat item layout. mapBindings walks the root and fills an
 * eight-slot array guided by sViewsWithIds, and the private constructor casts each slot and hands
 * the seven views to ChatItemBaseBinding. After construction, the only activity is the
 * pending-flag cycle among markDirty(), hasPendingBindings() and executeBindings(), because no
 * variable can be set.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

/**
 * Holds view references only. With no variables, mDirtyFlags carries a single full-rebind bit and
 * executeBindings() applies nothing to the views.
 */
public class ChatLeftItemBinding extends ChatItemBaseBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 come from these IDs and slot 0 is the root, which is why mapBindings() is
        // given a size of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_user_left_avatar, 1);
        sViewsWithIds.put(R.id.img_user_left_avatar, 2);
        sViewsWithIds.put(R.id.img_vip, 3);
        sViewsWithIds.put(R.id.text_user_name, 4);
        sViewsWithIds.put(R.id.text_timestamp, 5);
        sViewsWithIds.put(R.id.img_content, 6);
        sViewsWithIds.put(R.id.img_user_right_avatar, 7);
    }
    /**
     * Starts with every bit set, but the constructor's markDirty() replaces that with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ChatLeftItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatLeftItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: imgContent is slot 6 but
        // the second view, and textUserName is slot 4 but the last. Moving an ID to another slot
        // means updating the index here as well.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after mboundView0 is assigned, and requests the one pass that clears the flag.
        markDirty();
    }


    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // This only clears the flags, so hasPendingBindings() returns false after the first pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false and the value is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields, so no observable field can ever report here.
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }
}
