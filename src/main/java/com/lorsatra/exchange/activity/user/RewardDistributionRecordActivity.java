/*
 * Shows the user's reward distribution records in a paged list with pull-to-refresh and load-more,
 * 20 records per request from the reward flow endpoint. The items list feeds a MultiTypeAdapter in
 * which a String is a header row and a RewardFlowModel is a record row, and the page field is the
 * cursor that refresh resets and loadRecords advances. The end of the data is found from a page
 * that returns fewer than 20 records, not from a total page count. Callbacks run on the main
 * thread, so they change items and views directly.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.RewardRecordBinder;
import com.lorsatra.exchange.adapter.RewardRecordTitleBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.RewardFlowModel;
import com.lorsatra.exchange.binding.ListLayoutBinding;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RewardDistributionRecordActivity extends BaseActivity {

    private ListLayoutBinding binding;
    /**
     * Shared with the adapter; it holds one String header followed by record rows.
     */
    private List<Object> items;
    private MultiTypeAdapter adapter;
    /**
     * Latest successful page; it is only read inside onNext.
     */
    private ListModel<RewardFlowModel> recordData;

    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reward_distribution_record);
        setupList();
    }

    /**
     * Row types are registered before the adapter is attached. Load more reuses the current page,
     * which already points past the last page loaded.
     */
    private void setupList() {
        items = new ArrayList<>();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new RewardRecordTitleBinder());
        adapter.register(RewardFlowModel.class, new RewardRecordBinder(this));
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dp2px(1.0F), getResources().getColor(R.color.colorBg)));
        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRecords();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadRecords();
            }
        });
        loadRecords();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RewardDistributionRecordActivity.class);
        ActivityCompat.startActivity(activity, intent, null);

    }

    /**
     * For example, 45 records come back as pages of 20, 20 and 5: the first two move the counter
     * to 2 and then 3, and the third has 5 < 20 and marks no more data. With exactly 40 records,
     * page 3 returns 0 rows, which ends loading the same way.
     */
    private void loadRecords() {
        ApiProvider.getAppApi().getRewardFlow(page, 20)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResult<ListModel<RewardFlowModel>>>() {

                    @Override
                    public void onNext(HttpResult<ListModel<RewardFlowModel>> result) {
                        if (result.getErrno() == 0) {
                            recordData = result.getData();
                            // Page 1 means a first load or a refresh, so old rows are cleared
                            // before the new ones go in.
                            if (page == 1) {
                                items.clear();
                                // header row above a non-empty list
                                if (recordData.getList().size() != 0) {
                                    items.add("title");
                                }
                            }
                            items.addAll(recordData.getList());
                            // a short page means there is nothing more to load
                            if (recordData.getList().size() < 20) {
                                binding.refresh.setNoMoreData(true);
                            } else {
                                page++;
                            }
                            // The empty state shows only when nothing is held; the header is added
                            // only when rows exist.
                            if (items.size() == 0) {
                                binding.stateLayout.showEmpty();
                            } else {
                                binding.stateLayout.showContent();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A server error keeps the rows and the counter as they are;
                            // onCompleted still stops the indicators.
                            ToastUtils.showToast(RewardDistributionRecordActivity.this, result.getErrmsg());
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        if (items.size() == 0) {
                            binding.stateLayout.showEmpty();
                        } else {
                            binding.stateLayout.showContent();
                        }
                        mLoadingDialog.dismiss();
                        binding.refresh.finishRefresh();
                        binding.refresh.finishLoadMore();
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                        binding.refresh.finishRefresh();
                        binding.refresh.finishLoadMore();
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                this.finish();
                break;
        }
    }
}
