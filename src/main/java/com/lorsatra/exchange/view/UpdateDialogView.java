/*
 * Shows a centered dialog with a RopeProgressBar whose value callers set through setProgress. The
 * dialog cannot be closed by the back key or an outside tap. ButterKnife binds the status text,
 * the progress bar and two close controls; either close control dismisses the dialog. Every
 * dismissal runs the OnDismissListener given to the constructor.
 */
package com.lorsatra.exchange.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.view.ropeprogressView.RopeProgressBar;
import com.mrxmgd.baselib.utils.DisplayUtils;

public class UpdateDialogView {
    private Context context;
    private Dialog dialog;
    @BindView(R.id.text_status)
    TextView mTextStatus;
    @BindView(R.id.rope_progressbar)
    RopeProgressBar mRopeProgressBar;

    public UpdateDialogView(Context c, DialogInterface.OnDismissListener onDismissListener) {
        context = c;
        dialog = new Dialog(context, R.style.DialogBottomSlidIn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View mainView = View.inflate(context, R.layout.layout_update_dialog, null);
        ButterKnife.bind(this, mainView);
        dialog.setContentView(mainView);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The screen width less 50dp keeps a margin around the centered window.
        dialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(context, 50.0F);
        dialog.setContentView(mainView);
        // The listener runs on every dismissal, including the ones from the close controls below.
        dialog.setOnDismissListener(onDismissListener);
        ButterKnife.bind(this, mainView);
    }

    public void show() {
        dialog.show();
    }

    public void setProgress(int progress){
        mRopeProgressBar.setProgress(progress);
    }

    /**
     * Both ids are routed to this one handler, and each closes the dialog.
     */
    @OnClick({R.id.img_close, R.id.text_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
            case R.id.text_close:
                dialog.dismiss();
                break;
        }
    }
}
