/*
 * Binds a phone number in three steps. The user picks a country from a wheel picker filled by a
 * country-list request, which sets areaCode; then a code is requested by SMS and the number is
 * submitted with that code. areaCode is shared by the picker, sendCode and bindPhone. It stays
 * empty until a country is chosen, and while empty it blocks both the code request and the bind.
 * The picker is built once during init, and the country list is fetched again on every tap of the
 * country field. countries and countryNames are kept as parallel lists, so the picker's selected
 * index maps straight back to a CountryBean.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.CountryPhoneBaseBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.CountryBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity {

  private CountryPhoneBaseBinding binding;
  private CountDownTimer countDownTimer;

  /**
   * countries and countryNames hold matching entries at the same index; the picker shows the
   * names, and the selection index is used to read countries.
   */
  private ArrayList<CountryBean> countries = new ArrayList<>();
  ArrayList<String> countryNames = new ArrayList<>();

  /*选项选择器*/
  OptionsPickerView picker;
  /*国家选择器标题*/
  TextView pickerTitle;

  /**
   * An empty string means no country has been chosen yet; only the picker's selection listener
   * sets it.
   */
  private String areaCode = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_phone);
    init();
  }

  @Override
  protected void onDestroy() {
    // Stops pending ticks so they do not update the binding after destruction.
    countDownTimer.cancel();
    super.onDestroy();
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      case R.id.tv_country:
        // Fetches the list again on every tap; the picker opens only after a successful response.
        loadCountries();
        break;
      case R.id.tv_getcode:
        // The country is checked before the phone number, so without an area code no further
        // validation or request happens.
        if (areaCode.length() == 0) {
          ToastUtils.show(mContext, R.string.ChangePayPwdActivity_Toast2);
        } else if (binding.phoneInput.getText().toString().length() == 0) {
          ToastUtils.show(mContext, R.string.input_your_phone_hint);
          binding.phoneInput.requestFocus();
        } else {
          sendCode();
        }
        break;
      case R.id.tv_enter:
        // Validation order is area code, phone, code; only the first missing value is reported.
        if (areaCode.length() == 0) {
          ToastUtils.show(mContext, R.string.ChangePayPwdActivity_Toast2);
        } else if (binding.phoneInput.getText().toString().length() == 0) {
          ToastUtils.show(mContext, R.string.input_your_phone_hint);
          binding.phoneInput.requestFocus();
        } else if (binding.codeInput.getText().toString().length() == 0) {
          ToastUtils.show(mContext, R.string.input_verification_code_hint);
          binding.codeInput.requestFocus();
        } else {
          bindPhone();
        }
        break;
      default:
        break;
    }
  }

  private void init() {
    // Same 60-second, one-second-tick countdown as the code button elsewhere: onTick shows the
    // seconds left (for example 42000 ms shows "42") and keeps the button disabled.
    countDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long l) {
        binding.getCodeText.setText(l / 1000 + "");
        binding.getCodeText.setEnabled(false);
      }

      @Override
      public void onFinish() {
        binding.getCodeText.setText(R.string.Send_verification_code);
        binding.getCodeText.setEnabled(true);
      }
    };
    // The picker is built before any countries are loaded; its data is set later by showPicker.
    initPicker();
  }

  public static void start(Activity activity) {
    Intent i = new Intent();
    i.setClass(activity, BindPhoneActivity.class);
    ActivityCompat.startActivity(activity, i, null);
  }

  private void loadCountries() {
    mLoadingDialog.show();
    mWxAPI.getCountryList()
        .enqueue(new BaseCallback<ListResultBean<CountryBean>>(mContext) {
          @Override
          public void onSuccess(ListResultBean<CountryBean> result) {
            // Both lists are cleared before they are refilled, so repeated taps replace the
            // entries instead of appending duplicates.
            countries.clear();
            countries.addAll(result.getResult());
            countryNames.clear();
            // Names are added in the same order as countries so the indexes stay aligned.
            for (int i = 0; i < countries.size(); i++) {
              countryNames.add(countries.get(i).getSelfName());
            }
            showPicker();
            mLoadingDialog.dismiss();
          }

          @Override
          public void onFailed(int code, String msg, int statusCode) {
            mLoadingDialog.dismiss();
            // The dialog is closed first, and a toast follows only for the ERROR failure type.
            if (statusCode == BaseCallback.ErrorType.ERROR.ordinal()) {
              ToastUtils.showError(BindPhoneActivity.this.mContext, msg);
            }
          }
        });
  }

  /**
   * 初始化国家选择器
   */
  private void initPicker() {
    // options1 indexes countries directly; picking the third name gives options1 = 2 and reads
    // countries.get(2). The builder settings below start at the first item, turn off wheel
    // wrap-around, and let a tap outside close the picker.
    picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        areaCode = countries.get(options1).getAreaCode();
        binding.countryText.setText(countries.get(options1).getSelfName());
      }
    })
        .setLayoutRes(R.layout.pickerview_1, new CustomListener() {
          @Override
          public void customLayout(View v) {
            ImageView ivEnter = (ImageView) v.findViewById(R.id.iv_enter);
            ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
            pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
            pickerTitle.setText(R.string.select_country);
            //确定
            ivEnter.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // returnData runs onOptionsSelect with the current wheel position, which sets
                // areaCode and the country label before the picker closes.
                picker.returnData();
                picker.dismiss();
              }
            });
            //取消
            ivCancel.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // Cancel only closes the picker, so areaCode and the label keep their earlier
                // values.
                picker.dismiss();
              }
            });
          }
        })
        .setDividerColor(getResources().getColor(R.color.colorNoBg))
        .setLineSpacingMultiplier(2.0f)
        .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
        .setTextColorOut(getResources().getColor(R.color.color_31355b))
        .setContentTextSize(18)
        .isCenterLabel(false)
        .setCyclic(false, false, false)
        .setSelectOptions(0, 0, 0)
        .isRestoreItem(false)
        .isDialog(false)
        .setOutSideCancelable(true)
        .build();
  }

  /**
   * 弹出选择器
   */
  private void showPicker() {
    // Only the first wheel gets data; the second and third are given null, so the picker shows a
    // single column.
    picker.setPicker(countryNames, null, null);
    picker.show();
  }

  private void sendCode() {
    mLoadingDialog.show();
    // Sends the chosen area code together with the typed number; the countdown starts only after a
    // successful response.
    mWxAPI.sendSmsCode(areaCode, binding.phoneInput.getText().toString(), 3)
        .enqueue(new BaseCallback<BaseResponse>(mContext) {
          @Override
          public void onSuccess(BaseResponse response) {
            ToastUtils.show(BindPhoneActivity.this.mContext, R.string.huoquchenggong);
            countDownTimer.start();
            mLoadingDialog.dismiss();
          }

          @Override
          public void onFailed(int code, String msg, int statusCode) {
            // A toast is shown only for the ERROR failure type; the dialog is closed either way.
            if (statusCode == BaseCallback.ErrorType.ERROR.ordinal()) {
              ToastUtils.showError(BindPhoneActivity.this.mContext, msg);
            }
            mLoadingDialog.dismiss();
          }
        });
  }

  private void bindPhone() {
    mLoadingDialog.show();
    HashMap<String, Object> map = new HashMap<>();
    // The request carries the number, the code and the area code chosen in the picker.
    map.put("mobile", binding.phoneInput.getText());
    map.put("code", binding.codeInput.getText().toString());
    map.put("areaCode", areaCode);
    // Runs on the IO scheduler and reports on the main thread, as the UI updates in the subscriber
    // require.
    ApiProvider.getAppApi().editMobile(map)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResult>() {
          @Override
          public void onNext(HttpResult result) {
            // An errno of 0 closes the screen after a success toast; any other value shows the
            // server's message and keeps the form.
            if (result.getErrno() == 0) {
              ToastUtils.show(BindPhoneActivity.this, R.string.binding_success);
              finish();
            } else {
              ToastUtils.showMessage(BindPhoneActivity.this, result.getErrmsg());
            }
          }

          @Override
          public void onError(Throwable e) {
            // Closes the dialog, then shows the exception message, or the exception's text when it
            // has no message.
            mLoadingDialog.dismiss();
            ToastUtils.showError(BindPhoneActivity.this.mContext,
                e.getMessage() != null ? e.getMessage() : e.toString());
          }

          @Override
          public void onCompleted() {
            mLoadingDialog.dismiss();
          }
        });
  }
}
