/*
 * Shows the authenticator unbind entry screen. Its enter button opens GoogleBindingActivity with
 * "unBing" set to true, and the back icon finishes this screen.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;

public class GoogleUnBingActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_un_bing);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.google_authenticator);
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // No "isLogin" extra is passed, so the binding screen's user stays null and its
                // unBing flag selects the unbind request. This screen stays on the stack, and the
                // binding screen removes it after a successful unbind.
                startActivity(new Intent(this,GoogleBindingActivity.class).putExtra("unBing",true));
                break;
        }
    }
}
