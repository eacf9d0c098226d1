package com.lorsatra.exchange.bean;

import com.mrxmgd.baselib.response.BaseResponse;

/**
 * Reply of the AppApi, SceneApi and ChatApi endpoints (and a few ApiService ones):
 * {"errno":0,"errmsg":"...","data":...}; errno 0 means success and data holds the payload.
 * errno, errmsg and data with their getters come from BaseResponse, so BaseCallback also
 * accepts this reply.
 */
public class HttpResult<T> extends BaseResponse<T> {
}
