/*
 * Lists up to ten current orders for the user, keeps the list up to date with EventBus order
 * pushes, and lets the user cancel an order or open its details. onCreateView binds the views and
 * calls initView, which registers with EventBus, builds the row adapter over the shared orders
 * list and calls refreshOrders. refreshOrders fetches page 1 through loadOrders when user info
 * exists and clears the list otherwise. EntrustModel events add, remove or replace single rows,
 * while two string events and becoming visible trigger a full refresh. All changes are made in
 * place on the list the adapter was built with, which is never reassigned.
 */
package com.lorsatra.exchange.fragment.tabfragment;

import android.app.Dialog;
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
import com.lorsatra.exchange.bean.EntrustModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.binding.EntrustItemBinding;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_3 extends BaseLazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    /**
     * 当前委托
     */
    BaseQuickRecycleAdapter adapter;
    @BindView(R.id.tv_more)
    TextView tvMore;
    /**
     * Replaced each time a row is bound, so a cancel click uses the helper created by the most
     * recently bound row.
     */
    CommonAlertDialog dialogHelper;
    /**
     * The cancel dialog most recently shown; its confirm listener dismisses it.
     */
    Dialog dialog;
    /**
     * Shared with the adapter and never reassigned. loadOrders asks for ten orders and update
     * trims the list to ten.
     */
    List<OrderFormBean> orders = new ArrayList<>();

    private void initView() {
        //注册Eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each row is filled through both the view holder and a data binding on the same row view.
        adapter = new BaseQuickRecycleAdapter<OrderFormBean>(R.layout.layout_item_entrust, orders) {
            @Override
            protected void convert(BaseViewHolder holder, final OrderFormBean order, int position) {
                EntrustItemBinding binding = DataBindingUtil.bind(holder.getConvertView());
                dialogHelper = new CommonAlertDialog(getContext());
                {
                    ImageView ivType = (ImageView) holder.getView(R.id.iv_type);
                    TextView tvType = (TextView) holder.getView(R.id.tv_type);
                    // Direction 1 is shown as buy in the rise colour; every other value is shown
                    // as sell in the fall colour.
                    if (order.getDirection() == 1) {
                        ivType.setImageResource(R.mipmap.ic_buy);
                        tvType.setText(R.string.buy);
                        tvType.setTextColor(getResources().getColor(R.color.colorRise));
                    } else {
                        ivType.setImageResource(R.mipmap.ic_sell);
                        tvType.setText(R.string.sell);
                        tvType.setTextColor(getResources().getColor(R.color.colorFall));
                    }
                    // Symbols use '-' as a separator. For example, BTC-USDT is shown as BTC/USDT,
                    // the price hint takes the part after '-' (USDT) and the number hint takes the
                    // part before it (BTC). A symbol with no '-' makes indexOf return -1, and
                    // substring(0, -1) then throws.
                    holder.setText(R.id.tv_symbol, (order.getSymbol()).replace("-", "/"));
                    holder.setText(R.id.tv_time, order.getEntrustTime());
                    holder.setText(R.id.tv_price, TextFormat.formatAmount(order.getPrice(), order.getSymbol().replace("-", "/")));
                    holder.setText(R.id.tv_number, TextFormat.formatByPair(order.getNumber(), order.getSymbol().replace("-", "/")));
                    holder.setText(R.id.tv_price_hint, String.format(getString(R.string.unit_price_format), order.getSymbol().substring(order.getSymbol().indexOf("-") + 1)));
                    holder.setText(R.id.tv_number_hint, String.format(getString(R.string.num_format), order.getSymbol().substring(0, order.getSymbol().indexOf("-"))));
                }
                {
                    binding.tvDeal.setText(getString(R.string.deal_format, order.getDealText()));
                    binding.tvDealNum.setText(getString(R.string.deal_num_format, TextFormat.formatByPair(order.getDeal(), order.getSymbol().replace("-", "/"))));
                    // The cancel button is made visible on every row.
                    binding.tvCancel.setVisibility(View.VISIBLE);
                    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog = dialogHelper.show(getString(R.string.cancel_the_order), getString(R.string.cancel), getString(R.string.ok), true);
                            // The dialog's confirm button is found by tv_enter and wired on each
                            // click, using this row's order.
                            dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // orderSn is joined with an empty string to form the id sent
                                    // in the cancel request.
                                    cancelOrder(order.getOrderSn() + "", order.getSymbol().replaceAll("/", "-"));
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // position is used directly as an index into orders, and the details screen is opened with
        // cancelOrder set to true.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, EntrustDataActivity.class);
                intent.putExtra("entrustData", orders.get(position));
                intent.putExtra("cancelOrder", true);
                startActivity(intent);
            }
        });
        refreshOrders();
    }

    private void cancelOrder(String id, String symbol) {
        // The loading dialog is dismissed on both the success path and the failure path.
        mLoadingDialog.show();
        mWxAPI.cancelEntrustOrder(id).enqueue(new BaseCallback(mContext) {
            public void handleSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                ToastUtils.showSuccess(mContext, R.string.Successful_cancellation);
                // On success the list is reloaded and METHOD_SET_ENTRUST is posted. This
                // fragment's own onEventMainThread also receives that string and calls
                // refreshOrders, so the list is fetched a second time.
                loadOrders();
                EventBus.getDefault().post(AppConstants.METHOD_SET_ENTRUST);
            }

            @Override
            public void onFailed(int errorCode, String msg, int errorType) {
                // Only errors of type ERROR show a toast; other error types just dismiss the
                // dialog.
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
                mLoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                // The raw object is cast to BaseResponse before it reaches handleSuccess.
                handleSuccess((BaseResponse) o);
            }
        });
    }

    private void loadOrders() {
        // Always asks for page 1 with size 10, the app language code, and an empty string as the
        // last argument.
        mWxAPI.getCurrentOrderList(1, 10, mWxApplication.languageCode, "").enqueue(new BaseCallback(mContext) {
            public void handleResult(HttpResult<ListModel<OrderFormBean>> response) {
                // Replaces the whole list, including any rows inserted earlier by update.
                orders.clear();
                orders.addAll(response.getData().getList());
                adapter.notifyDataSetChanged();
                // An empty reply hides tvMore. A non-empty reply leaves tvMore's visibility
                // unchanged, because only update makes it visible.
                if (orders.size() == 0) {
                    stateLayout.showEmpty();
                    tvMore.setVisibility(View.GONE);
                } else {
                    stateLayout.showContent();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg, int errorType) {
                // On failure the current rows are kept, and only the empty or content state is set
                // again.
                if (orders.size() == 0) {
                    stateLayout.showEmpty();
                    tvMore.setVisibility(View.GONE);
                } else {
                    stateLayout.showContent();
                }
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResult((HttpResult<ListModel<OrderFormBean>>) data);
            }
        });
    }

    //更新订单信息
    private void refreshOrders() {
        // Reads the application singleton again on each call. Without user info the list is
        // emptied with no network call, and the state layout is left as it was.
        mWxApplication = WxApplication.getInstance();
        if (mWxApplication.getUserInfo() != null) {
            loadOrders();
        } else {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
        // Skipped while mWxApplication is null; refreshOrders assigns it.
        if (mWxApplication != null) {
            refreshOrders();
        }
    }

    @Override
    protected void stopLoad() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EntrustModel event) {
        // The loop does not stop at a match, so pos ends at the last order with the same orderSn,
        // or stays -1 if there is none. event.getData().getOrderSn() has to be non-null for equals
        // to be called.
        int pos = -1;
        for (int i = 0; i < orders.size(); i++) {
            if (event.getData().getOrderSn().equals(orders.get(i).getOrderSn())) {
                pos = i;
            }
        }
        // Status 1 inserts the order at the top unless it is already listed, 2 removes the listed
        // order, and 3 replaces it in place. Any other status only re-runs the trim and redraw
        // below.
        switch (event.getStatus()) {
            case 1:
                if (pos == -1) {
                    orders.add(0, event.getData());
                }
                break;
            case 2:
                if (pos != -1) {
                    orders.remove(orders.get(pos));
                }
                break;
            case 3:
                if (pos != -1) {
                    orders.set(pos, event.getData());
                }
                break;
            default:
                break;
        }
        // Keeps at most ten rows by dropping from the end. For example, with ten orders a status-1
        // insert makes eleven, and subList(10, 11).clear() removes the bottom row.
        if (orders.size() > 10) {
            orders.subList(10, orders.size()).clear();
        }
        adapter.notifyDataSetChanged();
        // Unlike loadOrders, a non-empty list here also makes tvMore visible.
        if (orders.size() == 0) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
            tvMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击跳转到委托页面查看更多委托
     */
    @OnClick(R.id.tv_more)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_more) {
            startActivity(new Intent(mContext, EntrustActivity.class).putExtra("isNew", true));
        }
    }

    /**
     * Inflated only once and then reused when the view is recreated. ButterKnife.bind and initView
     * still run every time, which rebuilds the adapter and reloads the orders.
     */
    View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment3, container, false);
        }
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matching unregister for the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With no threadMode given, EventBus calls this handler on the posting thread. Only the two
     * string constants below trigger a full refresh; any other string is ignored.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        if (event.equals(AppConstants.METHOD_GET_USER_INFO) || event.equals(AppConstants.METHOD_SET_ENTRUST)) {
            refreshOrders();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //如果从隐藏到显示，那么刷新数据
        if (!hidden) {
            refreshOrders();
        }
    }
}
