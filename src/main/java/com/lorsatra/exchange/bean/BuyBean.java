/*
 * Serializable bean whose fields cover several roles at once. These are an order-book row (price,
 * number, volume, gear, totalNumber), a depth snapshot whose asks and bids are lists of this same
 * type, and a payment or bank-account record (account, bank, swiftCode, paymentId and related
 * fields). Numbers arrive as strings and are converted on read: double getters return 0 for null
 * or empty text, and string getters return "--". Pair-aware formatting goes through TextFormat
 * with the key built as currency1 + "/" + currency2, so both currency fields should be set before
 * those getters are used.
 */
package com.lorsatra.exchange.bean;

import android.text.TextUtils;

import com.lorsatra.exchange.utils.TextFormat;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyBean implements Serializable {

    private String account;
    private String areaCode;
    /**
     * Nested entries of the same type; serializing a snapshot also serializes every entry in these
     * lists.
     */
    private ArrayList<BuyBean> asks;
    private String bank;
    private String bankName;
    private ArrayList<BuyBean> bids;
    private String countryId;
    private String countryOfBank;
    private String countryStr;
    private String currency1;
    private String currency2;
    private String gear;
    private String id;
    private String image;
    private String imageUrl;
    private String issuer;
    private String number;
    private String paymentId;
    private String paymentStr;
    private String price;
    private String residentialAddress;
    private String status;
    private String swiftCode;
    private String totalNumber;
    private int totalTimes;
    private String type;
    private String username;
    private String volume;
    /**
     * Selection flag exposed through isChecked and setChecked.
     */
    private boolean isChecked;
    /**
     * Public field with no accessor, and toString leaves it out.
     */
    public String defaultPayment;

    public BuyBean() {
    }

    /**
     * Sets only paymentId and leaves every other field null, zero or false.
     */
    public BuyBean(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountLable() {
        // Keeps the last four characters in parentheses: "6222020012345678" becomes "(5678)", and
        // a shorter value such as "12" gives "(12)". A null account throws.
        if (account.length() >= 4) {
            return "(" + account.substring(account.length() - 4, account.length()) + ")";
        }
        return "(" + account + ")";
    }

    public String getAreaCode() {
        return areaCode;
    }

    public ArrayList<BuyBean> getAsks() {
        return asks;
    }

    public String getBank() {
        return bank;
    }

    public String getBankName() {
        return bankName;
    }

    public ArrayList<BuyBean> getBids() {
        return bids;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryOfBank() {
        return countryOfBank;
    }

    public String getCountryStr() {
        return countryStr;
    }

    public String getCurrency1() {
        return currency1;
    }

    public String getCurrency2() {
        return currency2;
    }

    public double getDoubleNumber() {
        if (TextUtils.isEmpty(number)) {
            return 0d;
        }
        // Formats by the pair's rules first, then parses the text back to a double. If a currency
        // field is null, string concatenation makes the key "null/null". Text that isn't a number
        // makes parseDouble throw NumberFormatException.
        return Double.parseDouble(TextFormat.formatByPair(number, currency1 + "/" + currency2));
    }

    //价格
    public double getDoublePrice() {
        if (TextUtils.isEmpty(price)) {
            return 0d;
        }
        // Parses the raw price directly, with no pair formatting, unlike getDoubleNumber.
        return Double.parseDouble(price);
    }

    //成交量
    public double getDoubleVolume() {
        if (TextUtils.isEmpty(volume)) {
            return 0d;
        }
        return Double.parseDouble(volume);
    }

    public String getGear() {
        return gear;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIssuer() {
        return issuer;
    }

    public double getMax() {
        // Reads totalNumber, not number; null or empty gives 0.
        if (TextUtils.isEmpty(totalNumber)) {
            return 0d;
        }
        return Double.parseDouble(totalNumber);
    }

    public String getNumber() {
        if (TextUtils.isEmpty(number)) {
            // Returns "--" rather than null so the result can be shown directly; otherwise the
            // text is formatted by the pair's rules.
            return "--";
        }
        return TextFormat.formatByPair(number, currency1 + "/" + currency2);
    }

    //价格
    public String getOgrinPrice() {
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        // Returns the stored text unformatted; the "" + concatenation leaves its value unchanged.
        return "" + price;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentStr() {
        return paymentStr;
    }

    //价格
    public String getPrice() {
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        // Pair-dependent formatting, so the decimals follow currency1/currency2, unlike
        // getPrice(int).
        return TextFormat.formatAmount(price, currency1 + "/" + getCurrency2());
    }

    //价格
    public String getPrice(int precision) {
        if (TextUtils.isEmpty(price)) {
            return "--";
        }
        // Ignores the currency pair: the price is formatted with formatScaled at the caller's
        // precision, and the result then passes through stripTrailingZeros.
        return TextFormat.stripTrailingZeros(TextFormat.formatScaled(price, precision));
    }


    public double getProgress() {
        if (TextUtils.isEmpty(number)) {
            return 0d;
        }
        // Parses the raw number, while getDoubleNumber first applies pair formatting, so the two
        // can differ for the same field.
        return Double.parseDouble(number);
    }

    public String getResidentialAddress() {
        return residentialAddress;
    }

    public String getStatus() {
        return status;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getVolume() {
        return volume;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAsks(ArrayList<BuyBean> asks) {
        this.asks = asks;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBids(ArrayList<BuyBean> bids) {
        this.bids = bids;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryOfBank(String countryOfBank) {
        this.countryOfBank = countryOfBank;
    }

    public void setCountryStr(String countryStr) {
        this.countryStr = countryStr;
    }

    public void setCurrency1(String currency1) {
        this.currency1 = currency1;
    }

    public void setCurrency2(String currency2) {
        this.currency2 = currency2;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentStr(String paymentStr) {
        this.paymentStr = paymentStr;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setResidentialAddress(String residentialAddress) {
        this.residentialAddress = residentialAddress;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        // Prints the nested asks and bids by calling toString on every entry, so large snapshots
        // give long output. It leaves out currency1, currency2, volume and defaultPayment.
        return "BuyBean{" +
                "id=" + id +
                ", gear='" + gear + '\'' +
                ", price='" + price + '\'' +
                ", number='" + number + '\'' +
                ", totalNumber='" + totalNumber + '\'' +
                ", image='" + image + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", paymentStr='" + paymentStr + '\'' +
                ", type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", status='" + status + '\'' +
                ", username='" + username + '\'' +
                ", countryId='" + countryId + '\'' +
                ", issuer='" + issuer + '\'' +
                ", bank='" + bank + '\'' +
                ", residentialAddress='" + residentialAddress + '\'' +
                ", bankName='" + bankName + '\'' +
                ", swiftCode='" + swiftCode + '\'' +
                ", countryOfBank='" + countryOfBank + '\'' +
                ", countryStr='" + countryStr + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", isChecked=" + isChecked +
                ", totalTimes=" + totalTimes +
                ", asks=" + asks +
                ", bids=" + bids +
                '}';
    }
}
