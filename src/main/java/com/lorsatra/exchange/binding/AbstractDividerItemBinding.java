/*
 * Base type for a data-binding class of a row layout with a divider view and three text views. The
 * found views are kept as final public fields, and the click wiring is left to a subclass.
 * DividerItemBinding fills it in by mapping views from the inflated root, passing them to this
 * constructor and then implementing setClick.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractDividerItemBinding extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    /**
     * Holds the last listener given to setClick; DividerItemBinding reads it during
     * executeBindings and attaches it to all three text views, not to the divider.
     */
    protected View.OnClickListener clickListener;

    protected AbstractDividerItemBinding(DataBindingComponent bindingComponent,
                                         View rootView,
                                         int localFieldCount,
                                         View divider,
                                         TextView firstText,
                                         TextView secondText,
                                         TextView thirdText) {
        super(bindingComponent, rootView, localFieldCount);
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public abstract void setClick(@Nullable View.OnClickListener clickListener);
}
