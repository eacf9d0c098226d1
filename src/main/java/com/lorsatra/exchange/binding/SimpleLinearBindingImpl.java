package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binds only a root LinearLayout; with no variables, every pass just clears the flags.
 */
public class SimpleLinearBindingImpl extends SimpleLinearBinding {

    @Nullable
    private static final android.databinding.m.b_2 sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // flag 0 (0x1L): full rebind pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SimpleLinearBindingImpl(@Nullable android.databinding.e bindingComponent, @NonNull View root) {
        // Only index 0, the root, is read below, so the count is 1.
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SimpleLinearBindingImpl(android.databinding.e bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        a(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Replaces the initial -1 with the single full-rebind bit, so c() returns true until
            // the next pass clears it.
            mDirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b(){
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a flag raised meanwhile waits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
