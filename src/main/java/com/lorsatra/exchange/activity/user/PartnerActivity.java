/*
 * Shows the signed-in user's promotion summary: a header label chosen from the cached user's
 * partner level, two pager tabs for the promotion code and the promotion rules, and totals fetched
 * from the promotion list endpoint. The work runs as one chain: onCreate inflates the layout, then
 * setupTitle, setupTabs and loadPromotionData each call the next, so the binding exists before any
 * view is touched. The user is read once from WxApplication when the screen opens. Clicks come
 * back to onClick, which closes the screen or opens the leaderboard, the reward record or the
 * promoted user list.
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

import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.binding.AbstractPromotionBinding;
import com.lorsatra.exchange.fragment.PromotionCodeFragment;
import com.lorsatra.exchange.fragment.PromotionRuleFragment;
import com.lorsatra.exchange.utils.TextFormat;

import java.util.ArrayList;

public class PartnerActivity extends BaseActivity {

    /**
     * Created in onCreate before any other method runs; every later step writes its views through
     * it.
     */
    private AbstractPromotionBinding binding;
    /**
     * Last successful response from the promotion list; only its totals are shown, never its rows.
     */
    private ListModel<PromotionUserModel> promotionData;
    /**
     * Kept in the same order as fragments, so page i of the pager matches titles.get(i) in the
     * page listener below.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PromotionCodeFragment codeFragment;
    private PromotionRuleFragment ruleFragment;
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_partner);
        setupTitle();
    }

    /**
     * The partner level is a string: "0" gives the plain promotion label, "1" the secondary
     * partner label and "2" the first-level label, while any other value leaves the text the
     * layout sets. Building the tabs follows, which in turn starts the data load.
     */
    private void setupTitle() {
        userInfo = WxApplication.getInstance().getUserInfo();
        String isPartner = userInfo.getIsPartner();
        switch (isPartner) {
            case "0":
                binding.tvSymbol.setText(R.string.my_tuiguang);
                break;
            case "1":
                binding.tvSymbol.setText(R.string.Secondary_partner);
                break;
            case "2":
                binding.tvSymbol.setText(R.string.First_level_partner);
                break;
        }
        setupTabs();
    }


    /**
     * Opens this screen from any activity with no extras and no transition options.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PartnerActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    /**
     * Two pages are built, code first and rules second, and the titles and fragments go to the tab
     * layout together so their order lines up. The indicator starts at the width of the first
     * title because page 0 is shown first.
     */
    private void setupTabs() {
        titles.clear();
        titles.add(getString(R.string.Promotion_code));
        titles.add(getString(R.string.Promotion_rules));
        codeFragment = new PromotionCodeFragment();
        ruleFragment = new PromotionRuleFragment();
        fragments.add(codeFragment);
        fragments.add(ruleFragment);
        binding.tabLayout.setViewPager(binding.viewPager, titles.toArray(new String[titles.size()]), this, fragments);
        binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(titles.get(0)));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // indicator width follows the selected tab's title
                binding.tabLayout.setIndicatorWidth(TextFormat.measureTextWidth(titles.get(i)));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        loadPromotionData();
    }

    /**
     * Asks for page 0 with a size of 20, but only the totals in the response are used. The request
     * runs on an IO thread and its callbacks on the main thread, so onNext may write views
     * directly; the dialog shown here closes in onError or onCompleted.
     */
    private void loadPromotionData() {
        mLoadingDialog.show();
        ApiProvider.getAppApi().getPopularizeList(0, 20)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResult<ListModel<PromotionUserModel>>>() {
                    @Override
                    public void onNext(HttpResult<ListModel<PromotionUserModel>> response) {
                        // A nonzero errno leaves the fields as they were and shows no message; the
                        // dialog still closes in onCompleted.
                        if (response.getErrno() == 0) {
                            promotionData = response.getData();
                            binding.textPromotionAmount.setText(TextFormat.formatByPair(promotionData.getWaitAmount(), "USDT"));
                            // The count comes from the page info's total, not from the size of the
                            // returned list, so it can exceed the 20 rows fetched.
                            binding.textPromotionNum.setText(promotionData.getPage().getTotal() + "");
                            binding.textWaitAmount.setText(TextFormat.formatByPair(promotionData.getAmount(), "USDT") + "USDT");
                        }
                    }


                    @Override
                    public void onError(Throwable ex) {
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onCompleted() {
                        mLoadingDialog.dismiss();
                    }
                });
    }


    /**
     * Handles the title bar buttons and the two summary areas; any other view id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                this.finish();
                break;
            case R.id.titleBar_iv_right:
                LeaderBoardActivity.start(this);
                break;
            case R.id.promotion_amount:
                RewardDistributionRecordActivity.start(this);
                break;
            case R.id.promotion_num:
                MinePromotionUserV2Activity.start(this);
                break;
        }
    }


}
