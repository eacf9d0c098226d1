/*
 * Shows promoted users as a paged, pull-to-refresh list. A MultiTypeAdapter renders the shared
 * items list, which holds an optional String header at position 0 followed by PromotionUserModel
 * rows. The page field is the next page to request: refresh resets it to 1, load-more reuses it,
 * and each successful response moves it forward until the server's total page count is reached,
 * then load-more is turned off. The state layout shows the empty view whenever items is empty and
 * the content view otherwise.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.PromotionUserBinder;
import com.lorsatra.exchange.adapter.PromotionUserTitleBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.binding.AbstractRecyclerBinding;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的推广会员列表
 */
public class MinePromotionUserActivity extends BaseActivity {

    /**
     * Set in onCreate; setupViews and all request callbacks read it.
     */
    private AbstractRecyclerBinding binding;

    /**
     * 列表
     */
    private List<Object> items;

    /**
     * 列表adapter
     */
    private MultiTypeAdapter adapter;

    /**
     * 分页
     */
    private int page = 1;

    /**
     * Opens this screen with no extras and no transition options.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MinePromotionUserActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void setupViews() {

        /* 列表 */
        items = new ArrayList<>();
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // The adapter picks a binder by item class, so the "title" string added in onNext renders
        // as the header row regardless of its text.
        adapter.register(String.class, new PromotionUserTitleBinder());
        adapter.register(PromotionUserModel.class, new PromotionUserBinder(this));
        binding.recycler.setAdapter(adapter);

        // Adds 1dp gaps in colorBg between rows.
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0,
                DensityUtil.dp2px(1.0F), getResources().getColor(R.color.colorBg)));

        /* 刷新 */
        binding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the current page, which the last successful response already advanced.
                loadPromotionUsers();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onNext clear the list and rebuild the header.
                page = 1;
                loadPromotionUsers();
            }
        });

        loadPromotionUsers();
    }

    /**
     * 取得推广用户
     */
    private void loadPromotionUsers() {
        // Pages hold 20 users; the network call runs on io and results are handled on the main
        // thread.
        ApiProvider.getAppApi().getPopularizeList(page, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HttpResult<ListModel<PromotionUserModel>>>() {

                // Holds the data of the last successful response for this request.
                private ListModel<PromotionUserModel> model;

                @Override
                public void onCompleted() {
                    mLoadingDialog.dismiss();
                    // Stops whichever of the refresh or load-more animations is running.
                    binding.refresh.finishRefresh();
                    binding.refresh.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    mLoadingDialog.dismiss();
                    // No message on failure; loaded rows stay visible, and the empty view shows
                    // only when nothing was loaded yet.
                    if (items.size() == 0) {
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }
                    binding.refresh.finishRefresh();
                    binding.refresh.finishLoadMore();
                }

                @Override
                public void onNext(HttpResult<ListModel<PromotionUserModel>> httpResult) {

                    // A server error shows its message and leaves items and page unchanged, so the
                    // next load asks for the same page again.
                    if (httpResult.getErrno() != 0) {
                        ToastUtils.showText(MinePromotionUserActivity.this, httpResult.getErrmsg());
                        return;
                    }

                    model = httpResult.getData();

                    // The first page replaces the list; the header is added only when that page
                    // has users, so an empty result leaves items empty and the empty view shows.
                    if (page == 1) {
                        items.clear();
                        if (model.getList().size() != 0) {
                            items.add("title");
                        }
                    }

                    items.addAll(model.getList());

                    // Example with 3 total pages: responses for pages 1 and 2 move page to 2 and
                    // 3; the response for page 3 lands here, turning off load-more and leaving
                    // page at 3. A total of 0 also lands here on page 1.
                    if (page >= model.getPage().getTotalPage()) {
                        binding.refresh.setNoMoreData(page >= model.getPage().getTotalPage());
                    } else {
                        page++;
                    }

                    if (items.size() == 0) {
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }

                    // A full redraw covers both the cleared-and-rebuilt and the appended cases.
                    adapter.notifyDataSetChanged();

                }
            });
    }

    /**
     * The back arrow closes the screen; other ids are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupViews, which reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_promotion_user);
        setupViews();
    }

}
