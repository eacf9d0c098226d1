/*
 * Declares the app's Retrofit HTTP endpoints: each method pairs a relative server path with its
 * query, form or multipart parameters and returns a Call that the caller executes or enqueues.
 * Results arrive wrapped in the shared response types, which carry an errno that BaseCallback
 * compares with ResultCode. Form-encoded POSTs send Field values in the body, while any Query
 * parameter on the same method goes into the URL. Several methods share one path and differ only
 * in the fields they send, such as the variants with and without a code, or the mobile and email
 * registrations.
 */
package com.lorsatra.exchange.api;

import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.AdvertisingBean;
import com.lorsatra.exchange.bean.BasisFileBean;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CountryBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.bean.MessageBean;
import com.lorsatra.exchange.bean.OrderFormBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.bean.WorkOrderBean;

import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 网络接口
 */

public interface ApiService {


    // 按序号对应服务器返回的 errno
    enum ResultCode {
        /**
         * The callbacks compare the server errno with these ordinals, so their order fixes their
         * numbers: SUCCESS is 0, ERRNO_1 through ERRNO_6 are 1 to 6, and RELOGIN is 7.
         * BaseCallback treats only an errno equal to SUCCESS.ordinal(), which is 0, as success.
         * Inserting or reordering a constant before SUCCESS would shift that value and change
         * which responses reach onSuccess.
         */
        SUCCESS, ERRNO_1, ERRNO_2, ERRNO_3, ERRNO_4, ERRNO_5, ERRNO_6, RELOGIN
    }

    /**
     * 获取货币介绍详情
     */
    @GET("appApi/AppCurrencyDescribeLang/getDetail")
    Call<ResultBean<CurrencyBean>> getCurrencyDescription(@Query("currencyId") String currencyId, @Query("lang") String lang);

    /**
     * 获取所有交易对列表
     */
    @GET("appApi/market/getSymbolList")
    Call<ListResultBean<CurrencyBean>> getSymbolList(@Query("currency") String currency, @Query("isCollect") int isCollect);

    /**
     * 获取虚拟货币列表
     */
    @GET("appApi/virtualCurrency/list")
    Call<ListResultBean<CurrencyBean>> getVirtualCurrencyList();

    /**
     * 获取法币列表
     */
    @GET("appApi/legalCurrency/list")
    Call<ListResultBean<CurrencyBean>> getLegalCurrencyList();

    /**
     * 获取国家列表
     */
    @GET("appApi/country/list")
    Call<ListResultBean<CountryBean>> getCountryList();

    /**
     * 获取文章详情
     */
    @GET("appApi/article/details")
    Call<ResultBean<MessageBean>> getArticleDetails(@Query("type") int type);

    /**
     * 获取虚拟货币账户信息
     */
    @GET("appApi/myselfAssets/getMyAseetByCurrencyId")
    Call<ResultBean<CurrencyBean>> getMyAssetByCurrencyId(@Query("currencyId") String currencyId);

    /**
     * 心跳检测
     */
    @GET("appApi/user/online")
    Call<BaseResponse> checkOnline();

    /**
     * 绑定推送
     */
    @FormUrlEncoded
    @POST("appApi/user/binding")
    Call<BaseResponse> bindPush(@Field("userId") int userId,
                                @Field("platform") String platform,
                                @Field("userPushId") String userPushId,
                                @Field("appId") int appId);

    /**
     * 解绑推送
     */
    @FormUrlEncoded
    @POST("appApi/user/unbinding")
    Call<BaseResponse> unbindPush(@Field("userId") int userId,
                                  @Field("platform") String platform,
                                  @Field("appId") int appId);

    /**
     * 发送短信验证码
     */
    @GET("appApi/code/sms")
    Call<BaseResponse> sendSmsCode(@Query("areaCode") String areaCode,
                                   @Query("mobile") String mobile,
                                   @Query("type") int type);

    /**
     * 发送邮箱验证码
     */
    @GET("appApi/code/email")
    Call<BaseResponse> sendEmailCode(@Query("email") String email,
                                     @Query("type") int type);

    /**
     * 发送邮箱验证码
     */
    @GET("appApi/code/email")
    Call<BaseResponse> sendEmailVerifyCode(@Query("email") String email,
                                           @Query("type") int type);

    /**
     * 获取币种ID
     */
    @GET("appApi/currency/getCurrencyIdByName")
    Call<ResultBean2> getCurrencyIdByName(@Query("currencyName") String currencyName);

    /**
     * 获取取消订单信息
     */
    @GET("appApi/order/getCancelInfo")
    Call<ResultBean<BuyBean>> getCancelInfo();

    /**
     * 购买/出售虚拟币
     */
    @FormUrlEncoded
    @POST("appApi/order/addOrder")
    Call<ResultBean2> addOrder(@Field("amount") String amount, @Query("type") int type, @Field("adId") int adId);

    /**
     * 取消广告
     */
    @GET("appApi/releaseAd/cancelAd")
    Call<BaseResponse> cancelAd(@Query("id") int id);

    /**
     * 修改广告
     */
    @FormUrlEncoded
    @POST("appApi/releaseAd/upAd")
    Call<BaseResponse> updateAd(@Field("id") int id,
                                @Field("amount") String amount,
                                @Field("unitPrice") String unitPrice,
                                @Field("quotaMin") String quotaMin,
                                @Field("quotaMax") String quotaMax);

    /**
     * 设置广告超时
     */
    @FormUrlEncoded
    @POST("appApi/releaseAd/timeOut")
    Call<BaseResponse> setAdTimeOut(@Field("id") int id, @Query("type") int type);

    /**
     * 更新订单状态
     */
    @FormUrlEncoded
    @POST("appApi/order/updateOrderStatus")
    Call<BaseResponse> updateOrderStatus(@Field("orderId") int orderId, @Query("orderStatus") String orderStatus, @Field("payType") String payType, @Field("password") String password);

    /**
     * 新建币币交易单
     */
    @FormUrlEncoded
    @POST("appApi/entrust/addOrder")
    Call<BaseResponse> addEntrustOrder(@Field("symbol") String symbol, @Field("type") String type, @Field("amount") String amount, @Field("price") String price);

    /**
     * 取消币币委托
     */
    @FormUrlEncoded
    @POST("appApi/entrust/cancelOrder")
    Call<BaseResponse> cancelEntrustOrder(@Field("orderSns") String orderSns);

    /**
     * 币币，根据订单号获取委托详情
     */
    @GET("appApi/entrust/getOrderDetail")
    Call<ListResultBean<OrderFormBean>> getEntrustOrderDetail(@Query("orderSn") String orderSn);

    /**
     * 获取充币账户信息
     */
    @GET("appApi/myselfAssets/addRechargeAddress")
    Call<ResultBean2> getRechargeAddress(@Query("currencyId") String currencyId);

    /**
     * 添加提币地址
     */
    @FormUrlEncoded
    @POST("appApi/addrees/addWithdrawalAddress")
    Call<BaseResponse> addWithdrawalAddress(@Field("currencyId") String currencyId,
                                            @Field("type") int type,
                                            @Field("address") String address,
                                            @Field("remark") String remark,
                                            @Field("memo") String memo);

    /**
     * 添加提币地址
     */
    @FormUrlEncoded
    @POST("appApi/addrees/addWithdrawalAddress")
    Call<BaseResponse> addWithdrawalAddressWithCode(@Field("currencyId") String currencyId,
                                                    @Field("type") int type,
                                                    @Field("address") String address,
                                                    @Field("remark") String remark,
                                                    @Field("memo") String memo,
                                                    @Field("code") String code);

    /**
     * 删除提币地址
     */
    @FormUrlEncoded
    @POST("appApi/addrees/delWithdrawalAddress")
    Call<BaseResponse> deleteWithdrawalAddress(@Field("id") String id);

    /**
     * 修改提币地址
     */
    @FormUrlEncoded
    @POST("appApi/addrees/upAddress")
    Call<BaseResponse> updateAddress(@Field("currencyId") String currencyId,
                                     @Field("id") String id,
                                     @Field("address") String address,
                                     @Field("remark") String remark,
                                     @Field("memo") String memo,
                                     @Field("code") String code);

    /**
     * 修改提币地址
     */
    @FormUrlEncoded
    @POST("appApi/addrees/upAddress")
    Call<BaseResponse> updateAddressNoCode(@Field("currencyId") String currencyId,
                                           @Field("id") String id,
                                           @Field("address") String address,
                                           @Field("remark") String remark,
                                           @Field("memo") String memo);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("appApi/user/register")
    Call<BaseResponse> registerByMobile(@Field("areaCode") String areaCode,
                                        @Field("mobile") String mobile,
                                        @Field("code") String code,
                                        @Field("password") String password,
                                        @Field("invitationCode") String invitationCode);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("appApi/user/register")
    Call<BaseResponse> registerByEmail(@Field("areaCode") String areaCode,
                                       @Field("email") String email,
                                       @Field("code") String code,
                                       @Field("password") String password,
                                       @Field("invitationCode") String invitationCode);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("appApi/user/upPassword")
    Call<ResultBean<UserInfoBean>> updatePassword(@Field("currentPassword") String currentPassword,
                                                  @Field("newPassword") String newPassword,
                                                  @Field("confirmPassword") String confirmPassword,
                                                  @Field("userId") int userId);

    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("appApi/user/login")
    Call<ResultBean<UserInfoBean>> login(@Field("name") String name, @Field("password") String password, @Field("type") int type, @Field("googleCode") String googleCode);

    /**
     * 通过手机号重置密码
     */
    @FormUrlEncoded
    @POST("appApi/retrieve/sms")
    Call<BaseResponse> resetPasswordBySms(@Field("mobile") String mobile,
                                          @Field("code") String code,
                                          @Field("password") String password,
                                          @Field("areaCode") String areaCode);

    /**
     * 通过邮箱重置密码
     */
    @FormUrlEncoded
    @POST("appApi/retrieve/email")
    Call<BaseResponse> resetPasswordByEmail(@Field("email") String email,
                                            @Field("code") String code,
                                            @Field("password") String password);

    /**
     * 获取用户信息
     */
    @GET("appApi/user/detail")
    Call<ResultBean<UserInfoBean>> getUserDetail(@Query("id") int id);

    /**
     * 身份认证
     */
    @FormUrlEncoded
    @POST("appApi/authentication/upload")
    Call<BaseResponse> uploadIdentityAuth(@Field("nationality") String nationality,
                                          @Field("idCard") String idCard,
                                          @Field("name") String name,
                                          @Field("fullFacePhoto") String fullFacePhoto,
                                          @Field("revercePhoto") String revercePhoto,
                                          @Field("handHeldPhoto") String handHeldPhoto,
                                          @Field("nationalityType") int nationalityType);

    /**
     * 护照认证
     */
    @FormUrlEncoded
    @POST("appApi/authentication/upload")
    Call<BaseResponse> uploadPassportAuth(@Field("nationality") String nationality,
                                          @Field("passportNo") String passportNo,
                                          @Field("name") String name,
                                          @Field("passportFacePhoto") String passportFacePhoto,
                                          @Field("passportPhoto") String passportPhoto,
                                          @Field("passportHeldPhoto") String passportHeldPhoto,
                                          @Field("nationalityType") int nationalityType);

    /**
     * 发布广告
     */
    @FormUrlEncoded
    @POST("appApi/releaseAd/placeAnAd")
    Call<BaseResponse> placeAd(@FieldMap HashMap<String, String> map);

    /**
     * 上传附件
     */
    @Multipart
    @POST("attachment/upload")
    Call<ResultBean<BasisFileBean>> uploadAttachment(@Part MultipartBody.Part file, @Part("serviceId") int serviceId, @Part("objectId") int objectId);

    /**
     * 一键买币
     */
    @FormUrlEncoded
    @POST("appApi/order/fastAddOrder")
    Call<ResultBean2> fastAddOrder(@Field("amount") String amount,@Field("tradeCurrencyId") String tradeCurrencyId,@Field("settleCurrencyId") String settleCurrencyId, @Field("type") String type);

    /**
     * 获取一键币种列表
     */
    @GET("appApi/currency/getTakeCurrencyList")
    Call<ListResultBean<CurrencyBean>> getTakeCurrencyList();

    /**
     * 获取我的资产
     */
    @GET("appApi/myselfAssets/assets")
    Call<ResultBean<ListBean<CurrencyBean>>> getMyAssets(@Query("type") int type);

    /**
     * 获取我的广告
     */
    @GET("appApi/releaseAd/myAdList")
    Call<ResultBean<ListBean<AdvertisingBean>>> getMyAdList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取选择的交易价格
     */
    @GET("appApi/order/getCurrentPrice")
    Call<ResultBean<AdvertisingBean>> getCurrentPrice(@Query("tradeCurrencyId") String tradeCurrencyId, @Query("settleCurrencyId") String settleCurrencyId, @Query("type") int type);

    /**
     * 获取提币记录
     */
    @GET("appApi/putForward/record")
    Call<ResultBean<ListModel<AddrBean>>> getWithdrawalRecord(@Query("type") String type, @Query("currencyId") String currencyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取充币记录
     */
    @GET("appApi/recharge/record")
    Call<ResultBean<ListModel<AddrBean>>> getRechargeRecord(@Query("type") String type, @Query("currencyId") String currencyId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取我的广告交易
     */
    @GET("appApi/order/getOrderPageList")
    Call<ResultBean<ListBean<AdvertisingBean>>> getOrderPage(@Query("isAdUser") String isAdUser, @Query("orderStatus") String orderStatus, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取公告列表
     */
    @GET("appApi/notice/list")
    Call<ResultBean<ListBean<MessageBean>>> getNoticeList(@Query("lang") String lang, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * 获取公告详情
     */
    @GET("appApi/notice/details")
    Call<ResultBean<MessageBean>> getNoticeDetail(@Query("id") String id);

    /**
     * 获取客服列表
     */
    @GET("appApi/workOrder/list")
    Call<ResultBean<ListBean<WorkOrderBean>>> getWorkOrderList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取工单详情
     */
    @GET("appApi/workOrder/detail")
    Call<ResultBean<WorkOrderBean>> getWorkOrderDetail(@Query("id") String id);

    /**
     * 获取当前委托列表
     */
    @GET("appApi/entrust/getCurrentList")
    Call<HttpResult<ListModel<OrderFormBean>>> getCurrentOrderList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("lang") String lang, @Query("symbol") String symbol);

    /**
     * 获取历史委托列表
     */
    @GET("appApi/entrust/getHistoryList")
    Call<ResultBean<ListBean<OrderFormBean>>> getHistoryOrderList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("lang") String lang);

    /**
     * 获取消息中心列表
     */
    @GET("appApi/message/list")
    Call<ResultBean<ListBean<MessageBean>>> getMessageList(@Query("id") int id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 判断当前币种是否被锁定
     */
    @FormUrlEncoded
    @POST("appApi/lockup/isLock")
    Call<ResultBean2> isCurrencyLocked(@Field("currencyId") String currencyId);

    /**
     * 币种基本信息
     */
    @GET("appApi/virtualCurrency/details")
    Call<ResultBean<CurrencyBean>> getVirtualCurrencyDetail(@Query("currencyId") String currencyId);

    /**
     * 获取币币支持的所有币种
     */
    @GET("appApi/market/getBasicCurrencyList")
    Call<ListResultBean<CurrencyBean>> getBasicCurrencyList();

    /**
     * 回复客服工单
     */
    @FormUrlEncoded
    @POST("appApi/workOrder/replay")
    Call<BaseResponse> replyWorkOrder(@Field("workOrderId") String workOrderId, @Field("content") String content, @Field("idList") String idList);

    /**
     * 联系客服
     */
    @FormUrlEncoded
    @POST("appApi/workOrder/add")
    Call<BaseResponse> addWorkOrder(@Field("type") String type, @Field("content") String content, @Field("idList") String idList);

    /**
     * 付款方式列表
     */
    @GET("appApi/userPayment/list")
    Call<ListResultBean<BuyBean>> getUserPaymentList();

    /**
     * 获取广告订单记录
     */
    @GET("appApi/order/getOrderList")
    Call<ListResultBean<AdvertisingBean>> getOrderList(@Query("adId") int adId);

    /**
     * 获取用户付款方式列表
     */
    @GET("appApi/paymentByUser/list")
    Call<ListResultBean<AdvertisingBean>> getPaymentByUser(@Query("userId") String userId, @Query("adId") String adId);

    /**
     * 获取付款方式详情
     */
    @GET("appApi/userPayment/details")
    Call<ResultBean<BuyBean>> getPaymentDetail(@Query("id") String id);

    /**
     * 获取谷歌验证码
     */
    @GET("appApi/googleCode/preBind")
    Call<ResultBean<AddrBean>> getGooglePreBind();

    /**
     * 确认绑定谷歌验证码
     */
    @GET("appApi/googleCode/conFirm")
    Call<BaseResponse> confirmGoogleCode(@Query("googleCode") String googleCode);

    /**
     * 获取提币地址列表
     */
    @GET("appApi/addrees/addressList")
    Call<ListResultBean<AddrBean>> getAddressList(@Query("currencyId") String currencyId, @Query("type") int type);

    /**
     * 判断用户是否绑定谷歌验证
     */
    @GET("appApi/googleCode/isBind")
    Call<ResultBean2> isGoogleBound();

    /**
     * 解绑谷歌验证码
     */
    @FormUrlEncoded
    @POST("appApi/googleCode/unBind")
    Call<BaseResponse> unbindGoogle(@Field("code") String code);

    /**
     * 买入/卖出广告列表
     */
    @GET("appApi/releaseAd/allAdList")
    Call<ResultBean<ListBean<AdvertisingBean>>> getAllAdList(@Query("virtualCurrencyId") String virtualCurrencyId,
                                                             @Query("type") int type,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("legalCurrencyId") String legalCurrencyId,
                                                             @Query("paymentId") String paymentId,
                                                             @Query("transactionAmount") String transactionAmount,
                                                             @Query("sort") String sort);

    /**
     * 用户转账（虚拟币）
     */
    @FormUrlEncoded
    @POST("appApi/myselfAssets/userToUser")
    Call<BaseResponse> transferToUser(@Field("currencyId") String currencyId,
                                      @Field("address") String address,
                                      @Field("amount") String amount, @Field("code") String code);

    /**
     * 修改提现密码
     */
    @FormUrlEncoded
    @POST("appApi/safePassword/edit")
    Call<BaseResponse> updateSafePassword(@Field("currentPassword") String currentPassword,
                                          @Field("safePassword") String safePassword);

    /**
     * 用户转账（虚拟币）
     */
    @FormUrlEncoded
    @POST("appApi/myselfAssets/userToUser")
    Call<BaseResponse> transferToUserNoCode(@Field("currencyId") String currencyId,
                                            @Field("address") String address,
                                            @Field("amount") String amount);

    /**
     * 用户上传付款方式(银行卡)
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/add")
    Call<BaseResponse> addBankPayment(@Field("paymentId") int paymentId,
                                      @Field("account") String account,
                                      @Field("username") String username,
                                      @Field("countryId") String countryId,
                                      @Field("issuer") String issuer,
                                      @Field("bank") String bank);

    /**
     * 用户上传付款方式
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/add")
    Call<BaseResponse> addPaymentWithImage(@Field("paymentId") int paymentId,
                                           @Field("account") String account,
                                           @Field("username") String username,
                                           @Field("image") String image);

    /**
     * 用户上传付款方式
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/add")
    Call<BaseResponse> addPayment(@Field("paymentId") String paymentId,
                                  @Field("username") String username,
                                  @Field("account") String account);

    /**
     * 编辑付款方式(银行卡)
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/edit")
    Call<BaseResponse> editBankPayment(@Field("id") String id,
                                       @Field("paymentId") int paymentId,
                                       @Field("account") String account,
                                       @Field("username") String username,
                                       @Field("countryId") String countryId,
                                       @Field("issuer") String issuer,
                                       @Field("bank") String bank);

    /**
     * 编辑付款方式
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/edit")
    Call<BaseResponse> editPaymentWithImage(@Field("id") String id,
                                            @Field("paymentId") int paymentId,
                                            @Field("account") String account,
                                            @Field("username") String username,
                                            @Field("image") String image);

    /**
     * 编辑付款方式
     */
    @FormUrlEncoded
    @POST("appApi/userPayment/edit")
    Call<BaseResponse> editPayment(@Field("id") String id,
                                   @Field("paymentId") String paymentId,
                                   @Field("username") String username,
                                   @Field("account") String account);

    /**
     * 开启/关闭付款方式
     */
    @GET("appApi/userPayment/open")
    Call<BaseResponse> openPayment(@Query("id") String id, @Query("type") int type);

    /**
     * 忘记提现密码
     */
    @FormUrlEncoded
    @POST("appApi/safePassword/retrieve")
    Call<BaseResponse> retrieveSafePassword(@Field("code") String code,
                                            @Field("safePassword") String safePassword);

    /**
     * 获取广告保证金
     */
    @GET("appApi/releaseAd/getMargin")
    Call<ResultBean2> getMargin(@Query("id") int id);

    /**
     * 订单详情
     */
    @GET("appApi/order/getOrderDetail")
    Call<ResultBean<AdvertisingBean>> getOrderDetail(@Query("orderId") int orderId);

    /**
     * 获取订单状态
     */
    @GET("appApi/order/getOrderStatus")
    Call<ResultBean<AdvertisingBean>> getOrderStatus(@Query("orderId") int orderId);

    /**
     * 收藏或取消收藏交易对
     */
    @FormUrlEncoded
    @POST("appApi/market/collectSymbol")
    Call<ResultBean2> collectSymbol(@Field("symbol") String symbol);

    /**
     * 获取买入/出售挂单
     */
    @GET("appApi/market/getNewPriceList")
    Call<ResultBean<BuyBean>> getNewPriceList(@Query("symbol") String symbol, @Query("depth") String depth);

    /**
     * 获取交易对详情
     */
    @GET("/appApi/market/getSymbolDetail")
    Call<ResultBean<CurrencyBean>> getSymbolDetail(@Query("symbol") String symbol);

    /**
     * 获取实时成交记录
     */
    @GET("appApi/market/getRealTimeDealList")
    Call<ListResultBean<OrderFormBean>> getRealTimeDeals(@Query("symbol") String symbol);

    /**
     * 获取交易对是否开启交易状态
     */
    @GET("appApi/market/getSymbolOpenStatus")
    Call<ResultBean2> getSymbolOpenStatus(@Query("symbol") String symbol);
}
