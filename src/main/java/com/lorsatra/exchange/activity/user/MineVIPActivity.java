/*
 * Shows the user's VIP screen: nickname and avatar from the app-wide user info, VIP level, icons
 * and progress from the server, and an HTML article rendered in a WebView. initPage sets up the
 * views and WebView and then starts two independent requests, one for the level and one for the
 * article, with no order between their results. The article's rendered height flows back through a
 * JavaScript bridge named "App": once a page finishes loading, injected script calls App.resize
 * with the body height, and resize sets the WebView's height on the UI thread so it matches the
 * content.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.bean.VipInfoModel;
import com.lorsatra.exchange.binding.VipInfoBinding;
import com.lorsatra.exchange.utils.ImageLoader;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.lorsatra.exchange.view.ToastUtils;
import com.common.log.Logger;
import com.mrxmgd.baselib.response.ResultBean;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import rx.Subscriber;

/**
 * 我的VIP界面
 */
public class MineVIPActivity extends BaseActivity {

    private VipInfoBinding binding;
    /**
     * Taken from the application in initPage; loadContent needs it set first.
     */
    private ApiService contentApi;
    /**
     * Null until the level request succeeds; showVipIcons reads it.
     */
    private VipInfoModel vipInfo;

    /**
     * Article type passed to getArticleDetails.
     */
    private int contentType = 4;
    /**
     * The server's HTML with a style block appended before it is loaded.
     */
    private String htmlContent;

    /**
     * Injects script that caps every image at the WebView's width and keeps its proportions.
     */
    private void scaleWebImages() {
        binding.webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                " }" +
                "})()");
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MineVIPActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void initPage() {
        // Set before loadContent, whose callback and error toast use mContext.
        mContext = this;
        contentApi = WxApplication.getInstance().apiService;
        StatusBarUtil.setColor(getResources().getColor(R.color.colorBg), getWindow());
        binding.userNameText.setText(WxApplication.getInstance().getUserInfo().getNickname());
        // If reading the avatar throws, the image is loaded from an empty path instead so the
        // screen still opens.
        try {
            ImageLoader.loadImage(WxApplication.getInstance().getUserInfo().getAvatarStr(),binding.avatarImage);
        }catch (Exception e){
            ImageLoader.loadImage("",binding.avatarImage);
        }

        WebSettings settings = binding.webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        // Required for the injected scripts and the App bridge to run.
        settings.setJavaScriptEnabled(true);

        // The static debugging switch exists only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }

        binding.webView.setBackgroundColor(getResources().getColor(R.color.colorBg));

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Images are scaled first so the height reported next reflects their final size.
                // Both scripts below report the body height, one through window.App and one
                // through App directly, so resize may run twice.
                scaleWebImages();
                view.loadUrl("javascript:(function(w){\n" +
                        "    window.App.resize(document.body.getBoundingClientRect().height);\n" +
                        "})(window)");
                view.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Every link is opened outside this WebView with ACTION_VIEW; returning true
                    // stops the WebView from loading it, and a link no app can handle is only
                    // logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        // Exposes this activity to page script as "App"; on current Android only methods marked
        // @JavascriptInterface, here resize, are callable from the page.
        binding.webView.addJavascriptInterface(this, "App");

        // Both requests run in parallel; neither waits for the other.
        loadVipLevel();
        loadContent();
    }

    private void loadContent() {
        contentApi.getArticleDetails(contentType).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object t) {
                // The callback hands back an untyped result; this screen expects a ResultBean of
                // MessageBean.
                ResultBean<MessageBean> content = (ResultBean<MessageBean>) t;
                htmlContent = content.getResult().getContent();
                // Appended styles set heading, text and link sizes and colors for the article.
                htmlContent += "<style type=\"text/css\">" +
                        "h1{font-size:18px;color:#ae814b;}" +
                        "h2, h3, h4, h5, h6{font-size:16px;color:#fff}" +
                        "div,p,ol,ul{font-size:14px;color:#d5d6f0;}" +
                        "a{font-size:14px;color:#43cbeb;}</style>";
                // With no base URL, the HTML is loaded directly as a UTF-8 string.
                binding.webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                // Only errors of type ERROR are shown; other error types fail silently.
                if (errorType==BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    private void loadVipLevel() {
        VipInfoModel.getUserLevel(new Subscriber<HttpResult<VipInfoModel>>() {
            @Override
            public void onCompleted() {
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                mLoadingDialog.dismiss();
                e.printStackTrace();
            }

            @Override
            public void onNext(HttpResult<VipInfoModel> httpResult) {
                // A non-zero errno leaves vipInfo null and the VIP views unfilled.
                if (httpResult.getErrno() != 0) {
                    return;
                }
                vipInfo = httpResult.getData();
                // Hands the model to the layout's data bindings before the icons are set by hand.
                binding.setVipInfo(vipInfo);
                showVipIcons();
            }
        });
    }

    /**
     * Expects vipInfo set and getBigVipIcon holding at least two entries, with Drawables at index
     * 0 and 1.
     */
    private void showVipIcons() {
        binding.vipImage.setImageDrawable(vipInfo.getVipIcon());
        binding.vipOneImage.setImageDrawable((Drawable) vipInfo.getBigVipIcon().get(0));
        binding.vipTwoImage.setImageDrawable((Drawable) vipInfo.getBigVipIcon().get(1));
        binding.progressBar.setProgress(vipInfo.getPercentageText());
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_vip);
        initPage();
    }

    /**
     * Called by page script on a background thread, so the layout change is posted to the UI
     * thread. The height is treated as dp; zero stays zero and any other value gets 50 added, e.g.
     * 600 becomes dp2px(650), while the width is the full screen width in pixels.
     */
    @JavascriptInterface
    public void resize(final float height) {
        Logger.d("resize:" + height);
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                binding.webView.setLayoutParams(new LinearLayout.LayoutParams(
                        getResources().getDisplayMetrics().widthPixels,
                        DensityUtil.dp2px(height == 0 ? height : height + 50)));
            }
        });
    }

}
