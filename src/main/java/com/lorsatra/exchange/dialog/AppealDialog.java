/*
 * Shows a centered appeal popup whose whole content is a layout inflated in the constructor. The
 * first showDialog call creates and configures the AlertDialog; later calls re-show the same
 * instance. No listeners are attached here, and the dialog closes when the user touches outside
 * it.
 */
package com.lorsatra.exchange.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * 申诉自定义弹框
 */
public class AppealDialog {
    Context context;
    View contentView;

    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public AppealDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_appeal, null);
    }

    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Unlike the password dialogs, a touch outside the window cancels it.
            dialog.setCanceledOnTouchOutside(true);
            // The content is set after show() so that the inflated layout replaces the
            // AlertDialog's own content.
            dialog.setContentView(contentView);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // The width is 9/10 of the screen with the division done first; for example, 720 px
            // gives 72 * 9 = 648.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        } else {
            dialog.show();
        }
        return dialog;
    }
}
