// Stand-in for AgentWebX5 (library not served): builds an X5 WebView inside the given parent and loads the url.
package com.just.agentwebX5;

import android.app.Activity;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Builds one X5 WebView per instance through the chain with → setAgentWebParent →
 * useDefaultIndicator → createAgentWeb → go, carrying only the activity, parent and layout params;
 * the constructor applies fixed settings and attaches the view, go loads the url, and the
 * lifecycle object forwards resume, pause and destroy to that WebView.
 */
public class AgentWebX5 {
    private final Activity activity;
    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWebX5(AgentBuilder builder) {
        activity = builder.activity;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient());
        if (builder.parent != null) {
            if (builder.layoutParams != null) {
                builder.parent.addView(webView, builder.layoutParams);
            } else {
                builder.parent.addView(webView);
            }
        }
        final WebView view = webView;
        webLifeCycle = new WebLifeCycle() {
            @Override
            public void onResume() {
                view.onResume();
                view.resumeTimers();
            }

            @Override
            public void onPause() {
                view.onPause();
                view.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view.destroy();
            }
        };
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** The WebView built into the parent. */
    public WebView getWebView() {
        return webView;
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    AgentWebX5 go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public static final class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public ConfigIndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return new ConfigIndicatorBuilder(this);
        }
    }

    public static final class ConfigIndicatorBuilder {
        private final AgentBuilder builder;

        ConfigIndicatorBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        /** The library shows a progress bar on top; this stand-in shows none. */
        public CommonAgentBuilder useDefaultIndicator() {
            return new CommonAgentBuilder(builder);
        }
    }

    public static final class CommonAgentBuilder {
        private final AgentBuilder builder;

        CommonAgentBuilder(AgentBuilder builder) {
            this.builder = builder;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWebX5(builder));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWebX5 agentWeb;
        private boolean ready;

        PreAgentWeb(AgentWebX5 agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            ready = true;
            return this;
        }

        public AgentWebX5 go(String url) {
            if (!ready) {
                ready();
            }
            return agentWeb.go(url);
        }
    }
}
