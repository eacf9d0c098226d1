/*
 * Looks up each of PutCurrencyDataActivity's bound views by id in the inflated layout, casts it to
 * the field's type and stores it in the activity. Clicks on the back icon, address, hash and
 * cancel button are routed to onViewClicked. unbind nulls the same fields, detaches the four
 * listeners and may run only once. The binding keeps its own references to the four clickable
 * views so it can still reach them after clearing the activity's fields.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class PutCurrencyDataActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the binding as cleared.
     */
    private PutCurrencyDataActivity target;

    /**
     * Saved clickable views, one per listener, used only by unbind.
     */
    private View viewIvLeft;
    private View viewTvAddress;
    private View viewTvEnter;
    private View viewTvHash;

    @UiThread
    public PutCurrencyDataActivity_ViewBinding(final PutCurrencyDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so a renamed view fails at bind time
        // instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // Every listener here calls the same onViewClicked, which tells views apart by id.
        // Debouncing drops taps that arrive while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
        target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_hash, "field 'tvHash' and method 'onViewClicked'");
        target.tvHash = Utils.castView(view, R.id.tv_hash, "field 'tvHash'", TextView.class);
        viewTvHash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tvNotes'", TextView.class);
        target.layoutNote = Utils.findRequiredViewAsType(source, R.id.layout_note, "field 'layoutNote'", LinearLayout.class);
        // The field layoutMEMO is filled from linear_memo, so the layout must keep that id on a
        // LinearLayout.
        target.layoutMEMO = Utils.findRequiredViewAsType(source, R.id.linear_memo, "field 'layoutMEMO'", LinearLayout.class);
        target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
        // The activity's cancel button; its click opens the confirm dialog in onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PutCurrencyDataActivity target = this.target;
        // A repeated unbind throws here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled, so the activity stops holding its views.
        target.ivLeft = null;
        target.tvTitle = null;
        target.tvAmount = null;
        target.tvAddress = null;
        target.tvTime = null;
        target.tvFee = null;
        target.tvValue = null;
        target.tvStatus = null;
        target.tvHash = null;
        target.tvNotes = null;
        target.layoutNote = null;
        target.layoutMEMO = null;
        target.tvMemo = null;
        target.tvEnter = null;

        // Listeners are removed through the saved views because the target's fields were nulled
        // just above.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewTvHash.setOnClickListener(null);
        viewTvHash = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
    }
}
