/*
 * Shows a trading pair as a currency list row and handles its taps: the favourite star, opening
 * the chart screen, and switching trading to the pair. A full bind sets the bean into the binding
 * and draws the star; a bind with a payload redraws the star and, only for "loop", the bean's
 * values. Tapping the star either flips the bean's isCollect between "0" and "1" or, in the
 * favourites list, removes the row, and then sends the pair to collectSymbol. The isCollect field,
 * given at construction or by setCollect, decides which of the two the star does.
 */
package com.lorsatra.exchange.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.KDataV2Activity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.CurrencyItemBaseBinding;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.event.SymbolChangeEvent;
import com.common.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CurrencyListBinder extends ItemViewBinder<CurrencyBean, BaseViewHolder<CurrencyItemBaseBinding>> {

    /**
     * The caller's bean list; a favourite removed by a star tap is taken out of this list as well
     * as the adapter's items.
     */
    private List<CurrencyBean> mList;
    private FragmentActivity activity;
    /**
     * True when this binder serves the favourites list; tapping the star on a collected pair then
     * removes the row instead of flipping its state.
     */
    private boolean isCollect;

    public CurrencyListBinder(List<CurrencyBean> list, FragmentActivity activity, boolean isCollect) {
        this.mList = list;
        this.activity = activity;
        this.isCollect = isCollect;
    }

    /**
     * The display name has '/' replaced by '-', e.g. BTC/USDT is sent as BTC-USDT. The request
     * runs on the io scheduler and is observed on the main thread; the subscriber's callbacks are
     * empty, so the reply never changes the row, which already shows its new state.
     */
    private void postCollectSymbol(CurrencyBean bean) {
        ApiProvider.getAppApi().collectSymbol(bean.getSpannableCurrency().toString().replace("/", "-"))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<HttpResult<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HttpResult<String> result) {

                    }
                });
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    /**
     * Full bind: pushes the bean into the binding, draws the star and installs the click handler.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<CurrencyItemBaseBinding> holder,
                                    @NonNull CurrencyBean bean) {
        holder.getBinding().setCurrencyBean(bean);
        // Filled star tinted colorFall for a collected pair, outline star otherwise; the payload
        // bind repeats this same choice.
        if(bean.getIsCollectBoolean()){
            holder.getBinding().imgCollection.setImageResource(R.drawable.ic_collection1);
            WxApplication.tintImage(holder.getBinding().imgCollection, R.color.colorFall);
        }else{
            holder.getBinding().imgCollection.setImageResource(R.drawable.ic_collection);
        }
        // One lambda serves several view ids of the layout; it captures this bind's bean and
        // holder, so it is installed again on every bind.
        holder.getBinding().setClick(view -> {
            switch (view.getId()) {
                case R.id.linear_collection:
                    // With no logged-in user the tap only opens the login screen: the bean is not
                    // changed and no request is sent.
                    if (WxApplication.getInstance().getUserInfo() == null) {
                        LoginActivity.start(activity);
                        return;
                    }
                    Logger.d("getPosition(holder):" + getPosition(holder));
                    // in the favourites list an uncollected item is removed instead of toggled
                    if (bean.getIsCollectBoolean() && isCollect) {
                        // The bean leaves both the adapter's items and mList, and the adapter is
                        // then told to remove the row at this holder's position.
                        getAdapter().getItems().remove(bean);
                        mList.remove(bean);
                        getAdapter().notifyItemRemoved(getPosition(holder));
                    } else {
                        // Any value other than "0" becomes "0", and "0" becomes "1". The "collect"
                        // payload routes the row to the payload bind, which redraws only the star.
                        bean.setIsCollect(bean.getIsCollect().equals("0") ? "1" : "0");
                        getAdapter().notifyItemChanged(getPosition(holder), "collect");
                    }
                    // Runs after both branches, so removal and toggle alike send the pair to
                    // collectSymbol.
                    postCollectSymbol(bean);

                    break;
                case R.id.linear_quotes:
                case R.id.linear_container:
                    // The pair's favourite state is stored in the application-wide isStarted field
                    // before the chart screen opens for its display name.
                    WxApplication.getInstance().isStarted = bean.getIsCollectBoolean();
                    KDataV2Activity.start(activity, bean.getSpannableCurrency().toString());

                    break;
                case R.id.text_trade_now:
                    EventBus.getDefault().post("switch_bb");
                    WxApplication.getInstance().isStarted = bean.getIsCollectBoolean();
                    // The currency must contain '/': it is split at the first one, e.g. "ETH/BTC"
                    // gives "ETH" and "BTC", and the display name goes as the third argument,
                    // after the "switch_bb" event has been posted.
                    EventBus.getDefault().post(new SymbolChangeEvent(bean.getCurrency().substring(0, bean.getCurrency().indexOf("/")),
                            bean.getCurrency().substring(bean.getCurrency().indexOf("/") + 1),
                            bean.getSpannableCurrency().toString()));

                    break;
            }
        });
    }

    /**
     * Partial bind used when the adapter is notified with payloads.
     */
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<CurrencyItemBaseBinding> holder,
                                    @NonNull CurrencyBean bean,
                                    @NonNull List<Object> payloads) {
        // No payloads means a full rebind, so the two-argument method does all the work.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, bean);
        } else {
            // Only the first payload is read, and it must be a String. "loop" refreshes all the
            // bean's bound values; any other string, such as the "collect" from a star tap, only
            // redraws the star below.
            if (((String)payloads.get(0)).equals("loop")) {
                holder.getBinding().setCurrencyBean(bean);
            }
            if(bean.getIsCollectBoolean()){
                holder.getBinding().imgCollection.setImageResource(R.drawable.ic_collection1);
                WxApplication.tintImage(holder.getBinding().imgCollection, R.color.colorFall);
            }else{
                holder.getBinding().imgCollection.setImageResource(R.drawable.ic_collection);
            }
            // Installed again here because the handler must capture this bind's bean and holder.
            holder.getBinding().setClick(view -> {
                switch (view.getId()) {
                    case R.id.linear_collection:
                        if (WxApplication.getInstance().getUserInfo() == null) {
                            LoginActivity.start(activity);
                            return;
                        }
                        Logger.d("getPosition(holder):" + getPosition(holder));
                        // Same handling as the full bind: the bean is removed from the adapter
                        // items and from mList.
                        if (bean.getIsCollectBoolean() && isCollect) {
                            getAdapter().getItems().remove(bean);
                            mList.remove(bean);
                            getAdapter().notifyItemRemoved(getPosition(holder));
                        } else {
                            bean.setIsCollect(bean.getIsCollect().equals("0") ? "1" : "0");
                            getAdapter().notifyItemChanged(getPosition(holder), "collect");
                        }
                        postCollectSymbol(bean);

                        break;
                    case R.id.linear_quotes:
                    case R.id.linear_container:
                        WxApplication.getInstance().isStarted = bean.getIsCollectBoolean();
                        KDataV2Activity.start(activity, bean.getSpannableCurrency().toString());

                        break;
                    case R.id.text_trade_now:
                        EventBus.getDefault().post("switch_bb");
                        WxApplication.getInstance().isStarted = bean.getIsCollectBoolean();
                        EventBus.getDefault().post(new SymbolChangeEvent(bean.getCurrency().substring(0, bean.getCurrency().indexOf("/")),
                                bean.getCurrency().substring(bean.getCurrency().indexOf("/") + 1),
                                bean.getSpannableCurrency().toString()));

                        break;
                }
            });
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder<CurrencyItemBaseBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // item_currency_list supplies the views whose ids the click handler switches on.
        CurrencyItemBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_currency_list, parent, false);
        return new BaseViewHolder<>(binding);
    }
}
