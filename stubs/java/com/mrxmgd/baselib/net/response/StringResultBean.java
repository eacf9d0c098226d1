// Stand-in for the private base library com.mrxmgd.baselib (not served): reply whose "result" is text.
package com.mrxmgd.baselib.net.response;

import com.mrxmgd.baselib.response.BaseResponse;

/** {"errno":0,"errmsg":"...","result":"..."}. */
public class StringResultBean extends BaseResponse<Object> {
    private String result;

    public String getResult() {
        return result;
    }
}
