/*
 * Shows one server-held article in a WebView, chosen by the "type" intent extra: privacy text,
 * user agreement, a quiz page or terms of use. onCreate binds the views and calls initView, which
 * configures the WebView, sets the title and then calls loadContent. When that request succeeds,
 * its callback appends a style block and loads the HTML, and after each page finishes the WebView
 * client runs scaleImages. Links tapped inside the page are handed to other apps instead of being
 * followed in place.
 */
package com.lorsatra.exchange.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.MessageBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.web)
    WebView webView;

    /**
     * Replaced in initView from the intent, where 1 is used if the extra is absent.
     */
    private int type = 0;
    private String content;

    private void initView() {
        // Positive and negative values pick different titles, but loadContent requests
        // Math.abs(type), so 1 and -1 fetch the same article id.
        type = getIntent().getIntExtra("type", 1);
        WebSettings webViewSetting = webView.getSettings();
        webViewSetting.setDisplayZoomControls(false);
        webViewSetting.setLoadWithOverviewMode(true);
        webViewSetting.setJavaScriptEnabled(true);
        webViewSetting.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 19) {
            // Turns off remote debugging of the platform WebView's contents on API 19 and above,
            // where this static method exists.
            android.webkit.WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));  // 设置背景色
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL passed to this callback is opened with an external ACTION_VIEW
                // activity when one can handle it, and true is returned.
                try {
                    PrivacyActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URL; stay on the current page.
                }
                // Returning true even when no app took the URL means the WebView never moves away
                // from the loaded article.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Runs after every load, including the first loadDataWithBaseURL, so the images
                // are resized once the page's DOM exists.
                scaleImages();
                super.onPageFinished(webView, s);
            }
        });

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        // Any type other than 1, -1, 2 or 5 keeps the layout's title text but still loads article
        // Math.abs(type).
        if (type == 1) {
            tvTitle.setText(mContext.getResources().getString(R.string.Privacy));
        } else if (type == -1) {
            tvTitle.setText(R.string.User_Agreement);
        } else if (type == 2) {
            tvTitle.setText(mContext.getResources().getString(R.string.tab_quiz));
        } else if (type == 5) {
            tvTitle.setText(getString(R.string.NSO_Terms_of_Use));
        }

        loadContent();
    }

    private void loadContent() {
        // The result arrives through BaseCallback; on failure nothing is loaded, so the WebView
        // stays empty.
        mWxAPI.getArticleDetails(Math.abs(type)).enqueue(new BaseCallback<ResultBean<MessageBean>>(mContext) {

            @Override
            public void onSuccess(ResultBean<MessageBean> response) {
                content = response.getResult().getContent();
                // The appended style sets headings to 18px and block text and links to 16px, with
                // links in their own color, so the text reads against the colorPrimary background
                // set in initView.
                content = content + "<style type=\"text/css\">h1, h2, h3, h4, h5, h6{font-size:18px;color:#d4dae8;}div,p,ol,ul{font-size:16px;color:#d4dae8;}a{font-size:16px;color:#43cbeb;}</style>";
                // A null base URL and null history URL load the string as-is, decoded as UTF-8
                // HTML.
                webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            @Override
            public void onFailed(int code, String message, int type) {
                ErrorType.ERROR.ordinal();
            }
        });
    }

    /**
     * Shrinks the page's images to fit the view width.
     */
    private void scaleImages() {
        // Runs as a javascript: URL against the current page. Every img gets max-width 100% and
        // auto height, so wide images shrink to the view width and keep their aspect ratio, while
        // narrow ones keep their natural size.
        webView.loadUrl(
                "javascript:(function(){"
                        + "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; " +
                        "img.style.height = 'auto';  " +
                        "}" +
                        "})()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding must come before initView, which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;

            default:
                break;
        }
    }

}
