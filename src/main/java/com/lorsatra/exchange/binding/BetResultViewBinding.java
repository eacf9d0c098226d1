/*
 * Declares a binding base that exposes one BetResultView from its layout as a public final field,
 * which the subclass constructor sets once; it declares no variables or setters.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;

import com.lorsatra.exchange.view.BetResultView;

public abstract class BetResultViewBinding extends android.databinding.ViewDataBinding {
    
    @NonNull
    public final BetResultView resultView;
    
    protected BetResultViewBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                   int localFieldCount,
                                   BetResultView resultView) {
        super(bindingComponent, root, localFieldCount);
        this.resultView = resultView;
    }
}
