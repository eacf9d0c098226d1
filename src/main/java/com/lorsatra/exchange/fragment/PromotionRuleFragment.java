/*
 * Shows a rich-text article inside the Tencent SDK WebView. After the view is created, initWebView
 * configures the WebView, installs a client and requests the article. The success callback stores
 * the HTML, appends a stylesheet and loads it. Each finished page load then runs a script that
 * fits images to the view width. lazyLoad repeats the request only while no content has been
 * stored.
 */
package com.lorsatra.exchange.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.binding.AbstractWebViewBinding;
import com.mrxmgd.baselib.response.ResultBean;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class PromotionRuleFragment extends BaseLazyFragment {
    private AbstractWebViewBinding binding;
    private ApiService api;
    /**
     * Holds the last successfully loaded HTML with its appended style; it stays null until the
     * first success, and lazyLoad checks exactly that.
     */
    private String content;
    /**
     * Fixed value sent to getArticleDetails on every request; nothing in this class changes it.
     */
    private int type = 3;


    private void initWebView() {
        // api must be set before the loadContent call at the end of this method, since loadContent
        // uses it.
        api = WxApplication.getInstance().apiService;
        WebSettings settings = this.binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        // setWebContentsDebuggingEnabled exists only from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        binding.webView.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimary));
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {  // links open outside the app
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true means the WebView never navigates by itself; when no app can
                // handle the URL, the exception is printed and the tap does nothing.
                return true;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                // Runs after every finished load, including the HTML from loadContent, so the
                // images exist in the document when the script resizes them.
                injectImageStyle();
                super.onPageFinished(webView, url);
            }
        });
        loadContent();
    }

    private void injectImageStyle() {
        // Caps each img at the container width and keeps its aspect ratio with an auto height;
        // loading a javascript: URL runs the script in the current page.
        String js = "javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}"
                + "})()";
        binding.webView.loadUrl(js);
    }

    private void loadContent() {
        api.getArticleDetails(type).enqueue(new BaseCallback<ResultBean<MessageBean>>(getContext()) {
            @Override
            public void onSuccess(ResultBean<MessageBean> result) {
                content = result.getResult().getContent();
                // The style block comes after the body but still applies to the whole document:
                // headings at 18px, block text at 16px, and links in their own color.
                content += "<style type=\"text/css\">h1, h2, h3, h4, h5, h6{font-size:18px;color:#d4dae8;}div,p,ol,ul{font-size:16px;color:#d4dae8;}a{font-size:16px;color:#43cbeb;}</style>";
                binding.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal())
                {

                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // content is set only on success, so a failed or pending first request lets a later
        // lazyLoad try again.
        if (TextUtils.isEmpty(content)) {
            loadContent();
        }
    }

    @Override
    protected void stopLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (AbstractWebViewBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_promotion_rule, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }
}
