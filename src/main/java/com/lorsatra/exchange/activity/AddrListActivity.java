/*
 * Shows the virtual currencies returned by getVirtualCurrencyList, each with its name and
 * getAddNum value, and opens AddrDataListActivity for the tapped one. onCreate binds the views and
 * calls initView, which starts the load, registers for EventBus string events and wires the
 * adapter, click and pull-to-refresh handlers. loadCurrencyList refills currencyList in place and
 * switches stateLayout between its empty and content views. The list reloads on a pull and on
 * "addAddress" or "setAddress" events, so changes made in screens opened from here show when the
 * user comes back.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddrListActivity extends BaseActivity {
  @BindView(R.id.titleBar_tv_title)
  TextView tvTitle;
  @BindView(R.id.titleBar_iv_left)
  ImageView ivLeft;
  @BindView(R.id.state_layout)
  MultiStateLayout stateLayout;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipeRefreshLayout;

  BaseQuickRecycleAdapter adapter;
  /**
   * The adapter holds this same list, so it is cleared and refilled rather than replaced.
   */
  ArrayList<CurrencyBean> currencyList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addr_list);
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // The request starts before adapter is created below, and its handler uses adapter, so it
    // relies on the response arriving after initView returns.
    loadCurrencyList();
    EventBus.getDefault().register(this);
    ivLeft.setVisibility(View.VISIBLE);
    ivLeft.setImageResource(R.mipmap.ic_back_w);
    tvTitle.setText(R.string.withdraw_address_management);


    adapter = new BaseQuickRecycleAdapter<CurrencyBean>(R.layout.layout_item_addr, currencyList) {
      @Override
      protected void convert(BaseViewHolder holder, CurrencyBean item, int position) {
        holder.setText(R.id.tv_name, "" + item.getName());
        holder.setText(R.id.tv_addNum, item.getAddNum());
      }
    };
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // The tapped CurrencyBean goes under the "addr" key, which AddrDataListActivity reads back
        // as its currency.
        startActivity(new Intent(mContext, AddrDataListActivity.class).putExtra("addr", currencyList.get(position)));
      }
    });
    swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
      @Override
      public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        return recyclerView.canScrollVertically(-1);
      }
    });
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadCurrencyList();
        // The spinner is stopped as soon as the request is queued, not when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void loadCurrencyList() {
    mWxAPI.getVirtualCurrencyList().enqueue(new BaseCallback(mContext) {
      public void showCurrencyList(ListResultBean<CurrencyBean> response) {
        currencyList.clear();
        currencyList.addAll(response.getResult());
        // For example, a result with zero entries shows the empty view, and one with three shows
        // the content with three rows.
        if (currencyList.size() == 0) {
          stateLayout.showEmpty();
        } else {
          stateLayout.showContent();
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onFailed(int errCode, String errMsg, int type) {
        // A failure leaves currencyList untouched, so the empty view shows only if no earlier load
        // filled it.
        if (currencyList.size() == 0) {
          stateLayout.showEmpty();
        } else {
          stateLayout.showContent();
        }
        // A toast appears only for failures whose type equals the ordinal of ErrorType.ERROR.
        if (type == ErrorType.ERROR.ordinal()) {
          ToastUtils.show(AddrListActivity.this.mContext, errMsg);
        }
      }

      @Override
      public void onSuccess(Object result) {
        showCurrencyList((ListResultBean) result);
      }
    });
  }


  @OnClick({R.id.titleBar_iv_left})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
    }
  }

  @Subscribe
  public void onEventMainThread(String event) {
    // Other strings on the bus are ignored.
    if (event.equals("addAddress") || event.equals("setAddress")) {
      loadCurrencyList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This balances the register call in initView, so events stop reaching the destroyed activity.
    EventBus.getDefault().unregister(this);
  }
}
