/*
 * Exposes the views of an update dialog's progress and content sections as public final fields.
 * The constructor only stores views handed over by UpdateDialogBinding, which finds each of them
 * by id.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.view.UpdateProgressBar;

/**
 * Declares no data variables, so the title, content and progress views change only through code
 * that holds this binding.
 */
public abstract class UpdateDialogBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearUpdateContent;
    @NonNull
    public final LinearLayout linearUpdateProgress;
    @NonNull
    public final TextView textUpdateContent;
    @NonNull
    public final TextView textUpdateProgress;
    @NonNull
    public final TextView textUpdateTitle;
    @NonNull
    public final UpdateProgressBar updateProgress;

    /**
     * Takes views in the order UpdateDialogBinding casts them from its mapped array;
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected UpdateDialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout linearUpdateContent, LinearLayout linearUpdateProgress, TextView textUpdateContent, TextView textUpdateProgress, TextView textUpdateTitle, UpdateProgressBar updateProgress) {
        super(bindingComponent, root, localFieldCount);
        this.linearUpdateContent = linearUpdateContent;
        this.linearUpdateProgress = linearUpdateProgress;
        this.textUpdateContent = textUpdateContent;
        this.textUpdateProgress = textUpdateProgress;
        this.textUpdateTitle = textUpdateTitle;
        this.updateProgress = updateProgress;
    }
}
