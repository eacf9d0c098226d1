/*
 * Lists promoted users page by page with pull-to-refresh and load-more, and links to the
 * registration-reward screen. Items is one shared list behind a MultiTypeAdapter: position 0 may
 * hold a String header, the rest are PromotionUserModel rows. Page names the next page to ask for:
 * a refresh sets it back to 1, load-more sends it as is, and each good response advances it by one
 * until it reaches the server's total page count, where load-more is disabled. After each response
 * the state layout switches to empty or content depending on whether items has anything in it.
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
import com.lorsatra.exchange.adapter.PromotionUserTitleV2Binder;
import com.lorsatra.exchange.adapter.PromotionUserV2Binder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.binding.RecyclerRefreshBinding;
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
public class MinePromotionUserV2Activity extends BaseActivity {

    /**
     * Assigned in onCreate; every view access below goes through it.
     */
    private RecyclerRefreshBinding binding;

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
        intent.setClass(activity, MinePromotionUserV2Activity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void setupViews() {

        /* 列表 */
        items = new ArrayList<>();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // Binders are chosen by item class: any String becomes the header row, so the value
        // "title" itself is never matched.
        adapter.register(String.class, new PromotionUserTitleV2Binder());
        adapter.register(PromotionUserModel.class, new PromotionUserV2Binder(this));
        binding.recyclerView.setAdapter(adapter);

        // Draws a 1dp colorBg gap between rows.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(0,
                DensityUtil.dp2px(1.0F), getResources().getColor(R.color.colorBg)));

        /* 刷新 */
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page the previous successful response left in page.
                loadPromotionUsers();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to 1 so the response clears old rows and re-adds the header.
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
        // 20 users per page; subscribeOn io runs the request off the main thread, observeOn main
        // delivers results where views can change.
        ApiProvider.getAppApi().getPopularizeList(page, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HttpResult<ListModel<PromotionUserModel>>>() {

                // Keeps the data of the latest successful response of this request.
                private ListModel<PromotionUserModel> model;

                @Override
                public void onCompleted() {
                    mLoadingDialog.dismiss();
                    // Ends the refresh or load-more animation, whichever started this request.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                }

                @Override
                public void onError(Throwable e) {
                    mLoadingDialog.dismiss();
                    // Failures show no message; existing rows remain, and the empty view appears
                    // only if nothing has loaded.
                    if (items.size() == 0) {
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                }

                @Override
                public void onNext(HttpResult<ListModel<PromotionUserModel>> httpResult) {

                    // On a server error the message is shown and neither items nor page changes,
                    // so retrying asks for the same page.
                    if (httpResult.getErrno() != 0) {
                        ToastUtils.showText(MinePromotionUserV2Activity.this, httpResult.getErrmsg());
                        return;
                    }

                    model = httpResult.getData();

                    // Page 1 starts a fresh list; the header goes in only if this page has users,
                    // so an empty first page leaves items empty.
                    if (page == 1) {
                        items.clear();
                        if (model.getList().size() != 0) {
                            items.add("title");
                        }
                    }

                    items.addAll(model.getList());

                    // With a total of 2 pages: the page 1 response moves page to 2, the page 2
                    // response arrives here, load-more is disabled and page stays 2. A total of 0
                    // reaches here on page 1 as well.
                    if (page >= model.getPage().getTotalPage()) {
                        binding.refreshLayout.setNoMoreData(page >= model.getPage().getTotalPage());
                    } else {
                        page++;
                    }

                    if (items.size() == 0) {
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }

                    // Redraws the whole list, covering both a reset and an append.
                    adapter.notifyDataSetChanged();

                }
            });
    }

    /**
     * The back arrow closes; the right title action opens the registration reward screen; other
     * ids do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_right:
                RegistrationRewardActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs to come before setupViews, which reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_promotion_user_v2);
        setupViews();
    }

}
