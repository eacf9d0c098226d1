/*
 * Models one entry in the current bet list and turns raw values into display text through its
 * getters. The bet amount is formatted per currency, and the remaining time is read from the
 * shared CountdownManager keyed by sceneId. The status code maps to fixed labels, and type, upDown
 * and minRatio choose rise or fall colors and strings. A static call fetches the list from the
 * scene API on an io thread and delivers it on the main thread.
 */
package com.lorsatra.exchange.bean;

import android.support.annotation.ColorInt;
import android.text.TextUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.CountdownManager;
import com.lorsatra.exchange.utils.TextFormat;

import java.util.List;

public class CurrentBetModel {

    private String currency;
    private String timeName;
    private String betAmount;
    private String closeAmount;
    private String oddsType;
    private String settleAmount;
    private String sceneId;
    private String sceneSn;
    private String betId;
    private String currencyId;
    private String shortName;
    /**
     * Set by the constructor and by the setter; getLotteryTime reads the countdown for sceneId
     * rather than this value.
     */
    public long lotteryTime;
    /**
     * Status code; getStatus maps 1 to 5 to labels and gives "" for anything else.
     */
    private int status;
    /**
     * Direction code: "2" selects rise and "1" selects fall in the color getter, while the text
     * getter treats every value other than "2" as fall.
     */
    public String type;
    /**
     * Boxed, so null is a separate case: 1 shows plain rise or fall text, other values show the
     * minRatio threshold, and null follows the minRatio rules.
     */
    private Integer upDown;
    public String minRatio;

    /**
     * Builds a bet from known scene and bet data and leaves currency, status, type, upDown and
     * minRatio unset. Status therefore stays 0, and getStatus returns "" until setStatus is
     * called.
     */
    public CurrentBetModel(String sceneId, String sceneSn, String betId, String oddsType, String betAmount, long lotteryTime, String shortName) {
        this.sceneId = sceneId;
        this.sceneSn = sceneSn;
        this.betId = betId;
        this.oddsType = oddsType;
        this.betAmount = betAmount;
        this.lotteryTime = lotteryTime;
        this.shortName = shortName;
    }

    public CurrentBetModel() {
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getCloseAmount() {
        return closeAmount;
    }

    public void setCloseAmount(String closeAmount) {
        this.closeAmount = closeAmount;
    }

    public String getBetId() {
        return betId;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getBetAmount() {
        // Formats the raw amount keyed by currency, so currency should be set before display; the
        // constructor does not set it.
        return TextFormat.formatByPair(betAmount, currency);
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public String getLotteryTime() {
        // Recomputes the remaining time for sceneId from CountdownManager on each call and formats
        // it, so rebinding a row shows the current countdown.
        return WxApplication.formatDuration(CountdownManager.getInstance().getRemaining(sceneId));
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public String getOddsType() {
        return oddsType;
    }

    public void setOddsType(String oddsType) {
        this.oddsType = oddsType;
    }

    public String getStatus() {
        // Maps 1 to 待下注, 2 to 下注中, 3 to 待开奖, 4 to 结算中 and 5 to 已结算; 0 and any other code fall
        // through to "".
        switch (status) {
            case 1:
                return "待下注";
            case 2:
                return "下注中";
            case 3:
                return "待开奖";
            case 4:
                return "结算中";
            case 5:
                return "已结算";
        }

        return "";
    }

    public String getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(String settleAmount) {
        this.settleAmount = settleAmount;
    }

    public
    @ColorInt
    int getMinRatioColor() {
        // Null or empty type gives colorText, "2" gives colorRise, "1" gives colorFall, and any
        // other value gives colorText again.
        return TextUtils.isEmpty(type) ?
                WxApplication.getInstance().getResources().getColor(R.color.colorText) : type.equals("2") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorRise) : type.equals("1") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorFall) : WxApplication.getInstance().getResources().getColor(R.color.colorText);
    }

    public String getMinRatioText() {
        // Traced cases: upDown 1 with type "2" gives the plain rise string. upDown 0 with minRatio
        // "5" and type "1" gives fall_above filled with "5%". With upDown null, minRatio "0" gives
        // plain rise or fall, and empty minRatio gives "". type must be non-null on every branch
        // that reads it.
        if (upDown != null) {
            if (upDown == 1) {
                return type.equals("2") ? WxApplication.getInstance().getString(R.string.rise) : WxApplication.getInstance().getString(R.string.fall);
            } else {
                return TextUtils.isEmpty(minRatio) ?
                        "" : type.equals("2") ? WxApplication.getInstance().getString(R.string.rise_above, minRatio + "%")
                        : WxApplication.getInstance().getString(R.string.fall_above, minRatio + "%");
            }
        } else {
            return TextUtils.isEmpty(minRatio) ?
                    "" : minRatio.equals("0") ? type.equals("2") ? WxApplication.getInstance().getString(R.string.rise) : WxApplication.getInstance().getString(R.string.fall) :
                    type.equals("2") ? WxApplication.getInstance().getString(R.string.rise_above, minRatio + "%") :
                            WxApplication.getInstance().getString(R.string.fall_above, minRatio + "%");
        }
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneSn() {
        return sceneSn;
    }

    public void setSceneSn(String sceneSn) {
        this.sceneSn = sceneSn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static Subscription getCurrentBetList(Subscriber<HttpResult<List<CurrentBetModel>>> subscriber) {
        // In RxJava 1 the position of subscribeOn does not matter, so the request runs on io and
        // results still reach the subscriber on the main thread.
        return ApiProvider.getSceneApi()
                .getCurrentBetList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
}
