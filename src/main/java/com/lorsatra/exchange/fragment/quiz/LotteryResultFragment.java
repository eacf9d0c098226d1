/*
 * Shows a paged list of bet results for the pair and time slot currently chosen in the hosting
 * SceneDetailActivity, inside one page of a CustomViewPager. onCreateView inflates the layout and
 * registers its root with the pager at the index given to setViewPager, so setViewPager has to be
 * called before the view is created. onViewCreated then builds the recycler and fetches page 1.
 * loadResults asks for ten results at a time and either replaces the shared results list or
 * appends to it, and moves page forward only after a full page arrives. EventBus events either
 * prepend one new result or restart from page 1, and the more button fetches the current page
 * again as an append.
 */
package com.lorsatra.exchange.fragment.quiz;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.quiz.SceneDetailActivity;
import com.lorsatra.exchange.adapter.BetResultBinder;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.DealPairEvent;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.binding.AbstractRecyclerStateLabelsBinding;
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

public class LotteryResultFragment extends BaseLazyFragment implements View.OnClickListener {

    private AbstractRecyclerStateLabelsBinding binding;

    /**
     * Index under which this fragment's root view is registered in viewPager; set together with
     * viewPager by setViewPager.
     */
    private int pageIndex;

    /**
     * Next page number to request, starting at 1. It is reset to 1 on every refresh and advanced
     * only when a full page of ten comes back.
     */
    private int page = 1;

    private MultiTypeAdapter adapter;

    /**
     * Backing list handed to the adapter; it is changed in place so notifyDataSetChanged picks up
     * every change.
     */
    private List<BetResultModel> results;

    private LinearLayoutManager layoutManager;

    private CustomViewPager viewPager;

    /**
     * Cast in onAttach and cleared in onDetach. loadResults reads the time id and pair from it, so
     * loads only work while the fragment is attached to a SceneDetailActivity.
     */
    private SceneDetailActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the same root is passed to the pager and returned to
        // the framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lottery_result, container, false);
        viewPager.addPageView(binding.getRoot(), pageIndex);
        binding.setClick(this);
        // The guard stops a second registration when the view is recreated; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getContext();
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        activity = (SceneDetailActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {
        // Restarts from page 1 with a refresh that clears the list before adding results.
        page = 1;
        loadResults(true);
    }

    @Override
    protected void stopLoad() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBetResultModel(BetResultModel model) {
        // The pushed result goes to the top of the list, and page is left unchanged.
        results.add(0, model);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(DealPairEvent event) {
        // Any DealPairEvent, whatever it carries, discards the list and reloads from page 1.
        page = 1;
        loadResults(true);
    }

    private void setupRecycler() {
        mContext = getContext();
        // A new list and a new adapter are created each time the view is made, so rows from an
        // earlier view are not carried over.
        results = new ArrayList<>();
        layoutManager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(results);
        adapter.register(BetResultModel.class, new BetResultBinder(mContext));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Row decoration sized from 1dp converted to pixels for the current screen density.
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, DensityUtil.dp2px(1.0F)));
        page = 1;
        loadResults(true);
    }

    public void setViewPager(CustomViewPager viewPager, int pageIndex) {
        this.viewPager = viewPager;
        this.pageIndex = pageIndex;
    }

    /**
     * Loads the current page of results; when isRefresh is true the list is cleared first.
     */
    public void loadResults(final boolean isRefresh) {
        // Returns without a request and without touching the state layout until the activity has a
        // non-empty time id and a selected pair.
        if (TextUtils.isEmpty(activity.getTimesharing().timeId)) {
            return;
        }
        if (activity.getPair() == null) {
            return;
        }
        // page is copied so the increment below counts from the page actually requested, even if a
        // refresh resets page while this request is still running.
        final int requestedPage = page;
        BetResultModel.getResultList(activity.getTimesharing().timeId, activity.getPair().getPairId(), requestedPage, 10, new Subscriber() {
            public void handleResult(HttpResult<ListModel<BetResultModel>> result) {
                if (result.getErrno() == 0) {
                    if (isRefresh) {
                        results.clear();
                    }
                    // Fewer than 10 items marks the last page: subtitleText replaces titleText and
                    // page does not move. A full page of 10 sets page to requestedPage + 1; for
                    // example, requesting page 2 and getting 10 rows sets page to 3.
                    if (result.getData().getList().size() < 10) {
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.titleText.setVisibility(View.GONE);
                    } else {
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.VISIBLE);
                        page = requestedPage + 1;
                    }
                    results.addAll(result.getData().getList());
                    // The check runs after the append, so an empty reply on top of rows already
                    // loaded still shows content.
                    if (results.size() == 0) {
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.GONE);
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero errno leaves the list and the state layout as they were and only
                    // shows the server's message.
                    ToastUtils.showError(mContext, result.getErrmsg());
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows no message; it only picks the empty or content view from
                // the rows already loaded.
                if (results.size() == 0) {
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.stateLayout.showEmpty();
                } else {
                    binding.stateLayout.showContent();
                }
            }

            @Override
            public void onNext(Object listModelHttpResult) {
                // The raw Subscriber receives Object, and this cast assumes an HttpResult; any
                // other type throws ClassCastException here.
                handleResult((HttpResult) listModelHttpResult);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Requests the page number currently in page, with isRefresh false so new rows are added
        // after the existing ones.
        if (v.getId() == R.id.tv_more) {
            loadResults(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
    }
}
