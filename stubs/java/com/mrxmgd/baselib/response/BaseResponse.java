// Stand-in for the private base library com.mrxmgd.baselib (not served): common REST reply envelope.
package com.mrxmgd.baselib.response;

/**
 * Every REST reply is {"errno":0,"errmsg":"...","data":...}; errno 0 means success.
 * {@code data} is typed by the subclass (for example {@code HttpResult<T> extends BaseResponse<T>}
 * reads {@code getData().getList()}); the raw {@code BaseResponse} leaves it as whatever Gson
 * makes of the JSON. Subclasses must not declare errno, errmsg or data again: Gson rejects a
 * class hierarchy with two fields of the same JSON name.
 */
public class BaseResponse<D> {
    private int errno;
    private String errmsg;
    private D data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public D getData() {
        return data;
    }
}
