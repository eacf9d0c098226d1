/*
 * Binds a PairModel and a click listener to an item layout. The root LinearLayout receives the
 * listener and a background drawable, and two TextViews receive the pair name and the increase
 * text. Each setter stores its value, ORs in its own dirty bit (0x1 for the click listener, 0x2
 * for the pair) and schedules a pass, while initialize() sets 0x4 for a full rebind.
 * executeBindings takes the bits under the lock and applies only the parts whose mask matches.
 */
package com.lorsatra.exchange.binding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.PairModel;

public class PairItemBindingImpl extends PairItemBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout pairLayout;
    
    @NonNull
    private final TextView pairNameText;
    
    @NonNull
    private final TextView increaseText;
    /**
     * Overwritten with 0x4 by the initialize() call in the constructor.
     */
    private long dirtyFlags = -1L;
    
    public PairItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged slots: the root at 0, the name text at 1 and the increase text at 2.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    private PairItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0);
        
        this.pairLayout = (LinearLayout) bindings[0];
        this.pairLayout.setTag(null);
        this.pairNameText = (TextView) bindings[1];
        this.pairNameText.setTag(null);
        this.increaseText = (TextView) bindings[2];
        this.increaseText.setTag(null);
        
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @Override
    public void setPair(@Nullable PairModel Pair) {
        // The pair is stored before bit 0x2 is raised, so the pass this triggers sees the new
        // model.
        this.pair = Pair;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags together under the lock means a setter that races with this
        // pass leaves its bit for the next pass rather than losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        View.OnClickListener clickListener = mClick;
        PairModel pair = this.pair;
    
        Drawable pairBgDrawable = null;
        String pairNameString = null;
        String increaseString = null;
        // bit 0: click listener changed, bit 1: pair changed, bit 2: full rebind
        long clickDirtyFlags = dirtyFlags & 5L;
        long pairDirtyFlags = dirtyFlags & 6L;
        // Mask 6 covers the pair bit (0x2) and full rebind (0x4). After setClick alone the flags
        // are 0x1, and 1 & 6 = 0, so the getters are skipped.
        if (pairDirtyFlags != 0L) {
            if (pair!= null) {
                // read pair.getPairBg()
                pairBgDrawable = pair.getPairBg();
                // read pair.getPairName()
                pairNameString = pair.getPairName();
                // read pair.getIncrease()
                increaseString = pair.getIncrease();
            }
        }
        // Mask 5 covers the click bit (0x1) and full rebind (0x4). After setPair alone the flags
        // are 0x2, and 2 & 5 = 0, so the listener is not reapplied.
        if (clickDirtyFlags != 0L) {
            // A null listener is passed through as is, which clears the root's click listener.
            this.pairLayout.setOnClickListener(clickListener);
        }
        if (pairDirtyFlags != 0L) {
            // With a null pair all three values are null, so the background is removed and both
            // texts are cleared.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.pairLayout, pairBgDrawable);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pairNameText, pairNameString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.increaseText, increaseString);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void initialize() {
        synchronized(this) {
            // The flag is assigned rather than ORed, so pending bits are dropped, but 0x4 falls
            // inside both masks and the next pass reapplies the listener, background and texts.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public void setClick(@Nullable View.OnClickListener Click) {
        // This setter notifies id 12 while setPair notifies 13; these are the same ids that
        // setVariable dispatches on.
        this.mClick = Click;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 13 goes to setPair and id 12 goes to setClick. A value of the wrong type for its id
        // fails the cast with ClassCastException, and any other id returns false.
        if (13 == variableId) {
            setPair((PairModel) variable);
        } else if (12 == variableId) {
            setClick((View.OnClickListener) variable);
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
        initialize();
    }
}
