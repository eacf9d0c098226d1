/*
 * Wraps a layout that is just a Tencent X5 WebView, exposing it as a final public reference
 * assigned once by the subclass constructor.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * WebView布局数据绑定器抽象类
 */
public abstract class AbstractWebViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final WebView webView;


    protected AbstractWebViewBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
    }
}
