/*
 * Builds a centered password-entry popup from a layout inflated once in the constructor. The first
 * showDialog call creates the AlertDialog, sets up its window and wires both close controls; later
 * calls only show that same instance again. Each close control empties the password field before
 * cancelling, so a reopened dialog starts blank. Every call returns the Dialog.
 */
package com.lorsatra.exchange.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
 * 设置资金密码自定义弹框
 */
public class AddEnterPwdDialog {
    Context context;
    public String text = "";
    View contentView;

    TextView closeText;
    TextView getCodeText;
    EditText pwdInput;
    ImageView closeImage;


    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public AddEnterPwdDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The layout is inflated with a null parent, so it stays detached until showDialog
        // installs it. One view instance serves every showing.
        contentView = inflater.inflate(R.layout.layout_dialog_add_enterpwd, null);

        closeText = contentView.findViewById(R.id.tv_close);
        getCodeText = contentView.findViewById(R.id.tv_getcode);
        pwdInput = contentView.findViewById(R.id.et_pwd);
        closeImage = contentView.findViewById(R.id.iv_close);


    }

    public Dialog showDialog() {
        // The dialog is built lazily and kept, so the setup below, including the click listeners,
        // runs only once.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Touching outside does not close it, so dismissing relies on the two close controls.
            dialog.setCanceledOnTouchOutside(false);
            // The content is set after show(), once the AlertDialog has built its own content, so
            // the inflated layout replaces that content.
            dialog.setContentView(contentView);
            // An empty ColorDrawable is transparent, which removes the default dialog frame behind
            // the layout.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // Integer division comes first. A 1080 px screen gives 108 * 9 = 972, and 1085 px also
            // gives 972 because the remainder is dropped.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            // Clearing these flags lets the EditText in the custom layout take focus and open the
            // soft keyboard.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // The keyboard stays hidden when the dialog opens, and the window resizes when the
            // keyboard appears.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                    dialog.cancel();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                    dialog.cancel();
                }
            });

        } else {
            // This branch reuses the configured dialog, so widgets keep the state they had when it
            // was hidden.
            dialog.show();
        }
        return dialog;
    }
}
