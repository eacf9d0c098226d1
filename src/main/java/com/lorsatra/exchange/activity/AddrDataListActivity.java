/*
 * Lists the saved addresses for one currency and lets the user pick one, open one for editing or
 * start a new one. onCreate reads the CurrencyBean passed under the "addr" extra, binds the views
 * and calls initView. initView starts the first load, registers for EventBus string events and
 * wires the list, click and pull-to-refresh handlers. loadAddrList refills addrList from the
 * server and refreshes the adapter. The list is reloaded on a pull and on an "addAddress" or
 * "setAddress" event. Clicks open AddAddrActivity with an AddrBean whose add flag tells adding
 * from editing.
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
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddrDataListActivity extends BaseActivity {
  @BindView(R.id.titleBar_iv_left)
  ImageView ivLeft;

  @BindView(R.id.tv_add)
  TextView tvAdd;

  @BindView(R.id.titleBar_tv_title)
  TextView tvTitle;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.swipe)
  SwipeRefreshLayout swipeRefreshLayout;


  BaseQuickRecycleAdapter adapter;
  /**
   * addrList is the adapter's backing list by reference, so it is cleared and refilled in place
   * for notifyDataSetChanged to show new rows.
   */
  ArrayList<AddrBean> addrList = new ArrayList<>();
  CurrencyBean currency;
  AddrBean selectedAddr = new AddrBean();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addr_data_list);
    // currency is used at once by initView and loadAddrList, so starting this activity without a
    // CurrencyBean under "addr" fails right after this line.
    currency = (CurrencyBean) getIntent().getSerializableExtra("addr");
    ButterKnife.bind(this);
    initView();
  }

  private void initView() {
    // The load starts before adapter is assigned below, and its response handler uses adapter, so
    // it depends on the result arriving after initView has returned.
    loadAddrList();
    EventBus.getDefault().register(this);
    ivLeft.setVisibility(View.VISIBLE);
    ivLeft.setImageResource(R.mipmap.ic_back_w);
    tvTitle.setText(currency.getName() + getString(R.string.address));

    adapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_addr_list, addrList) {
      @Override
      protected void convert(BaseViewHolder holder, AddrBean item, int position) {
        holder.setText(R.id.tv_hint, "" + item.getRemark());
        holder.setText(R.id.tv_addr, item.getAddress());
      }
    };
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // When isNeedResult is set, the caller gets the tapped AddrBean back under "addr" with
        // RESULT_OK and this screen closes. Otherwise the address opens in AddAddrActivity with
        // the add flag false.
        if (currency.isNeedResult()) {
          Intent intent = new Intent();
          intent.putExtra("addr", addrList.get(position));
          setResult(RESULT_OK, intent);
          finish();
        } else {
          // selectedAddr is the list entry itself, not a copy, so the setters below also change
          // that entry in addrList until the next reload replaces it.
          selectedAddr = addrList.get(position);
          selectedAddr.setCurrencyId(currency.getId());
          selectedAddr.setName(currency.getName());
          selectedAddr.setAdd(false);
          selectedAddr.setMemo(addrList.get(position).getMemo());
          startActivity(new Intent(mContext, AddAddrActivity.class).putExtra("addr", selectedAddr));
        }
      }
    });
    swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
      @Override
      public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
        // Passing -1 asks whether the list can still scroll toward its top; a downward pull starts
        // a refresh only when it cannot.
        return recyclerView.canScrollVertically(-1);
      }
    });
    swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white);
    swipeRefreshLayout.setColorSchemeResources(R.color.black, R.color.black, R.color.colorDivider);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadAddrList();
        // The spinner is stopped as soon as the request is queued, not when its response arrives.
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  private void loadAddrList() {
    mWxAPI.getAddressList(currency.getId(), 2).enqueue(new BaseCallback(mContext) {
      public void showAddrList(ListResultBean<AddrBean> response) {
        addrList.clear();
        addrList.addAll(response.getResult());
        adapter.notifyDataSetChanged();
        mLoadingDialog.dismiss();
      }

      @Override
      public void onFailed(int errCode, String errMsg, int type) {
        mLoadingDialog.dismiss();
        // Only failures whose type equals the ordinal of ErrorType.ERROR show a toast; other types
        // just dismiss the dialog.
        if (type == ErrorType.ERROR.ordinal()) {
          ToastUtils.show(AddrDataListActivity.this.mContext, errMsg);
        }
      }

      @Override
      public void onSuccess(Object result) {
        // The raw ListResultBean is passed on unchecked, and showAddrList reads its entries as
        // AddrBean.
        showAddrList((ListResultBean) result);
      }
    });
  }

  @OnClick({R.id.titleBar_iv_left, R.id.tv_add})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      case R.id.tv_add:
        // A fresh AddrBean is used here. Only the currency id, name and add flag are set.
        selectedAddr = new AddrBean();
        selectedAddr.setCurrencyId(currency.getId());
        selectedAddr.setName(currency.getName());
        selectedAddr.setAdd(true);
        startActivity(new Intent(mContext, AddAddrActivity.class).putExtra("addr", selectedAddr));
        break;
    }
  }

  @Subscribe
  public void onEventMainThread(String event) {
    // Any other string posted on the bus is ignored.
    if (event.equals("addAddress") || event.equals("setAddress")) {
      loadAddrList();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregistering here balances the register call in initView, so the bus stops delivering
    // events to this destroyed activity.
    EventBus.getDefault().unregister(this);
  }
}
