/*
 * Runs the advanced certification screen: on open it fetches a verification code and any earlier
 * certification record, then lets the user pick four photos, upload each one and submit them
 * together with the code. Each photo slot takes the same path: a click opens MediaPickerActivity
 * with the slot's request code, onActivityResult maps the result back to a slot index, and
 * showUploadedPhoto compresses and uploads the file and stores the returned attachment id in that
 * slot's field. Submission needs verifyCode and all four attachment ids to be non-empty; the ids
 * are joined into attachmentIds and sent with the code. A successful submit closes the screen, and
 * a record returned by the detail call opens a dialog that shows its note.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AuthDetailModel;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.binding.AdvancedCertificationBinding;
import com.lorsatra.exchange.utils.ImageUploader;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.lorsatra.exchange.view.GestureDiagramDialogView;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.util.ImageLoader2;

import java.util.List;

import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * @Description: 高级认证
 */

public class AdvancedCertificationActivity extends BaseActivity {
    /**
     * Generated binding for activity_advanced_certification; it gives access to the four code
     * digit views and the four photo slots.
     */
    private AdvancedCertificationBinding binding;

    /**
     * Request codes for the media picker, one per photo slot; their values 0 to 3 equal the slot
     * index that onActivityResult passes to showUploadedPhoto.
     */
    private final int requestData1 = 0;
    private final int requestData2 = 1;
    private final int requestData3 = 2;
    private final int requestData4 = 3;

    /**
     * Shows the dialog for a returned certification record; it is created in init before
     * loadAuthDetail, whose callback uses it.
     */
    private CommonAlertDialog dialogBuilder;
    private GestureDiagramDialogView gestureDiagramDialog;
    /**
     * Code from getAuthCode; it stays empty until that call succeeds, and onClick will not submit
     * while it is empty.
     */
    private String verifyCode;
    private Dialog rejectedDialog;
    private MediaOptions mediaOptions;
    /**
     * Kept so onDestroy can unsubscribe the detail request, and its callback then no longer opens
     * a dialog on a finished activity.
     */
    private Subscriber authDetailSubscriber;

    /**
     * Server ids of the uploaded photos, one per slot. They start empty, so the submit check
     * treats a slot as missing until its upload succeeds, and a later upload to the same slot
     * replaces the id.
     */
    private String attachmentId1 = "";
    private String attachmentId2 = "";
    private String attachmentId3 = "";
    private String attachmentId4 = "";
    /**
     * Comma-joined ids of the four slots in slot order, set just before submit; for example ids a,
     * b, c, d give "a,b,c,d".
     */
    String attachmentIds;

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AdvancedCertificationActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, because the verification code callback writes into
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advanced_certification);
        init();
    }

    @Override
    protected void onDestroy() {
        if (authDetailSubscriber != null) {
            authDetailSubscriber.unsubscribe();
        }
        super.onDestroy();
    }

    private void init() {
        dialogBuilder = new CommonAlertDialog(this);
        StatusBarUtil.setStatusBarColor(getResources().getColor(R.color.color_292d50), getWindow());
        mediaOptions = new MediaOptions.Builder().build();
        // Set before the two loads because their callbacks pass mContext to the toast helpers.
        mContext = this;
        loadVerifyCode();
        loadAuthDetail();
        gestureDiagramDialog = new GestureDiagramDialogView(this);
    }

    /**
     * Fetches the earlier certification record. When errno is 0 and a model comes back, a dialog
     * shows the record's note in the rejected_hint text. Its enter button only dismisses the
     * dialog so the user can fill in the form again, and its cancel button closes the whole
     * screen. Errors and a non-zero errno are ignored and leave the form as it is.
     */
    private void loadAuthDetail() {
        AuthDetailModel.getAuthDetail(authDetailSubscriber = new Subscriber() {
            public void onResult(HttpResult<AuthDetailModel> httpResult) {
                if (httpResult.getErrno() == 0) {
                    AuthDetailModel model = httpResult.getData();
                    if (model != null) {
                        rejectedDialog = dialogBuilder.show(getString(R.string.rejected_hint, model.getNote()), getString(R.string.cancel), getString(R.string.Recertification), true);
                        rejectedDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rejectedDialog.dismiss();
                            }
                        });
                        rejectedDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            // Items arrive untyped, so each is cast to HttpResult before onResult handles it.
            @Override
            public void onNext(Object o) {
                onResult((HttpResult) o);
            }
        });
    }

    /**
     * Click handler for the screen's views, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // The checks run in order. A missing code starts a new fetch instead of a submit,
                // and only after that must all four photo ids be present.
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showHint(mContext, R.string.Failed_to_get_authentication_verification_code);
                    loadVerifyCode();
                } else if (TextUtils.isEmpty(attachmentId1) || TextUtils.isEmpty(attachmentId2)
                        || TextUtils.isEmpty(attachmentId3) || TextUtils.isEmpty(attachmentId4)) {
                    ToastUtils.showHint(mContext, R.string.Please_upload_the_photo);
                } else {
                    attachmentIds = attachmentId1 + "," +
                            attachmentId2 + "," +
                            attachmentId3 + "," +
                            attachmentId4;
                    submit();
                }
                break;
            case R.id.layout_data1:
                // The request code passed here is how onActivityResult tells which slot the picked
                // photo belongs to.
                MediaPickerActivity.open(this, requestData1, mediaOptions);
                break;
            case R.id.layout_data2:
                MediaPickerActivity.open(this, requestData2, mediaOptions);
                break;
            case R.id.layout_data3:
                MediaPickerActivity.open(this, requestData3, mediaOptions);
                break;
            case R.id.layout_data4:
                MediaPickerActivity.open(this, requestData4, mediaOptions);
                break;
            case R.id.img_doubt:
                // The guard keeps show from being called again on a dialog that is already
                // visible.
                if (!gestureDiagramDialog.isShowing()) {
                    gestureDiagramDialog.show();
                }
                break;
        }
    }

    /**
     * Requests the verification code on the io scheduler and handles the reply on the main thread,
     * where views can be touched. Success stores and displays the code, and a non-zero errno shows
     * the server message. A transport error is ignored, so verifyCode stays empty and the next
     * submit tap fetches it again.
     */
    private void loadVerifyCode() {
        ApiProvider.getAppApi().getAuthCode()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onResult(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.getErrno() == 0) {
                            verifyCode = stringHttpResult.getData();
                            showVerifyCode();
                        } else {
                            ToastUtils.showError(mContext, stringHttpResult.getErrmsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((HttpResult) o);
                    }
                });
    }


    /**
     * Writes the first four characters of verifyCode into the four digit views, one character
     * each. An empty code leaves the views untouched, and the code is expected to hold at least
     * four characters.
     */
    private void showVerifyCode() {
        if (!TextUtils.isEmpty(verifyCode)) {
            binding.tvCode1.setText(String.valueOf(verifyCode.charAt(0)));
            binding.tvCode2.setText(String.valueOf(verifyCode.charAt(1)));
            binding.tvCode3.setText(String.valueOf(verifyCode.charAt(2)));
            binding.tvCode4.setText(String.valueOf(verifyCode.charAt(3)));
        }
    }

    /**
     * Shows the loading dialog, then sends the code and attachmentIds. errno 0 shows the server
     * message as a success and closes the screen. Any other errno shows it as an error and keeps
     * the form so the user can try again. The loading dialog is dismissed on either completion or
     * error.
     */
    private void submit() {
        mLoadingDialog.show();
        ApiProvider.getAppApi().addAuth(verifyCode, attachmentIds)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    public void onResult(HttpResult httpResult) {
                        if (httpResult.getErrno() == 0) {
                            ToastUtils.showSuccess(mContext, httpResult.getErrmsg());
                            finish();
                        } else {
                            ToastUtils.showError(mContext, httpResult.getErrmsg());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        // Falls back to toString when the throwable has no message, so the toast
                        // still has text.
                        ToastUtils.showError(mContext, e.getMessage() != null ? e.getMessage() : e.toString());
                    }

                    @Override
                    public void onNext(Object o) {
                        onResult((HttpResult) o);
                    }
                });
    }


    /**
     * Compresses and uploads the file at path, then fills slot type (0 to 3) from the first
     * returned file. Its attachment id goes into the matching field, and its preview URL is loaded
     * in place of the placeholder. Any other type value changes nothing, and on failure the slot
     * keeps its earlier id and image.
     */
    public void showUploadedPhoto(String path, final int type) {
        ImageUploader.getInstance().compressAndUploadFile(mContext, path, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(List<BasisFileBean> list) {
                switch (type) {
                    case 0:
                        attachmentId1 = list.get(0).getAttachmentId();
                        binding.ivData1.setVisibility(View.VISIBLE);
                        binding.uploadPlaceholder1.setVisibility(View.INVISIBLE);
                        ImageLoader2.loadImageUrl(list.get(0).getPreviewUrl(), binding.ivData1);
                        break;
                    case 1:
                        attachmentId2 = list.get(0).getAttachmentId();
                        binding.ivData2.setVisibility(View.VISIBLE);
                        binding.uploadPlaceholder2.setVisibility(View.INVISIBLE);
                        ImageLoader2.loadImageUrl(list.get(0).getPreviewUrl(), binding.ivData2);
                        break;
                    case 2:
                        attachmentId3 = list.get(0).getAttachmentId();
                        binding.ivData3.setVisibility(View.VISIBLE);
                        binding.uploadPlaceholder3.setVisibility(View.INVISIBLE);
                        ImageLoader2.loadImageUrl(list.get(0).getPreviewUrl(), binding.ivData3);
                        break;
                    case 3:
                        attachmentId4 = list.get(0).getAttachmentId();
                        binding.ivData4.setVisibility(View.VISIBLE);
                        binding.uploadPlaceholder4.setVisibility(View.INVISIBLE);
                        ImageLoader2.loadImageUrl(list.get(0).getPreviewUrl(), binding.ivData4);
                        break;
                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestData1) {
            // This needs both a non-null selection and RESULT_OK; otherwise control leaves the if
            // chain and reaches the log below. Only the first selected item is used.
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                showUploadedPhoto(MediaPickerActivity.getMediaItemSelected(data).get(0).getPathOrigin(this), 0);
                return;
            }
        } else if (requestCode == requestData2) {
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                showUploadedPhoto(MediaPickerActivity.getMediaItemSelected(data).get(0).getPathOrigin(this), 1);
                return;
            }
        } else if (requestCode == requestData3) {
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                showUploadedPhoto(MediaPickerActivity.getMediaItemSelected(data).get(0).getPathOrigin(this), 2);
                return;
            }
        } else if (requestCode == requestData4) {
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                showUploadedPhoto(MediaPickerActivity.getMediaItemSelected(data).get(0).getPathOrigin(this), 3);
                return;
            }
        } else {
            // Request codes other than the four photo slots are ignored silently
            return;
        }
        // Reached only for a slot request whose result was not RESULT_OK or carried no selection.
        Log.e("Log.e", "Error to get media, NULL");
    }
}
