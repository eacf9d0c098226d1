/*
 * Describes one betting scene, with its status, bet limits, up and down odds lists and timing, and
 * turns these into display text. getOddsList fetches it through the scene API on the IO scheduler
 * and delivers it on the main thread. The countdown text comes from the shared ExpiryCountdown
 * keyed by sceneId, not from betEndTime, while getBetTime chooses between toBetTime and betEndTime
 * by status.
 */
package com.lorsatra.exchange.bean;

import android.text.TextUtils;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.ExpiryCountdown;

import java.util.List;

public class OddsListModel {

    public String sceneId;//场景ID
    public String sceneSn;//场景标识名称
    public String sceneStatus;//场景状态
    public String sceneStatusStr;//状态描述
    public String shortName;//币种缩写
    public String currencyId;//币种id
    public String currency;//币价 单位
    public double minBet;//最小下注金额
    public double maxBet;//最大下注金额
    public long betEndTime;//场景下注结束时间

    public List<OddsModel> upOddsList; //上涨赔率列表
    public List<OddsModel> downOddsList; //下跌赔率列表
    public String beginTimeStr;//上一期开始时间

    public String endTimeStr;//上一期结束时间
    /**
     * Boxed so a missing value stays null; getToBetTime turns null into 0.
     */
    public Long toBetTime;//场景下注开始时间

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setToBetTime(Long toBetTime) {
        this.toBetTime = toBetTime;
    }

    /**
     * 获取投注限额
     */
    public String getLimitText() {
        // Concatenates the two doubles as strings, so minBet 10 and maxBet 500 give "10.0-500.0".
        return minBet + "-" + maxBet;
    }

    public String getSceneSn() {

        if (TextUtils.isEmpty(sceneSn)) {
            return "";
        }

        return sceneSn;
    }

    public String getBetEndTime() {

        // Reads the remaining value for this sceneId from the ExpiryCountdown singleton and
        // formats it with WxApplication.formatDuration; the betEndTime field is not used.
        return WxApplication.formatDuration(ExpiryCountdown.getInstance().getRemaining(sceneId));
    }


    /**
     * 状态为 "1" 时取下注开始时间，否则取下注结束时间
     */
    public long getBetTime() {

        // Calls equals on sceneStatus, so it must be non-null here, unlike in getSceneStatus,
        // which checks for null.
        if (sceneStatus.equals("1")) {

            return getToBetTime();

        } else {
            return betEndTime;
        }
    }

    public long getToBetTime() {
        if (toBetTime == null) {

            return 0;
        }
        return toBetTime;
    }

    public String getSceneStatus() {


        if (sceneStatus == null) {

            return "";
        }
        String status;

        // Only "1" gets the pending text; every other non-null value, including unknown codes,
        // gets the during-purchase text. Both carry two leading spaces, as getSceneStatusStr does.
        switch (sceneStatus) {
            case "1":
                status = "  " + WxApplication.getInstance().getApplicationContext().getString(R.string.Pending_purchase);
                break;

            default:
                status = "  " + WxApplication.getInstance().getApplicationContext().getString(R.string.During_purchase);
                break;

        }

        return status;
    }

    public String getSceneStatusStr() {

        if (TextUtils.isEmpty(sceneStatusStr)) {
            return "";
        }
        return "  "+sceneStatusStr;
    }

    public boolean isShowScen() {
        // True when sceneId is neither null nor empty.
        return !TextUtils.isEmpty(sceneId);
    }


    public static Subscription getOddsList(String sceneId, String currencyId, Subscriber<HttpResult<OddsListModel>> httpSubscriber) {

        // Sends sceneId and currencyId to getIntervalNewsList; the returned Subscription lets the
        // caller unsubscribe.
        return ApiProvider.getSceneApi().getIntervalNewsList(sceneId, currencyId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    @Override
    public String toString() {
        return "OddsListModel{" +
                "sceneId='" + sceneId + '\'' +
                ", sceneSn='" + sceneSn + '\'' +
                ", sceneStatus='" + sceneStatus + '\'' +
                ", sceneStatusStr='" + sceneStatusStr + '\'' +
                ", shortName='" + shortName + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", currency='" + currency + '\'' +
                ", minBet=" + minBet +
                ", maxBet=" + maxBet +
                ", betEndTime=" + betEndTime +
                ", upOddsList=" + upOddsList +
                ", downOddsList=" + downOddsList +
                ", beginTimeStr='" + beginTimeStr + '\'' +
                '}';
    }
}
