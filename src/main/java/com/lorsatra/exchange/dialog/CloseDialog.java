/*
 * Shows a centered popup built from one inflated layout with a single close image. The first
 * showDialog call creates the AlertDialog, sets its window width and input flags, and hooks the
 * image to cancel it. Later calls re-show the same dialog without repeating that setup. Touching
 * outside also cancels it.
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
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.mrxmgd.baselib.util.ScreenUtils;

public class CloseDialog {
    Context context;
    View contentView;

    ImageView closeImage;

    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public CloseDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_close, null);
        // The close image is looked up once here; its listener is attached only in the first
        // showDialog call.
        closeImage = contentView.findViewById(R.id.iv_cancle);


    }

    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            // Outside touches cancel the dialog as well as the close image.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(contentView);
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            // The width is 90% of the screen after integer division: 1440 px gives 144 * 9 = 1296.
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling hides the kept dialog instance, so the next showDialog call finds
                    // it non-null and only calls show().
                    dialog.cancel();
                }
            });


        } else {
            dialog.show();
        }
        return dialog;
    }
}
