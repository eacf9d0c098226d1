/*
 * Models one placed bet as read from the scene API and turns its raw fields into labels and
 * colours for display. Gson fills the fields, and closeAmount is also accepted under the
 * settleAmount key. The two static methods run the list and detail requests on the IO scheduler
 * and hand results to the caller's Subscriber on the Android main thread. The status code drives
 * getStatus, getStatusStr and isShowEndPrice, each with its own mapping, while the signs of
 * closeAmount and increase and the type code choose the colours and the min-ratio wording.
 */
package com.lorsatra.exchange.bean;

import android.support.annotation.ColorInt;
import android.text.TextUtils;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.github.tifezh.kchartlib.utils.DateUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HistoryBetModel implements Serializable {

    private String sceneId;
    private String sceneSn;
    private String betId;
    private String oddsType;
    private String timeId;
    /**
     * Deserialised from either "closeAmount" or "settleAmount"; getHistoryBetColor reads its
     * leading sign.
     */
    @SerializedName(value = "closeAmount", alternate = "settleAmount")
    private String closeAmount;
    private String statusStr;
    /**
     * Epoch seconds; getBetTime and getLongBetTime multiply by 1000 before formatting.
     */
    private long betTime;
    /**
     * Primitive code, so it is 0 when absent; 0, and any code outside the cases a getter handles,
     * produces an empty label.
     */
    private int status;

    private String shortName;

    private String betSn;
    private String increase;
    private String odds;
    private String betAmount;
    private String currency;
    private String beginPrice;
    private String endPrice;
    private String beginTimeStr;
    private String endTimeStr;
    private String timeName;

    /**
     * Boxed so that a missing value stays null; getMinRatioText takes a different path when it is
     * null.
     */
    private Integer upDown;
    public String minRatio;//最小涨跌幅

    /**
     * Direction code compared as text: "2" means rise and "1" means fall. getMinRatioColor and
     * getMinRatioText call equals on it, so it must be non-null there.
     */
    public String type;

    /**
     * Leaves every field at its default, so status is 0 and getStatus returns an empty string
     * until setStatus is called.
     */
    public HistoryBetModel() {
    }

    public HistoryBetModel(String sceneId, String sceneSn, String betId, String oddsType, String closeAmount, long betTime, String shortName) {

        this.sceneId = sceneId;
        this.sceneSn = sceneSn;
        this.betId = betId;
        this.oddsType = oddsType;
        this.closeAmount = closeAmount;
        this.betTime = betTime;
        this.shortName = shortName;
    }

    /**
     * Same as the seven-argument constructor but also sets status, which otherwise stays 0.
     */
    public HistoryBetModel(String sceneId, String sceneSn, String betId, String oddsType, String closeAmount, long betTime, String shortName, int status) {

        this.sceneId = sceneId;
        this.sceneSn = sceneSn;
        this.betId = betId;
        this.oddsType = oddsType;
        this.closeAmount = closeAmount;
        this.betTime = betTime;
        this.shortName = shortName;
        this.status = status;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneSn() {
        return sceneSn;
    }


    public String getBetId() {
        return betId;
    }

    public String getOddsType() {
        return oddsType;
    }

    /**
     * Maps codes 1 to 5 to fixed labels; for example, status 3 gives the third label, while 0 or 6
     * falls through every case and returns an empty string.
     */
    public String getStatus() {
        String statusStr = "";

        switch (status) {
            case 1: {
                statusStr = "待下注";
                break;
            }
            case 2: {
                statusStr = "下注中";
                break;
            }
            case 3: {
                statusStr = "待开奖";
                break;
            }
            case 4: {
                statusStr = "结算中";
                break;
            }
            case 5: {
                statusStr = "已结算";
                break;
            }
        }
        return statusStr;
    }

    public String getTimeId() {
        return timeId;
    }

    public String getTimeName() {
        return timeName;
    }

    public String getBetTime() {

        // Converts seconds to milliseconds for the mid-length format; getLongBetTime does the same
        // with the long format.
        return DateUtil.midTimeFormat.format(betTime * 1000);
    }

    public String getLongBetTime() {

        return DateUtil.longTimeFormat.format(betTime * 1000);
    }

    public String getCloseAmount() {
        return closeAmount;
    }


    @ColorInt
    public int getHistoryBetColor() {
        int color;

        // TextUtils.isEmpty covers both null and "", so a missing amount gets colorRise; only a
        // leading "-" gives colorFall.
        if (TextUtils.isEmpty(closeAmount)) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else if (closeAmount.startsWith("+")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else if (closeAmount.startsWith("-")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorFall);
        } else {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        }

        return color;
    }

    public String getIncrease() {
        return increase;
    }

    @ColorInt
    public int getIncreaseColor() {
        int color;

        // Same sign rule as getHistoryBetColor, applied to increase.
        if (TextUtils.isEmpty(increase)) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else if (increase.startsWith("+")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else if (increase.startsWith("-")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorFall);
        } else {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        }

        return color;
    }

    public String getBetSn() {
        return betSn;
    }

    public String getOdds() {
        // Null becomes "" so views can bind the value directly; getBeginPrice and getEndPrice do
        // the same.
        if (TextUtils.isEmpty(odds)) {
            return "";
        }
        return odds;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBeginPrice() {


        if (TextUtils.isEmpty(beginPrice)) {
            return "";
        }
        return beginPrice;
    }

    public String getEndPrice() {

        if (TextUtils.isEmpty(endPrice)) {
            return "";
        }
        return endPrice;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    /**
     * Ignores the statusStr field and reads status instead: 1 and 2 map to localised strings, and
     * any other code returns an empty string.
     */
    public String getStatusStr() {

        String statusStr = "";

        switch (status) {
            case 1: {
                statusStr = WxApplication.getInstance().getString(R.string.Yet_to_Deliver);
                break;
            }
            case 2: {
                statusStr = WxApplication.getInstance().getString(R.string.Delivered);
                break;
            }
        }

        return statusStr;
    }

    public boolean isShowEndPrice() {

        // True for the same code that getStatusStr labels with R.string.Delivered.
        return status == 2;
    }

    public static Subscription getBetHistoryList(int page, Subscriber<HttpResult<ListModel<HistoryBetModel>>> httpSubscriber) {

        // Requests the given page with a fixed 10 as the second argument. subscribeOn moves the
        // call to the IO scheduler, and observeOn delivers onNext, onError and onCompleted on the
        // main thread. The returned Subscription lets the caller unsubscribe to stop delivery.
        return ApiProvider.getSceneApi().getBetHistoryList(page, 10)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    public static Subscription getBetDetail(String betId, Subscriber<HttpResult<HistoryBetModel>> httpSubscriber) {

        // Same threading as getBetHistoryList, for a single bet looked up by betId.
        return ApiProvider.getSceneApi().getBetDetail(betId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    @ColorInt
    public int getMinRatioColor() {
        int color;

        // Unlike the sign-based colours, this one has a third outcome: any type other than "2" or
        // "1" gets colorText.
        if (type.equals("2")) {//上涨是2

            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);

        } else if (type.equals("1")) {//下跌是1

            color = WxApplication.getInstance().getResources().getColor(R.color.colorFall);
        } else {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorText);
        }

        return color;
    }

    /**
     * Builds the direction wording in two modes. When upDown is set, 1 gives the plain rise or
     * fall word and ignores minRatio, while any other value needs a non-empty minRatio and appends
     * a percent sign to it. When upDown is null, minRatio alone decides: empty gives "", "0" gives
     * the plain word, and anything else gives the percent wording. Any type other than "2" takes
     * the fall wording. Example: upDown null, minRatio "1.5" and type "2" return
     * R.string.rise_above formatted with "1.5%".
     */
    public String getMinRatioText() {

        if (upDown != null) {
            // Unboxing is safe here because the null case was handled above.
            if (upDown == 1) {
                if (type.equals("2")) {//上涨是2，下跌是1
                    return WxApplication.getInstance().getString(R.string.rise);
                } else {
                    return WxApplication.getInstance().getString(R.string.fall);
                }
            } else {
                if (TextUtils.isEmpty(minRatio)) {

                    return "";
                }
                if (type.equals("2")) {//上涨是2，下跌是1
                    return WxApplication.getInstance().getString(R.string.rise_above, minRatio + "%");
                } else {
                    return WxApplication.getInstance().getString(R.string.fall_above, minRatio + "%");
                }
            }
        } else {
            if (TextUtils.isEmpty(minRatio)) {

                return "";
            }

            // Matches the exact text "0"; a value such as "0.0" goes to the default branch and is
            // shown as "0.0%".
            switch (minRatio) {
                case "0":
                    if (type.equals("2")) {//上涨是2，下跌是1
                        return WxApplication.getInstance().getString(R.string.rise);
                    } else {
                        return WxApplication.getInstance().getString(R.string.fall);
                    }
                default:
                    if (type.equals("2")) {//上涨是2，下跌是1
                        return WxApplication.getInstance().getString(R.string.rise_above, minRatio + "%");
                    } else {
                        return WxApplication.getInstance().getString(R.string.fall_above, minRatio + "%");
                    }

            }
        }
    }

    public String getShortName() {
        return shortName;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneSn(String sceneSn) {
        this.sceneSn = sceneSn;
    }

    public void setBetId(String betId) {
        this.betId = betId;
    }

    public void setOddsType(String oddsType) {
        this.oddsType = oddsType;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public void setCloseAmount(String closeAmount) {
        this.closeAmount = closeAmount;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setBetTime(long betTime) {
        this.betTime = betTime;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBetSn(String betSn) {
        this.betSn = betSn;
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
