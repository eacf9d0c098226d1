/*
 * Shows a paged list of promoted users from the promotion list endpoint, 20 per request, with
 * pull-to-refresh and load-more. The items list is shared with a MultiTypeAdapter that draws a
 * String entry as a header row and each PromotionUserModel with its own binder, so loadRewards
 * only edits items and then notifies. The page field is the cursor shared between the refresh
 * listener, which resets it to 1, and loadRewards, which advances it after every page that is not
 * the last. Callbacks run on the main thread, so they touch views and items directly.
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
import com.lorsatra.exchange.adapter.RegistrationRewardBinder;
import com.lorsatra.exchange.adapter.RegistrationRewardTitleBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.binding.RefreshListBinding;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class RegistrationRewardActivity extends BaseActivity {
    private RefreshListBinding binding;
    /**
     * Owned jointly with the adapter; it mixes one String header with model rows, which is why its
     * element type is Object.
     */
    private List<Object> items;
    private MultiTypeAdapter adapter;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration_reward);
        setupList();
    }

    /**
     * Both row types are registered before the adapter is attached, because a class in items with
     * no registered binder cannot be drawn. Load more reuses the current page, which already
     * points one past the last page loaded.
     */
    private void setupList() {
        items = new ArrayList<>();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        adapter.register(String.class, new RegistrationRewardTitleBinder());
        adapter.register(PromotionUserModel.class, new RegistrationRewardBinder(this));
        binding.recycler.setAdapter(adapter);
        // Adds a 1dp divider in the background color between rows.
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dp2px(1.0F), getResources().getColor(R.color.colorBg)));
        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadRewards();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadRewards();
            }
        });
        loadRewards();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, RegistrationRewardActivity.class);
        ActivityCompat.startActivity(activity, intent, null);

    }

    /**
     * Requests page `page` with 20 rows and merges the result into items. For example, with
     * totalPage 3, loads ask for pages 1, 2 and 3; after page 3 the counter stays at 3 and the
     * refresh layout is told there is no more data.
     */
    private void loadRewards() {
        ApiProvider.getAppApi().getPopularizeList(page, 20)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResult<ListModel<PromotionUserModel>>>() {
                    private ListModel<PromotionUserModel> listModel;

                    @Override
                    public void onNext(HttpResult<ListModel<PromotionUserModel>> result) {
                        if (result.getErrno() == 0) {
                            listModel = result.getData();
                            // Page 1 means a first load or a refresh, so the old rows are dropped
                            // before the new ones are added.
                            if (page == 1) {
                                items.clear();
                                // header row above a non-empty list
                                if (listModel.getList().size() != 0) {
                                    items.add("title");
                                }
                            }
                            items.addAll(listModel.getList());
                            // Inside this branch page >= totalPage holds, so the argument is true;
                            // in the other branch the counter advances for the next load-more.
                            if (page >= listModel.getPage().getTotalPage()) {
                                binding.refresh.setNoMoreData(page >= listModel.getPage().getTotalPage());
                            } else {
                                page++;
                            }
                            // The empty state shows only when items holds nothing at all; the
                            // header is added only alongside rows, so it never appears on its own.
                            if (items.size() == 0) {
                                binding.stateLayout.showEmpty();
                            } else {
                                binding.stateLayout.showContent();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A server error keeps the current rows and the page counter; the
                            // indicators still stop in onCompleted.
                            ToastUtils.showToast(RegistrationRewardActivity.this, result.getErrmsg());
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        mLoadingDialog.dismiss();
                        if (items.size() == 0) {
                            binding.stateLayout.showEmpty();
                        } else {
                            binding.stateLayout.showContent();
                        }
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

    /**
     * Only the title bar's back button is handled; it closes the screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                this.finish();
                break;
        }
    }
}
