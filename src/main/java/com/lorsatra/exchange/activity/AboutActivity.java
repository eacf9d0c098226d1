/*
 * Sets up the about screen entirely in onCreate: it inflates the layout, turns the title bar's
 * left icon into a back button that just finishes the activity, and fills in the title and the
 * version line.
 */
package com.lorsatra.exchange.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.utils.VersionUtils;

/**
 * About screen, opened from SettingActivity's "about" row: the app name and the installed
 * version, with a back button in the title bar.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they find no views and
        // the setters that follow fail.
        setContentView(R.layout.activity_about);

        ImageView ivLeft = (ImageView) findViewById(R.id.titleBar_iv_left);
        TextView tvTitle = (TextView) findViewById(R.id.titleBar_tv_title);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(R.string.about);
        // The installed version name is passed as the first format argument of the current_version
        // string.
        tvVersion.setText(getString(R.string.current_version, VersionUtils.getVersionName(this)));
    }
}
