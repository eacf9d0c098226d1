package com.lorsatra.exchange.base;

import java.io.Serializable;

/**
 * Form data carried between screens in an intent extra: the typed login (userName, passWord,
 * type 1 phone / 2 email) for the Google-code login, or the identity form (name, nationality as
 * area code, idCard, countryStr) for the KYC photo upload.
 */
public class UserBean implements Serializable {

    private String userName;
    private String passWord;
    private int type;
    private String name;
    private String nationality;
    private String idCard;
    private String countryStr;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCountryStr() {
        return countryStr;
    }

    public void setCountryStr(String countryStr) {
        this.countryStr = countryStr;
    }
}
