/*
 * Shows the signed-in user's wallet: a header with the total balance and one row per currency with
 * recharge, withdraw and transfer actions. loadAssets fetches the list and totals, formats them
 * and applies the show-amount preference to the header. It then hands the list to sortAndFilter,
 * which orders it and passes the filtered result to the adapter. Two preferences, isShowAsset and
 * isHideSmallAsset, are read and written here; rows read isShowAsset again on every bind. Reloads
 * happen on view creation, when the fragment is shown again and on EventBus messages, each only
 * while user info is present. The loading flag keeps at most one request in flight.
 */
package com.lorsatra.exchange.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.PutCurrencyActivity;
import com.lorsatra.exchange.activity.RechargeActivity;
import com.lorsatra.exchange.activity.TransferActivity;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseFragment;
import com.lorsatra.exchange.bean.BalanceModel;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.util.ImageLoader2;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.toggleButton)
    ImageView toggleButton;
    @BindView(R.id.toggleHideButton)
    AppCompatCheckBox toggleHideButton;

    private int sortMode = 1;

    BaseQuickLRecyclerAdapter<CurrencyBean> assetAdapter;

    private ArrayList<CurrencyBean> currencies;
    /**
     * Threshold for hiding small balances: 1 when the app language is Chinese, otherwise 0.1. It
     * is compared against each row's valuation text.
     */
    private double minValuation;

    public interface Listener {

    }


    Listener listener;
    /**
     * btcTotal, cnyTotal and totalAsset hold the formatted totals from the last successful load
     * and stay null until then.
     */
    private String btcTotal;
    private String cnyTotal;
    private String totalAsset;
    /**
     * Set while a getMyAssets request is in flight and cleared in both callbacks, so overlapping
     * triggers are dropped, not queued.
     */
    private boolean loading;
    /**
     * Mirrors the isShowAsset preference; onToggleAssetClick flips it and saves it.
     */
    private boolean assetsVisible;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void initView() {
        minValuation = WxApplication.getInstance().isChineseLanguage() ? 1 : 0.1;
        // Registration is guarded because initView runs on every onCreateView, while unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvFormat.setText(WxApplication.getInstance().isChineseLanguage() ? R.string.equivalent_cny : R.string.equivalent_usd);
        if (mWxApplication.getUserInfo() != null) {
            loadAssets();
        }

        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
        assetAdapter = new BaseQuickLRecyclerAdapter<CurrencyBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_asset;
            }


            @Override
            public void convert(SuperViewHolder holder, int position) {
                CurrencyBean item = (CurrencyBean) assetAdapter.getItems().get(position);
                ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
                TextView tvCurrency = (TextView) holder.getView(R.id.tv_currency);
                TextView tvAvailable = (TextView) holder.getView(R.id.tv_available);
                TextView tvValuation = (TextView) holder.getView(R.id.tv_valuation);
                TextView tvFrozen = (TextView) holder.getView(R.id.tv_frozen);
                LinearLayout layoutRecharge = (LinearLayout) holder.getView(R.id.layout_recharge);
                LinearLayout layoutPut = (LinearLayout) holder.getView(R.id.layout_put);
                LinearLayout layoutTransfer = (LinearLayout) holder.getView(R.id.layout_transfer);

                tvCurrency.setText(item.getCurrency());
                ImageLoader2.loadImageUrl(((CurrencyBean) assetAdapter.getItems().get(position)).getCover(), ivLogo);

                // Read on every bind, so once the toggle changes the preference,
                // notifyDataSetChanged masks or unmasks every row.
                boolean showAsset = SpUtils.getBoolean2(context, "isShowAsset", true);

                tvAvailable.setText(showAsset ? item.getAvailable() : "********");
                // The valuation label format follows the app language as the header does; masked
                // rows show asterisks in place of the number.
                tvValuation.setText(getString(
                        WxApplication.getInstance().isChineseLanguage() ? R.string.valuation_format : R.string.valuation_format1,
                        showAsset ? item.getValuationsText() : "********"));
                tvFrozen.setText(getString(R.string.frozen_format, showAsset ? item.getFrozen() : "********"));
                layoutRecharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flags arrive as strings and only "1" enables an action. Withdraw
                        // accepts either the take flag or the transfer flag, while transfer needs
                        // its own flag.
                        if (item.getIsRecharge().equals("1")) {

                            startActivity(new Intent(context, RechargeActivity.class).putExtra("address", item));
                        } else {
                            ToastUtils.showRes(context,R.string.Charging_currency_unavailable);
                        }
                    }
                });

                layoutPut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIsTake().equals("1") || item.getIsTransfer().equals("1")) {
                            openCurrencyPage(item.getCurrencyId(), "putCurrency", item);
                        } else {
                            ToastUtils.showRes(context,R.string.withdraw_currency_unavailable);
                        }
                    }
                });

                layoutTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getIsTransfer().equals("1")) {
                            openCurrencyPage(item.getCurrencyId(), "transfer", item);
                        } else {
                            ToastUtils.showRes(context,R.string.Transfer_unavailable);
                        }
                    }
                });
            }
        };
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(assetAdapter);
        lRecyclerView.setAdapter(adapter);
        // Pull-to-refresh and load-more are off; only loadAssets refreshes this list.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setLoadMoreEnabled(false);

        // The icon shows the current state: ic_open when amounts are visible, ic_close when they
        // are masked.
        assetsVisible = SpUtils.getBoolean2(mContext, "isShowAsset", true);
        if (assetsVisible) {
            toggleButton.setImageResource(R.mipmap.ic_open);
        } else {
            toggleButton.setImageResource(R.mipmap.ic_close);
        }
        toggleButton.setOnClickListener(this::onToggleAssetClick);
        // setChecked runs before the listener is attached, so restoring the saved state neither
        // writes it back nor re-filters.
        toggleHideButton.setChecked(SpUtils.getBoolean2(mContext, "isHideSmallAsset", false));
        toggleHideButton.setOnCheckedChangeListener(this::onHideSmallToggled);
    }

    private void onToggleAssetClick(View view) {
        //显示隐藏资产
        if (assetsVisible) {
            toggleButton.setImageResource(R.mipmap.ic_close);
        } else {
            toggleButton.setImageResource(R.mipmap.ic_open);
        }
        assetsVisible = !assetsVisible;
        // Saved before the rows rebind, because convert reads the preference rather than this
        // field.
        SpUtils.putBoolean2(mContext, "isShowAsset", assetsVisible);
        showAssetAmounts(assetsVisible);
        assetAdapter.notifyDataSetChanged();

    }

    private void onHideSmallToggled(CompoundButton view, boolean hideSmall) {
        //显示隐藏小额
        SpUtils.putBoolean2(mContext, "isHideSmallAsset", hideSmall);
        // Without loaded data there is nothing to filter; the saved choice is applied by
        // sortAndFilter on the next loadAssets.
        if (currencies != null && currencies.size() != 0) {
            sortAndFilter(hideSmall);
        }

    }


    /**
     * Checks the currency's lock state first and opens the page only when the server answers the
     * string "false"; any other answer shows the locked message. action picks PutCurrencyActivity
     * or TransferActivity, and an unknown action just closes the dialog.
     */
    private void openCurrencyPage(String currencyId, String action, CurrencyBean bean) {
        mLoadingDialog.show();
        mWxAPI.isCurrencyLocked(currencyId).enqueue(new BaseCallback<ResultBean2>(mContext) {
            @Override
            public void onSuccess(ResultBean2 result) {
                mLoadingDialog.dismiss();
                if (result.getResult().equals("false")) {
                    if (action.equals("putCurrency")) {
                        startActivity(new Intent(mContext, PutCurrencyActivity.class)
                                .putExtra("putCurrencyBean", bean));
                    } else if (action.equals("transfer")) {
                        startActivity(new Intent(mContext, TransferActivity.class)
                                .putExtra("transfer", bean));
                    }
                } else {
                    ToastUtils.showRes(mContext,R.string.Wallet_locked);
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                mLoadingDialog.dismiss();
                // Only ERROR-type failures show the message; other failures just close the dialog.
                if (errorType == ErrorType.ERROR.ordinal())
                {
                    ToastUtils.showMessage(mContext, message);
                }
            }
        });
    }

    /**
     * Sorts currencies in place and gives the adapter the filtered result. AQ, USDT and BTC get
     * sort values 3, 2 and 1; other currencies keep the sort value they arrived with.
     */
    private void sortAndFilter(boolean hideSmall) {

        for (CurrencyBean currency : currencies) {

            if (currency.getCurrency().equals("AQ")) {
                currency.sort = 3;
            }
            if (currency.getCurrency().equals("USDT")) {
                currency.sort = 2;
            }
            if (currency.getCurrency().equals("BTC")) {
                currency.sort = 1;
            }
        }

        Collections.sort(currencies, new Comparator<CurrencyBean>() {
            @Override
            public int compare(CurrencyBean lhs, CurrencyBean rhs) {
                // The arguments are reversed to give descending order. For example, if the other
                // coins have lower sort values, the list starts with AQ, USDT, BTC, followed by
                // the rest from the largest valuation down. Ties on sort fall back to valuation
                // parsed from text, so a non-numeric valuation makes new Double throw
                // NumberFormatException.
                int sort = new Integer(rhs.sort).compareTo(new Integer(lhs.sort));
                if (sort == 0) {
                    return new Double(rhs.getValuationsText()).compareTo(new Double(lhs.getValuationsText()));
                } else
                    return sort;
            }
        });


        assetAdapter.setItems(FilterUtils.filterList(currencies, new Filter<CurrencyBean>() {
            @Override
            public boolean filter(CurrencyBean obj) {
                // Hide-small keeps only valuations strictly above minValuation. In Chinese a coin
                // worth exactly 1 is hidden and one worth 1.5 stays. Otherwise every non-negative
                // valuation is kept.
                if (hideSmall) {
                    return Double.parseDouble(obj.getValuationsText()) > minValuation;
                } else {
                    return Double.parseDouble(obj.getValuationsText()) >= 0;
                }

            }
        }));
    }

    private void loadAssets() {
        if (loading) {
            return;
        }
        loading = true;

        mWxAPI.getMyAssets(1).enqueue(new BaseCallback<ResultBean<ListBean<CurrencyBean>>>(mContext) {
            @Override
            public void onSuccess(ResultBean<ListBean<CurrencyBean>> result) {
                loading = false;

                // The field is replaced by the new list, and sortAndFilter then reorders this same
                // list.
                currencies = result.getResult().getList();
                // The BTC total keeps 8 decimals and the fiat totals keep 2.
                btcTotal = TextFormat.formatScaled(result.getResult().getAllAseetToBtc(), 8);
                cnyTotal = TextFormat.formatScaled(result.getResult().getAllAseetToCny(), 2);
                totalAsset = TextFormat.formatScaled(result.getResult().getAllAseet(), 2);
                // Here the header follows the saved preference, not the assetsVisible field;
                // onToggleAssetClick keeps the two in step.
                showAssetAmounts(SpUtils.getBoolean2(mContext, "isShowAsset", true));

                //排序筛选
                sortAndFilter(SpUtils.getBoolean2(mContext, "isHideSmallAsset", false));
                mLoadingDialog.dismiss();
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                loading = false;
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; callers pass the flag to apply. Chinese
     * shows the CNY total, other languages the getAllAseet total.
     */
    private void showAssetAmounts(boolean assetsVisible) {
        if (assetsVisible) {
            tvAsset.setText(btcTotal);
            tvAmount.setText(WxApplication.getInstance().isChineseLanguage() ? cnyTotal : totalAsset);
        } else {
            tvAmount.setText("********");
            tvAsset.setText("********");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views must not be used after this.
        unbinder.unbind();
    }

    @Subscribe
    public void onEventMainThread(String msg) {
        // Only the user-info message triggers a reload, and only when user info is present; other
        // strings are ignored.
        if (msg.equals(AppConstants.METHOD_GET_USER_INFO)) {
            if (mWxApplication.getUserInfo() != null) {
                loadAssets();
            }
        }
    }

    /*刷新钱包*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(BalanceModel msg) {

        // Any posted BalanceModel reloads the wallet; its contents are not read.
        if (mWxApplication.getUserInfo() != null) {
            loadAssets();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads, subject to the in-flight guard in loadAssets.
        if (!hidden && mWxApplication.getUserInfo() != null) {
            loadAssets();
        }
    }
}
