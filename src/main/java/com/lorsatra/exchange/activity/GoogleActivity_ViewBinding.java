/*
 * Binds GoogleActivity's seven view fields to the layout by id. Taps on the back arrow, the
 * binding text and the copy text go through debouncing listeners to onViewClicked, which tells the
 * three views apart by id. Those three views are also kept in private fields. unbind nulls the
 * activity's view fields, removes the listeners through the stored views, and throws if called a
 * second time.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class GoogleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null value marks the binding as already cleared.
     */
    private GoogleActivity target;

    /**
     * Only clickable views are kept here, because unbind needs them to detach listeners after the
     * target fields are cleared.
     */
    private View viewTitleBarIvLeft;

    private View viewTvBinding;

    private View viewTvCopy;

    /**
     * Every view looked up here is required, so a layout without one of these ids fails while
     * binding instead of leaving a field null.
     */
    @UiThread
    public GoogleActivity_ViewBinding(final GoogleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewTitleBarIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_binding, "field 'tvBinding' and method 'onViewClicked'");
        target.tvBinding = Utils.castView(view, R.id.tv_binding, "field 'tvBinding'", TextView.class);
        viewTvBinding = view;
        // The binding text has a listener that forwards to onViewClicked; the checkbox gate is
        // then applied in that handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrCode'", ImageView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        viewTvCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The btn_ok checkbox gets no listener. onViewClicked only reads its checked state when
        // the binding text is tapped.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'toggleButton'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoogleActivity target = this.target;
        // A repeated unbind throws an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.tvBinding = null;
        target.ivQrCode = null;
        target.tvCode = null;
        target.tvCopy = null;
        target.toggleButton = null;

        // Listeners are removed through the stored views, because the target fields were set to
        // null just above.
        viewTitleBarIvLeft.setOnClickListener(null);
        viewTitleBarIvLeft = null;
        viewTvBinding.setOnClickListener(null);
        viewTvBinding = null;
        viewTvCopy.setOnClickListener(null);
        viewTvCopy = null;
    }
}
