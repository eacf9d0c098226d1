/*
 * Holds one odds entry and turns its raw string fields into display text, colors and backgrounds.
 * The isUp flag picks between rise and fall wording, color and drawable in every styled getter.
 * isFirst marks the leading entry. For that entry, getMinRatioText shows a bare rise/fall label
 * and getSpanSize returns 2 instead of 1. Odds are stored as a numeric string and parsed on each
 * read by getOdds and getDoubleOdds, so they must be set to a parseable number first. String and
 * drawable lookups go through the WxApplication singleton.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.DecimalUtils;

import java.math.BigDecimal;

public class OddsModel {

    /**
     * Percent bounds and the ratio label are kept as strings. When upDown is null, a minRatio of
     * exactly "0" marks the leading entry.
     */
    private String sceneOddsId,minRatio,maxRatio,ratio;

    public OddsModel() {
    }

    /**
     * isUp is left false here, so the styled getters show fall wording until setUp(true) is
     * called.
     */
    public OddsModel(String sceneOddsId, String minRatio, String maxRatio, String odds) {
        this.sceneOddsId = sceneOddsId;
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
        this.odds = odds;
    }

    //賠率
    private String odds;

    //上升或者下降
    private boolean isUp;

    private String  betType, ahover;
    /**
     * When non-null, upDown decides isFirst on its own and minRatio is not consulted; this class
     * has no setter for it.
     */
    private Integer upDown;

    public String getAhover() {
        return ahover;
    }

    public String getBetType() {
        return betType;
    }

    /**
     * Joins ahover and the three-decimal odds from getOdds with "@". For example, ahover "H" gives
     * "H@" followed by the formatted odds.
     */
    public String getBetTypeText() {
        return getAhover() + "@" + getOdds();
    }


    /**
     * toPlainString never uses exponent notation and keeps the scale: "1E+1" gives "10", and
     * "1.50" stays "1.50".
     */
    public String getDoubleOdds(){
        BigDecimal bigDecimal = new BigDecimal(odds);

        return bigDecimal.toPlainString();
    }

    public String getMaxRatio() {
        return maxRatio;
    }

    /**
     * A bare rise/fall label is shown only when maxRatio is empty and minRatio is "0". Otherwise
     * the result comes from ratio, not maxRatio, with "" when ratio is empty.
     */
    public String getMaxRatioText() {
        if(TextUtils.isEmpty(maxRatio)&&minRatio.equals("0")){
            return (isUp?WxApplication.getInstance().getString(R.string.rise):WxApplication.getInstance().getString(R.string.fall));
        }
        if(TextUtils.isEmpty(ratio)){
            return "";
        }
        return ratio;
    }

    public String getMinRatio() {
        return minRatio;
    }

    /**
     * For a non-leading entry with a minRatio of "5", "5%" is passed into the rise_above or
     * fall_above string resource.
     */
    public String getMinRatioText() {
        boolean  value = isFirst();
        if(value){
            return (isUp?WxApplication.getInstance().getString(R.string.rise):WxApplication.getInstance().getString(R.string.fall));
        }
        if(TextUtils.isEmpty(minRatio)){
            return "";
        }
        return (isUp?WxApplication.getInstance().getString(R.string.rise_above,minRatio+"%"):WxApplication.getInstance().getString(R.string.fall_above,minRatio+"%"));
    }

    public String getOdds() {
        // Double.valueOf throws on null or non-numeric odds. The result is formatted to three
        // decimals.
        return DecimalUtils.formatDecimal(Double.valueOf(odds),3);
    }

    public Drawable getOddsBg(){
        return isUp?WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg):WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg1);
    }

    @ColorInt
    public int getOddsColor(){
        return isUp?WxApplication.getInstance().getResources().getColor(R.color.colorRise):WxApplication.getInstance().getResources().getColor(R.color.colorFall);
    }

    /**
     * Unlike getMaxRatioText, an empty ratio falls back to the rise/fall label instead of "".
     */
    public String getRatio() {
        if(TextUtils.isEmpty(ratio)){
            return (isUp?WxApplication.getInstance().getString(R.string.rise):WxApplication.getInstance().getString(R.string.fall));
        }
        return ratio;
    }

    public String getSceneOddsId() {
        return sceneOddsId;
    }

    public int getSpanSize(){
        return isFirst()?2:1;
    }

    /**
     * When upDown is 1 the entry is leading, and any other non-null upDown means it is not. With
     * upDown null, only the exact text "0" counts, so "0.0" is not leading.
     */
    public boolean isFirst(){
        if(upDown != null)
        return upDown == 1 ;
        return !TextUtils.isEmpty(minRatio)&&minRatio.equals("0");
    }

    public boolean isUp() {
        return isUp;
    }

    public void setAhover(String ahover) {
        this.ahover = ahover;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setMaxRatio(String maxRatio) {
        this.maxRatio = maxRatio;
    }

    public void setMinRatio(String minRatio) {
        this.minRatio = minRatio;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setSceneOddsId(String sceneOddsId) {
        this.sceneOddsId = sceneOddsId;
    }

    public void setUp(boolean up) {
        isUp = up;
    }

    @Override
    public String toString() {
        return "OddsModel{" +
                "sceneOddsId='" + sceneOddsId + '\'' +
                ", minRatio='" + minRatio + '\'' +
                ", maxRatio='" + maxRatio + '\'' +
                ", ratio='" + ratio + '\'' +
                ", odds='" + odds + '\'' +
                ", isUp=" + isUp +
                ", betType='" + betType + '\'' +
                ", ahover='" + ahover + '\'' +
                '}';
    }
}
