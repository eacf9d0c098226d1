/*
 * Lists fiat order records in eight status tabs, each an OrderFragment given a "status" argument,
 * with a second tab row that switches every fragment between two order types. initFragments builds
 * the titles and fragments and hands both to the SlidingTabLayout together with the ViewPager.
 * initTabLayout then registers the type listener before adding the two top tabs. Adding the first
 * tab selects it, which sends type "2" to all fragments at start.
 */
package com.lorsatra.exchange.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.event.TextEvent;
import com.lorsatra.exchange.fragment.OrderFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * 法币币委托记录
 */

public class FBOrderFormActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.commonTabLayout)
    SlidingTabLayout commonTabLayout;
    @BindView(R.id.tab_top)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * One OrderFragment per title, in the same order; the tab listener casts each entry to
     * OrderFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Scratch value reused on each loop pass in initFragments and overwritten before it goes into
     * the bundle.
     */
    private String status = "";
    int currentTab = 1;
    private boolean initialized = true;
    private ArrayList<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fborder_form);
        ButterKnife.bind(this);
        initTabLayout();
    }

    private void initTabLayout() {
        initFragments();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Top tab 0 sends type "2" to every fragment and tab 1 sends "1", so all status
                // pages always show the same type.
                if (tab.getPosition() == 0) {
                    for (Fragment fragment : fragments) {
                        ((OrderFragment) fragment).onOrderTypeEvent(new TextEvent("2"));
                    }
                } else {
                    for (Fragment fragment : fragments) {
                        ((OrderFragment) fragment).onOrderTypeEvent(new TextEvent("1"));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is registered before the tabs are added, so the automatic selection of the
        // first added tab also reaches the fragments.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string.ordinary));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.Merchant));
    }

    private void initFragments() {
        titles.clear();
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.FBOrderFormActivity_status1));
        titles.add(getString(R.string.FBOrderFormActivity_status2));
        titles.add(getString(R.string.FBOrderFormActivity_status4));
        titles.add(getString(R.string.FBOrderFormActivity_status5));
        titles.add(getString(R.string.FBOrderFormActivity_status3));
        titles.add(getString(R.string.FBOrderFormActivity_status7));
        titles.add(getString(R.string.FBOrderFormActivity_status6));
        // The eight titles give indices 0 to 7, and each index has its own case, so no fragment
        // inherits the previous status through the default branch.
        for (int i = 0; i < titles.size(); i++) {
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            switch (i) {
                // Index 0 gets an empty status, and the other indices map to codes out of numeric
                // order (index 1 gets "5", index 5 gets "4"), so the title list and this switch
                // must be edited together.
                case 0:
                    status = "";
                    break;
                case 1:
                    status = "5";
                    break;
                case 2:
                    status = "1";
                    break;
                case 3:
                    status = "2";
                    break;
                case 4:
                    status = "3";
                    break;
                case 5:
                    status = "4";
                    break;
                case 6:
                    status = "6";
                    break;
                case 7:
                    status = "7";
                    break;
                default:
                    break;
            }
            bundle.putString("status", status);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Position i of the title array labels fragment i in the pager.
        commonTabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]), this, fragments);
    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }

}
