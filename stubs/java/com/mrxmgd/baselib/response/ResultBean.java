// Stand-in for the private base library com.mrxmgd.baselib (not served): reply whose payload is under "result".
package com.mrxmgd.baselib.response;

/** {"errno":0,"errmsg":"...","result":T}; T is a bean, a list or a page object. */
public class ResultBean<T> extends BaseResponse<Object> {
    private T result;

    public T getResult() {
        return result;
    }
}
