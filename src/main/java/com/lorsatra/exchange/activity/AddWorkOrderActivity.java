/*
 * Screen for creating a work order: the user types content, picks a type code ("1" or "2") and
 * attaches images that are uploaded one at a time before the order is sent. A picked image comes
 * back through onActivityResult and goes to uploadImage. Only after the upload succeeds is it
 * inserted into the grid, with the server's attachment id and URL appended to attachmentIds and
 * imageUrls. The add placeholder stays the last grid cell, so an image's grid position matches its
 * index in those two lists. Tapping the right title text checks content and type, joins the ids
 * with commas and calls submitWorkOrder, which posts an EventBus event and closes the screen.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class AddWorkOrderActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    TextView pickerTitle;
    PopupWindow popupWindow;
    View popupView;

    /**
     * Backing list of the grid adapter: uploaded images first, followed by the placeholder
     * addItem.
     */
    ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * Parallel to mediaItems without the placeholder: index i holds the server id of the image at
     * grid position i.
     */
    ArrayList<String> attachmentIds = new ArrayList<>();//附件id
    /**
     * Server URLs in the same order as attachmentIds; the whole list is handed to
     * ImagePreviewActivity.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    //类型3作为“添加图片”按钮的占位项
    MediaItem addItem = new MediaItem(3, Uri.EMPTY);

    BaseQuickRecycleAdapter<MediaItem> adapter;
    /**
     * Stays empty until a type is chosen, and the submit path refuses an empty value.
     */
    private String workOrderType = "";
    /**
     * Rebuilt from attachmentIds on every submit tap.
     */
    private String attachmentIdsStr = "";
    com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * Picker labels: index 0 maps to type "1" and any other index to "2" in initPicker's listener.
     */
    ArrayList<String> typeNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Filled before the picker is built, and showPicker hands this same list to the picker.
        typeNames.add(getString(R.string.other));
        typeNames.add(getString(R.string.fb_work_order));

        initPicker();

        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.create_work_order);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.creat);
        tvRight.setTextColor(getResources().getColor(R.color.colorTextBlue));

        popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_item_ac, null);
        // The popup spans the full screen width and wraps its content height.
        popupWindow = new PopupWindow(ScreenUtils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setContentView(popupView);

        // Row 1 sets tvType to the bb label with code "1", and row 2 sets the fb label with code
        // "2", each closing the popup first.
        LinearLayout layoutType1 = (LinearLayout) popupView.findViewById(R.id.layout_type1);
        LinearLayout layoutType2 = (LinearLayout) popupView.findViewById(R.id.layout_type2);
        layoutType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tvType.setText(R.string.bb_work_order);
                workOrderType = "1";
            }
        });
        layoutType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tvType.setText(R.string.fb_work_order);
                workOrderType = "2";
            }
        });

        // Each cell is either the placeholder, which opens the picker, or an uploaded image, which
        // can be previewed or deleted.
        adapter = new BaseQuickRecycleAdapter<MediaItem>(R.layout.layout_item_img, mediaItems) {
            @Override
            protected void convert(final BaseViewHolder helper, MediaItem item, final int position) {
                ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
                final ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = (RelativeLayout.LayoutParams) ivImg.getLayoutParams();
                // Cell image height is the screen width in dp minus 60, split three ways and
                // converted back to px; a 360dp-wide screen gives (360 - 60) / 3 = 100dp.
                layoutParams.height = DensityUtils.dpToPx(context, (DensityUtils.pxToDp(context, ScreenUtils.getScreenWidth(context)) - 60) / 3);
                ivImg.setLayoutParams(layoutParams);

                // Type 3 marks the placeholder: it has no delete button and opens the media picker
                // with request code 1000, which onActivityResult checks.
                if (item.getType() == 3) {
                    ivDelete.setVisibility(View.GONE);
                    ivImg.setImageResource(R.drawable.icon_img_add);
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MediaOptions.Builder builder = new MediaOptions.Builder();
                            MediaPickerActivity.open(AddWorkOrderActivity.this, 1000, builder.build());
                        }
                    });
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                    // Real cells show the locally picked file's URI, not the uploaded URL.
                    ImageLoader2.loadImageWithPlaceholder(item.getUriOrigin().toString(), ivImg, R.drawable.img_default);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the grid entry and the id and URL at the same index, so the
                            // three lists stay aligned.
                            adapter.removeItem(position);
                            adapter.notifyDataSetChanged();
                            attachmentIds.remove(position);
                            imageUrls.remove(position);
                        }
                    });

                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview opens on the full URL list at this image's index.
                            Intent intent = new Intent(AddWorkOrderActivity.this, ImagePreviewActivity.class);
                            intent.putExtra("list", imageUrls);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        }
                    });
                }

            }

        };

        recyclerView.setNestedScrollingEnabled(false);
        // Three columns, matching the divide-by-3 in the cell height.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);

        // Seeds the list with only the placeholder, so an empty grid still shows the add button.
        adapter.addItem(0, addItem);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_tv_right, R.id.layout_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_tv_right:
                // Checks run in order, content first and then type; each failure shows a warning
                // and stops before any request.
                if (etContent.getText().toString().length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.input_content);
                    return;
                }
                if (workOrderType.length() == 0) {
                    ToastUtils.showWarning(mContext, R.string.select_work_order_type);
                    return;
                }

                // Reset first so ids from an earlier tap are not repeated; for example, ids "12"
                // and "34" join to "12,34", and no ids leave an empty string.
                attachmentIdsStr = "";
                if (attachmentIds.size() > 0) {
                    for (int i = 0; i < attachmentIds.size(); i++) {
                        if (attachmentIdsStr.length() == 0) {
                            attachmentIdsStr = attachmentIds.get(i);
                        } else {
                            attachmentIdsStr = attachmentIdsStr + "," + attachmentIds.get(i);
                        }

                    }
                }
                submitWorkOrder(workOrderType, attachmentIdsStr);
                break;
            case R.id.layout_type:
                showPicker();
                break;
        }
    }

    private void submitWorkOrder(String type, String attachmentIds) {
        mLoadingDialog.show();
        // Sends the type code, the content text as it is at send time and the comma-joined ids.
        mWxAPI.addWorkOrder(type, etContent.getText().toString(), attachmentIds).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                // Subscribers to String events receive "addWorkOrder", and then this screen
                // closes.
                org.greenrobot.eventbus.EventBus.getDefault().post("addWorkOrder");
                finish();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // Only failures of type ERROR are shown to the user; the dialog is dismissed on
                // every failure.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers an untyped object, which is cast here and routed to
                // handleSuccess.
                handleSuccess((BaseResponse) o);
            }
        });
    }

    private void uploadImage(final MediaItem item) {
        mLoadingDialog.show();
        // Uses the picked item's local path: the MIME type comes from the path, and the file is
        // sent as multipart part "file" under its own name.
        String path = item.getPathOrigin(AddWorkOrderActivity.this);
        RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), new File(path));
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", new File(path).getName(), requestFile);
        // On success the item is inserted at count - 1, just before the placeholder, keeping the
        // placeholder last; its id and URL are then appended so their indices match the new grid
        // position.
        mWxAPI.uploadAttachment(body, 2, 0).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(ResultBean<BasisFileBean> result) {
                adapter.addItem(adapter.getItemCount() - 1, item);
                adapter.notifyDataSetChanged();

                attachmentIds.add(result.getResult().getAttachmentId());
                imageUrls.add(result.getResult().getUrl());
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // A failed upload leaves the grid and both lists unchanged.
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

    /**
     * Builds the wheel picker once with a custom layout: its confirm icon commits the current
     * selection and its cancel icon only closes it. The options are supplied later by showPicker.
     */
    private void initPicker() {
        //工单类型选择器，自定义布局
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                if (options1 == 0) {
                    // Index 0 (the "other" label) sets type "1", and index 1 sets type "2".
                    tvType.setText(typeNames.get(options1));
                    workOrderType = "1";
                } else {
                    tvType.setText(typeNames.get(options1));
                    workOrderType = "2";
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final ImageView ivEnter = (ImageView) v.findViewById(R.id.iv_enter);
                        final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        // pickerTitle is a field, set when the custom layout is inflated.
                        pickerTitle = (TextView) v.findViewById(R.id.tv_picker_title);
                        pickerTitle.setText(R.string.select_work_order_type);
                        ivEnter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData fires onOptionsSelect with the current wheel position
                                // before the picker closes.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.dismiss();
                            }
                        });

                    }
                })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0F)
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
     * Sets the single-level option list again before each show; the second and third levels are
     * null.
     */
    private void showPicker() {
        //弹出选择器
        pickerView.setPicker(typeNames, null, null);
        pickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used by the placeholder's click handler. Only the first
        // selected item is uploaded, and a cancelled or empty result is only logged.
        if (requestCode == 1000) {
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                MediaItem item = MediaPickerActivity.getMediaItemSelected(data).get(0);
                uploadImage(item);
            } else {
                Log.e("Log.e", "Error to get media, NULL");
            }
        }
    }

}
