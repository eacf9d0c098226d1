/*
 * Creates the binding for the right text chat item layout. mapBindings fills an eight-slot array
 * with the root and seven views found by ID, and the private constructor casts the slots into the
 * fields of ChatTextRightBaseBinding. The remaining methods only set, report and clear one dirty
 * flag, and setVariable() refuses every id.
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
 * Holds view references only. The single dirty bit is the full-rebind bit, and executeBindings() applies
 * nothing.
 */
public class ChatTextRightItemBinding extends ChatTextRightBaseBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seven IDs occupy slots 1 to 7 next to the root in slot 0, so the array size is 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_user_left_avatar, 1);
        sViewsWithIds.put(R.id.text_timestamp, 2);
        sViewsWithIds.put(R.id.text_user_name, 3);
        sViewsWithIds.put(R.id.text_content, 4);
        sViewsWithIds.put(R.id.frame_user_right_avatar, 5);
        sViewsWithIds.put(R.id.img_user_right_avatar, 6);
        sViewsWithIds.put(R.id.img_vip, 7);
    }
    /**
     * Starts with all bits set, and markDirty() in the constructor replaces that with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;

    public ChatTextRightItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChatTextRightItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's order rather than by slot:
        // frameUserRightAvatar comes first from slot 5, and textContent is fifth from slot 4. Any
        // change to a slot number in sViewsWithIds has to be mirrored here.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs once every field is assigned, and queues the single pass that clears the flag.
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
        // No variables are declared, so each id returns false and the value is not stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the constructor passes 0, so this has nothing
        // to handle.
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }
}
