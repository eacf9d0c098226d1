/*
 * Shows the up and down odds for the host activity's current time slot and pair in two grids. The
 * odds are loaded over HTTP and then kept current by a web socket. loadOdds fetches the list,
 * fills the shared up and down lists, drives the expiry countdown and then reopens the socket,
 * whose messages replace the same lists. Loading needs activity from onAttach, binding from
 * onCreateView and the adapters from initViews. ClearEvent posts from the event bus either reload
 * the odds once the scene expires or refresh the shown end time, and pausing or destroying the
 * fragment closes the socket.
 */
package com.lorsatra.exchange.fragment.quiz;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.quiz.SceneDetailActivity;
import com.lorsatra.exchange.adapter.OddsListBinder;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.OddsListModel;
import com.lorsatra.exchange.bean.OddsModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.WebSockectModel;
import com.lorsatra.exchange.binding.OddsBinding;
import com.lorsatra.exchange.event.ClearEvent;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.ExpiryCountdown;
import com.lorsatra.exchange.view.CustomViewPager;
import com.lorsatra.exchange.view.QuizBetDialog;
import com.common.log.Logger;
import com.dhh.websocket.RxWebSocket;
import com.dhh.websocket.WebSocketSubscriber2;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BettingQuizFragment extends BaseLazyFragment {
    private CustomViewPager viewPager;
    /**
     * Slot in viewPager that this fragment's root view is added to; it is set together with
     * viewPager by bindPager.
     */
    private int position;
    private OddsBinding binding;

    private MultiTypeAdapter upAdapter;
    private MultiTypeAdapter downAdapter;
    private List<OddsModel> upOddsList;
    private List<OddsModel> downOddsList;
    private GridLayoutManager upLayoutManager;
    private GridLayoutManager downLayoutManager;

    private SceneDetailActivity activity;
    private OddsListModel oddsList;
    private OddsListBinder oddsBinder;
    private QuizBetDialog oddsView;

    /**
     * Live odds socket subscription. Null means no socket is open, which is the condition
     * connectOddsSocket checks before it opens one.
     */
    private Subscription subscription;

    private void initViews() {
        mContext = getContext();

        upOddsList = new ArrayList<>();
        downOddsList = new ArrayList<>();

        // Each grid has two columns, and the span size an item returns decides whether it fills
        // one column or the whole row. The lookup reads the item by position from the same list
        // the adapter shows, so these lists must only be changed in place.
        upLayoutManager = new GridLayoutManager(mContext, 2);
        upLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return upOddsList.get(position).getSpanSize();
            }
        });

        oddsView = new QuizBetDialog(mContext);

        binding.upRecycle.setLayoutManager(upLayoutManager);
        upAdapter = new MultiTypeAdapter(upOddsList);
        binding.upRecycle.setAdapter(upAdapter);
        // One binder serves both adapters, so the currency set on it in loadOdds applies to both
        // grids.
        oddsBinder = new OddsListBinder(mContext, oddsView);
        upAdapter.register(OddsModel.class, oddsBinder);

        downLayoutManager = new GridLayoutManager(mContext, 2);
        downLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return downOddsList.get(position).getSpanSize();
            }
        });

        binding.downRecycle.setLayoutManager(downLayoutManager);
        downAdapter = new MultiTypeAdapter(downOddsList);
        downAdapter.register(OddsModel.class, oddsBinder);
        binding.downRecycle.setAdapter(downAdapter);

        loadOdds(true);
    }

    // Subscribes to live odds updates for the current time slot and pair
    public void connectOddsSocket() {
        // Opens at most one socket, and only once a time slot id and a pair are known. Otherwise
        // it does nothing, and loadOdds calls it again after its next successful fetch.
        if (null == subscription &&
                !TextUtils.isEmpty(activity.getTimesharing().timeId) && null != activity.getPair()) {
            // The URL gets the time slot id as its first argument and the pair id as its second.
            subscription = RxWebSocket.get(String.format(AppConstants.server("wss://option.trading.example/websocket/odds/%1$s/%2$s"), activity.getTimesharing().timeId, activity.getPair().getPairId()))
                    .subscribe(new WebSocketSubscriber2<WebSockectModel<OddsListModel>>() {
                        @Override
                        protected void onReconnect() {
                            super.onReconnect();
                        }

                        @Override
                        protected void onOpen(@NonNull WebSocket webSocket) {
                            super.onOpen(webSocket);
                        }

                        @Override
                        protected void onMessage(WebSockectModel<OddsListModel> result) {
                            Logger.d("WebSocketClient:connectOddsList：" + result);
                            // Replaces both lists in place with the pushed data. Only up entries
                            // are flagged with setUp(true); down entries keep whatever flag the
                            // data carries.
                            upOddsList.clear();
                            upOddsList.addAll(result.getData().upOddsList);
                            for (int i = 0; i < upOddsList.size(); i++) {
                                upOddsList.get(i).setUp(true);
                            }
                            downOddsList.clear();
                            downOddsList.addAll(result.getData().downOddsList);

                            upAdapter.notifyDataSetChanged();
                            downAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    public void updatePair(PairModel pairModel) {
        if (null != oddsView) oddsView.setPair(pairModel);
    }

    public void bindPager(CustomViewPager viewPager, int position) {
        this.viewPager = viewPager;
        this.position = position;
    }

    public void loadOdds(final boolean refresh) {
        // upAdapter is created at the end of initViews, so calls made before the views exist
        // return without loading.
        if (null == upAdapter) return;
        // Without a time slot id and a pair there is nothing to request, and the view keeps its
        // current data.
        if (!TextUtils.isEmpty(activity.getTimesharing().timeId) && null != activity.getPair()) {
            ExpiryCountdown.getInstance().startTimer();
            OddsListModel.getOddsList(
                    activity.getTimesharing().timeId,
                    activity.getPair().getPairId(),
                    new Subscriber<HttpResult<OddsListModel>>() {
                        @Override
                        public void onCompleted() {


                        }

                        // Failures are ignored, leaving the previous odds on screen.
                        @Override
                        public void onError(Throwable e) {


                        }

                        @Override
                        public void onNext(HttpResult<OddsListModel> result) {
                            // The result is dropped if the fragment has been detached (onDetach
                            // nulls activity) or if the server reports a non-zero error number.
                            if (null != activity && result.getErrno() == 0) {
                                oddsList = result.getData();
                                // The short name comes from the activity's time slot, not from the
                                // response.
                                oddsList.shortName = activity.getTimesharing().shortName;

                                oddsBinder.setCurrencyId(oddsList.currencyId, oddsList.currency);
                                oddsView.setOddsList(oddsList);

                                binding.setOddsList(oddsList);
                                if (!TextUtils.isEmpty(oddsList.sceneId)) {
                                    // Every caller in this file passes true, so start is the
                                    // branch taken here; setCountdown runs only for a load with
                                    // refresh false.
                                    if (refresh) {
                                        ExpiryCountdown.getInstance().start(oddsList.sceneId, oddsList.getBetTime());
                                    } else {
                                        ExpiryCountdown.getInstance().setCountdown(oddsList.sceneId, oddsList.getBetTime());
                                    }
                                }
                                upOddsList.clear();
                                upOddsList.addAll(result.getData().upOddsList);
                                for (int i = 0; i < upOddsList.size(); i++) {
                                    upOddsList.get(i).setUp(true);
                                }
                                downOddsList.clear();
                                downOddsList.addAll(result.getData().downOddsList);

                                upAdapter.notifyDataSetChanged();
                                downAdapter.notifyDataSetChanged();
                                // connectOddsSocket opens nothing while a subscription exists, so
                                // the old socket is closed first. This lets it reconnect with the
                                // time slot and pair just loaded.
                                if (null != subscription) {
                                    subscription.unsubscribe();
                                    subscription = null;
                                }
                                connectOddsSocket();
                            }
                        }
                    });
        }
    }

    // Reloads the odds once the betting time of the current scene has run out
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(ClearEvent event) {
        // A remaining time of zero or less drops the scene's countdown and reloads, which also
        // reopens the socket. Any other event only refreshes the dialog's scene name and the end
        // time text.
        if (null != oddsList && ExpiryCountdown.getInstance().getRemaining(oddsList.sceneId) <= 0) {
            ExpiryCountdown.getInstance().remove(oddsList.sceneId);
            loadOdds(true);
        } else {
            oddsView.refreshSceneName();
            if (null != oddsList)
                binding.endTimeText.setText(oddsList.getBetEndTime());
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onAttach(Context context) {
        // The cast fails with a ClassCastException when the host is any other activity. Every load
        // reads the time slot and pair from this activity.
        activity = (SceneDetailActivity) getActivity();
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Event delivery is stopped first, so no further ClearEvent can start a reload while the
        // timer, socket and countdowns are torn down.
        EventBus.getDefault().unregister(this);
        ExpiryCountdown.getInstance().stopTimer();
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
        ExpiryCountdown.getInstance().clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Clearing activity is what makes the check in loadOdds's onNext drop late responses.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // No live updates arrive while paused; onResume loads again and reopens the socket.
        if (null != subscription) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, which also restarts the expiry timer and reconnects the socket.
        loadOdds(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = 
                DataBindingUtil.inflate(inflater, R.layout.fragment_betting_quiz, container, false);
        // viewPager must already be set through bindPager, or this call throws a
        // NullPointerException.
        viewPager.addPageView(binding.getRoot(), position);
        // EventBus rejects a second register of the same subscriber, so registration is checked
        // first, for example when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mContext = getContext();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the binding from onCreateView, and it ends with the first load.
        initViews();
    }
}
