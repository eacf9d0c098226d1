/*
 * Describes one trading pair by id, name and a signed change-percentage string, and fetches the
 * pair list. getPairList runs the request on the IO scheduler and delivers results on the Android
 * main thread. The caller gets back a Subscription to unsubscribe from. Equality and hashing use
 * pairId and pairName together, while increase only drives the color and background choice.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;

import java.io.Serializable;
import java.util.List;

public class PairModel implements Serializable {

    private String pairId;

    private String pairName;
    //增长百分比
    private String increase;

    /**
     * subscribeOn(io) moves the request off the UI thread, and observeOn(mainThread) sends onNext
     * and onError to the UI thread, where the subscriber can touch views.
     */
    public static Subscription getPairList(Subscriber<HttpResult<List<PairModel>>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getPairList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    /**
     * Two pairs are equal when both pairId and pairName match. increase is ignored, so the same
     * pair with a changed percentage still compares equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PairModel)) {
            return false;
        }
        PairModel pairModel = (PairModel)obj;
        return pairId.equals(pairModel.pairId)&&pairName.equals(pairModel.pairName);
    }

    public String getIncrease() {
        return increase;
    }

    /**
     * A leading "+" picks shape_increase_bg and a leading "-" picks shape_increase_bg1. Any other
     * text, such as "0.00%", gets the rise background.
     */
    public Drawable getPairBg(){
        return increase.startsWith("+")?
                WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg)
                :
                ( increase.startsWith("-") ? WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg1):WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg)
        )
                ;
    }

    @ColorInt
    public int getPairColor(){
        // The sign rule matches getPairBg: only a leading "-" gives colorFall, and unsigned text
        // gets colorRise.
        return  increase.startsWith("+")?
                WxApplication.getInstance().getResources().getColor(R.color.colorRise)
                :
                (
                        increase.startsWith("-")?
                        WxApplication.getInstance().getResources().getColor(R.color.colorFall):
                                WxApplication.getInstance().getResources().getColor(R.color.colorRise)
                );
    }

    public String getPairId() {
        return pairId;
    }

    public String getPairName() {
        return pairName;
    }

    @Override
    public int hashCode() {
        // The hash sums the two fields that equals compares, so equal pairs always hash alike.
        return pairId.hashCode()+pairName.hashCode();
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }

    public void setPairName(String pairName) {
        this.pairName = pairName;
    }
}
