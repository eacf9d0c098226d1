/*
 * Shows one exchange per row. It binds the model together with one currency string shared by all
 * rows, then picks a logo from the model's type code. An update that carries a payload rebinds
 * only the model and leaves the logo and currency as they were.
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.ExchangeModel;
import com.lorsatra.exchange.binding.BaseExchangeItemBinding;
import com.mrxmgd.baselib.util.ImageLoader2;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ExchangeListBinder extends ItemViewBinder<ExchangeModel, BaseViewHolder<BaseExchangeItemBinding>> {

    Context mContext;
    /**
     * Shared by every row. setCurrency affects only rows bound after the call; rows already on
     * screen keep the old value until they are rebound.
     */
    String currency;

    public ExchangeListBinder(Context mContext) {
        this.mContext = mContext;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseExchangeItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseExchangeItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_exchange, parent, false);
        return new BaseViewHolder<>(binding);
    }


    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseExchangeItemBinding> holder, @NonNull ExchangeModel model) {
        holder.getBinding().setCurrency(currency);
        holder.getBinding().setExchange(model);


        // type must not be null, because a switch on a null String throws NullPointerException.
        String type = model.getType();

        // Codes "1", "8", "4" and "5" load their drawables through ImageLoader2. Code "7" sets
        // img_lorsatra directly and tints it with color_3aa7c5. Any other code gets img_default.
        // Every branch sets an image, so a reused row never keeps the previous logo.
        switch (type) {
            case "1":
                ImageLoader2.loadImageRes(R.drawable.icon_huobi, holder.getBinding().imageView);
                break;
            case "8":
                ImageLoader2.loadImageRes(R.drawable.icon_bitfinex, holder.getBinding().imageView);
                break;
            case "4":
                ImageLoader2.loadImageRes(R.drawable.icon_okex, holder.getBinding().imageView);
                break;
            case "5":
                ImageLoader2.loadImageRes(R.drawable.icon_binance, holder.getBinding().imageView);
                break;
            case "7":
                holder.getBinding().imageView.setImageResource(R.drawable.img_lorsatra);
                WxApplication.tintImage(holder.getBinding().imageView, R.color.color_3aa7c5);
                break;
            default:
                holder.getBinding().imageView.setImageResource(R.drawable.img_default);
                break;
        }
        holder.getBinding().executePendingBindings();
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseExchangeItemBinding> holder, @NonNull ExchangeModel item, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the exchange model is set again,
        // so bound fields refresh on the next frame while the logo and currency are left
        // untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item);
        } else {
            String s = (String) payloads.get(0);

            holder.getBinding().setExchange(item);

        }
    }



}
