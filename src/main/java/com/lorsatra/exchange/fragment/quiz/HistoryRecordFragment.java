/*
 * Shows the logged-in user's past bets in pages, as a page of a custom view pager. pageNumber
 * names the next page to request. A full page of ten moves it on and shows the title text, while a
 * shorter page is taken as the last one and shows the subtitle text instead. A refresh loads page
 * 1 over the list, and a tap on the more view appends the next page.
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
import com.lorsatra.exchange.adapter.HistoryBetBinder;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.HistoryBetModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.binding.AbstractRecyclerStateTextPairBinding;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.lorsatra.exchange.view.CustomViewPager;
import com.lorsatra.exchange.view.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HistoryRecordFragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives.
     */
    private int pageNumber = 1;

    private MultiTypeAdapter adapter;
    private List<HistoryBetModel> historyBets;
    private AbstractRecyclerStateTextPairBinding binding;

    private CustomViewPager viewPager;
    private int position;


    private void initViews() {
        mContext = getContext();

        historyBets = new ArrayList<>();
        adapter = new MultiTypeAdapter(historyBets);
        adapter.register(HistoryBetModel.class, new HistoryBetBinder(mContext));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setNestedScrollingEnabled(false);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(
                0, DensityUtil.dp2px(1.0F)));

        pageNumber = 1;
        loadHistory(true);
    }

    private void loadHistory(final boolean refresh) {
        if (!WxApplication.getInstance().checkLogin(getActivity(), false)) return;
        // The page is captured before the request, so the next page is counted from the one
        // actually requested even if pageNumber is reset while the request is pending.
        final int requestedPage = pageNumber;
        HistoryBetModel.getBetHistoryList(pageNumber, new Subscriber<HttpResult<ListModel<HistoryBetModel>>>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                // On failure, whatever is already listed stays. Only an empty list switches to the
                // empty view with both texts hidden.
                if (historyBets.size() == 0) {
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                    binding.stateLayout.showEmpty();
                } else {
                    binding.stateLayout.showContent();
                }
            }

            @Override
            public void onNext(HttpResult<ListModel<HistoryBetModel>> result) {
                if (result.getErrno() == 0) {
                    // A refresh replaces the list; a load-more call appends to it.
                    if (refresh) historyBets.clear();
                    // A page shorter than 10 entries is the last one
                    if (result.getData().getList().size() < 10) {
                        binding.subtitleText.setVisibility(View.VISIBLE);
                        binding.titleText.setVisibility(View.GONE);
                    } else {
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.VISIBLE);
                        // For example, page 1 with 10 entries sets pageNumber to 2. If page 2 then
                        // returns 4 entries, the subtitle is shown and pageNumber stays 2.
                        pageNumber = requestedPage + 1;
                    }
                    historyBets.addAll(result.getData().getList());
                    // An empty total, such as a first page with no entries, hides both texts and
                    // shows the empty view.
                    if (historyBets.size() == 0) {
                        binding.subtitleText.setVisibility(View.GONE);
                        binding.titleText.setVisibility(View.GONE);
                        binding.stateLayout.showEmpty();
                    } else {
                        binding.stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero error number leaves the list unchanged and only shows the
                    // message.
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
        // Each lazy load starts again from page 1 and replaces the list.
        pageNumber = 1;
        loadHistory(true);
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_record, container, false);
        // viewPager must already be set through bindPager, or this throws a NullPointerException.
        viewPager.addPageView(binding.getRoot(), position);
        // Routes clicks from the layout to onClick below.
        binding.setClick(this);
        mContext = getContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // The more view requests pageNumber without clearing, which appends that page to the list.
        if (v.getId() == R.id.tv_more) loadHistory(false);
    }
}
