/*
 * Shows one paged list that holds either public notices or the logged-in user's messages, switched
 * by two tabs. The fields tabType and page are shared by the tab listener, the refresh and
 * load-more listeners, the row binder, the click handler and both loaders. Each loader remembers
 * the page it asked for and drops any reply that arrives after the tab or page has changed. An
 * accepted reply appends its rows, advances page and marks the end of the list when fewer than 20
 * rows come back. Tapping a notice opens its detail screen; tapping a message opens a screen
 * chosen by its message type.
 */
package com.lorsatra.exchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.MessageBean;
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
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.tab_top)
    TabLayout tabTop;
    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;

    /**
     * Number of the next page to request. It is reset to 1 on a tab switch or pull-to-refresh and
     * increased only after an accepted reply, so a failed load leaves it unchanged and the next
     * load-more asks for the same page again.
     */
    int page = 1;
    /**
     * The adapter reads this value when each row is bound, and the click handler reads it when a
     * row is tapped, so it must match the rows currently in the adapter.
     */
    int tabType = 1;//1通知2消息
    BaseQuickLRecyclerAdapter<MessageBean> adapter;
    @BindView(R.id.state_layout)
    MultiStateLayout stateLayout;
    /**
     * The order matters: tab position 0 is treated as notices and every other position as
     * messages.
     */
    String[] titles = {WxApplication.getInstance().getString(R.string.Notice), WxApplication.getInstance().getString(R.string.Message)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The minimum tab width is 120 dp when isCompactLocale() is true and 220 dp otherwise.
        tabTop.setMinimumWidth(DensityUtil.dp2px(WxApplication.getInstance().isCompactLocale() ? 120 : 220));
        for (int i = 0; i < titles.length; i++) {
            tabTop.addTab(tabTop.newTab().setText(titles[i]));
        }

        // The tabs are added before this listener is attached, so the first tab's default
        // selection does not reach it. Reselecting a tab does nothing.
        tabTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tabType = 1;
                    page = 1;
                    loadNotices();
                } else {
                    tabType = 2;
                    page = 1;
                    if (mWxApplication.getUserInfo() != null) {
                        loadMessages();
                    } else {
                        // Without a user, the notices still shown are cleared before the login
                        // screen opens. This stops them from being bound as messages, because
                        // tabType is now 2.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        startActivity(new Intent(MessageActivity.this, LoginActivity.class));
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

        adapter = new BaseQuickLRecyclerAdapter<MessageBean>(mContext) {
            @Override
            public int getLayoutId() {
                return R.layout.layout_item_message;
            }

            @Override
            public void convert(SuperViewHolder holder, int position) {
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                // Notices show their title and messages show their content in the same TextView.
                tvTitle.setText(tabType == 1 ? adapter.getItems().get(position).getTitle() : adapter.getItems().get(position).getContent());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                Date date;
                if (tabType == 1) {
                    // The stored time is treated as seconds and multiplied by 1000 to give the
                    // milliseconds Date expects. For example, 90 becomes 90000 ms.
                    long lt = new Long(adapter.getItems().get(position).getPublishTime());
                    date = new Date(lt * 1000);
                } else {
                    long lt = new Long(adapter.getItems().get(position).getCtime());
                    date = new Date(lt * 1000);
                }
                tvTime.setText(simpleDateFormat.format(date));
            }
        };
        // The view returned by the helper replaces the bound field, and every later call uses that
        // returned view.
        lRecyclerView = LRecyclerViewUtils.setupLRecyclerView(mContext, lRecyclerView);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The wrapper is what the LRecyclerView receives, and the item click listener is
        // registered on the wrapper rather than on the inner adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the loader clear the old rows when the reply arrives,
                // instead of appending to them.
                page = 1;
                if (tabType == 1) {
                    loadNotices();
                } else {
                    loadMessages();
                }
            }
        });
        // Load-more keeps the current page value, which already points one past the last page
        // received.
        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (tabType == 1) {
                    loadNotices();
                } else {
                    loadMessages();
                }
            }
        });

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (tabType == 1) {
                    startActivity(new Intent(MessageActivity.this, MessageDataActivity.class).putExtra("messageId", adapter.getItems().get(position).getId()));
                } else {
                    // Type "1" opens a work order by its workorder_id. Types "51" to "54" open
                    // FBStatusActivity with orderId parsed as an int. Any other type does nothing,
                    // and so does a row with no message_value or an empty id.
                    switch (adapter.getItems().get(position).getMessage_type()) {
                        case "1"://work order
                            if (adapter.getItems().get(position).getMessage_value() == null || TextUtils.isEmpty(adapter.getItems().get(position).getMessage_value().getWorkorder_id())) {
                                return;
                            }
                            startActivity(new Intent(mContext, WorkOrderDataActivity.class).putExtra("workOrderId", adapter.getItems().get(position).getMessage_value().getWorkorder_id()));
                            break;
                        case "51":
                        case "52":
                        case "53":
                        case "54":
                            if (adapter.getItems().get(position).getMessage_value() == null || TextUtils.isEmpty(adapter.getItems().get(position).getMessage_value().getOrderId())) {
                                return;
                            }
                            startActivity(new Intent(mContext, FBStatusActivity.class).putExtra("advertisingId", Integer.parseInt(adapter.getItems().get(position).getMessage_value().getOrderId())));
                            break;
                    }
                }
            }
        });
        // The first load has to be started here, because selecting the default tab does not
        // trigger onTabSelected.
        loadNotices();
    }

    /**
     * Requests one page of 20 notices for the application's languageCode. The trailing 2 is passed
     * through unchanged.
     */
    private void loadNotices() {
        // Captured at request time so that the reply can be compared with page once it arrives.
        final int requestPage = page;
        mWxAPI.getNoticeList(mWxApplication.languageCode, page, 20, 2).enqueue(new BaseCallback<ResultBean<ListBean<MessageBean>>>(mContext) {
            @Override
            public void onSuccess(ResultBean<ListBean<MessageBean>> response) {
                mLoadingDialog.dismiss();
                // A reply for another tab or an outdated page is ignored.
                if (tabType != 1 || page != requestPage) {
                    return;
                }
                // A page-1 reply replaces the list and any later page is appended. This is why a
                // refresh or tab switch sets page to 1 first.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addItems(response.getResult().getList());
                adapter.notifyDataSetChanged();
                page++;
                // A short page means the end has been reached. For example, 20 rows leave
                // load-more enabled, while 13 rows turn it off.
                lRecyclerView.setNoMore(response.getResult().getList().size() < 20);
                lRecyclerView.refreshComplete(20);
                if (adapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
            }

            // The rows already shown are kept, and the empty view appears only when nothing is
            // loaded. A toast is shown only for ErrorType.ERROR.
            @Override
            public void onFailed(int code, String error, int errorType) {
                mLoadingDialog.dismiss();
                if (adapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, error);
                }
                lRecyclerView.refreshComplete(20);
            }
        });
    }

    /**
     * Loads one page of 20 messages for the current user's id. The reply is handled like
     * loadNotices, but the guard accepts it only while tabType is 2.
     */
    private void loadMessages() {
        // Needs a non-null user; without one nothing is requested. Items are read from getData(),
        // not getList() as for notices.
        if (mWxApplication.getUserInfo() == null) {
            // Ending the refresh here stops the pull-to-refresh or load-more indicator, even
            // though no request is sent.
            lRecyclerView.refreshComplete(20);
            return;
        }
        final int requestPage = page;
        mWxAPI.getMessageList(mWxApplication.getUserInfo().getId(), page, 20).enqueue(new BaseCallback<ResultBean<ListBean<MessageBean>>>(mContext) {
            @Override
            public void onSuccess(ResultBean<ListBean<MessageBean>> response) {
                mLoadingDialog.dismiss();
                // A reply is dropped if the user has switched to notices or the page has moved on
                // since the request was sent.
                if (tabType != 2 || page != requestPage) {
                    return;
                }
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addItems(response.getResult().getData());
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
                // Unlike loadNotices, the empty or content state is set before page advances.
                // Either order leaves the same final state.
                page++;
                lRecyclerView.setNoMore(response.getResult().getData().size() < 20);
                lRecyclerView.refreshComplete(20);
            }

            @Override
            public void onFailed(int code, String error, int errorType) {
                mLoadingDialog.dismiss();
                // As in loadNotices, rows already shown are kept.
                if (adapter.getItemCount() == 0) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                }
                if (errorType == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, error);
                }
                lRecyclerView.refreshComplete(20);
            }
        });
    }

    /**
     * The title-bar back button closes the screen.
     */
    @OnClick({R.id.titleBar_iv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
        }
    }
}
