/*
 * Shows a ranking list in a pull-to-refresh RecyclerView. The adapter and the activity share one
 * list that holds a String header followed by RankingModel rows, and each type is drawn by the
 * binder registered for its class. Both pull-to-refresh and load-more make the same request, and
 * each successful result replaces the whole list before the adapter is told to redraw. A state
 * layout switches between an empty view and the list, depending on whether any items are present.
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

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.LeaderboardBinder;
import com.lorsatra.exchange.adapter.LeaderboardTitleBinder;
import com.lorsatra.exchange.binding.RefreshListBaseBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.RankingModel;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LeaderBoardActivity extends BaseActivity {

  private RefreshListBaseBinding binding;

  private int page = 1;
  private MultiTypeAdapter adapter;
  /**
   * Shared with the adapter, which reads this same list; it is changed in place and followed by
   * notifyDataSetChanged.
   */
  private List<Object> items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_leader_board);
    initView();
  }

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.titleBar_iv_left:
        finish();
        break;
      default:
        break;
    }
  }

  private void initView() {
    items = new ArrayList<>();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter keeps this list reference, so later clear and add calls on items show up after a
    // notify.
    adapter = new MultiTypeAdapter(items);
    // The adapter chooses the binder by item class: the single String entry becomes the header
    // row, and each RankingModel becomes a ranking row.
    adapter.register(String.class, new LeaderboardTitleBinder());
    adapter.register(RankingModel.class, new LeaderboardBinder(this));
    binding.recyclerView.setAdapter(adapter);
    // Adds a 1 dp gap between rows, drawn in the background color.
    binding.recyclerView.addItemDecoration(
        new SpacesItemDecoration(0, DensityUtil.dp2px(1.0F), getResources().getColor(R.color.colorBg)));
    //刷新
    binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        loadRanking();
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        loadRanking();
      }
    });
    //是否可以上拉加载
    binding.refreshLayout.setNoMoreData(true);
    // Starts the first load as soon as the view is set up.
    loadRanking();
  }

  public static void start(Activity activity) {
    Intent i = new Intent();
    i.setClass(activity, LeaderBoardActivity.class);
    ActivityCompat.startActivity(activity, i, null);
  }

  private void loadRanking() {
    ApiProvider.getAppApi().getRankingList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new Subscriber<HttpResult<List<RankingModel>>>() {
          @Override
          public void onNext(HttpResult<List<RankingModel>> result) {
            if (result.getErrno() == 0) {
              items.clear();
              // The header is added only when rows exist. With 0 rows the list stays empty and the
              // empty view is shown; with 5 rows it holds 6 items.
              if (result.getData().size() != 0) {
                items.add("title");
              }
              items.addAll(result.getData());
              if (items.size() == 0) {
                binding.stateLayout.showEmpty();
              } else {
                binding.stateLayout.showContent();
              }
              adapter.notifyDataSetChanged();
            } else {
              ToastUtils.showMessage(LeaderBoardActivity.this, result.getErrmsg());
            }
          }

          @Override
          public void onError(Throwable e) {
            mLoadingDialog.dismiss();
            // After a failure the previously loaded items stay on screen; the empty view appears
            // only if nothing has loaded yet.
            if (items.size() == 0) {
              binding.stateLayout.showEmpty();
            } else {
              binding.stateLayout.showContent();
            }
            // Both indicators are finished because either gesture may have started this request.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
          }

          @Override
          public void onCompleted() {
            // On normal completion both the refresh and the load-more indicators are stopped.
            mLoadingDialog.dismiss();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
          }
        });
  }
}
