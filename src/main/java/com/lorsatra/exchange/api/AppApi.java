/*
 * Declares the Retrofit endpoints for market data, user profile, verification, promotion,
 * withdrawal, payment and package lookup, each returning an RxJava Observable of an HttpResult
 * envelope. ApiProvider.getAppApi turns the interface into a proxy backed by the apiRetrofit
 * instance, whose base URL resolves these relative paths, and no request is sent until the
 * Observable is subscribed. GET methods put their arguments in the query string, form-encoded
 * POSTs put them in the body, and uploadAttachment sends a multipart body. A null @Query or @Field
 * argument is dropped from the request, while a null value inside a @FieldMap makes the request
 * fail before it is sent.
 */
package com.lorsatra.exchange.api;

import rx.Observable;

import com.lorsatra.exchange.adapter.IndexIntervalNewsBinder;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.bean.AuthDetailModel;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.CurrencyDetailModel;
import com.lorsatra.exchange.bean.DepthModel;
import com.lorsatra.exchange.bean.HotCurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.KLineModel;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.bean.PromotionUserModel;
import com.lorsatra.exchange.bean.RankingModel;
import com.lorsatra.exchange.bean.RewardFlowModel;
import com.lorsatra.exchange.bean.VipInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 接口调用
 */
public interface AppApi {

    /**
     * 币种行情列表
     */
    @GET("appApi/market/getSymbolList")
    Observable<HttpResult<List<CurrencyBean>>> getSymbolList();

    /**
     * Hits the same path as getSymbolList and adds an isCollect query parameter, so the two calls
     * differ only in that parameter; the int is written as decimal text, e.g.
     * getCollectSymbolList(1) requests appApi/market/getSymbolList?isCollect=1. Because the
     * parameter is a primitive it is always sent, unlike the String query arguments elsewhere,
     * which vanish when null. The reply is parsed into the same HttpResult of a CurrencyBean list
     * as the unfiltered call.
     */
    @GET("appApi/market/getSymbolList")
    Observable<HttpResult<List<CurrencyBean>>> getCollectSymbolList(
            @Query("isCollect") int isCollect
    );

    /**
     * 根据交易区获取币种列表
     */
    @GET("appApi/market/getSymbolListByType")
    Observable<HttpResult<List<CurrencyBean>>> getSymbolListByType(
            @Query("type") String type
    );

    /**
     * 修改用户昵称
     */
    @FormUrlEncoded
    @POST("appApi/user/edit")
    Observable<HttpResult> editNickname(
            @Field("id") String id,
            @Field("nickname") String nickname
    );

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("appApi/user/edit")
    Observable<HttpResult> editAvatar(
            @Field("id") String id,
            @Field("avatar") String avatar
    );

    /**
     * 获取认证信息
     */
    @GET("appApi/authentication/getAuthentication")
    Observable<HttpResult<AuthDetailModel>> getAuthentication();

    /**
     * 退出登录
     */
    @GET("appApi/user/signOut")
    Observable<HttpResult> signOut();

    /**
     * 修改手机
     */
    @FormUrlEncoded
    @POST("appApi/mobile/edit")
    Observable<HttpResult> editMobile(@FieldMap Map<String,Object> params);

    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST("appApi/email/edit")
    Observable<HttpResult> editEmail(@FieldMap Map<String,Object> params);

    /**
     * 获取币种深度
     */
    @GET("appApi/market/getSymbolDepth")
    Observable<HttpResult<List<DepthModel>>> getSymbolDepth(
            @Query("symbol") String symbol
    );

    /**
     * 获取币种详情
     */
    @GET("appApi/currency/detail")
    Observable<HttpResult<CurrencyDetailModel>> getCurrencyDetail(
            @Query("currency") String currency
    );

    /**
     * 根据币种获取折合人民币
     */
    @GET("appApi/market/getCurrencyExCny")
    Observable<HttpResult<String>> getCurrencyExCny(
            @Query("currency") String currency
    );

    /**
     * Requests candlestick data for one symbol; all three arguments are Strings passed through as
     * given apart from URL encoding, so the caller formats period and size itself, e.g.
     * getKline(s, p, "100") yields appApi/market/getKline?symbol=s&period=p&size=100. Any argument
     * given as null is left out of the query rather than sent empty. SceneApi.getKline has the
     * same parameters and reply type but calls appApi/scene/getKline on a different Retrofit
     * instance.
     */
    @GET("appApi/market/getKline")
    Observable<HttpResult<KLineModel>> getKline(
            @Query("symbol") String symbol,
            @Query("period") String period,
            @Query("size") String size
    );

    /**
     * 获取轮播图列表
     */
    @GET("appApi/slide/list")
    Observable<HttpResult<List<MessageBean>>> getSlideList(
            @Query("category") String category
    );

    /**
     * 根据type获取系统消息列表
     */
    @GET("appApi/notice/list")
    Observable<HttpResult<IndexIntervalNewsBinder.IntervalNewsList>> getNoticeList(
            @Query("type") int category
    );

    /**
     * 获取用户等级
     */
    @GET("appApi/user/level")
    Observable<HttpResult<VipInfoModel>> getUserLevel();

    /**
     * 获取推广数据
     */
    @GET("appApi/popularize/list")
    Observable<HttpResult<ListModel<PromotionUserModel>>> getPopularizeList(
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /**
     * Calls appApi/putForward/getCode with currencyId as its only query parameter and no body. Its
     * reply is decoded into IndexIntervalNewsBinder.IntervalNewsList, the same type getNoticeList
     * uses, so changing that nested class changes how both replies are parsed. A null currencyId
     * drops the parameter and calls the path with no query at all.
     */
    @GET("appApi/putForward/getCode")
    Observable<HttpResult<IndexIntervalNewsBinder.IntervalNewsList>> getWithdrawCode(@Query("currencyId") String currencyId);

    /**
     * 提币
     */
    @FormUrlEncoded
    @POST("appApi/putForward/withdrawal")
    Observable<HttpResult> withdraw(@FieldMap HashMap<String, String> params);

    /**
     * 撤销提币审请
     */
    @FormUrlEncoded
    @POST("appApi/putForward/cancel")
    Observable<HttpResult> cancelWithdrawal(@Field("id") String id);

    /**
     * 收藏或取消收藏币种对
     */
    @FormUrlEncoded
    @POST("appApi/market/collectSymbol")
    Observable<HttpResult<String>> collectSymbol(@Field("symbol") String symbol);

    /**
     * 获取基础币种对列表
     */
    @GET("appApi/market/getBaseSymbolList")
    Observable<HttpResult<List<HotCurrencyBean>>> getBaseSymbolList();

    /**
     * 获取推广排行榜
     */
    @GET("appApi/popularize/ranking")
    Observable<HttpResult<List<RankingModel>>> getRankingList();

    /**
     * 上传附件
     */
    @Multipart
    @POST("attachment/upload")
    Observable<HttpResult<BasisFileBean>> uploadAttachment(
            @Part MultipartBody.Part file,
            @Part("serviceId") int serviceId,
            @Part("objectId") int objectId
    );

    /**
     * 提交实名认证
     */
    @FormUrlEncoded
    @POST("app/realauth/addAuth")
    Observable<HttpResult> addAuth(
            @Field("authCode") String authCode,
            @Field("fileIds") String fileIds
    );

    /**
     * 获取实名认证信息
     */
    @GET("app/realauth/getAuthDetail")
    Observable<HttpResult<AuthDetailModel>> getAuthDetail();

    /**
     * 获取奖励流水
     */
    @GET("appApi/user/rewardFlow")
    Observable<HttpResult<ListModel<RewardFlowModel>>> getRewardFlow(@Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

    /**
     * 获取实名认证码
     */
    @GET("app/realauth/getAuthCode")
    Observable<HttpResult<String>> getAuthCode();

    /**
     * 用户默认收款信息
     */
    @GET("appApi/userPayment/default")
    Observable<HttpResult> getDefaultPayment(@Query("id") String id);

    /**
     * 获取分包信息
     */
    @GET("appApi/package/detail")
    Observable<HttpResult<ApkUpdateModel>> getPackageDetail(@Query("platform") String platform, @Query("versionCode") int versionCode);

    /**
     * 删除用户收款信息
     */
    @GET("appApi/userPayment/delete")
    Observable<HttpResult> deletePayment(@Query("id") String id);
}
