/*
 * Connects the views of the activity's inflated layout to the activity's fields and routes every
 * tap on the interactive ones into a single handler. The constructor looks up each view by
 * resource id inside the given root, casts it to its declared widget type and assigns it to a
 * field of FBStatusActivity. For clickable views it also keeps a private reference and installs a
 * debouncing listener that calls target.onViewClicked with the tapped view. unbind later reverses
 * that work: it clears the activity's view fields and detaches every listener, and it may succeed
 * only once per binding.
 */
package com.lorsatra.exchange.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsatra.exchange.R;

/**
 * Holds the state needed to undo a binding. That state is the activity reference plus one View per
 * click-enabled element. unbind can only reach those views through this class, because several of
 * them have no matching field on the activity.
 */
public class FBStatusActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. It doubles as the flag that tells unbind
     * whether it has already run.
     */
    private FBStatusActivity target;

    /**
     * Each of these fourteen fields keeps a view that received a click listener. unbind needs them
     * to detach those listeners. The last three listener-only views (other number, other address,
     * bank real name) are held only here.
     */
    private View viewIvLeft;
    private View viewIvQr;
    private View viewLayoutPayType;
    private View viewTvClose;
    private View viewTvEnter;
    private View viewLayoutCopeBankNumber;
    private View viewLayoutCopeBankAddress;
    private View viewLayoutBankCopeName;
    private View viewLayoutCopyWxZfbNumber;
    private View viewLayoutCopyWxZfbName;
    private View viewLayoutCopeOtherNumber;
    private View viewLayoutCopeOtherAddress;
    private View viewLayoutCopeBankRealName;
    private View viewTvCopeZfbWx;

    /**
     * Must run on the main thread. source is the root that contains every id looked up below. Each
     * lookup is required: a missing id or a view of the wrong class raises an error that quotes
     * the description string. One absent view in the layout therefore stops the whole binding.
     */
    @UiThread
    public FBStatusActivity_ViewBinding(FBStatusActivity target, View source) {
        this.target = target;

        // Reused scratch variable for the views that need both a field assignment and a click
        // listener.
        View view;
        // Fetched as a plain View first so the same object can be cast into the field, stored for
        // unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.titleBar_iv_left, "field 'ivLeft' and method 'onViewClicked'");
        // castView checks the class against ImageView. If the layout element changes type, this
        // line fails with the description 'ivLeft'.
        target.ivLeft = Utils.castView(view, R.id.titleBar_iv_left, "field 'ivLeft'", ImageView.class);
        // Kept so unbind can call setOnClickListener(null) on exactly this view.
        viewIvLeft = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // re-enabled on the main thread. A double tap therefore calls onViewClicked once. The
        // anonymous class captures the constructor's target parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener in this constructor forwards to the same method. The activity
                // must tell the buttons apart by the passed view, typically by its id.
                target.onViewClicked(view);
            }
        });
        // Lookups from here on that use findRequiredViewAsType only fill fields and attach no
        // listeners. Those views need no stored reference, and unbind only nulls them on the
        // activity.
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.titleBar_tv_title, "field 'tvTopTitle'", TextView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'tvCurrency'", TextView.class);
        target.tvPriceHint = Utils.findRequiredViewAsType(source, R.id.tv_price_hint, "field 'tvPriceHint'", TextView.class);
        target.tvFeeHint = Utils.findRequiredViewAsType(source, R.id.tv_fee_hint, "field 'tvFeeHint'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutFee = Utils.findRequiredViewAsType(source, R.id.layout_fee, "field 'layoutFee'", LinearLayout.class);
        target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvAdsn = Utils.findRequiredViewAsType(source, R.id.tv_adSn, "field 'tvAdsn'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        // The time section has six layouts and six value labels but only five hint labels,
        // tv_time1_hint to tv_time5_hint. A sixth hint would need a lookup here and a matching
        // line in unbind.
        target.layoutTime = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layoutTime'", LinearLayout.class);
        target.layoutTime1 = Utils.findRequiredViewAsType(source, R.id.layout_time1, "field 'layoutTime1'", LinearLayout.class);
        target.layoutTime2 = Utils.findRequiredViewAsType(source, R.id.layout_time2, "field 'layoutTime2'", LinearLayout.class);
        target.layoutTime3 = Utils.findRequiredViewAsType(source, R.id.layout_time3, "field 'layoutTime3'", LinearLayout.class);
        target.layoutTime4 = Utils.findRequiredViewAsType(source, R.id.layout_time4, "field 'layoutTime4'", LinearLayout.class);
        target.layoutTime5 = Utils.findRequiredViewAsType(source, R.id.layout_time5, "field 'layoutTime5'", LinearLayout.class);
        target.layoutTime6 = Utils.findRequiredViewAsType(source, R.id.layout_time6, "field 'layoutTime6'", LinearLayout.class);
        target.tvTime1Hint = Utils.findRequiredViewAsType(source, R.id.tv_time1_hint, "field 'tvTime1Hint'", TextView.class);
        target.tvTime2Hint = Utils.findRequiredViewAsType(source, R.id.tv_time2_hint, "field 'tvTime2Hint'", TextView.class);
        target.tvTime3Hint = Utils.findRequiredViewAsType(source, R.id.tv_time3_hint, "field 'tvTime3Hint'", TextView.class);
        target.tvTime4Hint = Utils.findRequiredViewAsType(source, R.id.tv_time4_hint, "field 'tvTime4Hint'", TextView.class);
        target.tvTime5Hint = Utils.findRequiredViewAsType(source, R.id.tv_time5_hint, "field 'tvTime5Hint'", TextView.class);
        target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
        target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
        target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time3, "field 'tvTime3'", TextView.class);
        target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time4, "field 'tvTime4'", TextView.class);
        target.tvTime5 = Utils.findRequiredViewAsType(source, R.id.tv_time5, "field 'tvTime5'", TextView.class);
        target.tvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time6, "field 'tvTime6'", TextView.class);
        // The field name differs from the id here: field layoutAdversePay is filled from
        // R.id.layout_pay. Search by the id when you trace this view in the layout.
        target.layoutAdversePay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutAdversePay'", LinearLayout.class);
        // The pay-type row is both a field and a click target, so it follows the same four-step
        // pattern as the title-bar icon.
        view = Utils.findRequiredView(source, R.id.layout_payType, "field 'layoutPayType' and method 'onViewClicked'");
        target.layoutPayType = Utils.castView(view, R.id.layout_payType, "field 'layoutPayType'", LinearLayout.class);
        viewLayoutPayType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.layoutZfbWx = Utils.findRequiredViewAsType(source, R.id.layout_zfbwx, "field 'layoutZfbWx'", LinearLayout.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
        target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_payType, "field 'ivPayType'", ImageView.class);
        // The QR image is clickable. Taps on it reach onViewClicked like the copy and navigation
        // controls do.
        view = Utils.findRequiredView(source, R.id.iv_qr, "field 'ivQr' and method 'onViewClicked'");
        target.ivQr = Utils.castView(view, R.id.iv_qr, "field 'ivQr'", ImageView.class);
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_payName, "field 'tvPayName'", TextView.class);
        target.tvPayNumber = Utils.findRequiredViewAsType(source, R.id.tv_payNumber, "field 'tvPayNumber'", TextView.class);
        target.tvPayUser = Utils.findRequiredViewAsType(source, R.id.tv_payUser, "field 'tvPayUser'", TextView.class);
        // This label is bound as a TextView but handled as a click target. Its stored reference is
        // the last listener cleared in unbind.
        view = Utils.findRequiredView(source, R.id.tv_cope_zfbwx, "field 'tvCopeZfbWx' and method 'onViewClicked'");
        target.tvCopeZfbWx = Utils.castView(view, R.id.tv_cope_zfbwx, "field 'tvCopeZfbWx'", TextView.class);
        viewTvCopeZfbWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvOnline = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tvOnline'", TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // The two bottom-bar actions, tv_close and tv_enter, are bound one after another. Both
        // share onViewClicked, so their ids are what distinguish them there.
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewTvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
        target.tvEnter = Utils.castView(view, R.id.tv_enter, "field 'tvEnter'", TextView.class);
        viewTvEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.layoutTimeHint = Utils.findRequiredViewAsType(source, R.id.layout_time_hint, "field 'layoutTimeHint'", LinearLayout.class);
        // The SwipeRefreshLayout and the NestedScrollView are located here only. Any refresh
        // listener or scroll behaviour must be configured by the activity after this constructor
        // returns.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.ivPay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'ivPay'", ImageView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvAdverse = Utils.findRequiredViewAsType(source, R.id.tv_adverse, "field 'tvAdverse'", TextView.class);
        target.layoutBank = Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layoutBank'", LinearLayout.class);
        target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
        target.tvBankAddress = Utils.findRequiredViewAsType(source, R.id.tv_bank_address, "field 'tvBankAddress'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        // The three bank copy rows follow, each a LinearLayout with a listener. Their ids mix
        // "cope" and "bank" in different orders, so match them exactly when editing the layout.
        view = Utils.findRequiredView(source, R.id.layout_cope_bank_number, "field 'layoutCopeBankNumber' and method 'onViewClicked'");
        target.layoutCopeBankNumber = Utils.castView(view, R.id.layout_cope_bank_number, "field 'layoutCopeBankNumber'", LinearLayout.class);
        viewLayoutCopeBankNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cope_bank_address, "field 'layoutCopeBankAddress' and method 'onViewClicked'");
        target.layoutCopeBankAddress = Utils.castView(view, R.id.layout_cope_bank_address, "field 'layoutCopeBankAddress'", LinearLayout.class);
        viewLayoutCopeBankAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_bank_cope_name, "field 'layoutBankCopeName' and method 'onViewClicked'");
        target.layoutBankCopeName = Utils.castView(view, R.id.layout_bank_cope_name, "field 'layoutBankCopeName'", LinearLayout.class);
        viewLayoutBankCopeName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_copy_wxzfb_number, "field 'layoutCopyWxZfbNumber' and method 'onViewClicked'");
        // Unlike the neighbouring copy rows, this one is cast to RelativeLayout. The layout
        // element for layout_copy_wxzfb_number must stay a RelativeLayout or this cast fails.
        target.layoutCopyWxZfbNumber = Utils.castView(view, R.id.layout_copy_wxzfb_number, "field 'layoutCopyWxZfbNumber'", RelativeLayout.class);
        viewLayoutCopyWxZfbNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_copy_wxzfb_name, "field 'layoutCopyWxZfbName' and method 'onViewClicked'");
        target.layoutCopyWxZfbName = Utils.castView(view, R.id.layout_copy_wxzfb_name, "field 'layoutCopyWxZfbName'", LinearLayout.class);
        viewLayoutCopyWxZfbName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The description names only the method because this view gets a listener and no activity
        // field. The reference in viewLayoutCopeOtherNumber is the only handle to it.
        view = Utils.findRequiredView(source, R.id.layout_cope_other_number, "method 'onViewClicked'");
        viewLayoutCopeOtherNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cope_other_address, "method 'onViewClicked'");
        viewLayoutCopeOtherAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This is the last listener-only view. If the layout lacks layout_cope_bank_real_name,
        // construction fails here even though the activity never stores the view.
        view = Utils.findRequiredView(source, R.id.layout_cope_bank_real_name, "method 'onViewClicked'");
        viewLayoutCopeBankRealName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation, or the field clearing and
     * listener removal below are skipped.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The field is copied into a local so that the fields can be nulled through it after
        // this.target itself is cleared.
        FBStatusActivity target = this.target;
        // A second unbind call finds null here and throws. Calling it twice is treated as a
        // lifecycle error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a repeated call fails at the check above even if the
        // rest of this method runs only partway.
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the old view tree.
        // Any activity code that touches these fields after unbind will meet null.
        target.ivLeft = null;
        target.tvTopTitle = null;
        target.tvBuy = null;
        target.tvCurrency = null;
        target.tvPriceHint = null;
        target.tvFeeHint = null;
        target.tvFee = null;
        target.ivZfb = null;
        target.ivWx = null;
        target.ivBank = null;
        target.tvTitle = null;
        target.layoutFee = null;
        target.tvTel = null;
        target.tvStatus = null;
        target.tvPrice = null;
        target.tvAdsn = null;
        target.tvAmount = null;
        target.layoutTime = null;
        target.layoutTime1 = null;
        target.layoutTime2 = null;
        target.layoutTime3 = null;
        target.layoutTime4 = null;
        target.layoutTime5 = null;
        target.layoutTime6 = null;
        target.tvTime1Hint = null;
        target.tvTime2Hint = null;
        target.tvTime3Hint = null;
        target.tvTime4Hint = null;
        target.tvTime5Hint = null;
        target.tvTime1 = null;
        target.tvTime2 = null;
        target.tvTime3 = null;
        target.tvTime4 = null;
        target.tvTime5 = null;
        target.tvTime6 = null;
        target.layoutAdversePay = null;
        target.layoutPayType = null;
        target.layoutZfbWx = null;
        target.tvPayType = null;
        target.ivPayType = null;
        target.ivQr = null;
        target.tvPayName = null;
        target.tvPayNumber = null;
        target.tvPayUser = null;
        target.tvCopeZfbWx = null;
        target.tvHint = null;
        target.tvOnline = null;
        target.layoutBottom = null;
        target.tvClose = null;
        target.tvEnter = null;
        target.layoutTimeHint = null;
        target.swipeRefreshLayout = null;
        target.nestedScrollView = null;
        target.ivPay = null;
        target.tvPay = null;
        target.tvAdverse = null;
        target.layoutBank = null;
        target.tvBankNumber = null;
        target.tvBankAddress = null;
        target.tvBankName = null;
        target.layoutCopeBankNumber = null;
        target.layoutCopeBankAddress = null;
        target.layoutBankCopeName = null;
        target.layoutCopyWxZfbNumber = null;
        target.layoutCopyWxZfbName = null;

        // Removing the listeners matters because each anonymous listener still holds the activity
        // through its captured target. Clearing this.target alone would leave views pointing back
        // at the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewLayoutPayType.setOnClickListener(null);
        viewLayoutPayType = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;
        viewTvEnter.setOnClickListener(null);
        viewTvEnter = null;
        viewLayoutCopeBankNumber.setOnClickListener(null);
        viewLayoutCopeBankNumber = null;
        viewLayoutCopeBankAddress.setOnClickListener(null);
        viewLayoutCopeBankAddress = null;
        viewLayoutBankCopeName.setOnClickListener(null);
        viewLayoutBankCopeName = null;
        viewLayoutCopyWxZfbNumber.setOnClickListener(null);
        viewLayoutCopyWxZfbNumber = null;
        viewLayoutCopyWxZfbName.setOnClickListener(null);
        viewLayoutCopyWxZfbName = null;
        // These three views have no activity field. This is the only place their listeners are
        // detached.
        viewLayoutCopeOtherNumber.setOnClickListener(null);
        viewLayoutCopeOtherNumber = null;
        viewLayoutCopeOtherAddress.setOnClickListener(null);
        viewLayoutCopeOtherAddress = null;
        viewLayoutCopeBankRealName.setOnClickListener(null);
        viewLayoutCopeBankRealName = null;
        // The copy label for the pay account was bound mid-constructor but is cleared last. The
        // order here has no effect, since each view is handled independently.
        viewTvCopeZfbWx.setOnClickListener(null);
        viewTvCopeZfbWx = null;
    }
}
