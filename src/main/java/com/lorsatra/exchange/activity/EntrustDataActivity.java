/*
 * Shows the detail of one entrust order passed in the Intent, lists its fills fetched from the
 * server and, when allowed, lets the user cancel the order. onCreate binds the views and calls
 * initView. initView reads the order and the cancel flag, starts the fill request, splits the
 * symbol into base and quote coins, fills the header through bindData and builds the list adapter
 * over orderList. The request callback appends results to orderList and refreshes the adapter.
 * Tapping the confirm button opens a dialog whose OK button calls cancelEntrust, which notifies
 * EventBus subscribers and closes the screen on success.
 */
package com.lorsatra.exchange.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 委托详细 / 订单详细
 */

public class EntrustDataActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_number_hint)
    TextView tvNumberHint;
    @BindView(R.id.tv_number_hint2)
    TextView tvNumberHint2;
    @BindView(R.id.tv_price_hint)
    TextView tvPriceHint;
    @BindView(R.id.tv_fee_hint)
    TextView tvFeeHint;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_number2)
    TextView tvNumber2;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_enter)
    TextView tvEnter;

    /**
     * Order read from the "entrustData" extra; the header, the list hints and the cancel request
     * all read from it.
     */
    OrderFormBean order;
    /**
     * Fills returned by loadOrderList; the adapter is built over this same list, so appending to
     * it and notifying the adapter refreshes the rows.
     */
    ArrayList<OrderFormBean> orderList = new ArrayList<>();
    BaseQuickRecycleAdapter adapter;
    /**
     * Halves of the order symbol, set in initView; for "BTC-USDT" baseCoin is "BTC" and quoteCoin
     * is "USDT", and the formatters receive "BTC/USDT".
     */
    private String baseCoin, quoteCoin;
    CommonAlertDialog dialogBuilder;
    Dialog dialog;
    /**
     * Taken from the "cancelOrder" extra (false when absent); it decides how the confirm button is
     * styled and shown, and whether tapping it opens the cancel dialog.
     */
    private boolean CANCEL_EVENT = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_data);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        dialogBuilder = new CommonAlertDialog(this);
        // The extra must hold an OrderFormBean; if it is absent, order is null and the following
        // calls on it throw NullPointerException.
        order = (OrderFormBean) getIntent().getSerializableExtra("entrustData");
        CANCEL_EVENT = getIntent().getBooleanExtra("cancelOrder", false);
        if (CANCEL_EVENT) {
            tvEnter.setBackground(getResources().getDrawable(R.drawable.btn_jianbian));
        } else {
            tvEnter.setVisibility(View.GONE);
            tvEnter.setBackground(getResources().getDrawable(R.drawable.layer_bg_btn_no));
        }
        loadOrderList(order.getOrderSn());
        // The symbol must contain "-": otherwise indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        baseCoin = order.getSymbol().substring(0, order.getSymbol().indexOf("-"));
        quoteCoin = order.getSymbol().substring(order.getSymbol().indexOf("-") + 1);
        // bindData formats with baseCoin and quoteCoin, so it has to run after the two lines above
        // set them.
        bindData();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.order_detail);
        tvStatus.setText(order.getStatusStr());

        // Each row is one fill: the hint labels come from the parent order's symbol, while price,
        // amount, fee and time come from the fill itself.
        adapter = new BaseQuickRecycleAdapter<OrderFormBean>(R.layout.layout_item_entrust_data, orderList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, OrderFormBean data, int position) {
                TextView tvOFeeTitle = (TextView) baseViewHolder.getView(R.id.tv_fee_hint);
                baseViewHolder.setText(R.id.tv_number_hint, getString(R.string.num_format, order.getSymbol().substring(0, order.getSymbol().indexOf("-"))));
                baseViewHolder.setText(R.id.tv_price_hint, getString(R.string.price_format, order.getSymbol().substring(order.getSymbol().indexOf("-") + 1)));
                // The fee coin follows the order side: direction 1 (buy) labels the fee in the
                // base coin and any other value uses the quote coin, so for "BTC-USDT" a buy shows
                // BTC and a sell shows USDT.
                tvOFeeTitle.setText(order.getDirection() == 1 ? getString(R.string.Handling_fee_format, order.getSymbol().substring(0, order.getSymbol().indexOf("-")))
                        : getString(R.string.Handling_fee_format, order.getSymbol().substring(order.getSymbol().indexOf("-") + 1)));
                baseViewHolder.setText(R.id.tv_price, TextFormat.formatAmount(data.getPrice(), baseCoin + "/" + quoteCoin));
                baseViewHolder.setText(R.id.tv_number, TextFormat.formatByPair(data.getNumber(), baseCoin + "/" + quoteCoin));
                baseViewHolder.setText(R.id.tv_fee, TextFormat.formatAmount(data.getServiceCharge(), baseCoin + "/" + quoteCoin));
                baseViewHolder.setText(R.id.tv_time, data.getDealTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Row taps reach an empty listener, so they do nothing.
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

            }
        });
    }

    private void loadOrderList(String orderSn) {
        // Fetches the fills for the order number and appends them to orderList, keeping any
        // entries already there.
        mWxAPI.getEntrustOrderDetail(orderSn).enqueue(new BaseCallback<ListResultBean<OrderFormBean>>(mContext) {
            @Override
            public void onSuccess(ListResultBean<OrderFormBean> response) {
                orderList.addAll(response.getResult());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message, int type) {
                // Only failures reported with the ERROR type are shown as a toast; other failure
                // types pass silently.
                if (type == ErrorType.ERROR.ordinal())
                    ToastUtils.showError(mContext, message);
            }

        });
    }

    // 取消委托
    private void cancelEntrust(String orderNum, String alParam) {
        // The loading dialog is dismissed in both callbacks, on success and on failure.
        mLoadingDialog.show();
        mWxAPI.cancelEntrustOrder(orderNum).enqueue(new BaseCallback<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse response) {
                mLoadingDialog.dismiss();
                ToastUtils.showSuccess(mContext, R.string.Successful_cancellation);
                // Notifies default EventBus subscribers with METHOD_SET_ENTRUST before this screen
                // finishes.
                EventBus.getDefault().post(AppConstants.METHOD_SET_ENTRUST);
                finish();
            }

            @Override
            public void onFailed(int code, String message, int type) {
                if (type == ErrorType.ERROR.ordinal())
                    ToastUtils.showError(mContext, message);
                mLoadingDialog.dismiss();
            }
        });
    }

    private void bindData() {
        // Direction 1 is shown as a buy in colorRise; any other value is treated as a sell in
        // colorFall, and the fee hint coin follows the same side rule as the list rows.
        if (order.getDirection() == 1) {//买入
            tvType.setText(R.string.buy);
            tvType.setTextColor(getResources().getColor(R.color.colorRise));
            tvFeeHint.setText(getString(R.string.Handling_fee_format, order.getSymbol().substring(0, order.getSymbol().indexOf("-"))));
        } else {//卖出
            tvType.setText(R.string.sell);
            tvType.setTextColor(getResources().getColor(R.color.colorFall));
            tvFeeHint.setText(getString(R.string.Handling_fee_format, order.getSymbol().substring(order.getSymbol().indexOf("-") + 1)));
        }
        tvSymbol.setText(order.getSymbol().replace("-", "/"));
        // tvNumber shows the ordered amount, tvNumber2 the dealt amount and tvFee the rate, each
        // formatted for the pair "base/quote".
        tvNumber.setText(TextFormat.formatByPair(order.getNumber(), baseCoin + "/" + quoteCoin));
        tvPrice.setText(TextFormat.formatAmount(order.getPrice(), baseCoin + "/" + quoteCoin));
        tvNumberHint.setText(getString(R.string.num_format, order.getSymbol().substring(0, order.getSymbol().indexOf("-"))));
        tvNumberHint2.setText(getString(R.string.transactions_num_format, order.getSymbol().substring(0, order.getSymbol().indexOf("-"))));
        tvPriceHint.setText(getString(R.string.price_format, order.getSymbol().substring(order.getSymbol().indexOf("-") + 1)));
        tvTime.setText(order.getEntrustTime());
        tvCode.setText(order.getOrderSn());
        tvNumber2.setText(TextFormat.formatByPair(order.getDeal(), baseCoin + "/" + quoteCoin));
        tvFee.setText(TextFormat.formatAmount(order.getRate(), baseCoin + "/" + quoteCoin));
    }

    @OnClick({R.id.titleBar_iv_left, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_enter:
                // With the cancel flag off, a tap only shows the Irrevocable message and no dialog
                // opens.
                if (!CANCEL_EVENT) {
                    ToastUtils.showInfo(mContext, R.string.Irrevocable);
                    return;
                }
                if (CANCEL_EVENT) {
                    // Opens the confirm dialog, then replaces the click listener on the dialog's
                    // own tv_enter button with one that sends the cancel request for this order
                    // and closes the dialog.
                    dialog = dialogBuilder.show(getString(R.string.cancel_the_order), getString(R.string.cancel), getString(R.string.ok), true);
                    dialog.findViewById(R.id.tv_enter).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelEntrust( order.getOrderSn() + "", order.getSymbol().replaceAll("/", "-"));
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }
}
