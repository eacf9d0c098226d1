/*
 * Connects PutCurrencyActivity's fields to the views in its layout. Each view is looked up by id
 * and cast to the field's type, and clicks on seven of them go to the activity's single
 * onViewClicked method. The constructor runs on the UI thread with the inflated root as source.
 * unbind reverses it by nulling every bound field and removing the seven listeners, using views
 * kept in this class because the target's references are already gone by then.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

public class PutCurrencyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null value is what stops a second unbind.
     */
    private PutCurrencyActivity target;

    /**
     * One field per clickable view, kept so unbind can still detach each listener after the
     * target's own fields are nulled.
     */
    private View viewIvLeft;
    private View viewLayoutCurrency;
    private View viewIvGetCode;
    private View viewGetGetCode2;
    private View viewTvAll;
    private View viewTvEnter;
    private View viewTvMore;

    @UiThread
    public PutCurrencyActivity_ViewBinding(final PutCurrencyActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: a layout without this id throws at bind time with a message naming
        // the field and handler, so the field is never left null.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so a burst of taps reaches onViewClicked once. All seven sources share that
        // method, which must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_currency, "field 'layoutCurrency' and method 'onViewClicked'");
        target.layoutCurrency = Utils.castView(view, R.id.layout_currency, "field 'layoutCurrency'", LinearLayout.class);
        viewLayoutCurrency = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field is etPayee but the id is et_code. The binding goes by the id, so the layout
        // must keep an EditText under et_code.
        target.etPayee = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etPayee'", EditText.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_getCode, "field 'ivGetCode' and method 'onViewClicked'");
        target.ivGetCode = Utils.castView(view, R.id.iv_getCode, "field 'ivGetCode'", ImageView.class);
        viewIvGetCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The view at iv_getCode2 fills the getGetCode2 field and gets its own saved-view field
        // and listener, just like iv_getCode above.
        view = Utils.findRequiredView(source, R.id.iv_getCode2, "field 'getGetCode2' and method 'onViewClicked'");
        target.getGetCode2 = Utils.castView(view, R.id.iv_getCode2, "field 'getGetCode2'", ImageView.class);
        viewGetGetCode2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_more is both a bound TextView and a click source; tv_no_more_date below is bound
        // only.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClicked'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        viewTvMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_no_more_date = Utils.findRequiredViewAsType(source, R.id.tv_no_more_date, "field 'tv_no_more_date'", TextView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.layoutMEMO = Utils.findRequiredViewAsType(source, R.id.layout_memo, "field 'layoutMEMO'", LinearLayout.class);
        target.layoutEnterMEMO = Utils.findRequiredViewAsType(source, R.id.layout_enter_memo, "field 'layoutEnterMEMO'", LinearLayout.class);
        target.etMEMO = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMEMO'", EditText.class);
        // The view at btn_ok must be an AppCompatCheckBox, or the cast fails during binding.
        target.toggleButton = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'toggleButton'", AppCompatCheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PutCurrencyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor assigned is nulled here, so the activity no longer holds its
        // views after unbind.
        target.ivLeft = null;
        target.tvTitle = null;
        target.layoutCurrency = null;
        target.etPayee = null;
        target.etAmount = null;
        target.ivGetCode = null;
        target.getGetCode2 = null;
        target.tvValue = null;
        target.tvAll = null;
        target.tvHint = null;
        target.tvFee = null;
        target.tvEnter = null;
        target.tv_more = null;
        target.tv_no_more_date = null;
        target.etNote = null;
        target.layoutMEMO = null;
        target.layoutEnterMEMO = null;
        target.etMEMO = null;
        target.toggleButton = null;
        target.recyclerView = null;

        // Listeners are removed through the saved views because the target's fields were nulled
        // just above. The order of the seven pairs has no effect.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewLayoutCurrency.setOnClickListener(null);
        viewLayoutCurrency = null;
        viewIvGetCode.setOnClickListener(null);
        viewIvGetCode = null;
        viewGetGetCode2.setOnClickListener(null);
        viewGetGetCode2 = null;
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
        viewTvMore.setOnClickListener(null);
        viewTvMore = null;
    }
}
