/*
 * Lists scenes fetched through TimesharingModel.getSceneList in a MultiTypeAdapter and keeps their
 * countdowns current. refreshScenes runs on setup and on pull-to-refresh. It seeds
 * CountdownManager and starts it. While the fragment is visible, startCountdown polls every six
 * seconds through loadScenes. Each LogoutEvent received drops expired countdowns, may trigger a
 * refresh and rebinds every row's timer. The visible flag, set by onResume, onPause and
 * onHiddenChanged, is the shared state that ends polling.
 */
package com.lorsatra.exchange.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.adapter.TimesharingListBinder;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.base.BaseFragment;
import com.lorsatra.exchange.binding.AbstractSwipeRefreshRecyclerBinding;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.lorsatra.exchange.event.LogoutEvent;
import com.lorsatra.exchange.utils.CountdownManager;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.view.NsoHintDialog;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class QuizFragment extends BaseFragment implements View.OnClickListener {
    private AbstractSwipeRefreshRecyclerBinding binding;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in setupViews. Both loaders refill it in place with clear
     * and addAll, so the adapter keeps seeing the same list object.
     */
    private List<TimesharingModel> scenes;
    /**
     * True from onResume to onPause and while not hidden; it gates polling in startCountdown and
     * the refresh in update.
     */
    private boolean visible;
    /**
     * Cached from setUserVisibleHint; onResume shows the floating view only when it is true.
     */
    private boolean userVisible;
    private NsoHintDialog guideView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        binding = (AbstractSwipeRefreshRecyclerBinding) DataBindingUtil.bind(view);
        // Guarded because a fragment can create its view again while still registered;
        // unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupViews();
        return view;
    }

    private void setupViews() {
        guideView = new NsoHintDialog(getContext());
        binding.stateLayout.showContent();
        binding.setClick(this);
        mContext = getContext();
        scenes = new ArrayList<>();
        // Sizes the header to the status bar height so the list starts below it.
        binding.headerLayout.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        binding.refreshLayout.setOnRefreshListener(this::reload);
        adapter = new MultiTypeAdapter(scenes);
        adapter.register(TimesharingModel.class, new TimesharingListBinder(mContext));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The hint dialog keeps appearing until the stored isAgressNSO flag is true; this class
        // only reads that flag.
        if (!SpUtils.getBoolean2(mContext, "isAgressNSO", false)) {
            guideView.show();
        }
        refreshScenes();
    }

    /**
     * Each call subscribes a new interval that ends only on a tick that finds visible false.
     */
    private void startCountdown() {
        // polls the scene list every 6 seconds while the fragment is visible
        Observable
                .interval(0L, 6L, TimeUnit.SECONDS)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // doOnNext comes before takeWhile, so the first load happens at once
                        // (initial delay 0). The tick that sees visible false still loads one last
                        // time before the stream completes.
                        loadScenes();
                    }
                })
                .takeWhile(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return visible;
                    }
                })
                .subscribe();
    }

    /**
     * Poll variant. Unlike refreshScenes, it overwrites stored times with putTime and, while the
     * number of scenes stays the same, rebinds rows through the "pair" payload instead of a full
     * data-set change. It also switches the empty/content state.
     */
    private void loadScenes() {
        TimesharingModel.getSceneList(new Subscriber<HttpResult<List<TimesharingModel>>>() {
            @Override
            public void onNext(HttpResult<List<TimesharingModel>> result) {
                if (result.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                    // The row count before the refill decides between a full redraw and payload
                    // updates. For example, 5 rows shown and 5 received gives five
                    // notifyItemChanged calls with "pair", while going from 5 to 4 falls back to
                    // notifyDataSetChanged.
                    int shown = scenes.size();
                    scenes.clear();
                    scenes.addAll(result.getData());
                    for (TimesharingModel scene : scenes) {
                        CountdownManager.getInstance().putTime(scene.sceneId, scene.lotteryTime);
                    }
                    if (scenes.size() != shown) {
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < scenes.size(); i++) {
                            adapter.notifyItemChanged(i, "pair");
                        }
                    }
                } else {
                    // On an error code the list is left as it was, and the empty/content switch
                    // below still reflects it.
                    ToastUtils.show(mContext, result.getErrmsg());
                }
                if (scenes.size() == 0)
                    binding.stateLayout.showEmpty();
                else
                    binding.stateLayout.showContent();
            }

            @Override
            public void onCompleted() {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                binding.refreshLayout.setRefreshing(false);
                if (scenes.size() == 0)
                    binding.stateLayout.showEmpty();
                else
                    binding.stateLayout.showContent();
            }
        });
    }

    private void refreshScenes() {
        TimesharingModel.getSceneList(new Subscriber<HttpResult<List<TimesharingModel>>>() {
            @Override
            public void onNext(HttpResult<List<TimesharingModel>> result) {
                if (result.getErrno() == ApiService.ResultCode.SUCCESS.ordinal()) {
                    scenes.clear();
                    scenes.addAll(result.getData());
                    for (TimesharingModel scene : scenes) {
                        // Uses putIfNotRunning rather than putTime, and calls start() afterwards;
                        // the polling path never calls start.
                        CountdownManager.getInstance().putIfNotRunning(scene.sceneId, scene.lotteryTime);
                    }
                    CountdownManager.getInstance().start();
                    // Always a full redraw; unlike loadScenes, this path leaves stateLayout as it
                    // is.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(mContext, result.getErrmsg());
                }
            }

            @Override
            public void onCompleted() {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                binding.refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs on the main thread for each LogoutEvent. Every scene whose remaining time is 0 or less
     * is removed from the countdown manager and, while visible, triggers refreshScenes, one call
     * per such scene. Then every row gets the "countdown" payload for a partial rebind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(LogoutEvent event) {
        for (TimesharingModel scene : scenes) {
            if (CountdownManager.getInstance().getRemaining(scene.sceneId) <= 0L) {
                CountdownManager.getInstance().remove(scene.sceneId);
                if (visible) {
                    refreshScenes();
                }
            }
        }
        for (int i = 0; i < scenes.size(); i++) {
            adapter.notifyItemChanged(i, "countdown");
        }
    }

    private void openPrivacy() {
        startActivity(new Intent(mContext, PrivacyActivity.class)
                .putExtra("type", 2)
        );
    }

    private void reload() {
        // Pull-to-refresh takes the full refresh path, whose onCompleted or onError stops the
        // spinner.
        refreshScenes();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_doubt:    //隐私
                openPrivacy();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The floating view is shown only when the last setUserVisibleHint call marked this page
        // visible; polling restarts on every resume either way.
        if (userVisible) {
            FloatingViewManager.getInstance().show();
        }
        startCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the running interval end on its next tick.
        visible = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = getUserVisibleHint();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again restarts polling and may show the hint dialog again.
            // Hiding only clears the flag, so the current interval ends on its next tick.
            visible = true;
            //引导第一次
            if (!SpUtils.getBoolean2(mContext, "isAgressNSO", false) && !guideView.isShowing()) {
                guideView.show();
            }
            startCountdown();
        } else {
            visible = false;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
