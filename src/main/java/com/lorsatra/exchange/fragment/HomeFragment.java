/*
 * Builds the home screen from two parts. A pull-to-refresh list shows banners, hot currencies and
 * notices; they are fetched in parallel, merged by Observable.zip, and only the parts that
 * succeeded are shown. A three-tab pager below it holds HomeCurrencyListFragment pages, and the
 * first tab requires a login. onCreateView binds the views and runs initViews, onResume and
 * onHiddenChanged(false) reload the list and refresh the avatar, and onPause or hiding cancels the
 * request in flight. EventBus, registered from onCreate to onDestroy, delivers IndexEvent reloads
 * and CurrencyBean price patches, which edit the shared items list in place.
 */
package com.lorsatra.exchange.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.adapter.CurrencyListBinder;
import com.lorsatra.exchange.adapter.CurrencyListTitleBinder;
import com.lorsatra.exchange.adapter.HotCurrencyListBinder;
import com.lorsatra.exchange.adapter.IndexBannerBinder;
import com.lorsatra.exchange.adapter.IndexIntervalNewsBinder;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.AbstractTabPagerBinding;
import com.lorsatra.exchange.base.BaseFragment;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.CurrencyTitle;
import com.lorsatra.exchange.bean.HotCurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.bean.UpdateCurrencyBean;
import com.lorsatra.exchange.event.IndexEvent;
import com.lorsatra.exchange.event.ResetEvent;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.utils.decoration.SpacesItemDecoration;
import com.common.log.Logger;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView, which nulls the bound views such as
     * refresh.
     */
    Unbinder unbinder;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Adapter over items; items is cleared and refilled in place, so the adapter keeps seeing it
     * without being recreated.
     */
    private MultiTypeAdapter adapter;
    private List<Object> items;
    private CurrencyListBinder currencyBinder;
    private IndexIntervalNewsBinder newsBinder;
    private IndexBannerBinder bannerBinder;
    private CurrencyListTitleBinder titleBinder;
    /**
     * The zip request in flight, or null. It is cancelled before each new load, in onPause, on
     * hide and in onDestroyView, and cleared once its result has been applied.
     */
    private Subscription dataSubscription;
    private boolean needsRefresh = true;
    /**
     * Last position received from an IndexEvent; a value of 1 turns the collect flag on.
     */
    private int collectStatus;
    /**
     * True until the first successful load, so checkCurrencies runs once per fragment instance.
     */
    private boolean firstLoad = true;

    //交易模块
    private AbstractTabPagerBinding binding;
    /**
     * The three pager pages; index i is both the tab position and the value of the page's "type"
     * argument.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Kept as fields and cleared in initViews, so a recreated view does not append a second set of
     * titles or entries.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();
    /**
     * The tab the pager actually shows. Tab 0 is adopted only when the login check passes;
     * otherwise the strip is snapped back to this value.
     */
    private int currentTab;

    /**
     * Merges the three responses in a fixed order: banner, hot currencies, news. Each one is added
     * only when its errno is 0, so the list holds 0 to 3 items. For example, errno values 0, 1 and
     * 0 give [BannerList, IntervalNewsList]. The list order is the on-screen order.
     */
    private static List combineResults(HttpResult messageResult,
                                       HttpResult hotCurrenciesResult, HttpResult newsResult) {
        List items = new ArrayList();
        if (messageResult.getErrno() == 0) {
            items.add(new IndexBannerBinder.BannerList(
                    (List) messageResult.getData()));
        }
        if (hotCurrenciesResult.getErrno() == 0) {
            items.add(new HotCurrencyListBinder.HotCurrencyBeanList(
                    (List) hotCurrenciesResult.getData()));
        }
        if (newsResult.getErrno() == 0) {
            // The news data is already an IntervalNewsList, the class registered for newsBinder,
            // so it is added without wrapping.
            items.add(newsResult.getData());
        }
        return items;
    }

    /**
     * Must run after both ButterKnife and data binding have bound the root, because it uses the
     * fields set by each.
     */
    private void initViews() {
        mContext = getContext();
        items = new ArrayList<>();

        // Sizes the spacer view to the status bar height.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        refresh.setOnRefreshListener((refreshLayout) -> onRefresh(refreshLayout));
        // Only pull-to-refresh is used; the home list never pages.
        refresh.setEnableLoadMore(false);

        adapter = new MultiTypeAdapter(items);
        bannerBinder = new IndexBannerBinder(mContext);
        adapter.register(IndexBannerBinder.BannerList.class, bannerBinder);
        adapter.register(HotCurrencyListBinder.HotCurrencyBeanList.class,
                new HotCurrencyListBinder(mContext));
        //币币标题栏
        titleBinder = new CurrencyListTitleBinder(getChildFragmentManager(), getContext(),mLoadingDialog);
        adapter.register(CurrencyTitle.class, titleBinder);

        newsBinder = new IndexIntervalNewsBinder(mContext);
        adapter.register(IndexIntervalNewsBinder.IntervalNewsList.class, newsBinder);
        recycler.setAdapter(adapter);
        recycler.setNestedScrollingEnabled(false);

        recycler.addItemDecoration(new SpacesItemDecoration(0, 1, R.color.colorBg));
        // Every position spans all 3 columns, so each item is full-width and the grid behaves as a
        // single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 3;
            }
        });
        recycler.setLayoutManager(gridLayoutManager);

        //交易
        fragments = new ArrayList<>();
        tabTitles.clear();
        tabEntries.clear();
        tabTitles.add(mContext.getString(R.string.Optional));
        tabTitles.add(mContext.getString(R.string.Rising_list));
        tabTitles.add(mContext.getString(R.string.Trading_list));
        for (int i = 0; i < tabTitles.size(); i++) {
            // Copies the index into an effectively-final local so the anonymous entry can read its
            // own title when the tab strip asks.
            int a = i;
            CustomTabEntity tabEnrty = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles.get(a);
                }

                @Override
                public int getTabSelectedIcon() {
                    // Zero icon ids for both states make these text-only tabs.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            tabEntries.add(tabEnrty);
        }

        // The indicator starts as wide as the first title's text and is re-measured on every
        // selection.
        binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(tabTitles.get(0)));

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.d("onTabSelect:" + tabTitles.get(position));
                binding.tabLayout.setIndicatorWidth(
                        TextFormat.measureTextWidth(tabTitles.get(position)));
                switch (position) {
                    // The first tab needs a login. If the check fails, currentTab keeps its old
                    // value and setCurrentTab moves the strip back. For example, on tab 2 with no
                    // login, tapping tab 0 leaves both the strip and the pager on 2.
                    case 0:
                        if (WxApplication.getInstance().checkLogin((Activity) mContext, true)) {
                            currentTab = position;
                        }
                        binding.tabLayout.setCurrentTab(currentTab);
                        break;
                    case 1:
                    case 2:
                        currentTab = position;
                        break;
                    // Positions outside 0..2 leave the pager untouched.
                    default:
                        return;
                }
                // The pager follows currentTab rather than the tapped position, so a refused tab 0
                // does not change the page.
                binding.viewPager.setCurrentItem(currentTab);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A limit of 3 on three pages keeps every page alive while switching.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setScrollble(false);
        for (int i = 0; i < 3; i++) {
            HomeCurrencyListFragment fragment = new HomeCurrencyListFragment();
            // Each page receives the pager, its own index, and the same index as the string
            // argument "type" ("0", "1" or "2").
            fragment.setViewPager(binding.viewPager, i);
            Bundle bundle = new Bundle();
            bundle.putString("type", "" + i);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }

        // Called after tabEntries is filled so the strip gets all three entries.
        binding.tabLayout.setTabData(tabEntries);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixes) {
                binding.viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Uses the child fragment manager so the pages are nested under this fragment.
        binding.viewPager.setAdapter(new HomeFragmentPagerAdapter(getChildFragmentManager()));
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // The RefreshLayout argument is unused; a pull simply reloads everything.
        loadData();
    }

    private void loadData() {
        // Cancels the previous request first, so only the latest load can write to the list.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
        }
        // zip emits once, after all three requests have answered. If any of them errors, onError
        // only ends the refresh and dismisses the dialog, and the list keeps its old contents.
        dataSubscription = Observable.zip(requestMessages(), requestHotCurrencies(), requestNews(),
                (r1, r2, r3) -> combineResults(r1, r2, r3))
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        List items = (List) o;
                        updateList(items);
                    }

                    public void updateList(List list) {
                        // Replaces the contents in place rather than swapping the list the adapter
                        // holds.
                        items.clear();
                        items.addAll(list);
                        // Sets the update flag of the banner and news binders to true here;
                        // updateCurrencyBean sets it to false before its own notify.
                        bannerBinder.setUpdate(true);
                        newsBinder.setUpdate(true);
                        adapter.notifyDataSetChanged();
                        // The collected-symbol check runs only after the first successful load.
                        if (firstLoad) {
                            checkCurrencies();
                            firstLoad = false;
                        }
                        needsRefresh = false;
                        // Clears the finished request so later cancel paths skip it.
                        if (dataSubscription != null) {
                            dataSubscription.unsubscribe();
                            dataSubscription = null;
                        }
                        // Tells other EventBus subscribers that a reload has been applied.
                        EventBus.getDefault().post(new UpdateCurrencyBean());
                    }

                    @Override
                    public void onCompleted() {
                        // refresh is null-checked because unbind in onDestroyView nulls it.
                        if (null != refresh) {
                            refresh.finishRefresh();
                        }
                        if (mLoadingDialog.isShowing()){
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != refresh) {
                            refresh.finishRefresh();
                        }
                        if (mLoadingDialog.isShowing()){
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }

    private Observable<HttpResult<List<MessageBean>>> requestMessages() {
        // Each request runs on the io scheduler and delivers on the main thread, so the zip
        // subscriber can touch views.
        return ApiProvider.getAppApi()
                .getSlideList("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<HttpResult<IndexIntervalNewsBinder.IntervalNewsList>> requestNews() {
        return ApiProvider.getAppApi()
                .getNoticeList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<HttpResult<List<HotCurrencyBean>>> requestHotCurrencies() {
        return ApiProvider.getAppApi()
                .getBaseSymbolList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the collected-symbol list. A successful empty answer switches to tab 1. Failures are
     * ignored and the current tab stays. This request is not stored in dataSubscription, so
     * onPause does not cancel it.
     */
    private void checkCurrencies() {
        ApiProvider.getAppApi()
                .getCollectSymbolList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResult<List<CurrencyBean>> result =
                                (HttpResult<List<CurrencyBean>>) o;
                        handleResult(result);
                    }

                    public void handleResult(HttpResult<List<CurrencyBean>> result) {
                        if (result.getErrno() == 0) {
                            if (result.getData().size() == 0) {
                                selectTab(1);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Moves the strip, the pager (without animation) and currentTab together so all three agree.
     */
    public void selectTab(int position) {
        binding.tabLayout.setCurrentTab(position);
        binding.viewPager.setCurrentItem(position, false);
        currentTab = position;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(this);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Both binders are attached to the same root before initViews, which reads fields from
        // each.
        unbinder = ButterKnife.bind(this, rootView);
        binding = DataBindingUtil.bind(rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the request so its callbacks do not run against unbound views.
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
            dataSubscription = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again reloads the list and re-reads the login state for the
            // left icon.
            loadData();
            if (WxApplication.getInstance().checkLogin(getActivity(),false)) {
                // When logged in, the icon gets 12dp padding and a circular avatar. Any exception
                // from reading the user info or loading the image falls back to loading an empty
                // path with the same placeholder.
                int offset = DensityUtil.dp2px(12);
                ivLeft.setPadding(offset, offset, offset, offset);
                try {
                    ImageLoader2.loadCircleImageWithPlaceholder(mWxApplication.getUserInfo().getAvatarStr(),
                            ivLeft, R.mipmap.ic_fb_user);
                } catch (Exception e) {
                    ImageLoader2.loadCircleImageWithPlaceholder("", ivLeft, R.mipmap.ic_fb_user);
                }
            } else {
                // When logged out, the icon gets 15dp padding and a static user icon.
                int offset = DensityUtil.dp2px(15);
                ivLeft.setPadding(offset, offset, offset, offset);
                ivLeft.setImageResource(R.mipmap.ic_user);
            }
        } else {
            // Hiding the fragment cancels the pending load, as onPause does.
            if (dataSubscription != null) {
                dataSubscription.unsubscribe();
                dataSubscription = null;
            }
            needsRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dataSubscription != null) {
            dataSubscription.unsubscribe();
            dataSubscription = null;
        }
        needsRefresh = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the reload and avatar logic of onHiddenChanged(false); keep the two branches
        // identical.
        loadData();
        if (WxApplication.getInstance().checkLogin(getActivity(),false)) {
            int offset = DensityUtil.dp2px(12);
            ivLeft.setPadding(offset, offset, offset, offset);
            try {
                ImageLoader2.loadCircleImageWithPlaceholder(mWxApplication.getUserInfo().getAvatarStr(),
                        ivLeft, R.mipmap.ic_fb_user);
            } catch (Exception e) {
                ImageLoader2.loadCircleImageWithPlaceholder("", ivLeft, R.mipmap.ic_fb_user);
            }
        } else {
            int offset = DensityUtil.dp2px(15);
            ivLeft.setPadding(offset, offset, offset, offset);
            ivLeft.setImageResource(R.mipmap.ic_user);
        }
    }

    @OnClick(R.id.titleBar_iv_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                // Posts the plain string "open_left" to whichever subscriber handles String
                // events.
                EventBus.getDefault().post("open_left");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(IndexEvent event) {
        // Stores the event position, updates the collect flag when currencyBinder exists, then
        // reloads.
        collectStatus = event.position;
        if (currencyBinder != null) {
            currencyBinder.setCollect(collectStatus == 1);
        }
        needsRefresh = false;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(ResetEvent event) {
        needsRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCurrencyBean(CurrencyBean bean) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof HotCurrencyListBinder.HotCurrencyBeanList) {
                HotCurrencyListBinder.HotCurrencyBeanList hotCurrencyBeanList = (HotCurrencyListBinder.HotCurrencyBeanList) items.get(i);
                for (int j = 0; j < hotCurrencyBeanList.list.size(); j++) {
                    HotCurrencyBean hotCurrencyBean = hotCurrencyBeanList.list.get(j);
                    if (hotCurrencyBean.getCurrency().equals(bean.getCurrency() + "/" + bean.getTradeCurrency())) {
                        hotCurrencyBean.setIncrease(bean.getIncrease());
                        hotCurrencyBean.setNewPrice(bean.getNewPrice());
                    }
                }
                // Sets the update flag of the banner and news binders to false for this notify,
                // unlike the true set after a full load.
                bannerBinder.setUpdate(false);
                newsBinder.setUpdate(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Serves pages from the fragments list. Titles are empty because the tab strip draws its own.
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {

        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
