/*
 * Shows one transfer record, passed as the "TransferCurrencyData" extra, with its amount, both
 * addresses and its time. Tapping either address copies it to the clipboard. The record's currency
 * name must already be set by the caller, because it is appended to both amount texts.
 */
package com.lorsatra.exchange.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.view.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransferDataActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_my_address)
    TextView tvMyAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Set in onCreate before initViews reads it. Its getters supply every shown value and the
     * copied addresses.
     */
    AddrBean addrBean;

    /**
     * Obtained in initViews and used only by the address click handlers.
     */
    ClipboardManager clipboardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_data);
        ButterKnife.bind(this);
        addrBean = (AddrBean) getIntent().getSerializableExtra("TransferCurrencyData");
        initViews();
    }

    private void initViews() {
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.withdraw_coin_detail);

        // The amount is formatted to 6 decimals and followed directly by the currency name with no
        // separator. For example, currency "ABC" gives the number immediately followed by "ABC".
        tvAmount.setText(DecimalUtils.formatDecimal(Double.valueOf(addrBean.getAmount()), 6) + addrBean.getCurrency());
        tvAddress.setText(addrBean.getTo_address());
        tvMyAddress.setText(addrBean.getFrom_address());

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // ctime is a count of seconds held as a string, multiplied by 1000 because Date takes
        // milliseconds. For example, "60" becomes 60000 ms.
        long lt = new Long(addrBean.getCtime());
        Date date = new Date(lt * 1000);
        String res = formatter.format(date);
        tvTime.setText(res);

        // tvValue receives the same text as tvAmount.
        tvValue.setText(DecimalUtils.formatDecimal(Double.valueOf(addrBean.getAmount()), 6) + addrBean.getCurrency());
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_address, R.id.tv_my_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_address:
                // Copies the destination address. The tv_my_address case below copies the sending
                // address.
                clipboardManager.setText(addrBean.getTo_address());
                ToastUtils.showToast(this, R.string.Successful_copy);
                break;
            case R.id.tv_my_address:
                clipboardManager.setText(addrBean.getFrom_address());
                ToastUtils.showToast(this, R.string.Successful_copy);
                break;
        }
    }
}
