/*
 * Lets the user send an amount of one currency to another address, and lists past transfers whose
 * rows open a detail screen. onCreate reads the CurrencyBean from the "transfer" extra, then
 * initViews registers with EventBus, loads the transferable maximum, fee and rate, and wires the
 * amount filter, the list and the countdown. The enter view runs submitTransfer, which first calls
 * the endpoint that takes no code. On failure codes 10103 or 10102 it opens a dialog whose confirm
 * button calls transfer with the typed code. maxAmount is shared state: loadCurrencyInfo sets it,
 * and both amountFilter and the all button cap the amount by it.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.dialog.GoogleCodeDialog;
import com.lorsatra.exchange.dialog.VerifyCodeDialog;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.zxing.QRCodeScanActivity;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TransferActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_getCode)
    ImageView ivGetCode;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;

    /**
     * Created in initViews. submitTransfer calls showDialog on one of these when the server
     * answers with code 10103 (payment password) or 10102 (Google code).
     */
    VerifyCodeDialog payPasswordDialogHelper;
    GoogleCodeDialog googleDialogHelper;

    BaseQuickLRecyclerAdapter<AddrBean> adapter;
    /**
     * Reset to 1 after a successful transfer, on the "transferByCode" event and when the list's
     * refresh listener fires.
     */
    int pageIndex = 1;

    /**
     * All three stay 0 until the first loadCurrencyInfo response arrives, so any nonzero amount
     * typed before then is reset to maxAmount. fee and rate are replaced only when the response
     * carries a non-empty string, so otherwise they keep their earlier values.
     */
    private double maxAmount = 0, fee = 0, rate = 0;

    /**
     * Its id keys every request. Its name prefixes the title and is copied into a history item
     * before that item is opened.
     */
    CurrencyBean currency;

    /**
     * The verification dialog last shown by submitTransfer. Its confirm listener dismisses it
     * after calling transfer.
     */
    Dialog dialog;
    /**
     * Started by submitTransfer so the enter view stays disabled for 5 seconds after each tap.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        ButterKnife.bind(this);
        // This must be read before initViews, which dereferences currency at once.
        currency = (CurrencyBean) getIntent().getSerializableExtra("transfer");
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1001 is the request code used when QRCodeScanActivity is launched. The scanned text
            // comes back in the "recode" extra and fills the address field, with the cursor placed
            // at its end.
            if (requestCode == 1001 && data != null) {
                etCode.setText(data.getStringExtra("recode"));
                etCode.requestFocus();
                etCode.setSelection(etCode.getText().length());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from writing to tvEnter after the screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
        // This pairs with the register call in initViews, so onEventMainThread stops receiving
        // String posts.
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        payPasswordDialogHelper = new VerifyCodeDialog(this);
        googleDialogHelper = new GoogleCodeDialog(this);

        EventBus.getDefault().register(this);

        // The request is asynchronous, so maxAmount stays 0 until its callback runs.
        loadCurrencyInfo(currency.getCurrencyId());

        refreshList();

        etAmount.setFilters(new InputFilter[]{amountFilter});

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);

        tvTitle.setText(currency.getCurrency() + getString(R.string.Transfer));

        adapter = new BaseQuickLRecyclerAdapter<AddrBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_tansfer;
            }

            @Override
            public void convert(SuperViewHolder holder, int position) {
                TextView tvNum = (TextView) holder.getView(R.id.tv_num);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_status);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);

                // The amount arrives as a string and is parsed to double before being shown with 6
                // decimals. Double.valueOf throws on a non-numeric string.
                tvNum.setText(DecimalUtils.formatDecimal(Double.valueOf(adapter.getItems().get(position).getAmount()), 6));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // ctime is a count of seconds held as a string, and Date needs milliseconds. For
                // example, ctime "60" becomes 60000 ms.
                long lt = new Long(adapter.getItems().get(position).getCtime());
                Date date = new Date(lt * 1000);
                String res = formatter.format(date);
                tvTime.setText(res);
            }
        };
        // The helper returns the configured view, and that result replaces the bound field.
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull refresh is off. Reaching the end of the list triggers load more, which calls
        // refreshList.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshList();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AddrBean addrBean = adapter.getItems().get(position);
                // The screen's currency name is stored on the item because TransferDataActivity
                // appends it to the amounts it shows.
                addrBean.setCurrency(currency.getCurrency());
                startActivity(new Intent(TransferActivity.this, TransferDataActivity.class).putExtra("TransferCurrencyData", addrBean));
            }
        });

        // The total is 5000 ms with a tick every 1000 ms. onTick receives the remaining
        // milliseconds, so 4999 ms shows 4. onFinish restores the Transfer label and enables the
        // view again.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                tvEnter.setText(String.format(getString(R.string.countdown_hint), l / 1000));
                tvEnter.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvEnter.setText(R.string.Transfer);
                tvEnter.setEnabled(true);
            }
        };
    }

    /**
     * 限制金额输入：只接受数字，不超过最大可转数量，最多6位小数
     */
    private InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A lone "." typed into an empty field becomes "0." because a non-null return replaces
            // source.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            String dValue = dest.toString();
            // Only single-character digit input goes on to the max and decimal checks. Returning
            // null accepts any other input as typed, including "." into a non-empty field and
            // multi-character pastes.
            if (!source.toString().equals("0") && !source.toString().equals("1") && !source.toString().equals("2") && !source.toString().equals("3") && !source.toString().equals("4")
                    && !source.toString().equals("5") && !source.toString().equals("6") && !source.toString().equals("7")
                    && !source.toString().equals("8") && !source.toString().equals("9")) {
                return null;
            } else {
                // The candidate value is dest with the replaced range swapped for source. For
                // example, dest "12" plus key "9" at the end gives 129, and with maxAmount 12.5
                // the field is reset to maxAmount and the key is dropped.
                double number = Double.parseDouble(dValue.substring(0, dstart) + source.subSequence(start, end) + dValue.substring(dend));
                if (number > maxAmount) {
                    // The whole field is replaced by maxAmount with the cursor at its end, and the
                    // "" return discards the keystroke that overflowed.
                    etAmount.setText("" + DecimalUtils.formatDecimal(maxAmount, 6));
                    etAmount.setSelection(etAmount.getText().toString().length());
                    return "";
                }
            }
            // This check uses dest before the edit. Once the text already holds 6 digits after the
            // point, every further digit is rejected wherever the cursor is. For example,
            // "1.123456" drops any new digit.
            String[] splitArray = dValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                if (dotValue.length() == 6) {
                    return "";
                }
            }
            return null;
        }
    };

    @Subscribe
    public void onEventMainThread(String str) {
        // Only the "transferByCode" string acts here. It repeats the post-success steps of
        // submitTransfer: list reload, balance reload and cleared inputs.
        if (str.equals("transferByCode")) {
            pageIndex = 1;
            refreshList();
            loadCurrencyInfo(currency.getCurrencyId());

            etAmount.setText("");
            etCode.setText("");
        }
    }

    @OnClick({R.id.iv_getCode, R.id.tv_enter, R.id.tv_all, R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_getCode:
                startActivityForResult(new Intent(this, QRCodeScanActivity.class), 1001);
                break;
            case R.id.tv_enter:
                // Checks run in order: address, then amount, then KYC status. The first one that
                // fails focuses its field or shows a toast and stops.
                if (etCode.getText().toString().length() == 0) {
                    etCode.requestFocus();
                    ToastUtils.showToast(mContext, R.string.transfer_address_hint);
                    return;
                }
                if (etAmount.getText().toString().length() == 0) {
                    etAmount.requestFocus();
                    ToastUtils.showToast(mContext, R.string.transfer_amount_hint);
                    return;
                }
                // Only KYC status "2" may submit. Any other status shows the real-name
                // certification hint instead.
                if (mWxApplication.getUserInfo().getKycStatus().equals("2")) {
                    submitTransfer();
                } else {
                    ToastUtils.showToast(mContext, R.string.first_real_name_certification);
                }
                break;
            case R.id.tv_all:
                // The amount is set to maxAmount with 6 decimals, which is the largest value
                // amountFilter allows.
                etAmount.setText(DecimalUtils.formatDecimal(maxAmount, 6));
                etAmount.setSelection(etAmount.getText().length());
                break;
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    private void refreshList() {
    }

    private void loadCurrencyInfo(String currencyId) {
        mWxAPI.getMyAssetByCurrencyId(currencyId).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object jsonObject) {
                @SuppressWarnings("unchecked")
                ResultBean<CurrencyBean> result = (ResultBean<CurrencyBean>) jsonObject;

                tvValue.setText(DecimalUtils.formatDecimal(Double.valueOf(result.getResult().getTrasferMax()), 6));
                // The maximum is formatted to 6 decimals and parsed back, so maxAmount equals the
                // text shown in tvValue whatever rounding formatDecimal applies. The filter and
                // the all button then compare against that displayed value.
                maxAmount = Double.valueOf(DecimalUtils.formatDecimal(Double.valueOf(result.getResult().getTrasferMax()), 6));
                if (!TextUtils.isEmpty(result.getResult().getTransferFee())) {
                    fee = Double.parseDouble(result.getResult().getTransferFee());
                }
                if (!TextUtils.isEmpty(result.getResult().getTrRate())) {
                    rate = Double.parseDouble(result.getResult().getTrRate());
                }
            }

            @Override
            public void onFailed(int i, String msg, int type) {
                // Only failures of type ERROR show the server message. Other failure types pass
                // silently here.
                if (type == BaseCallback.FailType.ERROR.ordinal()) {
                    ToastUtils.showToast(mContext, msg);
                }
            }
        });
    }

    private void submitTransfer() {//转账
        // The timer starts before the request, so the enter view is disabled for 5 seconds
        // whatever the outcome.
        countDownTimer.start();
        // Each callback branch below dismisses this loading dialog.
        mLoadingDialog.show();
        mWxAPI.transferToUserNoCode(currency.getCurrencyId(), etCode.getText().toString(), etAmount.getText().toString()).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object jsonObject) {
                mLoadingDialog.dismiss();
                pageIndex = 1;
                refreshList();
                loadCurrencyInfo(currency.getCurrencyId());
                ToastUtils.showToast(mContext, R.string.Successful_transfer);
                etAmount.setText("");
                etCode.setText("");
            }

            @Override
            public void onFailed(int i, String msg, int type) {
                mLoadingDialog.dismiss();
                // The two codes open different dialogs, but both confirm handlers call transfer
                // with the typed text. Any other failure code falls through to the error toast.
                if (i == 10103) {
                    dialog = payPasswordDialogHelper.showDialog();
                    // A ColorDrawable built without a color is transparent, so only the dialog's
                    // own layout is visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    EditText pastPwdInput = (EditText) dialog.findViewById(R.id.et_pwd);
                    TextView enterButtonText = (TextView) dialog.findViewById(R.id.tv_enter);
                    enterButtonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input shows a hint and leaves the dialog open for another try.
                            if (pastPwdInput.getText().toString().length() == 0) {
                                ToastUtils.showToast(mContext, R.string.enter_payment_password);
                                return;
                            }
                            transfer(pastPwdInput.getText().toString());
                            // The typed code is cleared before the dialog is dismissed, so it is
                            // not left in the input.
                            pastPwdInput.setText("");
                            dialog.dismiss();
                        }
                    });
                } else if (i == 10102) {
                    dialog = googleDialogHelper.showDialog();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
                    EditText pastPwdInput = (EditText) dialog.findViewById(R.id.et_pwd);
                    TextView enterButtonText = (TextView) dialog.findViewById(R.id.tv_enter);
                    enterButtonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pastPwdInput.getText().toString().length() == 0) {
                                ToastUtils.showToast(mContext, R.string.Google_verification_code);
                                return;
                            }
                            transfer(pastPwdInput.getText().toString());
                            pastPwdInput.setText("");
                            dialog.dismiss();
                        }
                    });
                } else {
                    if (type == BaseCallback.FailType.ERROR.ordinal()) {
                        ToastUtils.showToast(mContext, msg);
                    }
                }
            }
        });
    }

    private void transfer(String code) {//带验证码转账
        mLoadingDialog.show();
        // Address and amount are read from the fields when the dialog is confirmed, so any edits
        // made after submitTransfer are sent.
        mWxAPI.transferToUser(currency.getCurrencyId(), etCode.getText().toString(), etAmount.getText().toString(), code).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object baseResponse) {
                mLoadingDialog.dismiss();
                ToastUtils.showToast(mContext, R.string.Successful_transfer);
                pageIndex = 1;
                refreshList();
                loadCurrencyInfo(currency.getCurrencyId());

                etAmount.setText("");
                etCode.setText("");
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                mLoadingDialog.dismiss();
                // On failure the fields keep their values, so the user can retry from the enter
                // view.
                if (type == BaseCallback.FailType.ERROR.ordinal()) {
                    ToastUtils.showToast(mContext, msg);
                }
            }
        });
    }
}
