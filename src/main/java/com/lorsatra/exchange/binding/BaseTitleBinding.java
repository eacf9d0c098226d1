/*
 * Abstract binding base for a title bar that only exposes a ViewFlipper and a FrameLayout. It
 * declares no variables, so TitleBinding binds no data and callers drive these two views directly.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

public abstract class BaseTitleBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final ViewFlipper titleFlipper;
    @NonNull
    public final FrameLayout titleFrame;

    protected BaseTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ViewFlipper titleFlipper
        , FrameLayout titleFrame
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleFlipper = titleFlipper;
        this.titleFrame = titleFrame;
    }

}
