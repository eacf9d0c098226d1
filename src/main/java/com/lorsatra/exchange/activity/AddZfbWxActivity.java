/*
 * Form for adding or editing an Alipay or WeChat payment method, made of an account, a name and a
 * QR code image. The "iszfb" intent extra chooses the labels and the numeric codes sent to the
 * server, and a "BuyBean" extra switches to edit mode with the fields filled in. An image is
 * picked through MediaPickerActivity, arrives in onActivityResult and goes to uploadQrImage, which
 * stores the returned attachment id and preview URL in imageId and imageUrl. The confirm button
 * checks the fields, then calls editPayType if a BuyBean was passed and submitPayType otherwise;
 * both post "setPayType" over EventBus and close the screen on success.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddZfbWxActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_number_hint)
    TextView tvNumberHint;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_name_hint)
    TextView tvNameHint;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_img_hint)
    TextView tvImgHint;
    @BindView(R.id.iv_qr_hint)
    ImageView ivQrHint;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    @BindView(R.id.layout_qr_img)
    RelativeLayout layoutQrImg;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * When true, the payment type sent is 1; otherwise it is 2.
     */
    private boolean isAlipay = false;
    /**
     * Non-null only when editing an existing payment method; editPayType sends its id.
     */
    private BuyBean buyBean;
    /**
     * Attachment id of the current QR image; a null or empty value means no image, which blocks
     * confirm.
     */
    private String imageId;
    /**
     * While this is empty, tapping the image area opens the picker; once it is set, tapping the
     * image previews it.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zfb_wx);
        ButterKnife.bind(this);
        isAlipay = getIntent().getBooleanExtra("iszfb", false);
        buyBean = (BuyBean) getIntent().getSerializableExtra("BuyBean");
        initView();
    }

    private void initView() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);

        // Only the labels and hints differ between the two modes.
        if (isAlipay) {
            tvTitle.setText(R.string.alipay);
            tvNumberHint.setText(R.string.alipay);
            etNumber.setHint(R.string.enter_an_alipay_account);
            tvNameHint.setText(R.string.wechat_name);
            tvImgHint.setText(R.string.upload_alipay_qrcode);
        } else {
            tvTitle.setText(R.string.wechat);
            etNumber.setHint(R.string.enter_the_micro_signal);
            tvNumberHint.setText(R.string.wechat);
            tvNameHint.setText(R.string.wechat_name);
            tvImgHint.setText(R.string.upload_wechat_qrcode);
        }

        // Edit mode treats the existing QR as already uploaded, so imageId and imageUrl come from
        // the bean and confirm passes without a new upload.
        if (buyBean != null) {
            etName.setText(buyBean.getUsername());
            etNumber.setText(buyBean.getAccount());
            // Moves the cursor to the end of the filled-in account.
            etNumber.setSelection(etNumber.getText().length());
            imageUrl = buyBean.getImageUrl();
            imageId = buyBean.getImage();
            // Both Picasso loads in this screen resize to a 100dp square.
            Picasso.get().load(imageUrl).resize(DensityUtils.dpToPx(mContext, 100.0F), DensityUtils.dpToPx(mContext, 100.0F))
                    .into(ivQr);
            ivQrHint.setVisibility(View.GONE);
            ivQr.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        }

        // setFilters replaces any existing filters with this single one. Field initializers run
        // before onCreate, so inputFilter is ready here even though it is declared below.
        etName.setFilters(new InputFilter[]{inputFilter});
        etNumber.setFilters(new InputFilter[]{inputFilter});
    }

    //过滤空格和换行
    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning null keeps the input, and returning "" drops it. Only an insertion that is
            // exactly one space or one newline is dropped; longer insertions pass unchanged.
            if (!source.toString().equals(" ") && !source.toString().contentEquals("\n")) {
                return null;
            }
            return "";
        }
    };

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.iv_qr, R.id.iv_delete, R.id.layout_qr_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // Checks run in order: account, then name, then uploaded image. The first missing
                // one shows a message, and for the text fields it also takes focus.
                if (etNumber.getText().toString().length() == 0) {
                    ToastUtils.showShort(mContext, (CharSequence) getString(R.string.input_account_hint));
                    etNumber.requestFocus();
                    return;
                }

                if (etName.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_account_name);
                    etName.requestFocus();
                    return;
                }

                if (imageId == null || imageId.length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_qrcode);
                    return;
                }
                // Whether a bean was passed decides between edit and create.
                if (buyBean != null) {
                    editPayType();
                } else {
                    submitPayType();
                }
                break;
            case R.id.iv_delete:
                // Clearing both id and URL returns the form to the no-image state, so the next tap
                // on the image area reopens the picker and confirm stays blocked until a new
                // upload.
                if (imageId.length() > 0) {
                    imageId = "";
                    imageUrl = "";
                    ivQr.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                    ivQrHint.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_qr:
                // The preview gets a one-item list.
                if (imageUrl != null && imageUrl.length() > 0) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(imageUrl);
                    Intent intent = new Intent(AddZfbWxActivity.this, ImagePreviewActivity.class);
                    intent.putExtra("list", list);
                    startActivity(intent);
                }
                break;
            case R.id.layout_qr_img:
                // The picker only opens while no image is set; with an image present, the delete
                // icon must be used first.
                if (imageUrl == null || imageUrl.length() == 0) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    // 1000 matches the request code checked in onActivityResult.
                    MediaPickerActivity.open(this, 1000, builder.build());
                }
                break;
            default:
        }
    }

    private void uploadQrImage(final MediaItem item) {
        mLoadingDialog.show();
        // The file is sent as multipart part "file" under its own name, with a MIME type taken
        // from its path.
        String path = item.getPathOrigin(AddZfbWxActivity.this);
        RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), new File(path));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", new File(path).getName(), requestFile);

        // On success the preview URL becomes imageUrl and is shown. A failure leaves the previous
        // image state as it was.
        mWxAPI.uploadAttachment(body, isAlipay ? 6 : 7, 0).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(ResultBean<BasisFileBean> result) {
                imageId = result.getResult().getAttachmentId();
                imageUrl = result.getResult().getPreviewUrl();
                Picasso.get().load(result.getResult().getPreviewUrl())
                        .resize(DensityUtils.dpToPx(mContext, 100.0F), DensityUtils.dpToPx(mContext, 100.0F))
                        .into(ivQr);
                ivQrHint.setVisibility(View.GONE);
                ivQr.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ResultBean) o);
            }
        });
    }

    private void submitPayType() {
        mLoadingDialog.show();
        // Sends type 1 for Alipay or 2 otherwise, with the current field texts and the attachment
        // id.
        mWxAPI.addPaymentWithImage(isAlipay ? 1 : 2, etNumber.getText().toString(), etName.getText().toString(), imageId)
                .enqueue(new BaseCallback(mContext) {
                    public void handleSuccess(BaseResponse response) {
                        mLoadingDialog.dismiss();
                        // Subscribers to String events receive "setPayType" before the screen
                        // closes.
                        org.greenrobot.eventbus.EventBus.getDefault().post("setPayType");
                        finish();
                        ToastUtils.showShort(mContext, R.string.Upload_success);
                    }

                    @Override
                    public void onFailed(int code, String message, int errorType) {
                        // The dialog is dismissed first on every failure, and only ERROR-type
                        // failures are shown.
                        mLoadingDialog.dismiss();
                        if (errorType == ErrorType.ERROR.ordinal()) {
                            ToastUtils.showError(mContext, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((BaseResponse) o);
                    }
                });
    }

    private void editPayType() {
        mLoadingDialog.show();
        // The same fields as submitPayType, plus the existing record's id.
        mWxAPI.editPaymentWithImage(buyBean.getId(), isAlipay ? 1 : 2, etNumber.getText().toString(), etName.getText().toString(), imageId)
                .enqueue(new BaseCallback(mContext) {
                    public void handleSuccess(BaseResponse response) {
                        mLoadingDialog.dismiss();
                        org.greenrobot.eventbus.EventBus.getDefault().post("setPayType");
                        finish();
                        ToastUtils.showShort(mContext, R.string.Successful__editing);
                    }

                    @Override
                    public void onFailed(int code, String message, int errorType) {
                        mLoadingDialog.dismiss();
                        if (errorType == ErrorType.ERROR.ordinal()) {
                            ToastUtils.showError(mContext, message);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleSuccess((BaseResponse) o);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Only the first selected item is uploaded; a cancelled or empty selection is only
            // logged.
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                MediaItem item = MediaPickerActivity.getMediaItemSelected(data).get(0);
                uploadQrImage(item);
            } else {
                Log.e("Log.e", "Error to get media, NULL");
            }
        }
    }

}
