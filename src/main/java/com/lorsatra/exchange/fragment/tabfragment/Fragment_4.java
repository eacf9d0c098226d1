/*
 * Shows the signed-in user's ten most recent past orders and opens a detail screen when a row is
 * tapped. onCreateView binds the views and runs initView, which registers with EventBus, builds
 * the adapter over the shared orders list and calls refreshOrders. refreshOrders fetches only when
 * user info exists; otherwise it empties the list. It runs again on lazy load, when the fragment
 * is unhidden, and on user-info or entrust events. The fetch callback rewrites orders, shows or
 * hides the more link, and switches the state layout between empty and content.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.EntrustActivity;
import com.lorsatra.exchange.activity.EntrustDataActivity;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.binding.EntrustItemBinding;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Fragment_4 extends BaseLazyFragment {
    /**
     * Inflated once and then reused, so a later onCreateView returns the same view tree instead of
     * a fresh one.
     */
    View rootView;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    BaseQuickRecycleAdapter adapter;
    /**
     * Backing list shared with the adapter; loadOrders and refreshOrders change it in place and
     * then notify, so the adapter must keep this same instance.
     */
    ArrayList<OrderFormBean> orders = new ArrayList<>();

    private void initView() {
        // initView runs on every onCreateView, and EventBus throws when an already registered
        // subscriber registers again, so this check stops repeated view creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        adapter = new BaseQuickRecycleAdapter<OrderFormBean>(R.layout.layout_item_entrust, orders) {

            @Override
            protected void convert(BaseViewHolder holder, OrderFormBean item, int pos) {
                // Binds the data-binding object to the row view on each bind; the deal and status
                // texts go through it, while the other fields use holder lookups.
                EntrustItemBinding binding = (EntrustItemBinding) DataBindingUtil.bind(holder.getConvertView());
                ImageView ivType = (ImageView) holder.getView(R.id.iv_type);
                TextView tvType = (TextView) holder.getView(R.id.tv_type);
                // Direction 1 is shown as buy in the rise colour; any other value falls through to
                // sell in the fall colour.
                if (item.getDirection() == 1) {
                    ivType.setImageResource(R.mipmap.ic_buy);
                    tvType.setText(getString(R.string.buy));
                    tvType.setTextColor(getResources().getColor(R.color.colorRise));
                } else {
                    ivType.setImageResource(R.mipmap.ic_sell);
                    tvType.setText(getString(R.string.sell));
                    tvType.setTextColor(getResources().getColor(R.color.colorFall));
                }

                // Symbols arrive as BASE-QUOTE, so BTC-USDT is shown as BTC/USDT; the slash form
                // is also what both format helpers receive.
                holder.setText(R.id.tv_symbol, item.getSymbol().replace("-", "/"));
                holder.setText(R.id.tv_time, item.getEntrustTime());
                holder.setText(R.id.tv_price, TextFormat.formatAmount(item.getPrice(), item.getSymbol().replace("-", "/")));
                holder.setText(R.id.tv_number, TextFormat.formatByPair(item.getNumber(), item.getSymbol().replace("-", "/")));
                // For BTC-USDT the unit hint gets USDT (the text after the dash) and the amount
                // hint gets BTC (the text before it); a symbol with no dash makes indexOf return
                // -1, and substring(0, -1) then throws.
                holder.setText(R.id.tv_price_hint, String.format(getString(R.string.unit_price_format), item.getSymbol().substring(item.getSymbol().indexOf("-") + 1)));
                holder.setText(R.id.tv_number_hint, String.format(getString(R.string.num_format), item.getSymbol().substring(0, item.getSymbol().indexOf("-"))));
                //已成交
                binding.tvDeal.setText(getString(R.string.deal_format, item.getDealText()));
                //已成交 数量
                binding.tvDealNum.setText(getString(R.string.deal_num_format, TextFormat.formatByPair(item.getDeal(), item.getSymbol().replace("-", "/"))));
                //获取委托单状态
                binding.tvStatus.setVisibility(View.VISIBLE);
                binding.tvStatus.setText(item.getStatusStr());
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the tapped order itself as the entrustData extra, taken from the same
                // orders list the adapter shows.
                startActivity(new Intent(mContext, EntrustDataActivity.class)
                        .putExtra("entrustData", orders.get(position)));
            }
        });

        refreshOrders();
    }

    private void loadOrders() {
        // Asks only for page 1 with 10 rows in the app's language; older history is reached
        // through the more link.
        mWxAPI.getHistoryOrderList(1, 10, mWxApplication.languageCode).enqueue(new BaseCallback(mContext) {
            public void handleResult(ResultBean<ListBean<OrderFormBean>> resultBean) {
                orders.clear();
                orders.addAll(resultBean.getResult().getList());
                adapter.notifyDataSetChanged();

                // A full page suggests there are more orders: 10 rows shows the more link, 9 hides
                // it.
                if (resultBean.getResult().getList().size() >= 10) {
                    tvMore.setVisibility(View.VISIBLE);
                } else {
                    tvMore.setVisibility(View.GONE);
                }
                Fragment_4.this.mLoadingDialog.dismiss();
                if (orders.size() == 0) {
                    stateLayout.showEmpty();
                    tvMore.setVisibility(View.GONE);
                } else {
                    stateLayout.showContent();
                }
            }

            @Override
            public void onFailed(int code, String error, int type) {
                Fragment_4.this.mLoadingDialog.dismiss();
                // On failure the earlier rows stay, and the empty state appears only if nothing
                // had been loaded before.
                if (orders.size() == 0) {
                    stateLayout.showEmpty();
                    tvMore.setVisibility(View.GONE);
                } else {
                    stateLayout.showContent();
                }
                // Only failures of type ERROR show a toast; other failure types end silently.
                if (type == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.show(Fragment_4.this.mContext, error);
                }
            }

            @Override
            public void onSuccess(Object object) {
                ResultBean<ListBean<OrderFormBean>> resultBean = (ResultBean<ListBean<OrderFormBean>>) object;
                handleResult(resultBean);
            }
        });
    }

    private void refreshOrders() {
        mWxApplication = WxApplication.getInstance();
        if (mWxApplication.getUserInfo() != null) {
            loadOrders();
        } else {
            // Without user info the list is emptied locally, with no request and no change to the
            // state layout or the more link.
            orders.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
        // mWxApplication is assigned inside refreshOrders, so a lazy load before the first refresh
        // does nothing.
        if (mWxApplication != null) {
            refreshOrders();
        }
    }

    @Override
    protected void stopLoad() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment4, container, false);
        }
        // Binding runs every time, even when rootView is reused, so the fields point at this
        // tree's widgets.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initView, so the subscription lasts across view
        // re-creation until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String event) {
        // Only the user-info and entrust events trigger a reload; any other string event is
        // ignored.
        if (event.equals(AppConstants.METHOD_GET_USER_INFO) || event.equals(AppConstants.METHOD_SET_ENTRUST)) {
            refreshOrders();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again through show/hide, but not when it is
        // hidden.
        if (!hidden) {
            refreshOrders();
        }
    }

    @OnClick(R.id.tv_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more:
                startActivity(new Intent(mContext, EntrustActivity.class)
                        .putExtra("isNew", false));
                break;
        }
    }
}
