/*
 * Holds a user's profile as a serializable bean of strings plus an int id, filled and read through
 * plain setters and getters. The only computed member is getVipIcon, which turns the levelStr text
 * into one of eight VIP badge drawables loaded through the WxApplication singleton's resources, so
 * that instance must exist when it is called. Several values come in pairs, such as kycStatus and
 * kycStatusStr, and each one is stored and returned on its own with no conversion between them.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;

import java.io.Serializable;

/**
 * <p>用户信息
 */
public class UserInfoBean implements Serializable {

    /**
     * The only numeric field; every other profile value, including the status and level codes, is
     * kept as text.
     */
    private int id;

    private String name;

    private String email;

    private String mobile;

    /**
     * Kept as a string, so callers compare text rather than a boolean.
     */
    private String isPartner;

    private String nickname;

    private String level;

    /**
     * Read by getVipIcon to pick the badge; level is stored separately and plays no part in that
     * choice.
     */
    private String levelStr;

    //认证状态
    private String authStatus;

    /**
     * Stored as given; nothing here derives it from authStatus.
     */
    private String authStatusStr;

    private String kycName;

    //实名认证状态
    private String kycStatus;

    private String kycStatusStr;

    private String extend2;

    //登陆Token
    private String token;

    //头像
    private String avatarStr;

    //头像
    private String avatar;

    //邀请码
    private String invitationCode;


    //封面
    private String cover;

    private String bindStatus;

    private String bindStatusStr;

    private String nameType;

    private String countryStr;

    private String safePasswordType;

    public String getAuthStatus() {
        return authStatus;
    }

    public String getAuthStatusStr() {
        return authStatusStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarStr() {
        return avatarStr;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public String getBindStatusStr() {
        return bindStatusStr;
    }

    public String getCountryStr() {
        return countryStr;
    }

    public String getCover() {
        return cover;
    }

    public String getEmail() {
        return email;
    }

    public String getExtend2() {
        return extend2;
    }

    public int getId() {
        return id;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getIsPartner() {
        return isPartner;
    }

    public String getKycName() {
        return kycName;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public String getKycStatusStr() {
        return kycStatusStr;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNameType() {
        return nameType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSafePasswordType() {
        return safePasswordType;
    }

    public String getToken() {
        return token;
    }

    /**
     * Matches levelStr against "0" to "7". Null, empty or any other text such as "8" falls to the
     * default branch and returns icon_vip_zero, while "3", for example, returns icon_vip_three.
     */
    public Drawable getVipIcon(){
        Drawable drawable;
        // A null levelStr is replaced by the empty string, because a switch on a null String
        // throws NullPointerException. String cases compare with equals, so "03" or " 3" would not
        // match case "3".
        switch (levelStr != null ? levelStr : "") {
            case "1":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_one);
                break;
            case "2":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_two);
                break;
            case "3":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_three);
                break;
            case "4":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_four);
                break;
            case "5":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_five);
                break;
            case "6":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_six);
                break;
            case "7":
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_seven);
                break;
            // Case "0" shares the default branch, so level zero and unknown values show the same
            // badge.
            case "0":
            default:
                drawable = WxApplication.getInstance().getResources().getDrawable(R.drawable.icon_vip_zero);
                break;
        }
        return drawable;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public void setAuthStatusStr(String authStatusStr) {
        this.authStatusStr = authStatusStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarStr(String avatarStr) {
        this.avatarStr = avatarStr;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setBindStatusStr(String bindStatusStr) {
        this.bindStatusStr = bindStatusStr;
    }

    public void setCountryStr(String countryStr) {
        this.countryStr = countryStr;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtend2(String extend2) {
        this.extend2 = extend2;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setIsPartner(String isPartner) {
        this.isPartner = isPartner;
    }

    public void setKycName(String kycName) {
        this.kycName = kycName;
    }

    public void setKycStatus(String kycStatus) {
        this.kycStatus = kycStatus;
    }

    public void setKycStatusStr(String kycStatusStr) {
        this.kycStatusStr = kycStatusStr;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Changes what the next getVipIcon call returns, since the icon is looked up on each call
     * rather than cached.
     */
    public void setLevelStr(String levelStr) {
        this.levelStr = levelStr;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSafePasswordType(String safePasswordType) {
        this.safePasswordType = safePasswordType;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
