/*
 * Wires PayTypeActivity's payment-method screen. For each of four account kinds (zfb, wx, bank and
 * pp) it binds a row and its detail views into activity fields. It routes taps from the back icon,
 * five of those views and thirteen more views to the activity's single onViewClicked. The
 * constructor resolves every id against the inflated layout and fails on any missing one. unbind
 * clears the 26 activity fields, then detaches all 19 listeners; it may be called once.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class PayTypeActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind relies on this.
     */
    private PayTypeActivity target;

    /**
     * There is one holder per clickable view, 19 in all, including 13 views that have no activity
     * field. For those 13, these holders are the only references unbind can use to reach them.
     */
    private View titleLeftView;
    private View layoutZfbView;
    private View layoutWxView;
    private View layoutBankView;
    private View layoutDataBankView;
    private View layoutPPView;
    private View layoutMasterView;
    private View layoutVenmoView;
    private View layoutWorldpayView;
    private View layoutVisaView;
    private View layoutDataBank1View;
    private View layoutDataBank2View;
    private View layoutDataBank3View;
    private View layoutDataBank4View;
    private View textSetDefaultView;
    private View textSetDefault1View;
    private View textSetDefault2View;
    private View textSetDefault3View;
    private View textSetDefault4View;


    @UiThread
    public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is looked up once, cast into its activity field, stored in its
        // holder and given a listener. That listener forwards the tapped view to onViewClicked,
        // which tells the views apart by id.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        titleLeftView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a rapid double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvTitle has no listener, so it takes the one-step lookup that also checks the type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        // The zfb row is clickable; the views bound after it in this group are plain fields.
        view = Utils.findRequiredView(source, R.id.layout_zfb, "field 'layoutZfb' and method 'onViewClicked'");
        target.layoutZfb = Utils.castView(view, R.id.layout_zfb, "field 'layoutZfb'", RelativeLayout.class);
        layoutZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound as plain fields: the activity can read and change them, but this class gives them
        // no listener.
        target.layoutDataZfb = Utils.findRequiredViewAsType(source, R.id.layout_data_zfb, "field 'layoutDataZfb'", LinearLayout.class);
        target.layoutZfbHint = Utils.findRequiredViewAsType(source, R.id.layout_zfb_hint, "field 'layoutZfbHint'", LinearLayout.class);
        target.tvZfbNumber = Utils.findRequiredViewAsType(source, R.id.tv_zfb_number, "field 'tvZfbNumber'", TextView.class);
        target.tvZfbName = Utils.findRequiredViewAsType(source, R.id.tv_zfb_name, "field 'tvZfbName'", TextView.class);
        target.switchZfb = Utils.findRequiredViewAsType(source, R.id.switch_zfb, "field 'switchZfb'", Switch.class);
        // The wx group has the same shape as zfb: clickable row, then data and hint layouts,
        // number, name and switch.
        view = Utils.findRequiredView(source, R.id.layout_wx, "field 'layoutWx' and method 'onViewClicked'");
        target.layoutWx = Utils.castView(view, R.id.layout_wx, "field 'layoutWx'", RelativeLayout.class);
        layoutWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutDataWx = Utils.findRequiredViewAsType(source, R.id.layout_data_wx, "field 'layoutDataWx'", LinearLayout.class);
        target.layoutWxHint = Utils.findRequiredViewAsType(source, R.id.layout_wx_hint, "field 'layoutWxHint'", LinearLayout.class);
        target.tvWxNumber = Utils.findRequiredViewAsType(source, R.id.tv_wx_number, "field 'tvWxNumber'", TextView.class);
        target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
        target.switchWx = Utils.findRequiredViewAsType(source, R.id.switch_wx, "field 'switchWx'", Switch.class);
        // The bank group differs: it has no hint layout, adds an address text, and its data layout
        // is itself clickable.
        view = Utils.findRequiredView(source, R.id.layout_bank, "field 'layoutBank' and method 'onViewClicked'");
        target.layoutBank = Utils.castView(view, R.id.layout_bank, "field 'layoutBank'", RelativeLayout.class);
        layoutBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both the bank row and its data layout call onViewClicked, so the activity receives
        // distinct ids for a tap on the row and a tap on the account details.
        view = Utils.findRequiredView(source, R.id.layout_data_bank, "field 'layoutDataBank' and method 'onViewClicked'");
        target.layoutDataBank = Utils.castView(view, R.id.layout_data_bank, "field 'layoutDataBank'", LinearLayout.class);
        layoutDataBankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The bank number, address and name texts and the bank switch are plain fields with no
        // listener.
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.tvBankAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tvBankAddress'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.switchBank = Utils.findRequiredViewAsType(source, R.id.switch_bank, "field 'switchBank'", Switch.class);
        // The pp group has the same six views as zfb and wx.
        view = Utils.findRequiredView(source, R.id.layout_pp, "field 'layoutPP' and method 'onViewClicked'");
        target.layoutPP = Utils.castView(view, R.id.layout_pp, "field 'layoutPP'", RelativeLayout.class);
        layoutPPView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutDataPp = Utils.findRequiredViewAsType(source, R.id.layout_data_pp, "field 'layoutDataPp'", LinearLayout.class);
        target.layoutPpHint = Utils.findRequiredViewAsType(source, R.id.layout_pp_hint, "field 'layoutPpHint'", LinearLayout.class);
        target.tvPpNumber = Utils.findRequiredViewAsType(source, R.id.tv_pp_number, "field 'tvPpNumber'", TextView.class);
        target.tvPpName = Utils.findRequiredViewAsType(source, R.id.tv_pp_name, "field 'tvPpName'", TextView.class);
        target.switchPp = Utils.findRequiredViewAsType(source, R.id.switch_pp, "field 'switchPp'", Switch.class);
        // From here on, views are bound only for clicks. No activity field is set, so the
        // description names just the method, and the holder is the sole reference kept.
        view = Utils.findRequiredView(source, R.id.layout_master, "method 'onViewClicked'");
        layoutMasterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The venmo, worldpay and visa rows are bound the same way as the master row: listener
        // only, no field.
        view = Utils.findRequiredView(source, R.id.layout_venmo, "method 'onViewClicked'");
        layoutVenmoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_worldpay, "method 'onViewClicked'");
        layoutWorldpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_visa, "method 'onViewClicked'");
        layoutVisaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Four further bank data layouts, numbered 1 to 4, each forward taps with their own id.
        view = Utils.findRequiredView(source, R.id.layout_data_bank1, "method 'onViewClicked'");
        layoutDataBank1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_data_bank2, "method 'onViewClicked'");
        layoutDataBank2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_data_bank3, "method 'onViewClicked'");
        layoutDataBank3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_data_bank4, "method 'onViewClicked'");
        layoutDataBank4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Five set-default texts (the unnumbered one and 1 to 4) complete the thirteen click-only
        // views.
        view = Utils.findRequiredView(source, R.id.text_set_default, "method 'onViewClicked'");
        textSetDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_set_default1, "method 'onViewClicked'");
        textSetDefault1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_set_default2, "method 'onViewClicked'");
        textSetDefault2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_set_default3, "method 'onViewClicked'");
        textSetDefault3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_set_default4, "method 'onViewClicked'");
        textSetDefault4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayTypeActivity target = this.target;
        // Reading target into a local and nulling the field first makes any second call fail with
        // this exception, so the clearing never runs twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the 26 views that have activity fields are nulled here; the 13 click-only views
        // never had one.
        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutZfb = null;
        target.layoutDataZfb = null;
        target.layoutZfbHint = null;
        target.tvZfbNumber = null;
        target.tvZfbName = null;
        target.switchZfb = null;
        target.layoutWx = null;
        target.layoutDataWx = null;
        target.layoutWxHint = null;
        target.tvWxNumber = null;
        target.tvWxName = null;
        target.switchWx = null;
        target.layoutBank = null;
        target.layoutDataBank = null;
        target.tvBankNumber = null;
        target.tvBankAddress = null;
        target.tvBankName = null;
        target.switchBank = null;
        target.layoutPP = null;
        target.layoutDataPp = null;
        target.layoutPpHint = null;
        target.tvPpNumber = null;
        target.tvPpName = null;
        target.switchPp = null;

        // All 19 holders are detached, click-only ones included, because each anonymous listener
        // keeps the final target parameter and so keeps the activity reachable from the view.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        layoutZfbView.setOnClickListener(null);
        layoutZfbView = null;
        layoutWxView.setOnClickListener(null);
        layoutWxView = null;
        layoutBankView.setOnClickListener(null);
        layoutBankView = null;
        layoutDataBankView.setOnClickListener(null);
        layoutDataBankView = null;
        layoutPPView.setOnClickListener(null);
        layoutPPView = null;
        layoutMasterView.setOnClickListener(null);
        layoutMasterView = null;
        layoutVenmoView.setOnClickListener(null);
        layoutVenmoView = null;
        layoutWorldpayView.setOnClickListener(null);
        layoutWorldpayView = null;
        layoutVisaView.setOnClickListener(null);
        layoutVisaView = null;
        layoutDataBank1View.setOnClickListener(null);
        layoutDataBank1View = null;
        layoutDataBank2View.setOnClickListener(null);
        layoutDataBank2View = null;
        layoutDataBank3View.setOnClickListener(null);
        layoutDataBank3View = null;
        layoutDataBank4View.setOnClickListener(null);
        layoutDataBank4View = null;
        // After these set-default holders are cleared every holder is null, and the nulled target
        // makes further unbind calls throw before reaching them.
        textSetDefaultView.setOnClickListener(null);
        textSetDefaultView = null;
        textSetDefault1View.setOnClickListener(null);
        textSetDefault1View = null;
        textSetDefault2View.setOnClickListener(null);
        textSetDefault2View = null;
        textSetDefault3View.setOnClickListener(null);
        textSetDefault3View = null;
        textSetDefault4View.setOnClickListener(null);
        textSetDefault4View = null;
    }
}
