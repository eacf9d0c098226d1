/*
 * Binds GestureDiagramDialogView to its inflated layout: the constructor sets target.webView and
 * routes close-image clicks to target.onClick, and unbind clears both.
 */
package com.lorsatra.exchange.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class GestureDiagramDialogView_ViewBinding implements Unbinder {
    private GestureDiagramDialogView target;
    private View closeView;

    @UiThread
    public GestureDiagramDialogView_ViewBinding(final GestureDiagramDialogView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a WebView; the string names the field in
        // that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        closeView = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GestureDiagramDialogView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw above.
        this.target = null;
        target.webView = null;
        // Removing the listener stops clicks from reaching a target whose bindings are cleared.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
