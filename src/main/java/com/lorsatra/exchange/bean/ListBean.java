/*
 * Serializable generic holder that carries rows in either of two independent lists, data and list,
 * alongside asset totals and a list of AllAseetModel entries. Nothing copies between data and
 * list, so a reader must use whichever one was filled and expect the other to be null.
 */
package com.lorsatra.exchange.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListBean<T> implements Serializable {
    private ArrayList<T> data;//数组
    private ArrayList<T> list;//数组

    /**
     * Per-asset entries; the four String totals below sit beside this list and are not computed
     * from it.
     */
    private List<AllAseetModel> intoJoList;
    private String allAseet;
    private String allAseetToBtc;
    private String allAseetToCny;
 private String allValuation;

    public String getAllValuation() {
        return allValuation;
    }

    public void setAllValuation(String allValuation) {
        this.allValuation = allValuation;
    }

    public String getAllAseetToCny() {
        return allAseetToCny;
    }

    public void setAllAseetToCny(String allAseetToCny) {
        this.allAseetToCny = allAseetToCny;
    }

    public String getAllAseetToBtc() {
        return allAseetToBtc;
    }

    public void setAllAseetToBtc(String allAseetToBtc) {
        this.allAseetToBtc = allAseetToBtc;
    }

    public List<AllAseetModel> getIntoJoList() {
        return intoJoList;
    }

    public void setIntoJoList(List<AllAseetModel> intoJoList) {
        this.intoJoList = intoJoList;
    }

    public String getAllAseet() {
        return allAseet;
    }

    public void setAllAseet(String allAseet) {
        this.allAseet = allAseet;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
