package com.lorsatra.exchange.bean;

import android.text.TextUtils;

import c.h.a_2;
import c.k;
import c.l;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.CountdownManager;
import com.github.tifezh.kchartlib.utils.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * One scene time slot. The fields are public and read directly alongside the getters.
 */
public class TimesharingModel implements Serializable {

    public String timeName,sceneSn,sceneId,timeId,shortName,beginTimeStr,endTimeStr;
    public long lotteryTime,beginTime;
    public List<PairModel> pairList;

    /**
     * sceneId comes before timeId here, which is the reverse of
     * ScenePairResultModel.getScenePairResult.
     */
    public static l getSceneDetail(String sceneId,String timeId, k<HttpResult<TimesharingModel>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getSceneDetail(sceneId,timeId)
                .a(c.a.b.a_2.a())
                .b(a_2.d())
                .b(httpSubscriber);
    }

    public static l getSceneList(k<HttpResult<List<TimesharingModel>>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getSceneList()
                .a(c.a.b.a_2.a())
                .b(a_2.d())
                .b(httpSubscriber);
    }

    public String getBeginTime() {
        // beginTime is in seconds. The 1000L factor keeps the product long, so large values do not
        // overflow.
        return DateUtil.longTimeFormat.format((beginTime)*1000L) ;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getLotteryTime() {
        // This ignores the lotteryTime field. It shows the countdown remaining for sceneId, so the
        // text changes as the countdown ticks.
        return WxApplication.formatDuration(CountdownManager.getInstance().getRemaining(sceneId));
    }

    public String getShortName() {
        // A null or empty shortName gives "" with no NSO suffix added.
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
