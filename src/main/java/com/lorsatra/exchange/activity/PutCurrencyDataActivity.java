/*
 * Shows one withdrawal record passed in as a serialized AddrBean. The user can open its address or
 * transaction hash in another app, or cancel a pending withdrawal. onCreate reads the bean before
 * initView fills the screen from it, and the click handlers read the same bean. Cancelling goes
 * through a confirm dialog; cancelWithdraw then calls the server off the main thread and closes
 * the screen when the server reports success.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PutCurrencyDataActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_hash)
    TextView tvHash;
    @BindView(R.id.tv_notes)
    TextView tvNotes;
    @BindView(R.id.layout_note)
    LinearLayout layoutNote;
    @BindView(R.id.linear_memo)
    LinearLayout layoutMEMO;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Built once in initView and reused for every confirm dialog.
     */
    CommonAlertDialog dialogBuilder;
    /**
     * Holds the latest confirm dialog so that its button listener can dismiss it.
     */
    private Dialog confirmDialog;
    /**
     * Set from the "putCurrencyData" extra in onCreate, and must be non-null before initView runs.
     */
    AddrBean addrBean;


    private void initView() {

        dialogBuilder = new CommonAlertDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.withdraw_coin_detail);

        tvAmount.setText(TextFormat.formatByPair(addrBean.getAmount(), addrBean.getCurrency()));
        tvAddress.setText(addrBean.getAddress());

        String beginDate = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(beginDate);
        // createTime is taken as seconds and multiplied by 1000 because Date expects milliseconds;
        // 1500 becomes 1500000 ms. The formatter uses the device's default time zone and locale.
        long lt = new Long(addrBean.getCreateTime());
        Date dat = new Date(lt * 1000);
        tvTime.setText(format.format(dat));

        // The amount passes through Double.valueOf and Double.toString before formatting, so an
        // amount of 5 reaches formatAmount as "5.0".
        tvValue.setText(TextFormat.formatAmount(Double.toString(Double.valueOf(addrBean.getAmount())), addrBean.getCurrency()));

        tvFee.setText(TextFormat.formatAmount(addrBean.getFee(), addrBean.getCurrency()));


        tvStatus.setText(addrBean.getStaStr());
        tvHash.setText(addrBean.getTransId());

        // The memo row is hidden when the memo is null or empty, but tvMemo is set either way.
        layoutMEMO.setVisibility(TextUtils.isEmpty(addrBean.getMemo()) ? View.GONE : View.VISIBLE);
        tvMemo.setText(addrBean.getMemo());


        // getStatus must be non-null, since it is dereferenced here. Status "12" shows the notes
        // row; for any other status the row keeps its layout visibility.
        if (addrBean.getStatus().equals("12")) {
            layoutNote.setVisibility(View.VISIBLE);
            tvNotes.setText(addrBean.getNotes());
        }
        // Only status "0" shows an enabled cancel button; every other status greys the button out
        // and hides it.
        if (addrBean.getStatus().equals("0")) {
            tvEnter.setBackground(mContext.getResources().getDrawable(R.drawable.btn_jianbian));
            tvEnter.setEnabled(true);
            tvEnter.setVisibility(View.VISIBLE);
        } else {
            // setBackgroundTintList exists from API 21, so older versions get a plain background
            // color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvEnter.setBackgroundTintList(ColorStateList.valueOf(mContext.getResources().getColor(R.color.gray_deep)));

            } else {
                tvEnter.setBackgroundColor(mContext.getResources().getColor(R.color.gray_deep));
            }
            tvEnter.setEnabled(false);
            tvEnter.setVisibility(View.GONE);
        }
    }


    private void cancelWithdraw() {
        // Shown before the request starts; onCompleted or onError dismisses it.
        mLoadingDialog.show();
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and finish run on the UI thread.
        ApiProvider.getAppApi().cancelWithdrawal(addrBean.getId())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<HttpResult>() {
                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showError(PutCurrencyDataActivity.this, TextUtils.isEmpty(e.getMessage()) ? e.toString() : e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult httpResult) {
                        // errno 0 means success: a toast is shown and the screen closes. Any other
                        // errno shows the server's errmsg and leaves the screen open for another
                        // try.
                        if (httpResult.getErrno() == 0) {
                            ToastUtils.showSuccess(PutCurrencyDataActivity.this, R.string.FBStatusActivity_Title5);
                            finish();
                        } else {
                            ToastUtils.showError(PutCurrencyDataActivity.this, httpResult.getErrmsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_currency_data);
        ButterKnife.bind(this);
        // Must come before initView, which reads addrBean at once.
        addrBean = (AddrBean) getIntent().getSerializableExtra("putCurrencyData");
        initView();

    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_address, R.id.tv_enter, R.id.tv_hash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_address:
                // The link is the address URL with the address appended directly; no separator is
                // added.
                Uri uri = Uri.parse(addrBean.getAddressUrl() + addrBean.getAddress()); //Url 就是你要打开的网址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.tv_enter:
                // The dialog's own tv_enter view is its confirm button. This listener replaces
                // whatever listener the dialog had set on it.
                confirmDialog = dialogBuilder.show(getString(R.string.cancel_withdrawl_hint), getString(R.string.cancel), getString(R.string.ok), true);
                confirmDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request starts before the dialog is dismissed; its loading dialog
                        // and result handling do not depend on the confirm dialog.
                        cancelWithdraw();
                        confirmDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_hash:
                // Built the same way as the address link, from txUrl and transId.
                Uri uri1 = Uri.parse(addrBean.getTxUrl() + addrBean.getTransId()); //Url 就是你要打开的网址
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

}
