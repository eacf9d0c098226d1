/*
 * Renders an ApkUpdateModel onto the update dialog. setApkUpdateModel stores the model, sets bit 1
 * under the lock and requests a rebind. executeBindings() later takes and clears the flags, then
 * pushes the changelog, the formatted title and the close-image visibility to the views.
 * invalidateAll() sets bit 2 so that a full pass runs without a model change, and the constructor
 * calls it last so the first pass always draws.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.view.UpdateProgressBar;

/**
 * Flag bits: 1 for the model and 2 for a full refresh. Every update in executeBindings() checks mask 3 = 1 | 2.
 */
public class ApkUpdateBinding extends ApkUpdateBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Pending-work bits, read and written only inside synchronized(this); any nonzero value means
     * a pass is due.
     */
    private long mDirtyFlags;

    public ApkUpdateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-slot array: slot 0 is the root, slots 4 to 8 come from
        // sViewsWithIds, and slots 1 to 3 are the tagged views that executeBindings() writes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ApkUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button)bindings[8], (ImageView)bindings[1], (LinearLayout)bindings[7], (LinearLayout)bindings[4], (TextView)bindings[3], (TextView)bindings[5], (TextView)bindings[2], (UpdateProgressBar)bindings[6]);
        // All bits are set until invalidateAll() replaces them with 2 at the end of this
        // constructor.
        this.mDirtyFlags = -1L;
        // Every view that executeBindings() writes to has its tag cleared.
        this.closeImage.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.textUpdateContent.setTag(null);
        this.textUpdateTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending model bit is dropped, but bit 2 alone already
            // passes every mask-3 test.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock means a setter that runs during this pass sets its bit
            // again and triggers its own later pass.
            this.mDirtyFlags = 0L;
        }

        ApkUpdateModel apkUpdateModel = this.apkUpdateModel;
        String changeLogString = null;
        String titleStr = null;
        boolean btnVisible = false;
        int btnVisbilityInt = 0;
        if ((dirtyFlags & 3L) != 0L) {
            // With a null model the locals keep their defaults: null texts and false for the force
            // flag.
            if (apkUpdateModel != null) {
                changeLogString = apkUpdateModel.getChangelog();
                // The force-update flag, not a button setting, decides the close image's
                // visibility.
                btnVisible = apkUpdateModel.getForceUpdate();
                titleStr = apkUpdateModel.getVersionName();
            }

            if ((dirtyFlags & 3L) != 0L) {
                if (btnVisible) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // 8 is View.GONE and 0 is View.VISIBLE, so a forced update removes the close image
            // from the layout and any other case shows it.
            btnVisbilityInt = btnVisible ? 8 : 0;
            // The version name is the format argument of the update_title string resource, looked
            // up through the title view's resources.
            titleStr = this.textUpdateTitle.getResources().getString(R.string.update_title, titleStr);
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.closeImage.setVisibility(btnVisbilityInt);
            TextViewBindingAdapter.setText(this.textUpdateContent, changeLogString);
            TextViewBindingAdapter.setText(this.textUpdateTitle, titleStr);
        }

    }

    @Override
    public void setApkUpdateModel(@Nullable ApkUpdateModel ApkUpdateModel) {
        // Every call sets bit 1 and requests a rebind, even when the same model is passed again.
        this.apkUpdateModel = ApkUpdateModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // 6 is the variable id that setVariable routes back to this setter; notifyPropertyChanged
        // reports it to property listeners on this binding.
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    static {
        sIncludes = null;
        // Maps layout ids to slots for views found by id; slots 1 to 3 are absent here and are
        // located through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_update_progress, 4);
        sViewsWithIds.put(R.id.text_update_progress, 5);
        sViewsWithIds.put(R.id.update_progress, 6);
        sViewsWithIds.put(R.id.linear_update_content, 7);
        sViewsWithIds.put(R.id.btn_position, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 6 is accepted, and its unchecked cast throws ClassCastException for a value of
        // another type. Any other id returns false and changes nothing.
        if (6 == variableId) {
            setApkUpdateModel((ApkUpdateModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the model are drawn only after
        // the setter or invalidateAll() runs again.
        return false;
    }
}
