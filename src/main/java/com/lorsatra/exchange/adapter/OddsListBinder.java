/*
 * Lists betting odds and opens a bet dialog for the tapped one after fetching the user's balance.
 * A click checks login, shows a loading dialog and requests the asset for the currency given to
 * setCurrencyId. On success the dialog gets the balance and the odds, and the binder records the
 * row position and its up/down direction. Later rebinds of that row with the same direction push
 * fresh odds into the open dialog, so it follows live updates.
 */
package com.lorsatra.exchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseViewHolder;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.OddsModel;
import com.lorsatra.exchange.binding.BaseOddsBinding;
import com.lorsatra.exchange.view.QuizBetDialog;
import com.lorsatra.exchange.view.ToastUtils;
import com.mrxmgd.baselib.dialog.LoadingDialog;
import com.mrxmgd.baselib.response.ResultBean;

import me.drakeet.multitype.ItemViewBinder;

public class OddsListBinder extends ItemViewBinder<OddsModel, BaseViewHolder<BaseOddsBinding>> {
    private Context mContext;
    private QuizBetDialog quizBetDialogView;
    private String currencyId;
    private String currency;

    /**
     * Direction of the odds last opened in the dialog; null until the first successful fetch.
     */
    public Boolean isUp;
    /**
     * Position of the row last opened; -1 means no dialog has been opened yet.
     */
    public int currentPosition = -1;
    /**
     * One loading dialog is shared by every row; a click shows it, and both callback branches
     * dismiss it.
     */
    private final LoadingDialog loadingDialog;

    public OddsListBinder(Context context, QuizBetDialog quizBetDialogView) {
        this.mContext = context;
        this.quizBetDialogView = quizBetDialogView;
        loadingDialog = new LoadingDialog(mContext);

    }

    private void getMyAssets(OddsModel item, int adapterPosition) {
        WxApplication.getInstance().apiService.getMyAssetByCurrencyId(currencyId).enqueue(new BaseCallback<ResultBean<CurrencyBean>>(mContext) {
            @Override
            public void onFailed(int code, String message, int type) {
                loadingDialog.dismiss();
                // Only failures of type ERROR show a toast; other failure types just close the
                // loading dialog.
                if(type == ErrorType.ERROR.ordinal()) {
                    ToastUtils.showMessage(mContext, message);
                }
            }

            @Override
            public void onSuccess(ResultBean<CurrencyBean> resultBean) {
                loadingDialog.dismiss();
                // The result is tagged with the currency name from setCurrencyId before it is
                // handed to the dialog.
                resultBean.getResult().setCurrency(currency);
                quizBetDialogView.setCurrency(resultBean.getResult());
                quizBetDialogView.showWithOdds(item);
                // Position and direction are recorded only on success, so a failed fetch leaves
                // the previous selection in place.
                currentPosition = adapterPosition;
                isUp = item.isUp();
            }
        });
    }


    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder<BaseOddsBinding> holder, @NonNull OddsModel item) {
        // 点击项被更新且弹窗正在显示时,同步更新弹窗中的数据
        if(currentPosition != -1 && holder.getAdapterPosition() == currentPosition && isUp != null && isUp.booleanValue() == item.isUp() && quizBetDialogView.isShowing()) {  //currentPosition不为空,且点击项被更新
            // E.g. after the up odds at position 3 are opened, a rebind of position 3 with isUp
            // true refreshes the dialog; if that row now holds a down option, or the dialog is
            // closed, nothing is pushed.
            quizBetDialogView.setOdds(item);


        }
        holder.getBinding().setOdds(item);
        // Items flagged first show the background image, chosen by item.isUp(); all other items
        // hide it, which also clears it on recycled rows.
        if(item.isFirst()) {
            holder.getBinding().oddsBgImage.setVisibility(View.VISIBLE);
            if(item.isUp()) {
                holder.getBinding().oddsBgImage.setImageResource(R.drawable.icon_option_up);
            } else {
                holder.getBinding().oddsBgImage.setImageResource(R.drawable.icon_option_down);
            }
        } else {
            holder.getBinding().oddsBgImage.setVisibility(View.GONE);
        }
        holder.getBinding().setClick(v -> {
            // Users who are not logged in get no request; mContext must be an Activity for this
            // cast.
            if(!WxApplication.getInstance().checkLogin(((Activity) mContext), true)) {
                return;
            }
            loadingDialog.show();
            // The position is read when the row is tapped, not when it was bound, so it reflects
            // where the row sits at that moment.
            getMyAssets(item, holder.getAdapterPosition());
        });
        holder.getBinding().executePendingBindings();
    }

    @NonNull
    @Override
    protected BaseViewHolder<BaseOddsBinding> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BaseOddsBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_odds, parent, false);

        BaseViewHolder<BaseOddsBinding> oddsBindingBaseViewHolder = new BaseViewHolder<>(binding);

        return oddsBindingBaseViewHolder;
    }

    /**
     * This must be called before any click, because the asset request sends currencyId and the
     * success handler attaches currency.
     */
    public void setCurrencyId(String currencyId, String currency) {
        this.currencyId = currencyId;
        this.currency = currency;
    }
}
