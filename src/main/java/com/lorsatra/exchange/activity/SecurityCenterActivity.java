/*
 * Collects the details for real-name verification: a nationality chosen from a server-supplied
 * country list, a name and an ID number. On creation it builds the country picker once and checks
 * for an existing verification record. If a record comes back, a dialog shows its note and lets
 * the user either stay and re-enter details or leave. Tapping the country row fetches the list and
 * opens the picker, and a selection fills areaCode, countryName and the country text. Submitting
 * checks the three inputs in order and passes them in a UserBean to SecurityPhotoActivity.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.base.UserBean;
import com.lorsatra.exchange.bean.AuthDetailModel;
import com.lorsatra.exchange.bean.CountryBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.dialog.SelectCountryDialog;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.ListResultBean;

import java.util.ArrayList;

public class SecurityCenterActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.layout_country)
    LinearLayout layoutCountry;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_idCard)
    EditText etIDCard;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;

    SelectCountryDialog countryHelper;
    OptionsPickerView countryPicker;
    TextView pickerTitle;

    /**
     * Reused across submissions; each tap on tv_enter overwrites its name, nationality, ID number
     * and country text before it is passed on.
     */
    UserBean userBean = new UserBean();
    /**
     * areaCode and countryName stay empty until a picker selection sets them, together with
     * tvCountry.
     */
    private String areaCode = "";
    private String countryName = "";
    /**
     * countries and countryNames are parallel lists: index i of countryNames holds the getSelfName
     * of countries at index i. This lets the picker's index look up the full CountryBean.
     */
    private ArrayList<CountryBean> countries = new ArrayList<>();
    ArrayList<String> countryNames = new ArrayList<String>();
    private AuthDetailModel authInfo;
    private CommonAlertDialog dialogFactory;
    private Dialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Starts this screen from another activity with no extras and no transition options.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SecurityCenterActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_country, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_country:
                loadCountries();
                break;
            case R.id.tv_enter:
                // The checks run country, then name, then ID, and stop at the first empty one,
                // focusing that field when it is a text box. Only a zero length is rejected, so
                // text made of spaces passes. The country check uses the displayed text, which is
                // set only together with areaCode.
                if (tvCountry.getText().toString().length() == 0) {
                    ToastUtils.showMessageRes(mContext, R.string.select_nationality_hint);
                    return;
                }
                if (etName.getText().toString().length() == 0) {
                    ToastUtils.showMessageRes(mContext, R.string.input_real_name);
                    etName.requestFocus();
                    return;
                }
                if (etIDCard.getText().toString().length() == 0) {
                    ToastUtils.showMessageRes(mContext, R.string.input_id_number);
                    etIDCard.requestFocus();
                    return;
                }

                userBean.setName(etName.getText().toString());
                userBean.setNationality(areaCode);
                userBean.setIdCard(etIDCard.getText().toString());
                userBean.setCountryStr(countryName);

                // The bean travels as the extra "userAC", and this screen stays on the back stack.
                startActivity(new Intent(SecurityCenterActivity.this, SecurityPhotoActivity.class)
                        .putExtra("userAC", userBean));
                break;
        }
    }

    /**
     * dialogFactory must exist before loadAuthInfo runs, because its callback uses it. The picker
     * is built once here and refilled on each country tap.
     */
    private void initViews() {
        dialogFactory = new CommonAlertDialog(this);
        countryHelper = new SelectCountryDialog(this);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Verified);
        loadAuthInfo();
        setupCountryPicker();
    }

    /**
     * With errno 0 and a non-null record, a dialog shows the rejected_hint text containing the
     * record's note. tv_enter only dismisses the dialog so the form can be filled in again, while
     * tv_cancle closes this screen. A transport error shows its message as a toast.
     */
    private void loadAuthInfo() {
        AuthDetailModel.getAuthInfo(new Subscriber<HttpResult<AuthDetailModel>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e.getMessage());
            }

            @Override
            public void onNext(HttpResult<AuthDetailModel> result) {
                if (result.getErrno() == 0) {
                    authInfo = result.getData();
                    if (authInfo != null) {
                        rejectDialog = dialogFactory.show(getString(R.string.rejected_hint, authInfo.getNote()), getString(R.string.cancel), getString(R.string.Recertification), true);
                        rejectDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rejectDialog.dismiss();
                            }
                        });
                        rejectDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the country list on every tap of the country row, keeping the loading dialog up
     * until the call ends. Both lists are cleared and refilled together so picker indexes still
     * match countries; for example, with three countries returned, picking index 2 reads the third
     * CountryBean.
     */
    private void loadCountries() {
        mLoadingDialog.show();
        mWxAPI.getCountryList().enqueue(new BaseCallback<ListResultBean<CountryBean>>(mContext) {
            @Override
            public void onSuccess(ListResultBean<CountryBean> response) {
                countries.clear();
                countries.addAll(response.getResult());
                countryNames.clear();
                for (int i = 0; i < countries.size(); i++) {
                    countryNames.add(countries.get(i).getSelfName());
                }
                showCountryPicker();
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }
        });
    }

    private void setupCountryPicker() {
        // options1 indexes into countries, which works because the picker's names are built from
        // the same list. Only the first level is used, so option2 and options3 are ignored.
        countryPicker = new OptionsPickerBuilder(SecurityCenterActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                areaCode = countries.get(options1).getAreaCode();
                tvCountry.setText(countries.get(options1).getSelfName());
                countryName = countries.get(options1).getSelfName();
            }
        }).setLayoutRes(R.layout.pickerview_1, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // The custom layout supplies the picker's buttons. Confirm calls returnData, which
                // reports the current selection to the listener above, and then dismisses; cancel
                // only dismisses and changes nothing.
                ImageView ivEnter = (ImageView) v.findViewById(R.id.iv_enter);
                ImageView ivCandle = (ImageView) v.findViewById(R.id.iv_cancel);
                pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                pickerTitle.setText(R.string.select_country);
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countryPicker.returnData();
                        countryPicker.dismiss();
                    }
                });
                ivCandle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countryPicker.dismiss();
                    }
                });
            }
        })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0F)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18).isCenterLabel(false).setCyclic(false, false, false).setSelectOptions(0, 0, 0).isRestoreItem(false).isDialog(false).setOutSideCancelable(true).build();
    }

    /**
     * Only the first picker level is filled, using the names loadCountries has just rebuilt.
     */
    private void showCountryPicker() {
        countryPicker.setPicker(countryNames, null, null);
        countryPicker.show();
    }
}
