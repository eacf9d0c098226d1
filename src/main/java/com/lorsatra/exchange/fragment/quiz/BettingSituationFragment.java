/*
 * Lists the logged-in user's current bets as a page of a custom view pager. loadCurrentBets
 * replaces the list from the server and registers a countdown for each bet's scene. Event bus
 * posts either reload the list (on a bet result, or when an expired countdown is found) or redraw
 * the countdowns. After every response, including failures, the empty or content state and the
 * title follow the list size.
 */
package com.lorsatra.exchange.fragment.quiz;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.CurrentBetBinder;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.CurrentBetModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.binding.AbstractStateRecyclerBinding;
import com.lorsatra.exchange.utils.CountdownManager;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.view.CustomViewPager;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BettingSituationFragment extends BaseLazyFragment {
    private MultiTypeAdapter adapter;
    /**
     * Backing list owned by the adapter. It is only cleared and refilled, never replaced.
     */
    private List<CurrentBetModel> currentBets;
    
    private AbstractStateRecyclerBinding binding;

    private CustomViewPager viewPager;
    private int position;


    private void initViews() {
        mContext = getContext();
        currentBets = new ArrayList<>();
        adapter = new MultiTypeAdapter(currentBets);
        adapter.register(CurrentBetModel.class, new CurrentBetBinder(mContext));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setNestedScrollingEnabled(false);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(
                0, DensityUtil.dp2px(1.0F)));

        loadCurrentBets();
    }

    private void loadCurrentBets() {
        // Returns without a request when checkLogin reports no login.
        if (!WxApplication.getInstance().checkLogin(getActivity(), false)) return;
        CurrentBetModel.getCurrentBetList(new Subscriber<HttpResult<List<CurrentBetModel>>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous list stays, so the state reflects what is already shown.
                // An empty list hides the title and shows the empty view.
                if (currentBets.size() == 0) {
                    binding.titleText.setVisibility(View.GONE);
                    binding.stateLayout.showEmpty();
                } else {
                    binding.titleText.setVisibility(View.VISIBLE);
                    binding.stateLayout.showContent();
                }
            }

            @Override
            public void onNext(HttpResult<List<CurrentBetModel>> result) {
                if (result.getErrno() == 0) {
                    currentBets.clear();
                    currentBets.addAll(result.getData());
                    for (CurrentBetModel currentBetModel : currentBets) {
                        // Each listed bet's scene gets a countdown entry keyed by scene id with
                        // its lottery time; the update handler below reads these entries back.
                        CountdownManager.getInstance().putIfNotRunning(currentBetModel.getSceneId(), currentBetModel.lotteryTime);
                    }
                    if (currentBets.size() == 0) {
                        binding.titleText.setVisibility(View.GONE);
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.titleText.setVisibility(View.VISIBLE);
                        binding.stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero error number leaves the list and state untouched and only shows
                    // the message.
                    ToastUtils.showError(mContext, result.getErrmsg());
                }
            }
        });
    }

    public void bindPager(CustomViewPager viewPager, int position) {
        this.viewPager = viewPager;
        this.position = position;
    }

    @Override
    protected void lazyLoad() {
        // The base class's lazy load hook reloads the list as well.
        loadCurrentBets();
    }

    @Override
    protected void stopLoad() {

    }

    // Reloads the list when a bet's countdown has expired, then redraws the countdowns
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(com.lorsatra.exchange.event.LogoutEvent event) {
        // Each bet whose countdown has run out has its entry removed and triggers its own reload,
        // so two expired bets cause two requests.
        for (CurrentBetModel currentBetModel : currentBets) {
            if (CountdownManager.getInstance().getRemaining(currentBetModel.getSceneId()) <= 0) {
                CountdownManager.getInstance().remove(currentBetModel.getSceneId());
                loadCurrentBets();
            }
        }
        // Every row is then rebound with the payload "countdown", which lets a binder redraw just
        // that part instead of the whole row.
        for (int i = 0; i < currentBets.size(); i++) {
            adapter.notifyItemChanged(i, "countdown");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBetResultModel(BetResultModel betResultModel) {
        // Any posted bet result reloads the list.
        loadCurrentBets();
    }

    @Override
    public void onDestroy() {
        // The fragment registers in onCreateView; unregistering here stops the list from reloading
        // after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_betting_situation, container, false);
        // viewPager must already be set through bindPager, or this throws a NullPointerException.
        viewPager.addPageView(binding.getRoot(), position);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
