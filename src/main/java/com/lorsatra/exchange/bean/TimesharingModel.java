/*
 * One scene time slot with its pairs and time labels, plus two static fetches for a single scene's
 * detail and for the scene list. Both fetches run on the IO scheduler and deliver on the Android
 * main thread. getLotteryTime never reads the lotteryTime field. It asks CountdownManager for the
 * time left under sceneId and formats it, so each call can return a different value.
 */
package com.lorsatra.exchange.bean;

import android.text.TextUtils;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.CountdownManager;
import com.github.tifezh.kchartlib.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

public class TimesharingModel implements Serializable {

    /**
     * The fields are public and filled directly. Only beginTime and the two time strings have
     * setters.
     */
    public String timeName,sceneSn,sceneId,timeId,shortName,beginTimeStr,endTimeStr;
    public long lotteryTime,beginTime;
    public List<PairModel> pairList;

    /**
     * sceneId comes before timeId, the reverse of ScenePairResultModel.getScenePairResult.
     */
    public static Subscription getSceneDetail(String sceneId,String timeId, Subscriber<HttpResult<TimesharingModel>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getSceneDetail(sceneId,timeId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    public static Subscription getSceneList(Subscriber<HttpResult<List<TimesharingModel>>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getSceneList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    public String getBeginTime() {
        // The 1000L literal makes the seconds-to-milliseconds product long from the start.
        return DateUtil.longTimeFormat.format((beginTime)*1000L) ;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getLotteryTime() {
        // The time left comes from CountdownManager keyed by sceneId, which ties the displayed
        // countdown to that shared timer.
        return WxApplication.formatDuration(CountdownManager.getInstance().getRemaining(sceneId));
    }

    public String getShortName() {
        // An empty shortName gives "" rather than the NSO suffix on its own.
        if(TextUtils.isEmpty(shortName)){
            return "";
        }
        return shortName+" "+ WxApplication.getInstance().getString(R.string.NSO);
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }
}
