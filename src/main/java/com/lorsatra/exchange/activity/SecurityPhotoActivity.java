/*
 * Collects three identity photos for a user whose details arrive in the starting intent, uploads
 * each one as an attachment, then submits the returned attachment ids for verification. A click on
 * one of three photo slots records the slot in photoSlot and opens the media picker with request
 * code 1000. onActivityResult passes the first picked item to uploadMedia, whose success callback
 * uses photoSlot and the user's nationality to fill the matching preview and id field. The enter
 * button checks the three ids in order and calls submitNationalId or submitPassport; on success
 * either one closes SecurityCenterActivity and this screen.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.base.UserBean;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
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

import org.greenrobot.eventbus.EventBus;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class SecurityPhotoActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_data1)
    ImageView ivData1;
    @BindView(R.id.iv_data2)
    ImageView ivData2;
    @BindView(R.id.iv_data3)
    ImageView ivData3;
    @BindView(R.id.layout_data1_hint)
    LinearLayout layoutData1Hint;
    @BindView(R.id.layout_data2_hint)
    LinearLayout layoutData2Hint;
    @BindView(R.id.layout_data3_hint)
    LinearLayout layoutData3Hint;
    @BindView(R.id.tv_data1_hint)
    TextView tvData1Hint;
    @BindView(R.id.tv_data2_hint)
    TextView tvData2Hint;
    @BindView(R.id.tv_data3_hint)
    TextView tvData3Hint;
    @BindView(R.id.layout_data1)
    RelativeLayout layoutData1;
    @BindView(R.id.layout_data2)
    RelativeLayout layoutData2;
    @BindView(R.id.layout_data3)
    RelativeLayout layoutData3;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Read from the "userAC" intent extra in onCreate. Its nationality picks the hint texts, the
     * id fields that get filled and the submit call; its country, ID card and name go into the
     * submission.
     */
    UserBean user;

    /**
     * Slot 1, 2 or 3, chosen by the last photo click and read when an upload succeeds to decide
     * which preview and id field receive the result. It is zero until the first click.
     */
    private int photoSlot;

    /**
     * Every successful upload appends to this list and to previewUrls, so a repeated upload for
     * one slot adds an entry rather than replacing one.
     */
    ArrayList<Object> attachmentIds = new ArrayList<>();
    ArrayList<String> previewUrls = new ArrayList<>();

    /**
     * Each field holds the attachment id returned for one photo, and an empty string means that
     * photo is not uploaded yet, which the enter check relies on. The three national fields are
     * used when the nationality is "86" and the three passport fields otherwise.
     */
    private String nationalEmblemId = "";
    private String nationalPortraitId = "";
    private String nationalHandheldId = "";
    private String passportHomeId = "";
    private String passportSecondId = "";
    private String passportHandheldId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_photo);
        ButterKnife.bind(this);

        // The extra must be present and must be a UserBean, because showUploadHints reads its
        // nationality straight away.
        user = (UserBean)getIntent().getSerializableExtra("userAC");

        showUploadHints();
    }

    /**
     * Sets up the title bar and puts the per-slot instructions in place; the same strings reappear
     * as warnings when a slot is still empty on submit.
     */
    private void showUploadHints(){
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(getString(R.string.Verified));

        // Nationality "86" uploads national ID card photos, all others passport photos
        if(user.getNationality().equals("86")){
            tvData1Hint.setText(R.string.upload_id_national_emblem_photo);
            tvData2Hint.setText(R.string.upload_id_national_portrait_photo);
            tvData3Hint.setText(R.string.upload_id_national_handheld_photo);
        }else {
            tvData1Hint.setText(R.string.upload_passport_home_photo);
            tvData2Hint.setText(R.string.upload_passport_second_photo);
            tvData3Hint.setText(R.string.upload_passport_handheld_photo);
        }
    }

    /**
     * A slot's image and its surrounding layout lead to the same branch, so tapping either one
     * opens the picker.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.iv_data1, R.id.iv_data2, R.id.iv_data3 , R.id.layout_data1, R.id.layout_data2, R.id.layout_data3, R.id.tv_enter})
    public void onViewClicked(View view) {
        MediaOptions.Builder mediaOptions;

        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.iv_data1:
            case R.id.layout_data1:
                // This must be set before the picker opens, because the picker request carries no
                // slot; only this field links the returned photo to its slot.
                photoSlot = 1;

                mediaOptions = new MediaOptions.Builder();
                // Request code 1000 is the value onActivityResult filters on; the picker is opened
                // with default options.
                MediaPickerActivity.open(this, 1000, mediaOptions.build());
                break;
            case R.id.iv_data2:
            case R.id.layout_data2:
                photoSlot = 2;

                mediaOptions = new MediaOptions.Builder();
                MediaPickerActivity.open(this, 1000, mediaOptions.build());
                break;
            case R.id.iv_data3:
            case R.id.layout_data3:
                photoSlot = 3;

                mediaOptions = new MediaOptions.Builder();
                MediaPickerActivity.open(this, 1000, mediaOptions.build());
                break;
            // Checks the ids in a fixed order and warns only about the first empty one. For
            // example, with the emblem uploaded and the portrait not, the portrait hint is shown
            // and nothing is sent, even if the handheld photo is already in place.
            case R.id.tv_enter:
                if(user.getNationality().equals("86")){
                    if(nationalEmblemId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_id_national_emblem_photo);
                    }else if(nationalPortraitId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_id_national_portrait_photo);
                    }else if(nationalHandheldId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_id_national_handheld_photo);
                    }else {
                        submitNationalId();
                    }
                }else {
                    if(passportHomeId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_passport_home_photo);
                    }else if(passportSecondId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_passport_second_photo);
                    }else if(passportHandheldId.length() == 0){
                        ToastUtils.showWarning(mContext, R.string.upload_passport_handheld_photo);
                    }else {
                        submitPassport();
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // Only RESULT_OK with a non-null selection leads to an upload; any other result just
            // writes a log line.
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                // Only the first selected item is uploaded.
                uploadMedia((MediaItem) MediaPickerActivity.getMediaItemSelected(data).get(0));
            } else {
                Log.e("Log.e","Error to get media, NULL");
            }
        }
    }

    private void uploadMedia(MediaItem mediaItem) {
        // The dialog stays up until one of the callbacks below dismisses it.
        mLoadingDialog.show();

        String originalPath = mediaItem.getPathOrigin(this);
        // The MIME type is derived from the file path and the file itself becomes the body; the
        // multipart field is named "file" and carries the file's own name.
        RequestBody body = RequestBody.create(MediaType.parse(FileUtils.getMimeType(originalPath)), new File(originalPath));
        MultipartBody.Part formData = MultipartBody.Part.createFormData("file", new File(originalPath).getName(), body);

        mWxAPI.uploadAttachment(formData, 4, 0).enqueue(new BaseCallback(mContext) {
            // Called from onSuccess after the cast. It records the attachment id and preview URL,
            // then fills whichever slot photoSlot names.
            public void handleUploadResult(ResultBean<BasisFileBean> result) {
                attachmentIds.add(result.getResult().getAttachmentId());
                previewUrls.add(result.getResult().getPreviewUrl());

                if(photoSlot == 1){
                    // The preview is rotated 270 degrees and scaled to 100 by 60 dp, converted to
                    // pixels for this display. The slot's hint block is then hidden so the image
                    // shows in its place.
                    Picasso.get().load(result.getResult().getPreviewUrl()).rotate(270f).resize(DensityUtils.dp2px(mContext, 100f), DensityUtils.dp2px(mContext, 60f)).into(ivData1);

                    ivData1.setVisibility(View.VISIBLE);
                    layoutData1Hint.setVisibility(View.GONE);
                    // Uses the same nationality test as showUploadHints, so slot 1 holds the
                    // emblem photo for "86" and the passport home photo otherwise, matching the
                    // hint shown above it.
                    if(user.getNationality().equals("86")){
                        nationalEmblemId = result.getResult().getAttachmentId();
                    }else {
                        passportHomeId = result.getResult().getAttachmentId();
                    }
                }else if(photoSlot == 2){
                    Picasso.get().load(result.getResult().getPreviewUrl()).rotate(270f).resize(DensityUtils.dp2px(mContext, 100f), DensityUtils.dp2px(mContext, 60f)).into(ivData2);

                    ivData2.setVisibility(View.VISIBLE);
                    layoutData2Hint.setVisibility(View.GONE);
                    if(user.getNationality().equals("86")){
                        nationalPortraitId = result.getResult().getAttachmentId();
                    }else {
                        passportSecondId = result.getResult().getAttachmentId();
                    }
                }else if(photoSlot == 3){
                    Picasso.get().load(result.getResult().getPreviewUrl()).rotate(270f).resize(DensityUtils.dp2px(mContext, 100f), DensityUtils.dp2px(mContext, 60f)).into(ivData3);

                    ivData3.setVisibility(View.VISIBLE);
                    layoutData3Hint.setVisibility(View.GONE);
                    if(user.getNationality().equals("86")){
                        nationalHandheldId = result.getResult().getAttachmentId();
                    }else {
                        passportHandheldId = result.getResult().getAttachmentId();
                    }
                }

                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                // Only errors of the ERROR type show their message; other types close the dialog
                // without a toast.
                if(type == ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers an untyped Object, so the result type is asserted by this
                // cast.
                handleUploadResult((ResultBean<BasisFileBean>) o);
            }
        });
    }

    private void submitNationalId(){
        mLoadingDialog.show();
        // Sends the user's country, ID card and name with the three national attachment ids;
        // submitPassport differs in endpoint, ids and the last argument, 2 instead of 1.
        mWxAPI.uploadIdentityAuth(user.getCountryStr(), user.getIdCard(), user.getName(), nationalEmblemId, nationalPortraitId, nationalHandheldId, 1).enqueue(new BaseCallback(mContext) {
            
            public void handleSubmitResult(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.Submitted_successfully);
                // Also closes the SecurityCenterActivity instance on the activity stack, so after
                // success neither verification screen remains.
                ActivityStackUtils.getInstance().finishActivity(SecurityCenterActivity.class);
                mLoadingDialog.dismiss();
                // Posts the plain string "AC" on the default EventBus, so subscribers to String
                // events can react to the submission.
                EventBus.getDefault().post("AC");

                finish();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                if(type == ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                handleSubmitResult((BaseResponse) o);
            }
        });
    }

    private void submitPassport(){
        mLoadingDialog.show();
        // Same flow as submitNationalId, but sends the passport ids through uploadPassportAuth.
        mWxAPI.uploadPassportAuth(user.getCountryStr(), user.getIdCard(), user.getName(), passportHomeId, passportSecondId, passportHandheldId, 2).enqueue(new BaseCallback(mContext) {
            
            public void handleSubmitResult(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.Submitted_successfully);
                ActivityStackUtils.getInstance().finishActivity(SecurityCenterActivity.class);
                mLoadingDialog.dismiss();
                EventBus.getDefault().post("AC");

                finish();
            }

            @Override
            public void onFailed(int code, String msg, int type) {
                if(type == ErrorType.ERROR.ordinal()){
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                handleSubmitResult((BaseResponse) o);
            }
        });
    }
}
