/*
 * Shows the user's work orders as a paged, pull-to-refresh list, and opens the detail or creation
 * screen from it. loadWorkOrders requests the page held in pageIndex, ten items at a time. Its
 * callback appends the rows, advances pageIndex and sets the end-of-list and empty states.
 * Refresh, load-more and the "addWorkOrder" event all go through it, and refresh and the event
 * first reset pageIndex to 1. The activity stays registered with EventBus while it is alive, so an
 * order created elsewhere triggers a reload from the first page.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.WorkOrderBean;
import com.lorsatra.exchange.view.MultiStateLayout;
import com.lorsatra.exchange.view.ToastUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.util.LRecyclerViewUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickLRecyclerAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.SuperViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工单
 */
public class WorkOrderActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;

    /**
     * Wrapped by an LRecyclerViewAdapter in initView; the row positions it reports index into this
     * adapter's item list.
     */
    BaseQuickLRecyclerAdapter<WorkOrderBean> workOrderAdapter;
    /**
     * Next page to request, starting at 1. Only an accepted response advances it, and setting it
     * back to 1 makes the next response replace the list rather than append to it.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the "addWorkOrder" subscription lasts
        // exactly as long as the activity.
        EventBus.getDefault().register(this);
        loadWorkOrders();
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back_w);
        tvTitle.setText(R.string.my_work_order);
        workOrderAdapter = new BaseQuickLRecyclerAdapter<WorkOrderBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_workorder;
            }

            @Override
            public void convert(SuperViewHolder holder, int position) {
                TextView tvContent=(TextView) holder.getView(R.id.tv_content);
                TextView tvStatus=(TextView) holder.getView(R.id.tv_status);
                TextView tvTime=(TextView) holder.getView(R.id.tv_time);
                tvContent.setText(workOrderAdapter.getItems().get(position).getContent());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // ctime counts seconds, and multiplying by 1000 gives the milliseconds Date
                // expects, so a ctime of 60 becomes 60000 ms.
                Long timestamp = new Long(workOrderAdapter.getItems().get(position).getCtime());
                String currencyTime = formatter.format(new Date(timestamp * 1000L));
                tvTime.setText(currencyTime);
                tvStatus.setText(workOrderAdapter.getItems().get(position).getStatus_text());
            }
        };
        recyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(workOrderAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback clear the adapter before adding the fresh
                // rows.
                pageIndex = 1;
                loadWorkOrders();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests pageIndex as the last accepted response left it, which is the page
                // after those already shown.
                loadWorkOrders();
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item's id travels under "workOrderId", the key WorkOrderDataActivity reads
                // to load that order's detail.
                startActivity(new Intent(mContext, WorkOrderDataActivity.class).putExtra("workOrderId", workOrderAdapter.getItems().get(position).getId()));
            }
        });
    }

    private void loadWorkOrders() {
        // Captures the requested page so the callback can tell whether pageIndex moved while the
        // call was in flight.
        final int requestPage = pageIndex;
        mWxAPI.getWorkOrderList(requestPage, 10).enqueue(new BaseCallback(mContext) {
            public void onResult(ResultBean<ListBean<WorkOrderBean>> result) {
                // Drops a stale response. If a refresh resets pageIndex to 1 while page 3 is
                // loading, the page 3 reply still carries requestPage 3, so it is ignored instead
                // of being appended to the fresh list.
                if (requestPage != pageIndex) {
                    return;
                }
                if (pageIndex == 1) {
                    workOrderAdapter.clear();
                }
                workOrderAdapter.addItems(result.getResult().getData());
                workOrderAdapter.notifyDataSetChanged();
                pageIndex++;
                // Ten is the requested page size, so a shorter page is the last one. For example,
                // 7 items turns load-more off, while 10 leaves it on.
                recyclerView.setNoMore(result.getResult().getData().size() < 10);
                // Ends whichever refresh or load-more indicator the list started.
                recyclerView.refreshComplete(10);
                if (workOrderAdapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
            }

            @Override
            public void onFailed(int code, String message, int errorType) {
                // A failure keeps the rows already loaded, so the empty view shows only when
                // nothing has arrived yet.
                if (workOrderAdapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
                // Only errors of type ERROR raise a toast; other error types just settle the state
                // view.
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, message);
                }
                recyclerView.refreshComplete(10);
            }

            @Override
            public void onSuccess(Object object) {
                onResult((ResultBean<ListBean<WorkOrderBean>>) object);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(String type) {
        // Any other string event is ignored; "addWorkOrder" reloads from page 1 so the new order
        // appears.
        if (type.equals("addWorkOrder")) {
            pageIndex = 1;
            loadWorkOrders();
        }
    }

    /**
     * Both ids reach this method through the generated binding, which passes in the clicked view.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, AddWorkOrderActivity.class));
                break;
        }
    }
}
