/*
 * Exposes the views of a searchable list screen as public final fields for the screen's code: a
 * search input with clear button, back and filter buttons, title and subtitle texts, a
 * RecyclerView and an empty layout. The constructor only stores the views a subclass passes in.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Declares no data variables, so only code that holds this binding changes these views.
 */
public abstract class RecordListBaseBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView recordList;
    @NonNull
    public final ImageView filterButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * localFieldCount goes straight to ViewDataBinding. Views are stored without checks, so the
     * NonNull fields hold only if the subclass passes non-null views.
     */
    protected RecordListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText searchInput, ImageView clearButton, ImageView backButton, LinearLayout emptyLayout, RecyclerView recordList, ImageView filterButton, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.backButton = backButton;
        this.emptyLayout = emptyLayout;
        this.recordList = recordList;
        this.filterButton = filterButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
