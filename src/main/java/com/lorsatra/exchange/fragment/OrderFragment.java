/*
 * Shows a paged list of orders, 20 per page, filtered by the "status" argument and an order type
 * that starts as "2". Loads start from lazyLoad, from initViews, from pull-to-refresh and
 * load-more, and from onOrderTypeEvent. Each page-1 request starts a new generation, and a
 * successful response from an older generation is dropped, so a late reply cannot overwrite newer
 * data. Page 1 replaces the list and later pages append to it.
 */
package com.lorsatra.exchange.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.FBOrderBinder;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.binding.AbstractRecyclerSmartRefreshBinding;
import com.lorsatra.exchange.event.TextEvent;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class OrderFragment extends BaseLazyFragment {

    private AbstractRecyclerSmartRefreshBinding binding;
    private List<AdvertisingBean> items;
    private MultiTypeAdapter adapter;
    private String status;
    /**
     * Next page to request; reset to 1 before any fresh load and set to requestedPage + 1 after a
     * success.
     */
    int page = 1;
    private String orderType = "2";
    /**
     * Bumped by every page-1 request; later pages reuse the current value.
     */
    private int loadGeneration;

    @Override
    protected void lazyLoad() {
        // Skips loading until mLoadingDialog has been set.
        if (mLoadingDialog == null) {
            return;
        }
        page = 1;
        loadOrders(orderType, status);
    }

    @Override
    protected void stopLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getContext();
        initViews();
    }

    private void initViews() {

        // Arguments must be present; a missing "status" key yields null, which is passed on to the
        // request.
        status = getArguments().getString("status");
        items = new ArrayList<>();

        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new MultiTypeAdapter(items);
        adapter.register(AdvertisingBean.class, new FBOrderBinder(mContext));
        binding.recycler.setAdapter(adapter);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadOrders(orderType, status);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page stored after the last success without resetting it.
                loadOrders(orderType, status);
            }
        });

        // Loads as soon as the view exists. A later lazyLoad starts a new page-1 generation, which
        // supersedes this one.
        loadOrders(orderType, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches the order type and restarts from page 1, but only once mLoadingDialog exists.
     */
    public void onOrderTypeEvent(TextEvent event) {
        page = 1;
        orderType = event.text;
        if (mLoadingDialog != null) {
            loadOrders(orderType, status);
        }
    }

    private void loadOrders(String type, String status) {
        // Captures the page so callbacks use the page that was asked for, even if page changes
        // meanwhile.
        final int requestedPage = page;
        // Example: with loadGeneration at 3, a refresh makes it 4, and a load-more then also
        // carries 4. A second refresh before that page-2 reply makes it 5, so the page-2 reply is
        // ignored.
        final int generation = requestedPage == 1 ? ++loadGeneration : loadGeneration;
        mWxAPI.getOrderPage(type, status, requestedPage, 20)
                .enqueue(new BaseCallback<ResultBean<ListBean<AdvertisingBean>>>(mContext) {
                    @Override
                    public void onSuccess(ResultBean<ListBean<AdvertisingBean>> result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onFailed(int code, String message, int errorType) {
                        mLoadingDialog.dismiss();
                        // Only ERROR-type failures show a toast. A failed later page keeps the
                        // orders already loaded; any other failure shows the empty state.
                        if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                            ToastUtils.show(mContext, message);
                        }
                        if (requestedPage == 1 || items.isEmpty()) {
                            binding.stateLayout.showEmpty();
                        }
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    public void handleSuccess(ResultBean<ListBean<AdvertisingBean>> result) {

                        // Responses superseded by a newer page-1 load are ignored.
                        if (generation != loadGeneration) {
                            return;
                        }
                        // Page 1 replaces the list; later pages append.
                        if (requestedPage == 1) {
                            items.clear();
                        }
                        items.addAll(result.getResult().getList());
                        adapter.notifyDataSetChanged();
                        // Derived from the requested page, not incremented from page, so an
                        // ignored stale reply cannot skip a page.
                        page = requestedPage + 1;

                        // A page shorter than 20 ends paging; for example, 13 items turns
                        // load-more off. A full page of 20 leaves it on, and the next page may
                        // then come back empty.
                        binding.refreshLayout.setNoMoreData(result.getResult().getList().size() < 20);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();

                        mLoadingDialog.dismiss();
                        // An empty result on page 1 shows the empty state instead of a blank list.
                        if (items.size() != 0) {
                            binding.stateLayout.showContent();
                        } else {
                            binding.stateLayout.showEmpty();
                        }
                    }

                });
    }
}
