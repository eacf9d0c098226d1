/*
 * Shows the user's promotion screen: a two-tab pager holding a promotion-code fragment and a rules
 * fragment, plus a commission summary fetched from the server. onCreate inflates the layout
 * through data binding and then calls setupViews, which builds the tabs and ends by requesting the
 * summary, so every step depends on binding already being set. The summary request reads only the
 * totals of a promoted-user page and writes them into three text views on the main thread. Tapping
 * either summary figure opens the promoted-user list screen.
 */
package com.lorsatra.exchange.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.binding.AbstractPromotionListBinding;
import com.lorsatra.exchange.fragment.PromotionCodeFragment;
import com.lorsatra.exchange.fragment.PromotionRuleFragment;
import com.lorsatra.exchange.utils.TextFormat;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的推广
 */
public class MinePromotionActivity extends BaseActivity {

    /**
     * Set in onCreate before any other method touches views; null until then.
     */
    private AbstractPromotionListBinding binding;

    // 佣金汇总
    private ListModel<PromotionUserModel> promotionSummary;

    // tabLayout标题
    private ArrayList<String> titles = new ArrayList<>();

    private PromotionCodeFragment codeFragment;

    private PromotionRuleFragment ruleFragment;

    /**
     * Pager pages, kept in the same order as titles (index 0 code, index 1 rules) because the tab
     * layout pairs them by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Opens this screen from the given activity with no extras and no transition options.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MinePromotionActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    private void setupViews() {

        /* 标签页 */
        setupTabs();

    }

    /**
     * 标签页
     */
    private void setupTabs() {

        // Clearing first keeps titles at exactly the two entries added below.
        titles.clear();
        titles.add(getString(R.string.Promotion_code));
        titles.add(getString(R.string.Promotion_rules));

        codeFragment = new PromotionCodeFragment();
        ruleFragment = new PromotionRuleFragment();

        fragments.add(codeFragment);
        fragments.add(ruleFragment);

        binding.tabLayout.setViewPager(binding.viewPager, titles.toArray(new String[titles.size()]), this, fragments);
        // The first page is shown first, so the indicator starts at the width of the first title's
        // text.
        binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(titles.get(0)));
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Re-measures the indicator for the newly selected title; position indexes
                    // titles, so it must stay within its two entries, e.g. selecting 1 sizes the
                    // indicator to the rules title.
                    binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(titles.get(position)));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

        /* 佣金汇总 */
        loadPromotionSummary();
    }

    /**
     * 从服务器取得佣金汇总
     */
    private void loadPromotionSummary() {
        // Asks for page 0 with 20 items; only the summary fields of the result are used. The call
        // runs on the io scheduler and results arrive on the main thread so onNext can touch
        // views.
        ApiProvider.getAppApi().getPopularizeList(0, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HttpResult<ListModel<PromotionUserModel>>>() {
                @Override
                public void onCompleted() {
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    mLoadingDialog.dismiss();
                }

                @Override
                public void onNext(HttpResult<ListModel<PromotionUserModel>> httpResult) {
                    // A non-zero errno leaves promotionSummary null and the three text views
                    // unchanged, with no message shown.
                    if (httpResult.getErrno() != 0) {
                        return;
                    }
                    promotionSummary = httpResult.getData();
                    binding.textPromotionAmount.setText(TextFormat.formatByPair(promotionSummary.getWaitAmount(), "USDT"));
                    // Concatenation turns the total count into text.
                    binding.textPromotionNum.setText(promotionSummary.getPage().getTotal() + "");
                    // The amount is formatted with the USDT pair, then placed into the asset_usdt
                    // format string.
                    binding.textWaitAmount.setText(getString(R.string.asset_usdt, TextFormat.formatByPair(promotionSummary.getAmount(), "USDT")));

                }
            });
    }

    /**
     * Dispatches clicks by view id: the back arrow closes the screen, both summary figures open
     * the promoted-user list, and any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.titleBar_iv_left:
                finish();
                break;

            case R.id.promotion_amount:
            case R.id.promotion_num:
                MinePromotionUserActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate and precede setupViews, which reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_promotion);
        setupViews();
    }

}
