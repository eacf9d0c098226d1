/*
 * Shows a centered popup with two text inputs and two close controls, inflated once in the
 * constructor. The first showDialog call creates the AlertDialog, sets its window and wires both
 * close controls. Each control empties both inputs and then cancels. Later calls re-show the same
 * instance, so cleared fields come back empty.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * 谷歌验证码自定义弹框
 */
public class GoogleCodeDialog {
    Context context;
    View contentView;

    TextView closeText;
    EditText pwdInput;
    EditText payPwdInput;
    ImageView closeImage;


    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public GoogleCodeDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_goolgecode, null);

        closeText = contentView.findViewById(R.id.tv_close);
        pwdInput = contentView.findViewById(R.id.et_pwd);
        // Both inputs come from the same layout and are cleared together on close.
        payPwdInput = contentView.findViewById(R.id.et_pay_pwd);
        closeImage = contentView.findViewById(R.id.iv_close);


    }


    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Only the close controls dismiss it from inside the window, since outside touches are
            // ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // 9/10 of the screen width with truncating division: 1080 px gives 972.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inputs are cleared before cancelling so that stale entries are not shown
                    // when the kept dialog reappears.
                    pwdInput.setText("");
                    payPwdInput.setText("");
                    dialog.cancel();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                    payPwdInput.setText("");
                    dialog.cancel();
                }
            });

        } else {
            // The listeners were attached on the first call, so showing again is enough.
            dialog.show();
        }
        return dialog;
    }
}
