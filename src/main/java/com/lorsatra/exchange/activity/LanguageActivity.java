/*
 * Shows a screen with two language rows. Picking a row records a code on the application object,
 * saves the locale's language, applies it through LocaleUtils, and relaunches MainActivity as a
 * fresh task so the interface picks up the new language. The back arrow only closes the screen.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.utils.LocaleUtils;
import com.lorsatra.exchange.utils.SpUtils;

import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;

    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_chinese)
    LinearLayout layoutChinese;

    @BindView(R.id.layout_english)
    LinearLayout layoutEnglish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Binding must follow setContentView so that the ids exist. It must also come before
        // initTitleBar, which uses ivLeft and tvTitle.
        ButterKnife.bind(this);
        initTitleBar();
    }

    /**
     * Handles all three ids and dispatches on v.getId(). Any other id falls through with no
     * effect.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.layout_chinese, R.id.layout_english})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_chinese:
                mWxApplication.languageType = "1";

                applyLocale(Locale.SIMPLIFIED_CHINESE);
                break;
            case R.id.layout_english:
                mWxApplication.languageType = "2";

                applyLocale(Locale.ENGLISH);
                break;
        }
    }

    private void initTitleBar() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(getString(R.string.Language_Set));
    }

    /**
     * 保存所选语言并重新启动主界面
     *
     * @param targetLocale 要设置的语言
     */
    private void applyLocale(Locale targetLocale) {
        // 保存语言选择
        SpUtils.putString2(this, "language", targetLocale.getLanguage());
        // The saved value is Locale.getLanguage(), for example "zh" for Locale.SIMPLIFIED_CHINESE
        // and "en" for Locale.ENGLISH.
        LocaleUtils.applyLanguage(this);

        // 1.创建跳转Intent
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK clears the activities already in the task, so
        // MainActivity starts fresh and is rebuilt with the new language.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        overridePendingTransition(0, 0); // 禁用旧Activity的退出动画

        // 2. 添加标志位，不显示跳转动画
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // 3. 关闭当前Activity
        finish();
        overridePendingTransition(0, 0); // 禁用当前Activity的进入动画

        // 4. 启动新Activity
        startActivity(intent);

    }


}
