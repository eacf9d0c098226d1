/*
 * Holds the outcome of one scene round: its identifiers, result text, begin and end prices and
 * times, and a direction code. It also provides static helpers that fetch such results from the
 * scene API. Both fetchers run the request on the RxJava io scheduler and deliver to the caller's
 * subscriber on the Android main thread; the returned Subscription is what the caller uses to
 * cancel. The colour and sign getters read the application-wide resources, so WxApplication must
 * already hold its instance when they run.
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

import java.util.List;

public class BetResultModel {

    private String sceneId;
    private String sceneSn;
    /**
     * Signed text such as "+…" or "-…", or the placeholder "--"; the colour getters dereference
     * it, so it must be non-null before they are called.
     */
    private String result;
    /**
     * Stored in seconds, since getEndTime multiplies by 1000 before formatting.
     */
    private long endTime;
    private String beginTimeStr;
    private String endTimeStr;
    private String timeName;
    /**
     * Code read by getUpOrDownColor and getUpOrDownText: 1 and 2 get their own sign and colour,
     * and every other value, including the default 0, falls to the neutral case.
     */
    private int upOrDown;
    private String beginPrice;
    private String endPrice;

    /**
     * subscribeOn(io) moves the network call off the caller's thread whatever its position in the
     * chain, and observeOn(main) lets the subscriber's callbacks touch views directly.
     */
    public static Subscription getResultCircle(String sceneId, String sceneSn, Subscriber<HttpResult<List<BetResultModel>>> subscriber) {
        return ApiProvider.getSceneApi().getResult(sceneId, sceneSn).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * Paged variant of getResultCircle: page and rows go to the API unchanged, and the list
     * arrives wrapped in ListModel.
     */
    public static Subscription getResultList(String sceneId, String sceneSn, int page, int rows, Subscriber<HttpResult<ListModel<BetResultModel>>> subscriber) {
        return ApiProvider.getSceneApi().getResultList(sceneId, sceneSn, page, rows).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    public String getBeginPrice() {
        return beginPrice;
    }

    public String getBeginTimeStr() {
        return beginTimeStr;
    }

    @ColorInt
    public int getBetResultColor() {
        // The "--" check must come first because "--" also starts with "-" and would otherwise
        // take the fall colour. Text with no sign, such as "0.5", falls through to the rise
        // colour.
        if (result.equals("--")) {
            return WxApplication.getInstance().getResources().getColor(R.color.color_fff);
        } else if (result.startsWith("+")) {
            return WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else if (result.startsWith("-")) {
            return WxApplication.getInstance().getResources().getColor(R.color.colorFall);
        }
        return WxApplication.getInstance().getResources().getColor(R.color.colorRise);
    }

    public String getEndPrice() {
        return endPrice;
    }

    /**
     * Multiplication is done in long arithmetic, so 1500000000 seconds becomes 1500000000000 ms
     * without overflow.
     */
    public String getEndTime() {
        return DateUtil.longTimeFormat.format(endTime * 1000);
    }

    /**
     * Never returns null: both null and "" give "".
     */
    public String getEndTimeStr() {
        if (TextUtils.isEmpty(endTimeStr)) {
            return "";
        }
        return endTimeStr;
    }

    public String getResult() {
        return result;
    }

    @ColorInt
    public int getResultColor() {
        // This mapping matches getBetResultColor except for unsigned text: "0" gets the neutral
        // color_fff here but colorRise there. The "-" and "+" branches can't both match, so their
        // order doesn't matter.
        int color;
        if (result.equals("--")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.color_fff);
        } else if (result.startsWith("-")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorFall);
        } else if (result.startsWith("+")) {
            color = WxApplication.getInstance().getResources().getColor(R.color.colorRise);
        } else {
            color = WxApplication.getInstance().getResources().getColor(R.color.color_fff);
        }
        return color;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneSn() {
        return sceneSn;
    }

    public String getTimeName() {
        return timeName;
    }

    public int getUpOrDown() {
        return upOrDown;
    }

    @ColorInt
    public int getUpOrDownColor() {
        // Uses the same codes as getUpOrDownText, so the colour and the sign shown for one model
        // always agree.
        switch (upOrDown) {
            case 1:
                return WxApplication.getInstance().getResources().getColor(R.color.colorRise);
            case 2:
                return WxApplication.getInstance().getResources().getColor(R.color.colorFall);
            default:
                return WxApplication.getInstance().getResources().getColor(R.color.color_fff);
        }
    }

    public String getUpOrDownText() {
        // Returns the placeholder "--" for unknown codes; fed into getResultColor, that text
        // yields the neutral colour.
        switch (upOrDown) {
            case 1:
                return "+";
            case 2:
                return "-";
            default:
                return "--";
        }
    }

    public void setBeginPrice(String beginPrice) {
        this.beginPrice = beginPrice;
    }

    public void setBeginTimeStr(String beginTimeStr) {
        this.beginTimeStr = beginTimeStr;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneSn(String sceneSn) {
        this.sceneSn = sceneSn;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setUpOrDown(int upOrDown) {
        this.upOrDown = upOrDown;
    }

    @Override
    public String toString() {
        // Includes all ten fields, printing endTime as raw seconds.
        return "BetResultModel{" +
                "sceneId='" + sceneId + '\'' +
                ", sceneSn='" + sceneSn + '\'' +
                ", result='" + result + '\'' +
                ", endTime=" + endTime +
                ", beginTimeStr='" + beginTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", timeName='" + timeName + '\'' +
                ", upOrDown=" + upOrDown +
                ", beginPrice='" + beginPrice + '\'' +
                ", endPrice='" + endPrice + '\'' +
                '}';
    }
}
