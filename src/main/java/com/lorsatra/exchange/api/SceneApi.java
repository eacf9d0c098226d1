/*
 * Declares the Retrofit endpoints for timed scenes: scene and pair lists, odds, latest prices,
 * candlesticks, bet placement, current and past bets, and results. ApiProvider.getSceneApi builds
 * it on the optionRetrofit instance, and each method returns a cold RxJava Observable of an
 * HttpResult envelope. Most scene queries take a timeId and pairId, getScenePairResult takes a
 * sceneId instead, and paged lists take pageNo and pageSize as ints. placeBet is the only POST and
 * sends its three Strings as a form body.
 */
package com.lorsatra.exchange.api;

import rx.Observable;

import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.CurrentBetModel;
import com.lorsatra.exchange.bean.ExchangeModel;
import com.lorsatra.exchange.bean.HistoryBetModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.KLineModel;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.OddsListModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.ScenePairResultModel;
import com.lorsatra.exchange.bean.TimesharingModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口调用
 */
public interface SceneApi {

    /**
     * 场景列表
     */
    @GET("appApi/scene/sceneList")
    Observable<HttpResult<List<TimesharingModel>>> getSceneList();

    /**
     * 下注历史列表
     */
    @GET("appApi/scene/getBetHistoryList")
    Observable<HttpResult<ListModel<HistoryBetModel>>> getBetHistoryList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 下注详情
     */
    @GET("appApi/scene/getBetDetail")
    Observable<HttpResult<HistoryBetModel>> getBetDetail(@Query("betId") String betId);

    /**
     * 场景详情
     */
    @GET("appApi/scene/sceneDetail")
    Observable<HttpResult<TimesharingModel>> getSceneDetail(@Query("timeId") String timeId,
                                                            @Query("pairId") String pairId);

    /**
     * 结果列表
     */
    @GET("appApi/scene/getResultList")
    Observable<HttpResult<ListModel<BetResultModel>>> getResultList(@Query("timeId") String timeId,
                                                                    @Query("pairId") String pairId,
                                                                    @Query("pageNo") int pageNo,
                                                                    @Query("pageSize") int pageSize);

    /**
     * 下注
     */
    @FormUrlEncoded
    @POST("appApi/scene/bet")
    Observable<HttpResult<OddsListModel>> placeBet(@Field("betAmount") String betAmount,
                                                   @Field("oddsId") String oddsId,
                                                   @Field("odds") String odds);

    /**
     * 交易对列表
     */
    @GET("appApi/scene/pairList")
    Observable<HttpResult<List<PairModel>>> getPairList();

    /**
     * Takes the same timeId and pairId as getSceneDetail but returns a list of ExchangeModel
     * entries; a null id is dropped from the query.
     */
    @GET("appApi/scene/getNewPrice")
    Observable<HttpResult<List<ExchangeModel>>> getNewPrice(@Query("timeId") String timeId,
                                                            @Query("pairId") String pairId);

    /**
     * Same parameters and reply type as AppApi.getKline, but on the scene path and the
     * optionRetrofit instance, so the two reach different endpoints.
     */
    @GET("appApi/scene/getKline")
    Observable<HttpResult<KLineModel>> getKline(@Query("symbol") String symbol,
                                                         @Query("period") String period,
                                                         @Query("size") String size);

    /**
     * Takes no arguments and returns a plain list, not a paged ListModel like getBetHistoryList.
     */
    @GET("appApi/scene/getCurrentBetList")
    Observable<HttpResult<List<CurrentBetModel>>> getCurrentBetList();


    /**
     * The only method here keyed by sceneId rather than timeId; the reply is a single
     * ScenePairResultModel.
     */
    @GET("appApi/scene/getScenePairResult")
    Observable<HttpResult<ScenePairResultModel>> getScenePairResult(@Query("sceneId") String sceneId, @Query("pairId") String pairId);

    /**
     * Calls appApi/scene/getOddsList and decodes an OddsListModel, the same type placeBet returns,
     * so both replies parse through one class.
     */
    @GET("appApi/scene/getOddsList")
    Observable<HttpResult<OddsListModel>> getIntervalNewsList(@Query("timeId") String timeId, @Query("pairId") String pairId);

    /**
     * Unlike getResultList, takes no page arguments and returns a plain list of BetResultModel
     * rather than a ListModel page.
     */
    @GET("appApi/scene/getResult")
    Observable<HttpResult<List<BetResultModel>>> getResult(@Query("timeId") String timeId, @Query("pairId") String pairId);
}
