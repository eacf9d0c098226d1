/*
 * Binds a BetResultModel to a LinearLayout row holding four TextViews for the time name, result,
 * scene-sn and end time. setResult stores the model, ORs in dirty bit 0x1 and schedules a binding
 * pass, while initialize() sets bit 0x2 for a full rebind. executeBindings takes and clears the
 * bits under the instance lock, reads the model's getters when either bit is set and pushes the
 * texts and the result color to the views. The dirtyFlags field is the only state that the setters
 * and the pass share.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.BetResultModel;

public class BetResultBindingImpl extends BetResultBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    @NonNull
    private final LinearLayout rootLayout;
    
    @NonNull
    private final TextView timeNameText;
    
    @NonNull
    private final TextView resultText;
    
    @NonNull
    private final TextView sceneSnText;
    
    @NonNull
    private final TextView endTimeText;
    /**
     * Starts with every bit set, but the constructor's initialize() call replaces it with 0x2
     * before the first pass.
     */
    private long dirtyFlags = -1L;
    
    public BetResultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five view slots are mapped, and no id table or included layouts are given, so slots 0 to
        // 4 come from views tagged in the layout.
        this(bindingComponent, root,
             mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private BetResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // A local field count of 0 means no observable model is tracked, which is why
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing each tag after the cast removes the binding marker that mapBindings used to
        // locate the view.
        this.rootLayout.setTag(null);
        this.timeNameText = (TextView) bindings[1];
        this.timeNameText.setTag(null);
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
        this.sceneSnText = (TextView) bindings[3];
        this.sceneSnText.setTag(null);
        this.endTimeText = (TextView) bindings[4];
        this.endTimeText.setTag(null);
        
        // The root is linked to this binding, and initialize() runs only after all five final view
        // fields are assigned, so the first pass finds them set.
        setRootTag(root);
        initialize();
    }
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    @Override
    public void setResult(@Nullable BetResultModel Result) {
        // The model is stored before the flag is raised, so the pass triggered by the flag reads
        // the new value. Null is accepted: the pass then writes null text to all four TextViews
        // and color 0, which is fully transparent.
        this.result = Result;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies id 1, the same id that setVariable routes to this setter, and then schedules a
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter that runs after this
        // point raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        String resultSceneSn = null;
        BetResultModel result = this.result;
        String resultResult = null;
        String resultTimeName = null;
        int resultBetResultColor = 0;
        String resultEndTimeStr = null;
        // bit 0: result changed, bit 1: full rebind
        long resultDirtyFlags = dirtyFlags & 3L;
        // Mask 3 covers both a new model (0x1) and a full rebind (0x2). For example, after
        // initialize() the flags are 0x2, and 2 & 3 = 2, so the getters are read even if setResult
        // was never called.
        if (resultDirtyFlags != 0L) {
            if (result!= null) {
                // read result.getTimeName()
                resultTimeName = result.getTimeName();
                // read result.getBetResultColor()
                resultBetResultColor = result.getBetResultColor();
                // read result.getEndTimeStr()
                resultEndTimeStr = result.getEndTimeStr();
                // read result.getSceneSn()
                resultSceneSn = result.getSceneSn();
                // read result.getResult()
                resultResult = result.getResult();
            }
        }
        // The same mask test guards the writes, so the views are touched only in a pass that also
        // ran the reads; otherwise they keep their previous values.
        if (resultDirtyFlags != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeNameText, resultTimeName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resultText, resultResult);
            // getBetResultColor goes straight to setTextColor, so it has to be a packed ARGB value
            // rather than a resource id.
            this.resultText.setTextColor(resultBetResultColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sceneSnText, resultSceneSn);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, resultEndTimeStr);
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from any setter or initialize() call until the next executeBindings,
            // because only that pass resets the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    public void initialize() {
        synchronized(this) {
            // The flag is assigned rather than ORed, so a pending 0x1 is dropped, but 0x2 still
            // falls inside mask 3 and all the views are refreshed.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 1 is handled. A value of another type under that id fails the cast with
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setResult((BetResultModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public void invalidateAll() {
        // Invalidating everything is the same as the initial full rebind.
        initialize();
    }
}
