// Stand-in for the private base library com.mrxmgd.baselib (not served): reply whose payload is a list under "result".
package com.mrxmgd.baselib.response;

import java.util.ArrayList;

/** {"errno":0,"errmsg":"...","result":[T,...]}; callers assign the list to ArrayList fields. */
public class ListResultBean<T> extends BaseResponse<Object> {
    private ArrayList<T> result;

    public ArrayList<T> getResult() {
        return result;
    }
}
