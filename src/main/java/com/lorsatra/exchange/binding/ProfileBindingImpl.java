/*
 * Builds the holder for the profile layout. mapBindings fills an 11-slot array from the id map,
 * and the private constructor casts each slot into the superclass's view fields and keeps the
 * root. With no variables, the only state is one dirty bit: invalidateAll sets it in the
 * constructor and executeBindings clears it.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class ProfileBindingImpl extends ProfileBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 10, and slot 0 is the root.
        sViewsWithIds.put(R.id.relative_titlebar, 1);
        sViewsWithIds.put(R.id.titleBar_iv_left, 2);
        sViewsWithIds.put(R.id.titleBar_tv_title, 3);
        sViewsWithIds.put(R.id.linear_modify_user_avatar, 4);
        sViewsWithIds.put(R.id.img_user_avatar, 5);
        sViewsWithIds.put(R.id.linear_modify_name, 6);
        sViewsWithIds.put(R.id.linear_bind_phone, 7);
        sViewsWithIds.put(R.id.text_phone, 8);
        sViewsWithIds.put(R.id.linear_bind_mall, 9);
        sViewsWithIds.put(R.id.text_email, 10);
    }
    
    // views
    @NonNull
    private final LinearLayout root;

    public ProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus ten listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot numbers. Each cast must
        // match the layout's view type, or building the binding throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        // The root tag is cleared, then setRootTag ties this binding to the root view.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until the first executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this class uses; it stays pending until executeBindings() clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }


    @Override
    protected void executeBindings() {
        // Clearing the bit is its only effect; no view depends on a variable.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: a local field count of 0 means no observable fields.
        return false;
    }
}
