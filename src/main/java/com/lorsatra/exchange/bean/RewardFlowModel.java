/*
 * One reward ledger record whose snake_case fields match the server's names. Three getters add
 * display formatting. The balance is formatted for its currency, ctime is read as seconds and
 * shown as a date string, and numeric status codes map to localized reward labels. All other
 * members are plain accessors.
 */
package com.lorsatra.exchange.bean;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.TextFormat;
import com.github.tifezh.kchartlib.utils.DateUtil;

public class RewardFlowModel {

    private int status;
    private String from_address;
    /**
     * The amount is an int, while balance is a string that is formatted on read.
     */
    private int amount;
    private String category_id;
    private String currency;
    /**
     * extra is held as Object, so callers must check its runtime type before use.
     */
    private Object extra;
    private int id;
    private int other_user_id;
    private String notes;
    private String to_address;
    private long ctime;
    private String extra1;
    /**
     * mtime is an int with no formatted getter, unlike the long ctime.
     */
    private int mtime;
    private String extra2;
    private int type;
    private String balance;
    private int user_id;

    public int getAmount() {
        return amount;
    }

    public String getBalance() {
        // A null balance reaches formatByPair as the text "null", because string concatenation
        // converts it.
        return TextFormat.formatByPair(""+balance,currency);
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCreateTimeText() {
        // ctime is in seconds and is multiplied by 1000 as a long to give milliseconds, so 90
        // becomes 90000.
        return DateUtil.longTimeV2Format.format((ctime)*1000);
    }

    public long getCtime() {
        return ctime;
    }

    public String getCurrency() {
        return currency;
    }

    public Object getExtra() {
        return extra;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public String getFrom_address() {
        return from_address;
    }

    public int getId() {
        return id;
    }

    public int getMtime() {
        return mtime;
    }

    public String getNotes() {
        return notes;
    }

    public int getOther_user_id() {
        return other_user_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText(){
        // Each case returns directly, so no break is needed. Codes 49, 52, 54, 46 and 47 each have
        // a label.
        switch (status){
            case 49:
                return WxApplication.getInstance().getString(R.string.hehuorenjiangli);
            case 52:
                return WxApplication.getInstance().getString(R.string.Promotion_unlock);
            case 54:
                return WxApplication.getInstance().getString(R.string.Register_rewards_to_unlock);
            case 46:
                return WxApplication.getInstance().getString(R.string.tuiguangjiangli);
            case 47:
                return WxApplication.getInstance().getString(R.string.zhucejiangli);

        }
        // Any unlisted code, for example 0, shows the same label as code 49.
        return WxApplication.getInstance().getString(R.string.hehuorenjiangli);
    }

    public String getTo_address() {
        return to_address;
    }

    public int getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOther_user_id(int other_user_id) {
        this.other_user_id = other_user_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
