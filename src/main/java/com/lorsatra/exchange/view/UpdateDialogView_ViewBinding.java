/*
 * Connects UpdateDialogView's fields and its onClick handler to views found in a source view, and
 * undoes that in unbind. Both close controls get listeners that forward to target.onClick. unbind
 * clears the target's fields, removes the listeners and throws if it is called a second time.
 */
package com.lorsatra.exchange.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.ropeprogressView.RopeProgressBar;

public class UpdateDialogView_ViewBinding implements Unbinder {
    private UpdateDialogView target;

    /**
     * Kept so unbind can detach the click listeners from these exact views.
     */
    private View imgClose;
    private View textClose;

    @UiThread
    public UpdateDialogView_ViewBinding(final UpdateDialogView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
        // layout change fails here rather than later.
        target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
        target.mRopeProgressBar = Utils.findRequiredViewAsType(source, R.id.rope_progressbar, "field 'mRopeProgressBar'", RopeProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
        imgClose = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_close, "method 'onClick'");
        textClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialogView target = this.target;
        // A second unbind finds target null and throws, so each binding can be undone only once.
        if (target == null) {throw new IllegalStateException("Bindings already cleared.");}
        this.target = null;

        target.mTextStatus = null;
        target.mRopeProgressBar = null;

        imgClose.setOnClickListener(null);
        imgClose = null;
        textClose.setOnClickListener(null);
        textClose = null;
    }
}
