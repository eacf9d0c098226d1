/*
 * Generic paged response: a list of rows, two amount strings and a PageBean of paging numbers.
 * Gson maps both "data" and "list" onto the same list field, and both "page" and "pager" onto
 * page, so one class serves endpoints that use either key. The nested ListBean is a separate row
 * type for scene results.
 */
package com.lorsatra.exchange.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListModel<T> {

    /**
     * Both amounts are kept as strings as delivered; no arithmetic is done on them here.
     */
    private String amount;
    private String waitAmount;

    /**
     * Either key fills this field; on serialisation Gson writes it as "data".
     */
    @SerializedName(value = "data",alternate = "list")
    private List<T> list;

    /**
     * Accepts "page" or "pager" and is written back as "page".
     */
    @SerializedName(value = "page",alternate = "pager")
    private PageBean page;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWaitAmount() {
        return waitAmount;
    }

    public void setWaitAmount(String waitAmount) {
        this.waitAmount = waitAmount;
    }


    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    /**
     * Plain holder of paging numbers; no value is derived from another, so nextPageNo, lastPageNo
     * and totalPage are not recomputed when pageNo or total changes through a setter.
     */
    public static class PageBean {

        /**
         * Primitive ints default to 0 when a key is absent, so a missing pageNo reads the same as
         * page 0.
         */
        private int firstPageNo;
        private int itemCount;
        private int lastPageNo;
        private int nextPageNo;
        private int pageNo;
        private int pageSize;
        private int prevPageNo;
        private int total;
        private int totalPage;

        public int getFirstPageNo() {
            return firstPageNo;
        }

        public void setFirstPageNo(int firstPageNo) {
            this.firstPageNo = firstPageNo;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getNextPageNo() {
            return nextPageNo;
        }

        public void setNextPageNo(int nextPageNo) {
            this.nextPageNo = nextPageNo;
        }

        public int getPrevPageNo() {
            return prevPageNo;
        }

        public void setPrevPageNo(int prevPageNo) {
            this.prevPageNo = prevPageNo;
        }

        public int getLastPageNo() {
            return lastPageNo;
        }

        public void setLastPageNo(int lastPageNo) {
            this.lastPageNo = lastPageNo;
        }
    }

    /**
     * Inside ListModel this nested name shadows the top-level com.lorsatra.exchange.bean.ListBean,
     * so code here must use the qualified name to reach that other class.
     */
    public static class ListBean {

        private String beginPrice;
        /**
         * Begin and end times are plain ints, unlike the long epoch-second fields in
         * HistoryBetModel.
         */
        private int beginTime;
        private String endPrice;
        private int endTime;
        private String result;
        private int sceneId;
        private String sceneSn;
        private int timeId;
        /**
         * Numeric direction flag kept as delivered; nothing here maps it to text or colour.
         */
        private int upOrDown;

        public String getBeginPrice() {
            return beginPrice;
        }

        public void setBeginPrice(String beginPrice) {
            this.beginPrice = beginPrice;
        }

        public int getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(int beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndPrice() {
            return endPrice;
        }

        public void setEndPrice(String endPrice) {
            this.endPrice = endPrice;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getSceneId() {
            return sceneId;
        }

        public void setSceneId(int sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneSn() {
            return sceneSn;
        }

        public void setSceneSn(String sceneSn) {
            this.sceneSn = sceneSn;
        }

        public int getTimeId() {
            return timeId;
        }

        public void setTimeId(int timeId) {
            this.timeId = timeId;
        }

        public int getUpOrDown() {
            return upOrDown;
        }

        public void setUpOrDown(int upOrDown) {
            this.upOrDown = upOrDown;
        }
    }
}
