/*
 * Declares two chat history GET endpoints built by ApiProvider.getChatApi on chatRetrofit; their
 * leading slash makes Retrofit resolve each path from the host root, ignoring any path in the base
 * URL.
 */
package com.lorsatra.exchange.api;

import rx.Observable;

import com.lorsatra.exchange.bean.ChatModel;
import com.lorsatra.exchange.bean.HttpResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatApi {

    /**
     * 获取聊天记录列表
     */
    @GET("/webSocket/getChatList")
    Observable<HttpResult<List<ChatModel>>> getChatList(
            @Query("roomId") String roomId,
            @Query("type") String type,
            @Query("startNo") String startNo,
            @Query("pageSize") int pageSize
    );

    @GET("/webSocket/getChatListSize")
    Observable<HttpResult<String>> getChatListSize(
            @Query("roomId") String roomId,
            @Query("type") String type
    );
}
