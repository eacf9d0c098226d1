/*
 * Creates the binding for the left text chat item layout. mapBindings collects the root plus seven
 * views by ID into an eight-slot array, and the private constructor casts the slots and passes
 * them on to ChatTextLeftBaseBinding. After that, markDirty(), hasPendingBindings() and
 * executeBindings() only set, report and clear a single flag, and setVariable() accepts nothing.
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
 * Holds view references only. The single dirty bit is the full-rebind bit, and executeBindings() writes nothing
 * to any view.
 */
public class ChatTextLeftItemBinding extends ChatTextLeftBaseBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IDs take slots 1 to 7 and the root takes slot 0, which is why mapBindings() gets 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_user_left_avatar, 1);
        sViewsWithIds.put(R.id.img_user_left_avatar, 2);
        sViewsWithIds.put(R.id.img_vip, 3);
        sViewsWithIds.put(R.id.text_user_name, 4);
        sViewsWithIds.put(R.id.text_timestamp, 5);
        sViewsWithIds.put(R.id.text_content, 6);
        sViewsWithIds.put(R.id.img_user_right_avatar, 7);
    }
    /**
     * Every bit is set at first, and the constructor's markDirty() then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ChatTextLeftItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatTextLeftItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here follows the base constructor's parameters, not the slots: textContent is
        // slot 6 but the fifth view, and imgUserRightAvatar is slot 7 but the third. If an ID
        // moves to another slot, the index here must move with it.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes after mboundView0 is set, and requests the pass that resets the flag.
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
            // Nothing is bound, so clearing the flags is the whole pass and hasPendingBindings() then returns
            // false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so any id returns false and the value is dropped.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 local fields, so this never has a field change to handle.
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }
}
