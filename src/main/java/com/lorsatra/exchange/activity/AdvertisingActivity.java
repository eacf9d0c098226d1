/*
 * Lists the advertisements returned by getMyAdList ten at a time, opens one on tap and offers a
 * button to add a new one. loadAdvertisingList fetches the page stored in page, replaces the list
 * when that page is 1 and appends otherwise, then advances page. Load-more, swipe refresh and the
 * METHOD_SET_ADVERTISING EventBus event all call it; refresh and the event first reset page to 1.
 * The adapter draws each ad's direction, pair, price, amount and payment icons, and greys the row
 * unless isCancel is "1". The EventBus registration made in init is undone in onDestroy.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.binding.AbstractPaymentMethodBinding;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 广告管理
 */

public class AdvertisingActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.stateLayout)
    MultiStateLayout stateLayout;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Holds the loaded ads; loadAdvertisingList clears and fills it, and the item click reads from
     * it by position.
     */
    BaseQuickLRecyclerAdapter<AdvertisingBean> adapter;

    /**
     * Next page to request, starting at 1; it goes up after each accepted response and is reset to
     * 1 by refresh and by the update event.
     */
    int page = 1;
    CommonAlertDialog dialogBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        // Binding must follow setContentView so the annotated views can be found, and init must
        // follow both because it uses those views.
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        dialogBuilder = new CommonAlertDialog(this);
        // Registered here and unregistered in onDestroy; until then the activity receives string
        // events from the default bus.
        EventBus.getDefault().register(this);
        loadAdvertisingList();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.Advertising_management);

        adapter = new BaseQuickLRecyclerAdapter<AdvertisingBean>(mContext) {
            @Override
            public int getItemLayoutId() {
                return R.layout.layout_item_advertising;
            }

            @Override
            public void bindData(SuperViewHolder holder, int position) {
                // The row is also bound with data binding to reach the four extra payment icons
                // that are not looked up by id.
                AbstractPaymentMethodBinding adapterBinding = DataBindingUtil.bind(holder.itemView);
                ImageView ivType = holder.getView(R.id.iv_type);
                TextView tvType = holder.getView(R.id.tv_type);
                TextView tvSymbol = holder.getView(R.id.tv_symbol);
                ImageView ivZfb = holder.getView(R.id.iv_zfb);
                ImageView ivWx = holder.getView(R.id.iv_wx);
                ImageView ivPP = holder.getView(R.id.iv_pp);
                ImageView ivBank = holder.getView(R.id.iv_bank);
                TextView tvPrice = holder.getView(R.id.tv_price);
                TextView tvPriceHint = holder.getView(R.id.tv_price_hint);
                TextView tvAmount = holder.getView(R.id.tv_amount);
                TextView tvAmountHint = holder.getView(R.id.tv_amount_hint);

                // The bean at this position supplies every field set below.
                AdvertisingBean bean = (AdvertisingBean) adapter.getItems().get(position);


                tvPrice.setText(TextFormat.formatWithUnit(bean.getUnitPrice(), bean.getLegalCurrencyName()));
                tvAmount.setText(TextFormat.formatWithUnit(bean.getAmount(), bean.getVirtualCurrencyName()));
                tvPriceHint.setText(String.format(getString(R.string.unit_price_format), bean.getLegalCurrencyName()));
                tvAmountHint.setText(String.format(getString(R.string.num_format), bean.getVirtualCurrencyName()));

                // Full colours only when isCancel is "1", otherwise everything uses colorBBTopText
                if (adapter.getItems().get(position).getIsCancel().equals("1")) {
                    // Type "1" uses colorRise; any other type uses colorFall.
                    tvType.setTextColor(getResources().getColor(bean.getType().equals("1") ? R.color.colorRise : R.color.colorFall));
                    tvSymbol.setTextColor(getResources().getColor(R.color.colorText));
                    tvPrice.setTextColor(getResources().getColor(R.color.colorText));
                    tvPriceHint.setTextColor(getResources().getColor(R.color.colorText2));
                    tvAmount.setTextColor(getResources().getColor(R.color.colorText));
                    tvAmountHint.setTextColor(getResources().getColor(R.color.colorText2));
                    // With full colours the icon depends on isTimeOut: "1" shows the buy or sell
                    // icon by type, and anything else shows ic_pause; for example type "2" with
                    // isTimeOut "0" shows ic_pause.
                    ivType.setImageResource(adapter.getItems().get(position).getIsTimeOut().equals("1") ? bean.getType().equals("1") ? R.mipmap.ic_buy : R.mipmap.ic_sell : R.mipmap.ic_pause);
                } else {
                    // Greyed rows never show the pause icon, only buy or sell by type.
                    ivType.setImageResource(bean.getType().equals("1") ? R.mipmap.ic_buy : R.mipmap.ic_sell);
                    tvType.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    tvSymbol.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    tvPrice.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    tvPriceHint.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    tvAmount.setTextColor(getResources().getColor(R.color.colorBBTopText));
                    tvAmountHint.setTextColor(getResources().getColor(R.color.colorBBTopText));
                }

                // Type "1" reads as buy and any other value as sell, matching the icon and colour
                // choice above.
                tvType.setText(bean.getType().equals("1") ? R.string.buy_fb : R.string.sell_fb);
                tvSymbol.setText(bean.getVirtualCurrencyName() + "/" + bean.getLegalCurrencyName());

                // All eight payment icons are hidden first because rows are reused and would
                // otherwise keep icons from an earlier ad.
                ivZfb.setVisibility(View.GONE);
                ivWx.setVisibility(View.GONE);
                ivPP.setVisibility(View.GONE);
                ivBank.setVisibility(View.GONE);
                adapterBinding.masterIcon.setVisibility(View.GONE);
                adapterBinding.venmoIcon.setVisibility(View.GONE);
                adapterBinding.worldIcon.setVisibility(View.GONE);
                adapterBinding.visaIcon.setVisibility(View.GONE);
                // Each payment way id turns on one icon: ids 1, 2, 6 and 4 show the four looked-up
                // views, and 5, 7, 8 and 9 show the binding's icons. Other ids show nothing, and a
                // repeated id shows the same icon again.
                for (int i = 0; i < ((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().size(); i++) {
                    if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 1) {
                        ivZfb.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 2) {
                        ivWx.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 6) {
                        ivPP.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 4) {
                        ivBank.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 5) {
                        adapterBinding.masterIcon.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 7) {
                        adapterBinding.venmoIcon.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 8) {
                        adapterBinding.worldIcon.setVisibility(View.VISIBLE);
                    } else if (((AdvertisingBean) adapter.getItems().get(position)).getPaymentWay().get(i).getId() == 9) {
                        adapterBinding.visaIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        };

        // setupLRecyclerView returns the view to use, so the field is reassigned.
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        lRecyclerView.setLayoutManager(manager);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // The list's own pull refresh is off; refreshing goes through the surrounding
        // SwipeRefreshLayout instead.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page already advanced by the last accepted response.
                loadAdvertisingList();
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Passes the tapped bean to AdvertisingDataActivity under the extra key
                // "advertising".
                startActivity(new Intent(AdvertisingActivity.this, AdvertisingDataActivity.class).putExtra("advertising", adapter.getItems().get(i)));
            }
        });

        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // The swipe gesture is allowed only while the list cannot scroll further up.
                return lRecyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
        swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
        // Reloads from page 1 only when getUserInfo is non-null. The spinner is stopped at once in
        // either case, without waiting for the request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWxApplication.getUserInfo() != null) {
                    page = 1;
                    loadAdvertisingList();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Requests page with a size of 10. requestPage keeps the page this call asked for, so a reply
     * that arrives after page has changed is dropped: if page 3 is loading and a refresh resets
     * page to 1, the page-3 reply sees 3 != 1 and is ignored. An accepted reply clears the list on
     * page 1, appends the items, advances page and marks the end when fewer than ten came back;
     * for example 7 items sets noMore.
     */
    private void loadAdvertisingList() {
        final int requestPage = page;
        mWxAPI.getMyAdList(requestPage, 10).enqueue(new BaseCallback(mContext) {
            public void onResult(ResultBean<ListBean<AdvertisingBean>> result) {
                if (requestPage != page) {
                    return;
                }
                // Page 1 replaces the list instead of adding to it.
                if (page == 1) {
                    adapter.clear();
                }

                adapter.addItems(result.getResult().getList());
                adapter.notifyDataSetChanged();
                page++;
                lRecyclerView.setNoMore(result.getResult().getList().size() >= 10 ? false : true);
                // Ends the list's loading state; 10 is the same page size used in the request.
                lRecyclerView.refreshComplete(10);

                // The empty view shows only when no items are held across all loaded pages.
                if (adapter.getItemCount() == 0)
                    stateLayout.showEmpty();
                else
                    stateLayout.showContent();
            }

            @Override
            public void onFailed(int code, String message, int errorStatus) {
                // On failure the items already shown stay, and the state layout reflects whether
                // there are any. A toast appears only when errorStatus equals the ordinal of
                // ErrorType.ERROR. page is not advanced, so the next load-more asks for the same
                // page again.
                if (adapter.getItemCount() == 0)
                    stateLayout.showEmpty();
                else
                    stateLayout.showContent();
                if (errorStatus == ErrorType.ERROR.ordinal())
                    ToastUtils.showError(mContext, message);
                lRecyclerView.refreshComplete(10);
            }

            @Override
            public void onSuccess(Object o) {
                onResult((ResultBean) o);
            }
        });
    }


    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        // The back icon closes the screen, and tv_enter opens AddAdvertisingActivity.
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                startActivity(new Intent(this, AddAdvertisingActivity.class));
                break;
        }
    }


    /**
     * Handles string events posted on the default EventBus; only METHOD_SET_ADVERTISING reloads
     * the list from page 1, and other strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if (event.equals(AppConstants.METHOD_SET_ADVERTISING)) {
            page = 1;
            loadAdvertisingList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init, so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
