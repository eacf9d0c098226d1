/*
 * Abstract binding base for an odds item. It holds the public background image view, plus the
 * click listener and the OddsModel that OddsBinding2 stores in its setters and reads when it
 * rebinds.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.lorsatra.exchange.bean.OddsModel;

public abstract class BaseOddsBinding extends android.databinding.ViewDataBinding  {


    // views
    @NonNull
    public final ImageView oddsBgImage;
    // variables
    protected OnClickListener clickListener;
    protected OddsModel odds;

    /**
     * oddsBgImage comes from an id-mapped slot in the subclass, and the subclass's binding pass
     * never writes to it.
     */
    protected BaseOddsBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView oddsBgImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.oddsBgImage = oddsBgImage;
    }
    public abstract void setOdds(@Nullable OddsModel odds);
    public abstract void setClick(@Nullable OnClickListener click);

}
