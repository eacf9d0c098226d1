/*
 * Renders one header row that holds a tab strip over a pager of three currency-list fragments. The
 * constructor builds the three tab titles from string resources and one tab entity per title.
 * onCreateViewHolder wires the tabs to the pager, creates the fragments with a "type" argument of
 * "0" to "2", and keeps the new holder. Tab taps and setTabIndex both move the pager and record
 * the page in currentPosition. The first tab stays selected only when the login check passes.
 * setTabIndex has an effect only after a holder has been created.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import rx.Observable;
import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.CurrencyTitle;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.binding.TabPagerBaseBinding;
import com.lorsatra.exchange.fragment.HomeCurrencyListFragment;
import com.lorsatra.exchange.utils.TextFormat;
import com.common.log.Logger;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mrxmgd.baselib.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class CurrencyListTitleBinder extends ItemViewBinder<CurrencyTitle, BaseViewHolder<TabPagerBaseBinding>> {


    /**
     * Pages served by HomeFragmentPagerAdapter. The list is refilled with three fragments on each
     * onCreateViewHolder, so its size is the pager's page count.
     */
    private ArrayList<Fragment> fragmentList;
    private FragmentManager fragmentManager;

    /**
     * Tab titles in tab order. An index here matches the tab position, the pager page and the
     * fragment's "type" argument.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private Context mContext;

    /**
     * Currency rows last given to setList. The contents are replaced as a whole, never appended
     * to.
     */
    private List<CurrencyBean> mList = new ArrayList<>();
    private MultiTypeAdapter adapter;
    private LoadingDialog mLoadingDialog;
    /**
     * Page the pager was last moved to by a tab tap or setTabIndex. When the first tab is refused,
     * the tab strip is put back on this page.
     */
    private int currentPosition;

    /**
     * ViewPager适配器
     */
    public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Page count and order come straight from the outer fragmentList, so they follow whatever
         * onCreateViewHolder last put there.
         */
        public HomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles stay empty because the tab strip takes its text from mTabEntities, not
            // from the pager.
            return "";
        }
    }

    /**
     * Most recently created holder. setTabIndex reaches the tab strip and pager through it and
     * does nothing while it is null.
     */
    private BaseViewHolder<TabPagerBaseBinding> baseViewHolder;

    public CurrencyListTitleBinder(FragmentManager fm, Context mContext, LoadingDialog mLoadingDialog) {
        this.fragmentManager = fm;
        this.mContext = mContext;
        this.mLoadingDialog = mLoadingDialog;
        fragmentList = new ArrayList<>();


        mTitles.clear();

        mTitles.add(mContext.getString(R.string.Optional));
        mTitles.add(mContext.getString(R.string.Rising_list));
        mTitles.add(mContext.getString(R.string.Trading_list));

        // finalI captures the loop index, so each entity returns its own title when the tab layout
        // reads it later. Icon ids of 0 mean no icon resources.
        for (int i = 0; i < mTitles.size(); i++) {

            final int finalI = i;
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return mTitles.get(finalI);
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }


    }

    private void getSymbol(int type) {
        Subscriber<HttpResult<List<CurrencyBean>>> task = new Subscriber<HttpResult<List<CurrencyBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HttpResult<List<CurrencyBean>> list) {

                mList.clear();
                mList.addAll(list.getData());
                getAdapter().notifyDataSetChanged();

            }
        };
        Observable<HttpResult<List<CurrencyBean>>> observable = null;
        switch (type) {
            case 0:
                observable = ApiProvider.getAppApi().getCollectSymbolList(1);
                break;
            case 1:
                observable = ApiProvider.getAppApi().getSymbolListByType("1");
                break;
            case 2:
                observable = ApiProvider.getAppApi().getSymbolListByType("2");
                break;
            default:
                return;
        }

        observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(task);
    }

    @NonNull
    @Override
    protected BaseViewHolder<TabPagerBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TabPagerBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_currency_list_title, parent, false);

        // The indicator starts at the measured width of the first title. It is remeasured for each
        // selected tab so it matches the text under it.
        binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(mTitles.get(0)));
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Logger.d("onTabSelect:" + mTitles.get(position));
                binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(mTitles.get(position)));
                // Positions 1 and 2 always switch. Position 0 switches only if checkLogin returns
                // true. Otherwise currentPosition keeps the old page and setCurrentTab moves the
                // strip back. For example, on tab 2, tapping tab 0 while the check fails leaves
                // currentPosition at 2 and the pager on page 2.
                switch (position) {
                    case 0://自选
                        if (WxApplication.getInstance().checkLogin((Activity) mContext, true)) {
                            currentPosition = position;
                        }
                        binding.tabLayout.setCurrentTab(currentPosition);
                        break;
                    case 1://涨幅榜
                    case 2://成交榜
                        currentPosition = position;
                        break;
                    // Any other position returns before the pager is moved.
                    default:
                        return;
                }
                binding.viewPager.setCurrentItem(currentPosition);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });

        // A limit of 3 with three pages keeps every fragment attached, so switching tabs does not
        // tear pages down.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setScrollble(false);

        // Clearing before the refill makes a second holder replace the three pages rather than add
        // three more.
        fragmentList.clear();
        for (int i = 0; i < 3; i++) {
            HomeCurrencyListFragment currencyListFragment = new HomeCurrencyListFragment();
            currencyListFragment.setViewPager(binding.viewPager, i);
            Bundle args = new Bundle();
            // The "type" argument is the page index as a string ("0", "1" or "2"), in the same
            // order as mTitles.
            args.putString("type", "" + i);

            currencyListFragment.setArguments(args);
            fragmentList.add(currencyListFragment);
        }

        binding.tabLayout.setTabData(mTabEntities);
        /**
         * ViewPager滚动监听
         */
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                binding.viewPager.setCurrentPage(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is set only after fragmentList is filled, so its first getCount already
        // returns 3.
        binding.viewPager.setAdapter(new HomeFragmentPagerAdapter(fragmentManager));


        // Kept so that setTabIndex can reach this holder's tab strip and pager later.
        baseViewHolder = new BaseViewHolder<>(binding);

        return baseViewHolder;
    }

    /**
     * Nothing is read from the item. The header's content is fixed when the holder is created.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<TabPagerBaseBinding> holder, @NonNull CurrencyTitle item) {
    }

    /**
     * Copies the given elements into mList in place of the old ones. A null list throws from
     * addAll.
     */
    public void setList(List<CurrencyBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * Moves the tab strip and the pager without animation and records the index. A call made
     * before any holder exists is dropped, not remembered.
     */
    public void setTabIndex(int tabIndex) {
        if(baseViewHolder!=null){
            baseViewHolder.getBinding().tabLayout.setCurrentTab(tabIndex);
            baseViewHolder.getBinding().viewPager.setCurrentItem(tabIndex,false);
            this.currentPosition=tabIndex;
        }
    }
}
