/*
 * Shows the HTML body of one notice in a WebView. onCreate reads the notice id from the intent's
 * "messageId" extra, and the id is then used to fetch the detail. A style block is appended to the
 * returned HTML before it is loaded. Network images stay blocked until loading reaches 100%; they
 * are then unblocked and scaled by a script so they fit the view width. start builds an intent
 * with the same extra.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;

public class MessageDataActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    WebView tvContent;
    /**
     * This value is replaced in onCreate by the intent's string extra, which is null when the
     * intent has no "messageId" string.
     */
    private String messageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_data);
        ButterKnife.bind(this);
        // This must run before initView, because loadDetail reads messageId.
        messageId = getIntent().getStringExtra("messageId");
        initView();
    }

    private void initView() {
        // The WebView is set up before the request starts, so its settings are in place before any
        // content is loaded.
        initWebView();
        loadDetail();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.detail);
    }

    public static void start(Activity activity, String messageId) {
        Intent intent = new Intent();
        intent.putExtra("messageId", messageId);
        intent.setClass(activity, MessageDataActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void loadDetail() {
        mWxAPI.getNoticeDetail(messageId).enqueue(new BaseCallback<ResultBean<MessageBean>>(mContext) {
            @Override
            public void onSuccess(ResultBean<MessageBean> response) {
                // The HTML body is kept in the content field before it is loaded.
                content = response.getResult().getContent();
                // The appended rules set headings to 36px and body, list and link text to 32px,
                // with separate colors for text and links.
                content = content + "<style type=\"text/css\">h1, h2, h3, h4, h5, h6{font-size:36px;color:#d4dae8;}div,p,ol,ul{font-size:32px;color:#d4dae8;}a{font-size:32px;color:#43cbeb;}</style>";
                // A null base URL makes the WebView treat the string as a standalone HTML document
                // in UTF-8.
                tvContent.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            // On failure the WebView stays empty. A toast appears only for ErrorType.ERROR.
            @Override
            public void onFailed(int code, String error, int errorType) {
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, error);
                }
            }
        });
    }

    private void initWebView() {
        tvContent.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvContent.getSettings().setJavaScriptEnabled(true);
        tvContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        tvContent.setHorizontalScrollBarEnabled(false);
        tvContent.setVerticalScrollBarEnabled(false);
        // Images are held back until onProgressChanged reports 100, so the text is shown first.
        tvContent.getSettings().setBlockNetworkImage(true);
        tvContent.getSettings().setSupportZoom(false);//设置是否支持变焦
        tvContent.getSettings().setUseWideViewPort(true);
        tvContent.getSettings().setLoadWithOverviewMode(true);
        tvContent.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= 19) {
            // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip the
            // call.
            WebView.setWebContentsDebuggingEnabled(false);
        }
        tvContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        tvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once loading is complete, images are allowed again and the scaling script runs.
                // If 100 is reported more than once, both steps simply repeat.
                if (newProgress >= 100) {
                    tvContent.getSettings().setBlockNetworkImage(false);
                    scaleImages();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private String content;

    private void scaleImages() {
        // Gives every img a max-width of 100% and an auto height, so wide images shrink to the
        // view width and keep their aspect ratio.
        tvContent.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img'); for(var i=0;i<objs.length;i++)  {var img = objs[i];       img.style.maxWidth = '100%'; img.style.height = 'auto';  }})()");
    }

    /**
     * The title-bar back button closes the screen.
     */
    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }
}
