/*
 * Shows one list of currency entries on a page of a custom view pager, choosing the request from
 * the "type" argument. The view binding is built once and reused. initView wires a MultiType
 * adapter and a CurrencyListBinder around one shared list, and loadData refills that list from the
 * API. Reloads are triggered by lazy loading, resuming, being shown again and UpdateCurrencyBean
 * events, while the loading flag keeps at most one request in flight. setViewPager must be called
 * before the view is first created.
 */
package com.lorsatra.exchange.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;
import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.CurrencyListBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.UpdateCurrencyBean;
import com.lorsatra.exchange.binding.AbstractRecyclerFrameBinding;
import com.lorsatra.exchange.view.CustomViewPager;
import com.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCurrencyListFragment extends BaseLazyFragment{
    private String type;
    /**
     * True from subscribing until the request completes or fails; loadData returns early while it
     * is set.
     */
    private boolean loading;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private CurrencyListBinder binder;
    private MultiTypeAdapter adapter;
    private List<CurrencyBean> currencyList;
    private AbstractRecyclerFrameBinding binding;
    private boolean initialized;
    /**
     * True between lazyLoad and stopLoad; event-driven reloads happen only while it is set.
     */
    private boolean lazyLoadActive;
    private CustomViewPager viewPager;
    private int pagerPosition;

    public void setViewPager(CustomViewPager viewContainer, int positionInContainer) {
        viewPager = viewContainer;
        pagerPosition = positionInContainer;
    }

    @Override
    protected void lazyLoad() {
        lazyLoadActive = true;
        if (type != null) {
            loadData(type);
            Logger.d("HomeCurrencyListFragmentlazyLoad:" + type);
        }
    }

    @Override
    protected void stopLoad() {
        lazyLoadActive = false;
        Logger.d("HomeCurrencyListFragmentstopLoad:" + type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, type stays null, which suppresses the reloads guarded by null checks;
        // initView, however, needs type to be set.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding outlives view destruction, so a recreated view reuses the same root, and
        // that root is added to the pager only once, at pagerPosition.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_currency_list,
                    container, false);
            viewPager.addPageView(binding.getRoot(), pagerPosition);
        }
        mContext=getContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        // initView runs on every onViewCreated. This check avoids a second registration, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The list is shared by reference with the adapter and the binder, so loadData changes its
        // contents in place rather than replacing it.
        currencyList = new ArrayList<>();
        adapter = new MultiTypeAdapter(currencyList);
        binder = new CurrencyListBinder(currencyList, getActivity(),
                type.equals("0"));
        adapter.register(CurrencyBean.class, binder);

        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recycler.setNestedScrollingEnabled(false);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Starts with room for 10 recycled views of view type 0; handleResult later resizes this
        // to the number of results.
        recycledViewPool.setMaxRecycledViews(0, 10);
        binding.recycler.setRecycledViewPool(recycledViewPool);
        loadData(type);
        initialized = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.d("HomeCurrencyListFragmentonHiddenChanged:" + hidden);
        if (!hidden && type != null) {
            loadData(type);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCurrencyBean(UpdateCurrencyBean bean) {
        if ((type != null) && lazyLoadActive) {
            loadData(type);
            Logger.d("HomeCurrencyListFragmentupdateCurrencyBean:" + type);
        }
    }

    private void loadData(String symbol) {
        // Collapses overlapping triggers. For example, onViewCreated and onResume both call here,
        // and the second call returns at once while the first request is still pending.
        if (loading) return;
        Logger.d("HomeCurrencyListFragmentgetSymbol:" + symbol);
        Subscriber subscriber = new Subscriber() {

            public void handleResult(HttpResult<List<CurrencyBean>> response) {

                // Only errno 0 changes the list; any other value leaves the previous entries on
                // screen.
                if (response.getErrno() == 0) {
                    currencyList.clear();
                    currencyList.addAll(response.getData());
                    // Lets the pool hold one view per item; for example, 25 entries allow 25
                    // recycled views of type 0.
                    recycledViewPool.setMaxRecycledViews(0,
                            response.getData().size());
                    binding.recycler.setRecycledViewPool(recycledViewPool);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                // Clearing the flag here and in onError is what allows the next loadData call to
                // send a request.
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                loading = false;
            }

            @Override
            public void onNext(Object o) {
                handleResult((HttpResult) o);
            }

        };

        // type "0" requests with 1, the other known types request by their own string
        Observable<HttpResult<List<CurrencyBean>>> observable = null;
        switch (symbol) {
            case "0":
                observable = ApiProvider.getAppApi().getCollectSymbolList(1);
                break;
            case "1":
                observable = ApiProvider.getAppApi()
                        .getSymbolListByType("1");
                break;
            case "2":
                observable = ApiProvider.getAppApi()
                        .getSymbolListByType("2");
                break;
            default:
                break;
        }
        // For any type other than "0", "1" or "2", no request is made and loading stays false.
        if (observable != null) {
            loading = true;
            // The request runs on the IO scheduler, and its callbacks, including the list update,
            // are delivered on the main thread, the same thread that reads the loading flag.
            observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public void onResume() {

        if (type != null) {
            loadData(type);
            Logger.d("HomeCurrencyListFragmentonResume:" + type);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.d("HomeCurrencyListFragmentonPause:" + type);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
