// Stand-in for the private base library com.mrxmgd.baselib (not served): reply with a text "result", a "data" and an "address".
package com.mrxmgd.baselib.response;

/**
 * {"errno":0,"errmsg":"...","result":"...","data":T,"address":"..."}. Callers use the raw type and
 * read {@code getResult()} as text ("1"/"0", "true"/"false", an id, a deposit address), so the
 * result is a String; a number or boolean in the JSON is read as its text by Gson.
 */
public class ResultBean2<T> extends BaseResponse<T> {
    private String result;
    private String address;

    public String getResult() {
        return result;
    }

    public String getAddress() {
        return address;
    }
}
