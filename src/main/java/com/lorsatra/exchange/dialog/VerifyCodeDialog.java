package com.lorsatra.exchange.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.utils.NetworkUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

/**
 * 验证码输入框
 */
public class VerifyCodeDialog {
    /**
     * Shows a password-and-code popup and requests a verification code for the stored phone
     * number. The constructor inflates the layout, wires the send text to sendCode and builds a
     * 60-second countdown that disables that text while it runs. sendCode checks the network,
     * starts the countdown and subscribes to the code request. A non-zero errno or a request error
     * stops the countdown and re-enables sending. showDialog creates and configures the dialog
     * once; later calls re-show it.
     */
    Context context;
    /**
     * This is sent with each code request and is read when sendCode runs. Set it through setPhone
     * before sending; it defaults to an empty string.
     */
    public String phone = "";
    View contentView;

    TextView closeText;
    TextView getCodeText;
    EditText pwdInput;
    EditText codeInput;
    ImageView closeImage;


    Dialog dialog;
    Window window;
    WindowManager.LayoutParams layoutParams;
    LayoutInflater inflater;

    public VerifyCodeDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.layout_dialog_enterpwd, null);

        closeText = contentView.findViewById(R.id.tv_close);
        getCodeText = contentView.findViewById(R.id.tv_getcode);
        codeInput = contentView.findViewById(R.id.et_code);
        pwdInput = contentView.findViewById(R.id.et_pwd);
        closeImage = contentView.findViewById(R.id.iv_close);

        // The send listener is attached in the constructor, so it works even before showDialog is
        // first called.
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });

        // The countdown runs for 60000 ms with 1000 ms ticks, giving about sixty updates before
        // onFinish re-enables the button.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining milliseconds; for example, 42700 ms
                // shows "42".
                getCodeText.setText(l / 1000 + "");
                // The text is disabled on every tick, which keeps it locked for the whole
                // countdown.
                getCodeText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // The send label is restored and clicking is allowed again; the failure paths also
                // call this directly.
                getCodeText.setText(R.string.Send_verification_code);
                getCodeText.setEnabled(true);

            }
        };


    }

    /**
     * This timer is created once in the constructor and shared by sendCode and its subscriber
     * callbacks.
     */
    CountDownTimer timer;

    public void sendCode() {
        // With no network, an error toast is shown and neither the countdown nor the request
        // starts.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtils.showError(context, R.string.check_the_network);
            return;
        }

        // Starts before the request is sent, so the button locks at once; a failed request unlocks it.
        // Closing the dialog does not stop it.
        timer.start();

        Subscriber httpsubscriber = new Subscriber() {

            public void handleResult(HttpResult result) {
                // cancel() does not call onFinish, so onFinish is called by hand to restore the
                // label and enabled state.
                if (result.getErrno() != 0) {
                    timer.cancel();
                    timer.onFinish();
                    ToastUtils.showError(context, result.getErrmsg());
                    return;
                }
                // On success the countdown keeps running, so another code cannot be requested
                // until it ends.
                ToastUtils.showSuccess(context, R.string.huoquchenggong);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure shows the network error message, whatever the cause, and resets the
                // button the same way as a non-zero errno.
                timer.cancel();
                timer.onFinish();
                ToastUtils.showError(context, R.string.check_the_network);
            }

            @Override
            public void onNext(Object o) {
                // Each emission is cast to HttpResult before its errno is checked.
                HttpResult result = (HttpResult) o;
                handleResult(result);
            }


        };


        // The request runs on the io scheduler, and the callbacks come back on the main thread,
        // where they update the text view and show toasts.
        ApiProvider
                .getAppApi()
                .getWithdrawCode(phone)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(httpsubscriber);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The dialog is created and configured on the first call only. Both close controls clear the
     * code and password inputs before cancelling.
     */
    public Dialog showDialog() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            layoutParams = window.getAttributes();
            layoutParams.width = (ScreenUtils.getScreenWidth(context) / 10) * 9; //宽
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // These listeners capture the dialog field, which is already assigned when they are
            // attached.
            closeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                    codeInput.setText("");
                    dialog.cancel();
                }
            });
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwdInput.setText("");
                    codeInput.setText("");
                    dialog.cancel();
                }
            });

        } else {
            dialog.show();
        }
        return dialog;
    }
}
