/*
 * Fills an advertising order row by hand. It sets a buy or sell icon, label and colour from the
 * type, a status text from the status code, and the amount and unit price. A click opens
 * FBStatusActivity with the advertising id under the key "advertisingId".
 */
package com.lorsatra.exchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.FBStatusActivity;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.binding.AbstractOddsItemBinding;

import me.drakeet.multitype.ItemViewBinder;

public class FBOrderBinder extends ItemViewBinder<AdvertisingBean, BaseViewHolder<AbstractOddsItemBinding>> {

    private Context mContext;

    public FBOrderBinder(Context mContext) {
        this.mContext=mContext;
    }

    @NonNull
    @Override
    protected BaseViewHolder<AbstractOddsItemBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        AbstractOddsItemBinding binding= DataBindingUtil.inflate(inflater, R.layout.layout_item_fb_guanggao,parent,false);
        return new BaseViewHolder<>(binding);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<AbstractOddsItemBinding> holder, @NonNull AdvertisingBean advertisingBean) {
        // Only type "1" counts as buy. Any other value, including an unknown code, shows the sell
        // icon, label and fall colour. A null type throws from equals.
        if (advertisingBean.getType().equals("1")){
            holder.getBinding().typeIcon.setImageResource(R.mipmap.ic_buy);
            holder.getBinding().typeText.setText(R.string.buy_fb);
            holder.getBinding().typeText.setTextColor(mContext.getResources().getColor(R.color.colorRise));
        }else {
            holder.getBinding().typeIcon.setImageResource(R.mipmap.ic_sell);
            holder.getBinding().typeText.setText(R.string.sell_fb);
            holder.getBinding().typeText.setTextColor(mContext.getResources().getColor(R.color.colorFall));
        }
        // These hint labels are the same for every row, but they are set on each bind.
        holder.getBinding().priceHintText.setText(R.string.unit_price);
        holder.getBinding().numberHintText.setText(R.string.Quantity);

        // Status codes map to an index from 0 to 6 and then to a text: "1"→0, "2"→1, "4"→2 …
        // "8"→6. Code "3" and unknown codes stay at -1, which leaves the status text empty.
        String s = advertisingBean.getStatus();
        int result = -1;
        // Clearing first is needed because holders are reused. Without it, a row whose code stays
        // at -1 would keep the status text of the row bound before it.
        holder.getBinding().statusText.setText("");
        switch (s) {
            case "1":
                result = 0;
                break;
            case "2":
                result = 1;
                break;
            case "4":
                result = 2;
                break;
            case "5":
                result = 3;
                break;
            case "6":
                result = 4;
                break;
            case "7":
                result = 5;
                break;
            case "8":
                result = 6;
                break;
        }
        // Index 0 to 6 selects FBOrderFormActivity_status1 to status7 in order. For example,
        // status "5" gives 3 and shows status4. An index of -1 matches no case.
        switch (result) {
            case 0:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status1));
                break;

            case 1:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status2));
                break;
            case 2:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status3));
                break;
            case 3:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status4));
                break;
            case 4:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status5));
                break;

            case 5:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status6));
                break;

            case 6:
                holder.getBinding().statusText.setText(mContext.getResources().getString(R.string.FBOrderFormActivity_status7));
                break;
        }
        holder.getBinding().numberText.setText(advertisingBean.getAmount());
        holder.getBinding().priceText.setText(advertisingBean.getUnitPrice());
        // The lambda captures this bind's bean, so a reused row opens the id of the bean it now
        // shows.
        holder.getBinding().setClick(v->{
            mContext.startActivity(new Intent(mContext, FBStatusActivity.class)
                    .putExtra("advertisingId",advertisingBean.getId()));
        });
        // Applies pending binding work now so the click handler is in place before the row is
        // drawn.
        holder.getBinding().executePendingBindings();
    }
}
