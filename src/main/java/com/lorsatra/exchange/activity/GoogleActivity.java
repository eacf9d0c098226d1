/*
 * Shows the authenticator setup screen. onCreate reads an AddrBean from the serializable extra
 * "google", and initView renders its URI as a 175×175 QR code and shows its secret as text. The
 * copy button puts the secret on the clipboard. The binding button opens GoogleBindingActivity
 * only while the checkbox is checked, and otherwise shows a hint.
 */
package com.lorsatra.exchange.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.utils.QrCodeUtils;
import com.lorsatra.exchange.view.ToastUtils;

public class GoogleActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_binding)
    TextView tvBinding;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.btn_ok)
    AppCompatCheckBox toggleButton;

    /**
     * Set from the intent before initView runs, and read again on every copy tap.
     */
    AddrBean addrBean;
    ClipboardManager clipboardManager;

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Bind_Google_Authenticator);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ivQrCode.setImageBitmap(QrCodeUtils.createQrCode(addrBean.getUri(), 175, 175));
        tvCode.setText(addrBean.getSecret());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);
        ButterKnife.bind(this);
        // The extra must be read before initView, because initView dereferences addrBean for the
        // URI and the secret.
        addrBean = (AddrBean) getIntent().getSerializableExtra("google");
        initView();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_binding, R.id.tv_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_binding:
                // The next screen opens only while the checkbox is ticked; otherwise the
                // save_privatekey_hint message is shown instead.
                if(toggleButton.isChecked())
                    startActivity(new Intent(GoogleActivity.this, GoogleBindingActivity.class));
                else
                    ToastUtils.showInfo(mContext, R.string.save_privatekey_hint);
                break;
            case R.id.tv_copy:
                // Copies the same secret that tvCode displays.
                clipboardManager.setText(addrBean.getSecret());
                ToastUtils.showInfo(GoogleActivity.this, R.string.Successful_copy);
                break;
            default:
                break;
        }
    }
}
