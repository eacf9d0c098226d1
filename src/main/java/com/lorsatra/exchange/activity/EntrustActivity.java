/*
 * Shows the user's entrusted orders in two tabs: open orders on tab 0 and past orders on tab 1.
 * isCurrentTab decides which loader runs, how rows are drawn and which async replies are kept. Tab
 * changes, pull-to-refresh and METHOD_SET_ENTRUST events reset pageIndex to 1 and reload the open
 * tab. Load-more pages only through history. Pushed EntrustModel events patch the open-orders list
 * in place, and cancelling an order posts METHOD_SET_ENTRUST, which reloads it. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.EntrustItemBinding;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.EntrustModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntrustActivity extends BaseActivity {
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.tab_top)
    TabLayout tabTop;
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * Read from the application when the activity object is built, so the labels follow the app's
     * current language.
     */
    String[] tabTitles = new String[]{WxApplication.getInstance().getString(R.string.current),
            WxApplication.getInstance().getString(R.string.history)};
    CommonAlertDialog dialogHelper;
    /**
     * Next history page to request. Every reload sets it back to 1, and each successful load adds
     * one.
     */
    int pageIndex = 1;
    BaseQuickLRecyclerAdapter<OrderFormBean> adapter;
    Dialog cancelDialog;
    /**
     * Shared by the loaders, callbacks, row binding and event handlers. Callbacks that arrive
     * after the user switched tabs check it and drop their data.
     */
    private boolean isCurrentTab = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);
        ButterKnife.bind(this);
        // The "isNew" extra picks the starting tab. It defaults to open orders when the extra is
        // missing.
        isCurrentTab=getIntent().getBooleanExtra("isNew",true);
        EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.titleBar_iv_left) {
            finish();
        }
    }

    private void initViews() {
        // English tab labels get a wider minimum width (160dp) than Chinese ones (120dp).
        if (WxApplication.getInstance().isChineseLanguage()){
            tabTop.setMinimumWidth(DensityUtil.dp2px(120));
        }else {
            tabTop.setMinimumWidth(DensityUtil.dp2px(160));
        }
        for (int i = 0; i < tabTitles.length; i++) {
            tabTop.addTab(tabTop.newTab().setText(tabTitles[i]));
        }
        //弹框
        dialogHelper = new CommonAlertDialog(this);
        // This listener is added after the tabs exist. The automatic selection of the first added
        // tab therefore fires no load, and initial loading is handled below.
        tabTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = 1;
                if (tab.getPosition() == 0) {
                    isCurrentTab = true;
                    loadCurrentOrders();
                } else {
                    isCurrentTab = false;
                    loadHistoryOrders();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Nothing loads without a logged-in user. Tab 0 is already selected, so open orders load
        // directly. Selecting tab 1 fires the listener above, which sets isCurrentTab false and
        // loads history.
        if (mWxApplication.getUserInfo() != null) {
            if (isCurrentTab) {
                loadCurrentOrders();
            } else {
                tabTop.getTabAt(1).select();
            }
        }

        adapter = new BaseQuickLRecyclerAdapter<OrderFormBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_entrust;
            }

            @Override
            public void convert(SuperViewHolder holder, final int position) {
                // Data binding supplies the deal, cancel and status views. The other views come
                // from the holder by id.
                final EntrustItemBinding binding= DataBindingUtil.bind(holder.getView(R.id.linear_container));
                dialogHelper = new CommonAlertDialog(EntrustActivity.this);
                ImageView ivType = holder.getView(R.id.iv_type);
                TextView tvType = holder.getView(R.id.tv_type);
                TextView tvSymbol = holder.getView(R.id.tv_symbol);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvPrice = holder.getView(R.id.tv_price);
                TextView tvNumber = holder.getView(R.id.tv_number);
                TextView tvPriceHint = holder.getView(R.id.tv_price_hint);
                TextView tvNumberHint=holder.getView(R.id.tv_number_hint);
                final OrderFormBean order=adapter.getItems().get(position);
                // Direction 1 shows the buy icon, label and rise color. Any other value is drawn
                // as a sell.
                if (adapter.getItems().get(position).getDirection() == 1) {
                    ivType.setImageResource(R.mipmap.ic_buy);
                    tvType.setText(R.string.buy);
                    tvType.setTextColor(getResources().getColor(R.color.colorRise));
                } else {
                    ivType.setImageResource(R.mipmap.ic_sell);
                    tvType.setText(R.string.sell);
                    tvType.setTextColor(getResources().getColor(R.color.colorFall));
                }
                tvSymbol.setText(adapter.getItems().get(position).getSymbol());
                tvTime.setText(adapter.getItems().get(position).getEntrustTime());
                tvPrice.setText(adapter.getItems().get(position).getPrice());
                // The number is parsed as a double and shown with up to 6 decimals, so a
                // non-numeric string throws here.
                tvNumber.setText(DecimalUtils.formatDecimal(Double.valueOf(adapter.getItems().get(position).getNumber()),6));
                // The price hint takes the part after '-', for example "BTC-USDT" gives "USDT".
                // The number hint on the next line takes the part before it, "BTC". The symbol
                // must contain '-', or the next line's substring(0, -1) throws.
                tvPriceHint.setText(String.format(getString(R.string.unit_price_format),adapter.getItems().get(position).getSymbol().substring(adapter.getItems().get(position).getSymbol().indexOf("-")+1)));
                tvNumberHint.setText(String.format(getString(R.string.num_format),adapter.getItems().get(position).getSymbol().substring(0,adapter.getItems().get(position).getSymbol().indexOf("-"))));

                binding.tvDeal.setText(getString(R.string.deal_format,order.getDealText()));
                // formatByPair receives the pair with '/' instead of '-', for example "BTC-USDT"
                // becomes "BTC/USDT".
                binding.tvDealNum.setText(getString(R.string.deal_num_format, TextFormat.formatByPair(order.getDeal(),order.getSymbol().replace("-","/"))));

                // Rows are recycled, so each branch sets both views' visibility. The history
                // branch also removes the cancel listener a reused row may still carry.
                if (isCurrentTab) {
                    binding.tvCancel.setVisibility(View.VISIBLE);
                    binding.tvStatus.setVisibility(View.GONE);
                    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //撤销订单弹框
                            cancelDialog = dialogHelper.show(getString(R.string.cancel_the_order),
                                    getString(R.string.cancel),
                                    getString(R.string.ok),
                                    true);
                            // Replaces the click handler of the dialog's confirm button so that
                            // confirming cancels this row's order and then closes the dialog.
                            cancelDialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The order number is turned into a string, and any '/' in the
                                    // symbol is turned back into '-'.
                                    cancelOrder(order.getOrderSn() + "", order.getSymbol().replaceAll("/", "-"));
                                    cancelDialog.dismiss();
                                }
                            });
                        }
                    });
                } else {
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    binding.tvStatus.setText(order.getStatusStr());
                    binding.tvCancel.setVisibility(View.GONE);
                    binding.tvCancel.setOnClickListener(null);
                }
            }
        };

        //设置上下拉刷新逻辑
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerAdapter);
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                if (isCurrentTab) {
                    loadCurrentOrders();
                } else {
                    loadHistoryOrders();
                }
            }
        });
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Open orders are fetched only as one page of 20, so load-more on that tab just
                // ends the loading indicator. Only history asks for the next page.
                if (!isCurrentTab) {
                    loadHistoryOrders();
                } else {
                    lRecyclerView.refreshComplete(20);
                }
            }
        });
        // Opens the detail screen with the tapped order. The extra tells that screen whether to
        // offer cancelling, which it does only for open orders.
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, EntrustDataActivity.class);
                intent.putExtra("entrustData", (Serializable) adapter.getItems().get(position));
                intent.putExtra("cancelOrder", isCurrentTab); //是否加载撤销view
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the loading dialog until the server answers. On failure, a toast appears only when the
     * error type is ERROR, and the dialog is closed either way.
     */
    private void cancelOrder(String orderSn, String symbol) {
        mLoadingDialog.show();
        mWxAPI.cancelEntrustOrder(orderSn)
                .enqueue(new BaseCallback<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        mLoadingDialog.dismiss();
                        ToastUtils.showSuccess(mContext, R.string.Successful_cancellation);
                        // The posted METHOD_SET_ENTRUST also reaches this activity's
                        // onEventMainThread, which reloads the list for the open tab.

                        EventBus.getDefault().post(AppConstants.METHOD_SET_ENTRUST);
                    }

                    @Override
                    public void onFailed(int code, String msg, int type) {
                        if (type==ErrorType.ERROR.ordinal()){
                            ToastUtils.showError(mContext,msg);
                        }
                        mLoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Always asks for page 1 with 20 rows, whatever pageIndex holds. The list is emptied first so
     * the reply replaces it instead of adding to it.
     */
    private void loadCurrentOrders() {
        if (adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        mWxAPI.getCurrentOrderList(1, 20,
                mWxApplication.languageCode, "")
                .enqueue(new BaseCallback<HttpResult<ListModel<OrderFormBean>>>(mContext) {
                    @Override
                    public void onSuccess(HttpResult<ListModel<OrderFormBean>> listModelHttpResult) {
                        // A reply that arrives after the user moved to history is dropped, so open
                        // orders never mix into the history list.
                        if (!isCurrentTab) {
                            return;
                        }
                        adapter.addItems(listModelHttpResult.getData().getList());
                        pageIndex++;
                        if (adapter.getItemCount()==0){
                            stateLayout.showEmpty();
                        }else {
                            stateLayout.showContent();
                        }
                        // A page shorter than 20 ends paging. For example, 7 rows sets no-more to
                        // true, while exactly 20 leaves it false.
                        lRecyclerView.setNoMore(listModelHttpResult.getData().getList().size() < 20);
                        lRecyclerView.refreshComplete(20);
                        mLoadingDialog.dismiss();
                    }

                    // On failure the rows already shown stay. The empty view appears only if
                    // nothing is listed.
                    @Override
                    public void onFailed(int code, String msg, int type) {
                        mLoadingDialog.dismiss();
                        if (adapter.getItemCount()==0){
                            stateLayout.showEmpty();
                        }else {
                            stateLayout.showContent();
                        }
                        lRecyclerView.refreshComplete(20);
                        if (type==ErrorType.ERROR.ordinal()){
                            ToastUtils.showError(mContext,msg);
                        }
                    }
                });
    }

    private void loadHistoryOrders() {
        // Only the first page clears the list, so later pages are added after the rows already
        // shown.
        if (pageIndex == 1 && adapter != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        }
        // For example, after page 1 succeeds, pageIndex becomes 2, and the next load-more requests
        // page 2.
        mWxAPI.getHistoryOrderList(pageIndex, 20, mWxApplication.languageCode)
                .enqueue(new BaseCallback<ResultBean<ListBean<OrderFormBean>>>(mContext) {
                    @Override
                    public void onSuccess(ResultBean<ListBean<OrderFormBean>> listBeanResultBean) {
                        // Dropped if the user switched back to open orders while the request was
                        // in flight.
                        if (isCurrentTab) {
                            return;
                        }
                        adapter.addItems(listBeanResultBean.getResult().getList());
                        pageIndex++;
                        if (adapter.getItemCount()==0){
                            stateLayout.showEmpty();
                        }else {
                            stateLayout.showContent();
                        }
                        lRecyclerView.setNoMore(listBeanResultBean.getResult().getList().size() < 20);
                        lRecyclerView.refreshComplete(20);
                        mLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, String msg, int type) {
                        mLoadingDialog.dismiss();
                        // Like current orders, a failed history load shows the empty state only
                        // when nothing is listed.
                        if (adapter.getItemCount()==0){
                            stateLayout.showEmpty();
                        }else {
                            stateLayout.showContent();
                        }
                        lRecyclerView.refreshComplete(20);
                        if (type==ErrorType.ERROR.ordinal()){
                            ToastUtils.showError(mContext,msg);
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(String event) {
        if (event.equals(AppConstants.METHOD_SET_ENTRUST)) {
            pageIndex = 1;
            if (isCurrentTab) {
                loadCurrentOrders();
            } else {
                loadHistoryOrders();
            }
        }
    }


    /**
     * Applies one pushed order change to the open-orders list and then redraws. History ignores
     * pushes because it has no live rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EntrustModel entrustModel) {
        if (!isCurrentTab) {
            return;
        }
        // The order is matched by order number. If several rows match, the last one wins, and -1
        // means none did.
        int index = -1;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (entrustModel.getData().getOrderSn().equals(adapter.getItems().get(i).getOrderSn())) {
                index = i;
            }
        }
        switch (entrustModel.getStatus()) {
            // Status 1 inserts at the top only when the order is not listed yet, so a duplicate
            // push adds nothing. Status 2 removes the row and status 3 replaces it, each only when
            // it was found. Other statuses change nothing but still redraw.
            case 1: // added
                if (index == -1) {
                    adapter.getItems().add(0, entrustModel.getData());
                }
                break;
            case 2: // removed
                if (index != -1) {
                    adapter.removeItem(index);
                }
                break;
            case 3: // updated
                if (index != -1) {
                    adapter.getItems().set(index, entrustModel.getData());
                }
                break;
        }
        // A full redraw covers the insert and replace, which change the list directly without
        // notifying the adapter.
        adapter.notifyDataSetChanged();

        if (adapter.getItemCount()==0){
            stateLayout.showEmpty();
        }else {
            stateLayout.showContent();
        }
    }
}
