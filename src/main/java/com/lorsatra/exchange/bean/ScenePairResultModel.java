/*
 * Holds the result of one pair in a scene draw: scene, pair, result text, status and draw time. It
 * also fetches that result. getScenePairResult runs the request on the IO scheduler and hands the
 * HttpResult to the subscriber on the Android main thread.
 */
package com.lorsatra.exchange.bean;

import rx.schedulers.Schedulers;
import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.api.ApiProvider;

public class ScenePairResultModel {

    private long lotteryTime;
    private int pairId;
    private String result;
    private int sceneId;
    private String sceneSn;
    private int status;

    /**
     * timeId comes first and sceneId second, and both are forwarded in that order.
     * TimesharingModel.getSceneDetail takes them the other way round, so swapping them is easy.
     */
    public static Subscription getScenePairResult(String timeId,String sceneId, Subscriber<HttpResult<ScenePairResultModel>> httpSubscriber){
        return ApiProvider.getSceneApi()
                .getScenePairResult(timeId,sceneId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(httpSubscriber);
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    public int getPairId() {
        return pairId;
    }

    public String getResult() {
        return result;
    }

    public int getSceneId() {
        return sceneId;
    }

    public String getSceneSn() {
        return sceneSn;
    }

    public int getStatus() {
        return status;
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public void setPairId(int pairId) {
        this.pairId = pairId;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneSn(String sceneSn) {
        this.sceneSn = sceneSn;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
