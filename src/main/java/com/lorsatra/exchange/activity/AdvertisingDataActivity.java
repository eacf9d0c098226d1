/*
 * Shows one advertisement, passed in the intent under "advertising", together with the orders
 * placed on it, and lets the owner pause, resume or revoke it or open its settings screen.
 * onCreate inflates the layout through data binding, binds the annotated fields with ButterKnife
 * and reads the bean; setupViews then fills the header from the bean, starts the order request and
 * builds the list adapter. The order list comes from one request per advertisement id, and
 * pull-to-refresh resets pageIndex and repeats that request. Pause/resume and revoke each call the
 * API with the loading dialog shown, and on success post "setAdvertising" on the default EventBus;
 * revoke also closes the screen.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.binding.ActivityAdvertisingDataBinding;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvertisingDataActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;

    /**
     * Holds the order rows and is read by the load callback, the row binder and the item click
     * listener; it is assigned in setupViews only after loadOrderList has been started.
     */
    BaseQuickLRecyclerAdapter<AdvertisingBean> adapter;

    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.iv_zfb)
    ImageView ivZfb;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.iv_pp)
    ImageView ivPp;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_min_max)
    TextView tvMinMax;
    @BindView(R.id.tv_min_max_hint)
    TextView tvMinMaxHint;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_amount_hint)
    TextView tvAmountHint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * When it is 1, the next successful load replaces the list instead of appending to it; each
     * successful load increments it, and a refresh sets it back to 1.
     */
    int pageIndex = 1;

    /**
     * 用户广告
     */
    AdvertisingBean advertisingBean;

    /**
     * Set from isTimeOut in bindAdvertisingData and flipped after each successful togglePause
     * call; it chooses the value that togglePause sends.
     */
    private boolean isPaused = false;

    /**
     * Gives access to the extra payment icons ivPayment5, 7, 8 and 9, which have no ButterKnife
     * fields.
     */
    ActivityAdvertisingDataBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil inflates the layout and returns the binding in one step;
        // ButterKnife.bind has to follow it so the views it looks up exist.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advertising_data);
        ButterKnife.bind(this);
        // The rest of the screen reads advertisingBean without a null check, so the starting
        // intent must carry it under "advertising".
        advertisingBean = (AdvertisingBean) getIntent().getSerializableExtra("advertising");
        setupViews();
    }

    private void setupViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Advertising_details);

        // The adapter field is assigned further down in this method; loadOrderList only touches it
        // inside its response callback.
        bindAdvertisingData();

        loadOrderList();

        adapter = new BaseQuickLRecyclerAdapter<AdvertisingBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_advertising_data;
            }

            @Override
            public void convert(SuperViewHolder holder, int position) {
                // For each row, convert reads the item at position from the adapter items again
                // for every field it fills.
                final TextView tvAmountHint = holder.getView(R.id.tv_amount_hint);
                final TextView tvPriceHint = holder.getView(R.id.tv_price_hint);
                final TextView tvStatus = holder.getView(R.id.tv_status);
                final TextView tvPrice = holder.getView(R.id.tv_price);
                final TextView tvAmount = holder.getView(R.id.tv_amount);
                final TextView tvTime = holder.getView(R.id.tv_time);
                tvAmountHint.setText(getString(R.string.num_format, adapter.getItems().get(position).getTradeCurrencyName()));
                tvPriceHint.setText(getString(R.string.unit_price_format, adapter.getItems().get(position).getSettleCurrencyName()));
                tvPrice.setText(TextFormat.formatPrice(adapter.getItems().get(position).getUnitPrice(), adapter.getItems().get(position).getSettleCurrencyName()));
                tvAmount.setText(TextFormat.formatPrice(adapter.getItems().get(position).getAmount(), adapter.getItems().get(position).getTradeCurrencyName()));
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // createTime is a string of seconds: new Long parses it and throws
                // NumberFormatException if it is not numeric, and multiplying by 1000 gives
                // milliseconds, for example "1600" gives 1600000.
                long l = new Long(adapter.getItems().get(position).getCreateTime());
                tvTime.setText(format.format(new Date(l * 1000)));
                // Order status codes 1 and 2 map to status1 and status2, and codes 4 to 8 map to
                // status3 through status7, one below their number; code 3 has no case here.
                switch (adapter.getItems().get(position).getStatus()) {
                    case "1":
                        tvStatus.setText(R.string.FBOrderFormActivity_status1);
                        break;
                    case "2":
                        tvStatus.setText(R.string.FBOrderFormActivity_status2);
                        break;
                    case "4":
                        tvStatus.setText(R.string.FBOrderFormActivity_status3);
                        break;
                    case "5":
                        tvStatus.setText(R.string.FBOrderFormActivity_status4);
                        break;
                    case "6":
                        tvStatus.setText(R.string.FBOrderFormActivity_status5);
                        break;
                    case "7":
                        tvStatus.setText(R.string.FBOrderFormActivity_status6);
                        break;
                    case "8":
                        tvStatus.setText(R.string.FBOrderFormActivity_status7);
                        break;
                }
            }
        };

        // Nested scrolling is turned off so the list does not scroll on its own apart from
        // nestedScrollView; pull refresh and load more on the list are also disabled below, which
        // leaves refreshing to swipeRefreshLayout.
        lRecyclerView.setNestedScrollingEnabled(false);

        // The helper returns the configured list view, and the field is reassigned to that return
        // value.
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter mAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(mAdapter);

        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

        // position indexes into the adapter items, and the tapped order's id is passed to
        // FBStatusActivity under "advertisingId".
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(AdvertisingDataActivity.this, FBStatusActivity.class)
                        .putExtra("advertisingId", adapter.getItems().get(position).getId()));
            }
        });


        // Reports that the content can still scroll up whenever nestedScrollView is scrolled down,
        // for example scrollY 120 gives true, so a pull starts a refresh only at scrollY 0.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return nestedScrollView.getScrollY() > 0;
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs only when user info is present; the swipe spinner is stopped
                // right away in either case, while the loading dialog shows progress for the
                // request.
                if (mWxApplication.getUserInfo() != null) {
                    pageIndex = 1;
                    loadOrderList();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * ButterKnife attaches this handler to the back icon and the pause, close and set buttons
     * through the annotation.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_pause, R.id.tv_close, R.id.tv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_pause:
                //暂停
                togglePause();
                break;
            case R.id.tv_close:
                //关闭
                revokeAdvertising(advertisingBean.getId());
                break;
            case R.id.tv_set:
                // Passes the same bean to SetAdvertisingActivity under the key this screen read it
                // from.
                startActivity(new Intent(AdvertisingDataActivity.this, SetAdvertisingActivity.class)
                        .putExtra("advertising", advertisingBean));
                break;
        }
    }

    /**
     * Shows the loading dialog and cancels the advertisement with this id. On success it shows a
     * toast, notifies EventBus subscribers with "setAdvertising" and finishes the screen.
     */
    private void revokeAdvertising(int id) {
        mLoadingDialog.show();
        mWxAPI.cancelAd(id).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(BaseResponse response) {
                ToastUtils.showSuccess(mContext, R.string.Revoked);
                EventBus.getDefault().post("setAdvertising");
                finish();

                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                // An error toast appears only when errorType equals the ordinal of
                // ErrorType.ERROR; other error types just close the dialog.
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

    private void bindAdvertisingData() {
        // When isCancel is "1", the pause and close bar is shown. isTimeOut "1" then gives
        // TimeOut_1 with isPaused false, and any other value gives TimeOut_2 with isPaused true.
        // Calling equals on the getters fails if either value is null.
        if (advertisingBean.getIsCancel().equals("1")) {
            layoutBottom.setVisibility(View.VISIBLE);
            if (advertisingBean.getIsTimeOut().equals("1")) {
                tvPause.setText(getResources().getString(R.string.TimeOut_1));
                isPaused = false;
            } else {
                tvPause.setText(getResources().getString(R.string.TimeOut_2));
                isPaused = true;
            }
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
        //买入/出
        if (advertisingBean.getType().equals("1")) {
            tvType.setText(R.string.buy_fb);
            tvType.setTextColor(getResources().getColor(R.color.colorRise));
        } else {
            tvType.setText(R.string.sell_fb);
            tvType.setTextColor(getResources().getColor(R.color.colorFall));
        }
        //广告状态
        switch (advertisingBean.getStatus()) {
            case "1":
                //进行中
                tvStatus.setText(R.string.processing);
                break;
            case "2":
                //部分成交
                tvStatus.setText(R.string.partial_deal);
                break;
            case "3":
                //全部成交
                tvStatus.setText(R.string.all_transactions);
                // This check runs after the isCancel check, so a fully dealt advertisement hides
                // the bar even when isCancel is "1".
                layoutBottom.setVisibility(View.GONE);
                break;
            case "4":
                tvStatus.setText(R.string.Revoked);
                break;
            case "5":
                tvStatus.setText(R.string.Revoked);
                break;
        }
        // 广告支持支付方式 1-支付宝,2-微信,4-转账,6-PayPal
        for (int i = 0; i < advertisingBean.getPaymentWay().size(); i++) {
            // Each entry makes one icon visible, with ids 5, 7, 8 and 9 handled through the
            // binding; unmatched ids change nothing, and this loop never hides an icon.
            if (advertisingBean.getPaymentWay().get(i).getId() == 1) {
                ivZfb.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 2) {
                ivWx.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 6) {
                ivPp.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 4) {
                ivBank.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 5) {
                binding.ivPayment5.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 7) {
                binding.ivPayment7.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 8) {
                binding.ivPayment8.setVisibility(View.VISIBLE);
            } else if (advertisingBean.getPaymentWay().get(i).getId() == 9) {
                binding.ivPayment9.setVisibility(View.VISIBLE);
            }
        }

        tvCurrency.setText(advertisingBean.getVirtualCurrencyName());
        // The amount is labelled with the virtual currency name, while the price and limits below
        // use the legal currency name.
        tvAmountHint.setText(getString(R.string.num_format, advertisingBean.getVirtualCurrencyName()));
        tvAmount.setText(TextFormat.formatPrice(advertisingBean.getAmount(), advertisingBean.getVirtualCurrencyName()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l = new Long(advertisingBean.getCreateTime());
        tvTime.setText(format.format(new Date(l * 1000)));
        tvPriceHint.setText(getString(R.string.unit_price_format, advertisingBean.getLegalCurrencyName()));
        tvMinMaxHint.setText(getString(R.string.Limit_format, advertisingBean.getLegalCurrencyName()));
        tvCode.setText(advertisingBean.getAdSn());
        tvPrice.setText(TextFormat.formatPrice(advertisingBean.getUnitPrice(), advertisingBean.getLegalCurrencyName()));
        // The limits read as "min - max", and each end is formatted with formatPrice in the legal
        // currency.
        tvMinMax.setText(TextFormat.formatPrice(advertisingBean.getQuotaMin(), advertisingBean.getLegalCurrencyName()) + " - " + TextFormat.formatPrice(advertisingBean.getQuotaMax(), advertisingBean.getLegalCurrencyName()));
    }

    /**
     * 加载用户广告数据
     */
    private void loadOrderList() {
        // The dialog shown here is dismissed in both the success and failure callbacks.
        mLoadingDialog.show();
        mWxAPI.getOrderList(advertisingBean.getId()).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(ListResultBean<AdvertisingBean> response) {
                if (pageIndex == 1) {
                    adapter.clear();
                }
                // The whole result is added in one request; no page number is sent to
                // getOrderList.
                adapter.addItems(response.getResult());
                adapter.notifyDataSetChanged();
                pageIndex++;
                // setNoMore is true when fewer than 10 orders come back, for example 10 gives
                // false and 7 gives true; refreshComplete(10) ends the list's refresh state with a
                // page size of 10.
                lRecyclerView.setNoMore(response.getResult().size() >= 10 ? false : true);
                lRecyclerView.refreshComplete(10);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                // The list's refresh state is ended on failure too, so the list is not left in a
                // loading state.
                lRecyclerView.refreshComplete(10);
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((ListResultBean<AdvertisingBean>) o);
            }
        });
    }

    private void togglePause() {
        mLoadingDialog.show();
        // Sends 2 when isPaused is true and 1 when it is false; for example, an advertisement
        // whose isTimeOut was "1" starts with isPaused false, so the first tap sends 1.
        mWxAPI.setAdTimeOut(advertisingBean.getId(), isPaused ? 2 : 1).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(BaseResponse response) {
                // Flips isPaused from its value before the call and swaps the button text to
                // match: false becomes true with TimeOut_2, and true becomes false with TimeOut_1,
                // the same pairing bindAdvertisingData uses.
                if (!isPaused) {
                    isPaused = true;
                    ToastUtils.showSuccess(mContext, R.string.Order_suspended);
                    tvPause.setText(getResources().getString(R.string.TimeOut_2));
                } else {
                    isPaused = false;
                    ToastUtils.showSuccess(mContext, R.string.Order_resumed);
                    tvPause.setText(getResources().getString(R.string.TimeOut_1));
                }

                // Subscribers to "setAdvertising" are notified after both pause and resume, the
                // same event revoke posts.
                EventBus.getDefault().post("setAdvertising");

                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // On failure isPaused and the button text stay as they were, so the next tap sends
                // the same value again.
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
}
