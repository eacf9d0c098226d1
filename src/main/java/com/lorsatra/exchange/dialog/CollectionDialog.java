/*
 * Shows a centered payment-method popup from a layout inflated once, closed only by its close
 * text. The first showDialog call creates and configures the AlertDialog and wires that text to
 * cancel it. Later calls re-show the stored instance. Outside touches are ignored, so the close
 * text is the in-layout way out.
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
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * 收款方式自定义弹框
 */
public class CollectionDialog {
    Context context;
    View contentView;

    TextView closeText;

    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public CollectionDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_collection, null);
        // The close text is found in the detached layout here, before any dialog exists to hold
        // it.
        closeText = contentView.findViewById(R.id.tv_close);


    }

    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Outside touches do not cancel, so the close text is the intended exit.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            // The focus flags are cleared so views inside the custom layout can receive keyboard
            // input.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the dialog field, which is already assigned when the
                    // first showDialog call attaches it.
                    dialog.cancel();
                }
            });


        } else {
            dialog.show();
        }
        return dialog;
    }
}
