package com.lorsatra.exchange.bean;

import java.util.List;

/**
 * One group of draw results drawn by a BetResultView (one row of the result grid).
 */
public class BetResultListModel {

    public List<BetResultModel> mCirclList;

    public BetResultListModel(List<BetResultModel> mCirclList) {
        this.mCirclList = mCirclList;
    }
}
