/*
 * Binds a scrolling layout of a title label, an icon image and a subtitle label inside a
 * NestedScrollView. All four views are found by binding tag, since no id map is given. A click
 * listener is the only variable: setClick stores it, sets dirty bit 1 and schedules a rebind, and
 * invalidateAll sets bit 2. executeBindings then attaches the listener to all three child views
 * when either bit is set.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 滚动视图中由文本、图片和文本组成的数据绑定器
 */
public class TextImageTextScrollBinding extends AbstractTextImageTextBinding {

    //@formatter:off
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view here is located by its binding tag, not by resource id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;


    public TextImageTextScrollBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: scroll view 0, title 1, icon 2, subtitle 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TextImageTextScrollBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings
        ) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        // Every mapped view carries a tag, so all four are cleared, including the scroll view once
        // assigned below.
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets the flags to 2 so the first pass runs the listener branch.
        invalidateAll();
    }
    //@formatter:on


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once so all three views share one listener even if setClick runs meanwhile.
        android.view.View.OnClickListener clickListener = this.clickListener;

        // After construction the flags are 2, and 2 & 3 = 2 attaches null. After setClick(l) the
        // flags are 1, and 1 & 3 = 1 attaches l to title, icon and subtitle.
        if ((dirtyFlags & 3) != 0) {
            this.titleText.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.subtitleText.setOnClickListener(clickListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2, distinct from setClick's bit 1, still passes the mask of 3.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void setClick(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // OR keeps any pending invalidateAll bit set.
            mDirtyFlags |= 1;
        }
        // Fires property-change callbacks for id 12, the same id setVariable accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }


    /**
     * Already -1 when the constructor body calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 12 is accepted; a non-listener throws ClassCastException, and any other id
        // returns false.
        if (12 == variableId) {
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
}
