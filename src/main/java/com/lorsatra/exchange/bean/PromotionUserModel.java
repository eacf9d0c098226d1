/*
 * One referred (child) user in a promotion listing, with reward, transaction figures, rate and
 * status converted into display text. Status feeds three different mappings. Color highlights only
 * 1, while both text getters single out 0. So a status of 2 shows the grey color but the
 * "Issued"/"yes" text. Empty numeric strings read back as "0", and other values are formatted to
 * two decimals by TextFormat.formatScaled. createTime is in seconds.
 */
package com.lorsatra.exchange.bean;

import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.TextFormat;
import com.github.tifezh.kchartlib.utils.DateUtil;

public class PromotionUserModel {

    private String childNickname,oldTransaction,nowTransaction;
    private String childName;
    private String currency;
    private String avatar,rate;
    private int id;
    private long createTime;
    private double rewardAmount;
    private int currencyId;
    private int status;

    public PromotionUserModel() {
    }

    /**
     * The int rewardAmount widens to double. createTime, the transaction strings and rate are not
     * set here and keep their defaults.
     */
    public PromotionUserModel(String childNickname, String childName, String currency,
                              String avatar, int id, int rewardAmount, int currencyId, int status) {
        this.childNickname = childNickname;
        this.childName = childName;
        this.currency = currency;
        this.avatar = avatar;
        this.id = id;
        this.rewardAmount = rewardAmount;
        this.currencyId = currencyId;
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }


    public String getChildName() {
        return childName;
    }

    public String getChildNickname() {
        return childNickname;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreateTimeText() {
        // Seconds are multiplied by 1000 in long arithmetic to give milliseconds, so 60 becomes
        // 60000.
        return DateUtil.longTimeV2Format.format((createTime)*1000);
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public int getId() {
        return id;
    }

    public String getNowTransaction() {
        // Null or empty gives the literal "0" without formatting, while any other value goes
        // through formatScaled with two decimals.
        return TextUtils.isEmpty(nowTransaction)?"0":TextFormat.formatScaled(""+nowTransaction,2);
    }

    public String getOldTransaction() {
        return TextUtils.isEmpty(oldTransaction)?"0":TextFormat.formatScaled(""+oldTransaction,2);
    }

    public String getRate() {
        // Same empty-to-"0" rule as the transaction getters.
        return TextUtils.isEmpty(rate)?"0":TextFormat.formatScaled(""+rate,2);
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardAmountText(){
        // ""+rewardAmount uses Double.toString, so 5 becomes "5.0" and 0.0001 becomes "1.0E-4"
        // before formatByPair receives it with currency.
        return TextFormat.formatByPair(""+rewardAmount,currency);
    }

    public int getStatus() {
        return status;
    }

    @ColorInt
    public int getStatusColor(){
        // Only status 1 gets colorRise, and 0 or any other value gets the grey color_afb0b3.
        return status != 1 ? WxApplication.getInstance().getResources().getColor(R.color.color_afb0b3) : WxApplication.getInstance().getResources().getColor(R.color.colorRise);
    }
    public String getStatusText(){
        // Status 0 reads as locking, and every other value reads as Issued.
        return status != 0 ? WxApplication.getInstance().getString(R.string.Issued):WxApplication.getInstance().getString(R.string.locking);
    }

    public String getStatusTextV2(){
        // Uses the same 0-versus-other split as getStatusText, giving no or yes.
        return status != 0 ? WxApplication.getInstance().getString(R.string.yes):WxApplication.getInstance().getString(R.string.no);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setChildNickname(String childNickname) {
        this.childNickname = childNickname;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNowTransaction(String nowTransaction) {
        this.nowTransaction = nowTransaction;
    }

    public void setOldTransaction(String oldTransaction) {
        this.oldTransaction = oldTransaction;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
