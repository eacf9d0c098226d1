/*
 * Abstract holder for the eight views of a settings-style layout: four clickable rows, a cache
 * text, a version text, a symbol text and a back icon. It keeps them as public final fields for
 * callers.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SettingsBinding2 extends android.databinding.ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout layoutAbout;
    @NonNull
    public final LinearLayout layoutClear;
    @NonNull
    public final LinearLayout layoutLanguage;
    @NonNull
    public final LinearLayout layoutOut;
    @NonNull
    public final TextView textCache;
    @NonNull
    public final ImageView titleBarIvLeft;
    @NonNull
    public final TextView tvSymbol;
    @NonNull
    public final TextView version;

    /**
     * The subclass passes each view already cast, and each is assigned once. The local field count
     * goes on to ViewDataBinding.
     */
    protected SettingsBinding2(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout layoutAbout
        , LinearLayout layoutClear
        , LinearLayout layoutLanguage
        , LinearLayout layoutOut
        , TextView textCache
        , ImageView titleBarIvLeft
        , TextView tvSymbol
        , TextView version
    ) {

        super(_bindingComponent, _root,  _localFieldCount);
        this.layoutAbout = layoutAbout;
        this.layoutClear = layoutClear;
        this.layoutLanguage = layoutLanguage;
        this.layoutOut = layoutOut;
        this.textCache = textCache;
        this.titleBarIvLeft = titleBarIvLeft;
        this.tvSymbol = tvSymbol;
        this.version = version;
    }
}
