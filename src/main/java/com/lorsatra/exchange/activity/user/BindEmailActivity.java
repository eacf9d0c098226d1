/*
 * Binds an email address to the account in two steps. First a verification code is requested for
 * the typed address; then the address and the code are submitted together. Sending the code uses a
 * callback-style call, and binding uses an RxJava request that runs on an IO thread and reports on
 * the main thread. A 60-second countdown starts only after a code is sent successfully, and it
 * disables the send button until it finishes. The timer is created in onCreate and cancelled in
 * onDestroy.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.EmailLoginBaseBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindEmailActivity extends BaseActivity {

  private EmailLoginBaseBinding binding;
  /**
   * Created once in onCreate, started only by a successful code request, and cancelled in
   * onDestroy.
   */
  private CountDownTimer countDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_email);
    initCountdown();
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      case R.id.tv_getcode:
        // Only checks that the field is not empty; an empty field shows a hint toast and moves
        // focus there instead of sending.
        if (binding.emailInput.getText().toString().length() != 0) {
          sendCode();
        } else {
          ToastUtils.show(mContext, R.string.input_your_email_hint);
          binding.emailInput.requestFocus();
        }
        break;
      case R.id.tv_enter:
        // Fields are checked in order, email first and then code, so only the first empty one is
        // reported and focused.
        if (binding.emailInput.getText().toString().length() == 0) {
          ToastUtils.show(mContext, R.string.input_your_email_hint);
          binding.emailInput.requestFocus();
        } else if (binding.codeInput.getText().toString().length() == 0) {
          ToastUtils.show(mContext, R.string.input_verification_code_hint);
          binding.codeInput.requestFocus();
        } else {
          bindEmail();
        }
        break;
      default:
        break;
    }
  }

  private void initCountdown() {
    // The countdown runs for 60000 ms with one tick every 1000 ms; onTick gets the milliseconds
    // left, and integer division turns 59980 into "59".
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long l) {
        binding.getCodeText.setText(l / 1000 + "");
        // Disabling the button on every tick keeps it unusable for the whole countdown, so a new
        // code cannot be requested until onFinish.
        binding.getCodeText.setEnabled(false);
      }

      @Override
      public void onFinish() {
        // When the countdown ends, the original label comes back and the button can be tapped
        // again.
        binding.getCodeText.setText(R.string.Send_verification_code);
        binding.getCodeText.setEnabled(true);
      }
    };
  }

  @Override
  protected void onDestroy() {
    // Cancelling stops ticks that would otherwise keep writing to the binding after the screen is
    // gone.
    countDownTimer.cancel();
    super.onDestroy();
  }

  public static void start(Activity activity) {
    Intent i = new Intent();
    i.setClass(activity, BindEmailActivity.class);
    ActivityCompat.startActivity(activity, i, null);
  }

  private void sendCode() {
    mLoadingDialog.show();
    // The countdown is started only in onSuccess, so after a failed request the button stays
    // enabled for an immediate retry.
    mWxAPI.sendEmailCode(binding.emailInput.getText().toString(), 3)
        .enqueue(new BaseCallback<BaseResponse>(mContext) {
          @Override
          public void onSuccess(BaseResponse response) {
            ToastUtils.show(BindEmailActivity.this.mContext, R.string.huoquchenggong);
            countDownTimer.start();
            mLoadingDialog.dismiss();
          }

          @Override
          public void onFailed(int code, String msg, int statusCode) {
            // A toast is shown only for the ERROR failure type; in every case the loading dialog
            // is then closed.
            if (statusCode == BaseCallback.ErrorType.ERROR.ordinal()) {
              ToastUtils.showError(BindEmailActivity.this.mContext, msg);
            }
            mLoadingDialog.dismiss();
          }
        });
  }

  private void bindEmail() {
    mLoadingDialog.show();
    HashMap<String, Object> map = new HashMap<>();
    map.put("email", binding.emailInput.getText());
    map.put("code", binding.codeInput.getText().toString());
    // subscribeOn runs the request on the IO scheduler, and observeOn delivers the results on the
    // main thread, where the toasts and finish are allowed.
    ApiProvider.getAppApi().editEmail(map)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResult>() {
          @Override
          public void onNext(HttpResult result) {
            // An errno of 0 counts as success and closes the screen; any other value shows the
            // server's message and leaves the form open for another try.
            if (result.getErrno() == 0) {
              ToastUtils.show(BindEmailActivity.this, R.string.binding_success);
              finish();
            } else {
              ToastUtils.showMessage(BindEmailActivity.this, result.getErrmsg());
            }
          }

          // The dialog is dismissed in both onError and onCompleted, so it closes whichever one
          // ends the request. An error shows its message.
          @Override
          public void onError(Throwable e) {
            ToastUtils.showMessage(BindEmailActivity.this,
                e.getMessage() != null ? e.getMessage() : e.toString());
            mLoadingDialog.dismiss();
          }

          @Override
          public void onCompleted() {
            mLoadingDialog.dismiss();
          }
        });
  }
}
