/*
 * Shows one work order's text, time, status and photos above its reply thread, and lets the user
 * post text or photo replies. loadDetail fetches the order using the id taken from the launching
 * intent. It refills replyList, extraList and imageUrls in place, and the two adapters read from
 * those lists. A text reply goes straight to submitReply. A photo goes through the picker,
 * onActivityResult and uploadImage, then reaches submitReply with the returned attachment id. Each
 * accepted reply reloads the detail and scrolls to the bottom.
 */
package com.lorsatra.exchange.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.WorkOrderBean;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.ImageLoadUtils;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 工单详情
 */
public class WorkOrderDataActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.recyclerViewTop)
    RecyclerView recyclerViewTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.scroll)
    ScrollView scroll;

    /**
     * Reply entries backing detailAdapter. loadDetail replaces the contents, not the list itself,
     * because the adapter was built around this instance.
     */
    ArrayList<WorkOrderBean> replyList = new ArrayList<>();
    /**
     * The order's own photos, backing topImageAdapter and refilled in place by loadDetail.
     */
    ArrayList<WorkOrderBean> extraList = new ArrayList<>();
    /**
     * Photo URLs kept in the same order as extraList, so a tap at position n in the top grid
     * previews image n.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    BaseQuickRecycleAdapter detailAdapter, topImageAdapter;
    ArrayList<WorkOrderBean> unusedList = new ArrayList<>();

    /**
     * Holds the "workOrderId" extra once onCreate has read it; every request in this class sends
     * this value.
     */
    private String workOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_data);
        ButterKnife.bind(this);
        workOrderId = getIntent().getStringExtra("workOrderId");
        initView();
    }


    private void initView() {
        // The first load passes false, so the screen opens at the top rather than scrolling down.
        loadDetail(false);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.work_order_detail);

        // 详情信息
        detailAdapter = new BaseQuickRecycleAdapter<WorkOrderBean>(R.layout.layout_item_workorder_data, replyList) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder holder, WorkOrderBean bean, int position) {
                ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                // 创建时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // ctime counts seconds, so it is scaled by 1000 before Date gets it.
                Long timestamp = new Long(bean.getCtime());
                String date = formatter.format(new Date(timestamp * 1000L));
                tvTime.setText(date);
                // Type "2" rows show the replying user's avatar and name. Every other type shows
                // the app logo and the official team label.
                if (bean.getType().equals("2")) {
                    ImageLoader2.loadCircleImage(bean.getCover(), ivLogo);
                    tvName.setText(bean.getUser_name());
                } else {
                    ImageLoadUtils.loadImageResource(R.mipmap.ic_lorsatra, ivLogo);
                    tvName.setText(R.string.Official_team);
                }
                tvContent.setText(bean.getContent());
                LRecyclerView recyclerView = (LRecyclerView) holder.getView(R.id.recyclerView_item);
                // 工单附带照片
                BaseQuickLRecyclerAdapter<WorkOrderBean> imgAdapter = new BaseQuickLRecyclerAdapter<WorkOrderBean>(context) {
                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_item_workorder_imgdata;
                    }

                    @Override
                    public void convert(SuperViewHolder holder, int position) {
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        // Each cell is a third of the screen width less 60 dp. On a screen 360 dp
                        // wide that gives (360 - 60) / 3 = 100 dp, converted back to pixels for
                        // the layout.
                        imageViewParams.height = DensityUtils.dp2px(context, (DensityUtils.px2dp(context, ScreenUtils.getScreenWidth(context)) - 60) / 3);
                        imageView.setLayoutParams(imageViewParams);
                        // Each image is decoded at 60 by 60 dp and shows img_default while loading
                        // or on error.
                        Picasso.get().load(bean.getExtra().get(position).getUrl()).placeholder(R.drawable.img_default).error(R.drawable.img_default).resize(DensityUtils.dp2px(context, 60.0F), DensityUtils.dp2px(context, 60.0F)).into(imageView);
                    }
                };
                recyclerView.setNestedScrollingEnabled(false);
                // From here on the view returned by setupLRecyclerView is the one configured.
                recyclerView = LRecyclerViewUtils.setupLRecyclerView(context, recyclerView);
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(imgAdapter);
                recyclerView.setAdapter(lRecyclerViewAdapter);
                // Paging and pull-to-refresh are switched off because the grid shows the reply's
                // whole extra list at once.
                recyclerView.setLoadMoreEnabled(false);
                recyclerView.setPullRefreshEnabled(false);
                lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Built from the clicked reply's own photos; this local shadows the
                        // activity's imageUrls field, which holds the order's photos.
                        ArrayList<String> imageUrls = new ArrayList<>();
                        for (int i = 0; i < bean.getExtra().size(); i++) {
                            imageUrls.add(bean.getExtra().get(i).getUrl());
                        }
                        Intent intent = new Intent(WorkOrderDataActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("list", imageUrls);
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }
                });
                imgAdapter.addItems(bean.getExtra());
                imgAdapter.notifyDataSetChanged();
            }
        };
        // With nested scrolling off, the lists move with the enclosing ScrollView rather than
        // scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // 工单问题照片
        topImageAdapter = new BaseQuickRecycleAdapter<WorkOrderBean>(R.layout.layout_item_workorder_imgdata, extraList) {
            @Override
            protected void convert(BaseViewHolder holder, WorkOrderBean bean, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Uses the same third-of-width sizing as the photos in the reply rows.
                imageViewParams.height = DensityUtils.dp2px(context, (DensityUtils.px2dp(context, ScreenUtils.getScreenWidth(context)) - 60) / 3);
                imageView.setLayoutParams(imageViewParams);
                Picasso.get().load(bean.getUrl()).placeholder(R.drawable.img_default).error(R.drawable.img_default).resize(DensityUtils.dp2px(context, 60.0F), DensityUtils.dp2px(context, 60.0F)).into(imageView);
            }
        };
        recyclerViewTop.setNestedScrollingEnabled(false);
        recyclerViewTop.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerViewTop.setAdapter(topImageAdapter);
        topImageAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(WorkOrderDataActivity.this, ImagePreviewActivity.class);
                // imageUrls runs parallel to extraList, so the tapped position picks the matching
                // photo.
                intent.putExtra("list", imageUrls);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 工单回复
     *
     * @param imgId 工单照片Id
     */
    private void submitReply(String imgId) {
        mLoadingDialog.show();
        // imgId is empty for a text-only reply and holds an attachment id when called after an
        // upload. The text is read from the input at the moment of the call.
        mWxAPI.replyWorkOrder(workOrderId, etContent.getText().toString(), imgId).enqueue(new BaseCallback(mContext) {

            public void onResult(BaseResponse result) {
                mLoadingDialog.dismiss();
                // The input is cleared only after the server accepts the reply, so a failed send
                // keeps the typed text.
                etContent.setText("");
                // Passing true scrolls to the bottom once the refreshed thread is shown, so the
                // new reply is in view.
                loadDetail(true);
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object object) {
                onResult((BaseResponse) object);
            }
        });
    }

    /**
     * 上传工单照片
     *
     * @param mediaItem 照片
     */
    private void uploadImage(MediaItem mediaItem) {
        mLoadingDialog.show();
        String path = mediaItem.getPathOrigin(this);
        // The MIME type is derived from the file path, and the file is sent as form field "file"
        // under its own file name.
        RequestBody requestBody = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), new File(path));
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", new File(path).getName(), requestBody);
        mWxAPI.uploadAttachment(part, 3, 0).enqueue(new BaseCallback(mContext) {

            public void onResult(ResultBean<BasisFileBean> result) {
                // The attachment id goes straight to submitReply, which sends it with whatever is
                // in the input. That text may be empty, because the empty-text check belongs only
                // to the send button.
                submitReply(result.getResult().getAttachmentId());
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
            public void onSuccess(Object object) {
                onResult((ResultBean<BasisFileBean>) object);
            }
        });
    }

    /**
     * 加载详情
     *
     * @param scroll 滚动
     */
    private void loadDetail(boolean scroll) {
        mWxAPI.getWorkOrderDetail(workOrderId).enqueue(new BaseCallback(mContext) {

            public void onResult(ResultBean<WorkOrderBean> result) {
                tvContent.setText(result.getResult().getContent());
                // 工单发布时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Long timestamp = new Long(result.getResult().getCtime());
                String date = formatter.format(new Date(timestamp * 1000L));
                tvTime.setText(date);
                tvStatus.setText(result.getResult().getStatus_text());
                // clear followed by addAll keeps the list instances the adapters were created
                // with, so notifyDataSetChanged sees the new entries.
                replyList.clear();
                replyList.addAll(result.getResult().getReplay());
                extraList.clear();
                imageUrls.clear();
                extraList.addAll(result.getResult().getExtra());
                // Rebuilt together with extraList so the two keep matching indexes for the preview
                // screen.
                for (int i = 0; i < extraList.size(); i++) {
                    imageUrls.add(extraList.get(i).getUrl());
                }
                topImageAdapter.notifyDataSetChanged();
                detailAdapter.notifyDataSetChanged();
                if (scroll) {
                    // The scroll is posted to run 100 ms later on the main thread rather than
                    // right after the adapters were notified.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            WorkOrderDataActivity.this.scroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // A failed load leaves the previous content on screen; only ERROR-type failures
                // raise a toast.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            @Override
            public void onSuccess(Object object) {
                onResult((ResultBean<WorkOrderBean>) object);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed to MediaPickerActivity.open in onViewClicked.
        if (requestCode == 1000) {
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                // Only the first selected item is uploaded.
                MediaItem mediaItem = (MediaItem) MediaPickerActivity.getMediaItemSelected(data).get(0);
                uploadImage(mediaItem);
            } else {
                // Also reached when the picker returns without OK or without a selection.
                Log.e("Log.e", "Error to get media, NULL");
            }
        }
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // Empty text blocks a text-only reply and shows a hint instead.
                if (etContent.getText().toString().length() == 0) {
                    ToastUtils.showHint(mContext, R.string.input_content);
                } else {
                    submitReply("");
                }
                break;
            case R.id.iv_add:
                // Opens the picker with default options, and the choice comes back to
                // onActivityResult under request code 1000.
                MediaPickerActivity.open(this, 1000, new MediaOptions.Builder().build());
                break;
        }
    }
}
