/*
 * Binds a layout whose only view is a Tencent X5 WebView, found by its binding tag at construction
 * and exposed through the parent. Nothing is bound into it: setVariable and onFieldChange return
 * false, and executeBindings only clears the pending flag that invalidateAll sets.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView页面数据绑定器
 */
public class WebViewBinding extends AbstractWebViewBinding {

    //@formatter:off
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;


    public WebViewBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root) {
        // One slot and no id map, so the WebView must carry the binding tag for slot 0.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 1, sIncludes, sViewsWithIds));
    }
    private WebViewBinding(DataBindingComponent _bindingComponent, View _root, Object[] bindings
        ) {
        super(_bindingComponent, _root, 0
            , (WebView) bindings[0]
        );
        // Clears the tag used to locate the WebView.
        this.webView.setTag(null);
        setRootTag(_root);
        // Raises the flag to 1 and queues the first pass.
        invalidateAll();
    }
    //@formatter:on


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swap under the lock so a racing invalidateAll is either consumed or left for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
            // Any nonzero value works, since no bit is tested.
            mDirtyFlags = 1;
        }
        requestRebind();
    }


    /**
     * -1 before the constructor body, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
