/*
 * Builds a dialog centered on screen, as wide as the display minus 50dp, that shows a bundled
 * image in a zoomable WebView and closes when the close image is tapped. ButterKnife fills webView
 * and wires onClick through the generated binding class, so binding must happen before webView is
 * used.
 */
package com.lorsatra.exchange.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.utils.DisplayUtils;

public class GestureDiagramDialogView {

    private Context context;
    private Dialog dialog;
    @BindView(R.id.web)
    WebView webView;

    public GestureDiagramDialogView(Context context){

        this.context = context;
        dialog = new Dialog(context, R.style.DialogBottomSlidIn);
        View view = View.inflate(context, R.layout.layout_gesture_diagram_dialog, null);
        ButterKnife.bind(this,view);
        dialog.setContentView(view);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The width is set in pixels by changing the window's attribute object in place.
        dialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 50.0F);
        dialog.setContentView(view);

        WebSettings webSettings = webView.getSettings();
        //设置WebView支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放装置,这样WebView就会显示缩放工具了
        webSettings.setBuiltInZoomControls(true);
        //设置为否，则WebVIew不会出现放大缩小的按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局样式
        webSettings.setLoadWithOverviewMode(true);
        webView.loadUrl("file:///android_res/drawable/icon_gaojirenzhen.jpg");
        ButterKnife.bind(this,view);
    }

    public void show(){
        dialog.show();
    }

    public boolean isShowing(){
        return dialog.isShowing();
    }

    /**
     * The binding class routes only the close image here, through a debouncing click listener.
     */
    @OnClick({R.id.img_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dialog.dismiss();
                break;
        }
    }
}
