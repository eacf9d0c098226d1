/*
 * Describes the user's VIP level as fetched by the static getUserLevel and turns it into display
 * values. getUserLevel starts the request through ApiProvider and hands the HttpResult to a
 * subscriber on the Android main thread. The text and icon helpers then read name, which they
 * treat as a level code from "0" to "7". getAmountText, getPercentageText, getBigVipIcon and
 * getVipIcon all compare or switch on name, so each of them throws NullPointerException while name
 * is null.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.TextFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>用户VIP等级信息
 */
public class VipInfoModel {

    private int id;

    //等级
    private String name;

    private String amount;

    /**
     * Boxed Double, so getPercentageText throws NullPointerException on unboxing if it is still
     * null when name is not "7".
     */
    private Double percentage;

    private double fbBuyRate;

    private double fbSellRate;

    private double sellteRate;

    private double trRate;

    private String tradeRate;

    //提币限额
    private double putForwardQuota;

    private double levelAmount;

    /**
     * subscribeOn(Schedulers.io()) runs the call on RxJava's IO pool, and observeOn(mainThread)
     * moves onNext, onError and onCompleted to the Android main thread so the subscriber can
     * update views. Unsubscribing the returned Subscription stops further delivery to the
     * subscriber.
     */
    public static Subscription getUserLevel(Subscriber<HttpResult<VipInfoModel>> subscriber){
        return ApiProvider.getAppApi().getUserLevel()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }

    public String getAmount() {
        return amount;
    }

    /**
     * At level "7" returns a fixed string with no amount. Otherwise it inserts amount, formatted
     * by TextFormat.formatByPair with "USDT", into a format string resource, so amount is only
     * read below that level.
     */
    public String getAmountText() {
        if (name.equals("7")) {
            return WxApplication.getInstance().getString(R.string.Has_reached_the_highest_level); //已达到最高等级
        } else {
            return WxApplication.getInstance().getString(R.string.My_monthly_trading_volume_is_still_worse_than,
                    TextFormat.formatByPair(amount, "USDT"));
        }
    }

    /**
     * Returns a two-item list: index 0 is the large badge for the current level and index 1 the
     * badge for the next one. For example, name "2" gives the two badge, then the three badge.
     */
    public List<Drawable> getBigVipIcon() {
        List<Drawable> list = new ArrayList<>();
        Drawable drawable;
        Drawable drawableNext;
        switch (name) {
            case "1":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_one);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_two);
                break;
            case "2":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_two);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_three);
                break;
            case "3":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_three);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_four);
                break;
            case "4":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_four);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_five);
                break;
            case "5":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_five);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_six);
                break;
            // Levels "6" and "7" share a branch, so at "7" the pair is still six then seven, not
            // seven twice.
            case "6":
            case "7":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_six);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_seven);
                break;
            // Unknown codes fall back to the zero and one pair, the same as level "0".
            case "0":
            default:
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_zero);
                drawableNext = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_big_vip_one);
                break;
        }
        list.add(drawable);
        list.add(drawableNext);
        return list;
    }

    public double getFbBuyRate() {
        return fbBuyRate;
    }

    public double getFbSellRate() {
        return fbSellRate;
    }

    public int getId() {
        return id;
    }

    public double getLevelAmount() {
        return levelAmount;
    }

    public String getName() {
        return name;
    }

    public Double getPercentage() {
        return percentage;
    }

    /**
     * Floors the percentage and truncates it to int, so 37.8 gives 37 and 99.9 gives 99. Level "7"
     * short-circuits to 100 without reading percentage.
     */
    public int getPercentageText() {
        return name.equals("7") ? 100 : ((Double)Math.floor(percentage)).intValue();
    }

    public double getPutForwardQuota() {
        return putForwardQuota;
    }

    public double getSellteRate() {
        return sellteRate;
    }

    public double getTrRate() {
        return trRate;
    }

    public String getTradeRate() {
        return tradeRate;
    }

    /**
     * Multiplies the textual tradeRate by "100" through DecimalMath.multiply2, then appends a
     * percent sign to the result's toString.
     */
    public String getTradeRateText() {
        return DecimalMath.multiply2(tradeRate, "100").toString() + "%";
    }

    /**
     * Uses the same level-to-badge mapping as UserInfoBean.getVipIcon, but switches on name
     * directly with no null guard. "0" or any unmatched code yields icon_vip_zero.
     */
    public Drawable getVipIcon(){
        Drawable drawable;
        switch (name) {
            case "1":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_one);
                break;
            case "2":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_two);
                break;
            case "3":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_three);
                break;
            case "4":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_four);
                break;
            case "5":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_five);
                break;
            case "6":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_six);
                break;
            case "7":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_seven);
                break;
            case "0":
            default:
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_zero);
                break;
        }
        return drawable;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFbBuyRate(double fbBuyRate) {
        this.fbBuyRate = fbBuyRate;
    }

    public void setFbSellRate(int fbSellRate) {
        this.fbSellRate = fbSellRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevelAmount(int levelAmount) {
        this.levelAmount = levelAmount;
    }

    /**
     * Every derived getter here reads this value, so set it before calling any of them.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public void setPutForwardQuota(double putForwardQuota) {
        this.putForwardQuota = putForwardQuota;
    }

    public void setSellteRate(double sellteRate) {
        this.sellteRate = sellteRate;
    }

    public void setTrRate(int trRate) {
        this.trRate = trRate;
    }

    public void setTradeRate(String tradeRate) {
        this.tradeRate = tradeRate;
    }
}
