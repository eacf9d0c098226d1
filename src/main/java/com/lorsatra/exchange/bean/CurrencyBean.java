/*
 * Holds one currency or trading-pair record as read from API responses, keeping most values as raw
 * strings and formatting them only when a getter is called. Getters derive display values. Pair
 * halves are split from currency at "/", and prices are formatted through TextFormat using that
 * pair. Balances get 8 decimals for BTC and 2 otherwise, and rise or fall colors and backgrounds
 * follow the sign of increase. Equality and hashing use only currency and tradeCurrency, so other
 * fields do not affect whether two beans match. Many getters dereference currency or increase
 * directly, so those fields must be filled before such getters run.
 */
package com.lorsatra.exchange.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.api.ApiProvider;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CurrencyBean implements Serializable {

    /**
     * Public mutable ordering value; it takes no part in equals or hashCode.
     */
    public int sort;
    /**
     * 币名称对
     */
    private String currency;
    /**
     * 新价格
     */
    private String newPrice;
    /**
     * 涨幅
     */
    private String increase;
    /**
     * 最高价格
     */
    private String highPrice;
    /**
     * 最低价格
     */
    private String lowPrice;
    private String allAvailable;
    private String allValuation;
    /**
     * 可用
     */
    private String available;
    /**
     * 冻结
     */
    private String frozen;
    /**
     * 估值
     */
    private String valuation;
    /**
     * 成交量
     */
    private String vol;
    /**
     * 是否收藏
     */
    private String isCollect;
    /**
     * 交易对id
     */
    private String id;
    /**
     * 币种id
     */
    private String currencyId;
    private String name;
    private String addNum;
    /**
     * Raw balance string; getDoubleBalance parses it on every call.
     */
    private String balance;
    /**
     * 手续费
     */
    private String fee;
    /**
     * 收盘价
     */
    private String close;
    /**
     * 最低价
     */
    private String low;

    private String legalCurrencyId;
    /**
     * 最高价
     */
    private String high;
    private String amount;
    private boolean needResult;
    /**
     * 充币信息
     */
    private String rechargeNotice;
    /**
     * 提币信息
     */
    private String withdrawNotice;
    /**
     * Raw valuation string, used by getValuationsText when the app language is not Chinese and
     * parsed by getDoubleValuations.
     */
    private String valuations;
    /**
     * 是否可提币 1是 其他 否
     */
    private String isTake;
    /**
     * 是否可充币 1是 其他 否
     */
    private String isRecharge;
    /**
     * 是否可转账 1是 其他 否
     */
    private String isTransfer;
    /**
     * 充值地址
     */
    private String address;

    private String currencyStr;
    /**
     * 交易对符号
     */
    private String symbol;
    /**
     * 交易手续费率
     */
    private String sellFee;
    private String transactionAmount;
    private String paymentId;
    /**
     * Selection flag outside equals and hashCode, so toggling it never changes whether two beans
     * match or how they hash.
     */
    private boolean isChecked;
    /**
     * 备注
     */
    private String memo;

    /**
     * Nested beans of the same type, returned by getData as the same list object; not part of
     * equality.
     */
    private ArrayList<CurrencyBean> data;

    /**
     * 换算成CNY后的值
     */
    private String valuationsToCny;
    /**
     * 买入手续费
     */
    private String buyFee;
    /**
     * 卖出反手系数
     */
    private String sellRate;
    /**
     * 买入正向系数
     */
    private String buyRate;
    /**
     * 提现手续费率
     */
    private String trRate;
    /**
     * 每笔最大提现金额
     */
    private String trasferMax;
    /**
     * 内部转账手续费
     */
    private String transferFee;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Plain string with no formatting, returned unchanged by getCover.
     */
    private String cover;

    /**
     * Returns currency1 when it is set; otherwise derives it from the part of currency before the
     * first "/", so "ETH/USDT" gives "ETH" and "BTC" gives "BTC". currency must be non-null
     * whenever currency1 is empty.
     */
    public String getCurrency1() {
        if (TextUtils.isEmpty(currency1)) {
            return currency.contains("/") ? currency.split("/")[0] : currency;
        } else {
            return currency1;
        }
    }

    public void setCurrency1(String currency1) {
        this.currency1 = currency1;
    }

    /**
     * Optional override for the base half of the pair; when null or empty, getCurrency1 derives
     * the value from currency.
     */
    private String currency1;

    /**
     * Returns currency2 when it is set; otherwise derives it from the part of currency after the
     * first "/", so "ETH/USDT" gives "USDT". Without a slash the whole currency is returned, so
     * both halves equal it, and "BTC" gives "BTC" twice.
     */
    public String getCurrency2() {
        if (TextUtils.isEmpty(currency2)) {
            return currency.contains("/") ? currency.split("/")[1] : currency;
        } else {
            return currency2;
        }
    }

    public void setCurrency2(String currency2) {
        this.currency2 = currency2;
    }

    /**
     * Optional override for the quote half of the pair; when null or empty, getCurrency2 derives
     * the value from currency.
     */
    private String currency2;





    /**
     * 币种名称，如ETH
     */
    @SerializedName(alternate = "baseCurrency", value = "tradeCurrency")
    private String tradeCurrency;

    /**
     * Gson fills this value from the JSON key tradeCurrency or from the alternate key
     * baseCurrency, whichever the response carries.
     */
    public String getTradeCurrency() {
        return tradeCurrency;
    }

    public void setTradeCurrency(String tradeCurrency) {
        this.tradeCurrency = tradeCurrency;
    }

    /**
     * Enlarges the text before "/" to 1.3 times the normal size and leaves the rest unchanged. For
     * "ETH/USDT" the span covers indices 0 to 3, which is "ETH". A currency without a slash gets
     * no span, and a null currency cannot be wrapped.
     */
    public CharSequence getSpannableCurrency() {
        SpannableString spannableName = new SpannableString(currency);

        if (currency.contains("/")) {
            spannableName.setSpan(new RelativeSizeSpan(1.3f), 0, currency.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableName;
    }

    public String getTrRate() {
        return trRate;
    }

    public void setTrRate(String trRate) {
        this.trRate = trRate;
    }

    public String getTrasferMax() {
        return trasferMax;
    }

    public void setTrasferMax(String trasferMax) {
        this.trasferMax = trasferMax;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String transferFee) {
        this.transferFee = transferFee;
    }

    public String getBuyRate() {
        return buyRate;
    }

    public void setBuyRate(String buyRate) {
        this.buyRate = buyRate;
    }

    public String getSellRate() {
        return sellRate;
    }

    public void setSellRate(String sellRate) {
        this.sellRate = sellRate;
    }

    public String getBuyFee() {
        return buyFee;
    }

    public void setBuyFee(String buyFee) {
        this.buyFee = buyFee;
    }

    /**
     * Beans match on currency. tradeCurrency must match too, where null only matches null. obj must
     * be a CurrencyBean, and currency must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        CurrencyBean currencyBean = (CurrencyBean) obj;

        if (tradeCurrency != null) {
            return currency.equals(currencyBean.currency) && tradeCurrency.equals(currencyBean.tradeCurrency);
        } else {
            return currency.equals(currencyBean.currency) && currencyBean.tradeCurrency == null;
        }
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ArrayList<CurrencyBean> getData() {
        return data;
    }

    public void setData(ArrayList<CurrencyBean> data) {
        this.data = data;
    }

    /**
     * Sums both string hashes when tradeCurrency is set and uses currency alone otherwise. This
     * matches equals, because matching beans share currency and share tradeCurrency or its
     * absence.
     */
    @Override
    public int hashCode() {
        if (tradeCurrency != null) {
            return currency.hashCode() + tradeCurrency.hashCode();
        } else {
            return currency.hashCode();
        }
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Raw CNY equivalent string; both CNY getters format it to 2 decimals and treat null or empty
     * as zero.
     */
    private String currencyExCNY;

    public String getCurrencyExCNY() {
        // Null or empty gives "0"; any other value goes through TextFormat.formatScaled with scale
        // 2.
        return TextUtils.isEmpty(currencyExCNY) ? "0" : TextFormat.formatScaled(currencyExCNY, 2);
    }

    public void setCurrencyExCNY(String currencyExCNY) {
        this.currencyExCNY = currencyExCNY;
    }

    public String getCurrencyExCNYText() {
        // Builds the labelled form: an empty value gives "≈0 CNY", and any other value gives "≈"
        // plus the 2-decimal figure plus "  CNY".
        return TextUtils.isEmpty(currencyExCNY) ? "≈0 CNY" : "≈" + TextFormat.formatScaled(currencyExCNY, 2) + "  CNY";
    }

    public String getAllAvailable() {
        return allAvailable;
    }

    public void setAllAvailable(String allAvailable) {
        this.allAvailable = allAvailable;
    }

    public String getAllValuation() {
        return allValuation;
    }

    public void setAllValuation(String allValuation) {
        this.allValuation = allValuation;
    }

    public String getLegalCurrencyId() {
        return legalCurrencyId;
    }

    public void setLegalCurrencyId(String legalCurrencyId) {
        this.legalCurrencyId = legalCurrencyId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getSellFee() {
        return sellFee;
    }

    public void setSellFee(String sellFee) {
        this.sellFee = sellFee;
    }

    public String getSymbol() {
        // Null or empty becomes "", so callers can concatenate the result without checking for
        // null.
        return TextUtils.isEmpty(symbol) ? "" : symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrencyStr() {
        return currencyStr;
    }

    public void setCurrencyStr(String currencyStr) {
        this.currencyStr = currencyStr;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * True only when isCollect is exactly "1"; any other value gives false, and isCollect must be
     * non-null.
     */
    public boolean getIsCollectBoolean() {
        return isCollect.equals("1");
    }

    public String getNewPrice() {
        // Formats the raw price with the pair rebuilt from getCurrency1 and getCurrency2, for
        // example "ETH/USDT", so an explicit currency1 or currency2 override changes the
        // formatting key.
        return TextFormat.formatAmount(newPrice, getCurrency1() + "/" + getCurrency2());
    }

    /**
     * Same formatting as the no-argument form, but the caller chooses the pair key instead of
     * deriving it from currency.
     */
    public String getNewPrice(String pair) {
        return TextFormat.formatAmount(newPrice, pair);
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Parses balance on every call; a null value throws NullPointerException and non-numeric text
     * throws NumberFormatException.
     */
    public Double getDoubleBalance() {
        return Double.parseDouble(balance);
    }

    public Double getDoubleValuations() {
        return Double.parseDouble(valuations);
    }

    public String getIncrease() {
        // Null or empty becomes "", which makes it safe to put straight into a text view.
        return TextUtils.isEmpty(increase) ? "" : increase;
    }

    /**
     * Removes every "%", so "+2.5%" becomes "+2.5". Unlike getIncrease, it needs increase to be
     * non-null.
     */
    public String getIncreaseNoBFH() {
        return increase.replace("%", "");
    }

    public void setIncrease(String increase) {
        this.increase = increase;
    }

    public String getHighPrice() {
        return TextFormat.formatAmount(highPrice, getCurrency1() + "/" + getCurrency2());
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getLowPrice() {
        return TextFormat.formatAmount(lowPrice, getCurrency1() + "/" + getCurrency2());
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getAvailable() {
        // Scale 8 applies only when currency is exactly "BTC", case-sensitive; every other
        // currency, including pair strings, gets scale 2.
        return currency.equals("BTC") ? TextFormat.formatScaled(available, 8) : TextFormat.formatScaled(available, 2);
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    /**
     * Uses the same BTC-only 8-decimal rule as getAvailable, applied to the frozen amount.
     */
    public String getFrozen() {
        return currency.equals("BTC") ? TextFormat.formatScaled(frozen, 8) : TextFormat.formatScaled(frozen, 2);
    }

    public void setFrozen(String frozen) {
        this.frozen = frozen;
    }

    public String getValuation() {
        return valuation;
    }

    public void setValuation(String valuation) {
        this.valuation = valuation;
    }

    public String getVol() {
        // Formats volume using the base currency alone as the key, whereas the price getters pass
        // the full pair.
        return TextFormat.formatByPair(vol, getCurrency1());
    }

    public String getVol(String pair) {
        return TextFormat.formatByPair(vol, pair);
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    /**
     * Runs the symbol-list request on the io scheduler and delivers results to the subscriber on
     * the Android main thread. The returned Subscription lets the caller unsubscribe, for example
     * when the screen goes away.
     */
    public static Subscription getAllSymbolList(Subscriber<HttpResult<List<CurrencyBean>>> subscriber) {
        return ApiProvider.getAppApi()
                .getSymbolList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddNum() {
        return addNum;
    }

    public void setAddNum(String addNum) {
        this.addNum = addNum;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isNeedResult() {
        return needResult;
    }

    public void setNeedResult(boolean needResult) {
        this.needResult = needResult;
    }


    /**
     * 币名称
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRechargeNotice() {
        return rechargeNotice;
    }

    public void setRechargeNotice(String rechargeNotice) {
        this.rechargeNotice = rechargeNotice;
    }

    public String getWithdrawNotice() {
        return withdrawNotice;
    }

    public void setWithdrawNotice(String withdrawNotice) {
        this.withdrawNotice = withdrawNotice;
    }

    public String getValuations() {
        return valuations;
    }

    public String getValuationsText() {
        // Chooses the CNY value when the application reports Chinese language and the raw
        // valuations otherwise, then formats the chosen value to 2 decimals.
        String valuationStr = WxApplication.getInstance().isChineseLanguage() ? valuationsToCny : valuations;
        return TextFormat.formatScaled(valuationStr, 2);
    }

    public void setValuations(String valuations) {
        this.valuations = valuations;
    }

    public String getValuationsToCny() {
        // Parses the raw CNY value with Double.valueOf and formats it to 6 decimals; a null value
        // throws before any formatting happens.
        return DecimalUtils.formatDecimal(Double.valueOf(valuationsToCny),6);
    }

    public void setValuationsToCny(String valuationsToCny) {
        this.valuationsToCny = valuationsToCny;
    }

    /**
     * 是否可提币 1是 其他 否
     */
    public String getIsTake() {
        return isTake;
    }

    public void setIsTake(String isTake) {
        this.isTake = isTake;
    }

    /**
     * 是否可充币 1是 其他 否
     */
    public String getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(String isRecharge) {
        this.isRecharge = isRecharge;
    }

    /**
     * 是否可转账 1是 其他 否
     */
    public String getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(String isTransfer) {
        this.isTransfer = isTransfer;
    }

    /**
     * 充值地址
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public @ColorInt
    int getCurrencyColor() {
        // A leading "+" selects colorRise and a leading "-" selects colorFall. Anything else, such
        // as "0.00%" or "", also falls back to colorRise. increase must be non-null.
        return increase.startsWith("+") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorRise) : increase.startsWith("-") ?
                WxApplication.getInstance().getResources().getColor(R.color.colorFall) : WxApplication.getInstance().getResources().getColor(R.color.colorRise);
    }

    public Drawable getCurrencyBg() {
        // Uses the same sign rule as getCurrencyColor: "+" and any unsigned value get
        // shape_increase_bg2, and "-" gets shape_increase_bg3.
        return increase.startsWith("+") ?
                WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg2) : increase.startsWith("-") ?
                WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg3) : WxApplication.getInstance().getResources().getDrawable(R.drawable.shape_increase_bg2);
    }

    @Override
    public String toString() {
        // Prints raw field values rather than the formatted getter results, and includes the
        // nested data list through its own toString.
        return "CurrencyBean{" +
                "currency='" + currency + '\'' +
                ", tradeCurrency='" + tradeCurrency + '\'' +
                ", newPrice='" + newPrice + '\'' +
                ", increase='" + increase + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", lowPrice='" + lowPrice + '\'' +
                ", allAvailable='" + allAvailable + '\'' +
                ", allValuation='" + allValuation + '\'' +
                ", available='" + available + '\'' +
                ", frozen='" + frozen + '\'' +
                ", valuation='" + valuation + '\'' +
                ", vol='" + vol + '\'' +
                ", isCollect='" + isCollect + '\'' +
                ", id='" + id + '\'' +
                ", currencyId='" + currencyId + '\'' +
                ", name='" + name + '\'' +
                ", addNum='" + addNum + '\'' +
                ", balance='" + balance + '\'' +
                ", fee='" + fee + '\'' +
                ", close='" + close + '\'' +
                ", low='" + low + '\'' +
                ", high='" + high + '\'' +
                ", amount='" + amount + '\'' +
                ", needResult=" + needResult +
                ", rechargeNotice='" + rechargeNotice + '\'' +
                ", withdrawNotice='" + withdrawNotice + '\'' +
                ", valuations='" + valuations + '\'' +
                ", isTake='" + isTake + '\'' +
                ", isRecharge='" + isRecharge + '\'' +
                ", isTransfer='" + isTransfer + '\'' +
                ", address='" + address + '\'' +
                ", currencyStr='" + currencyStr + '\'' +
                ", symbol='" + symbol + '\'' +
                ", sellFee='" + sellFee + '\'' +
                ", legalCurrencyId='" + legalCurrencyId + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", sort='" + sort + '\'' +
                ", isChecked=" + isChecked +
                ", memo='" + memo + '\'' +
                ", data=" + data +
                ", valuationsToCny='" + valuationsToCny + '\'' +
                ", buyFee='" + buyFee + '\'' +
                ", sellRate='" + sellRate + '\'' +
                ", buyRate='" + buyRate + '\'' +
                ", trRate='" + trRate + '\'' +
                ", trasferMax='" + trasferMax + '\'' +
                ", transferFee='" + transferFee + '\'' +
                ", cover='" + cover + '\'' +
                ", currency1='" + currency1 + '\'' +
                ", currency2='" + currency2 + '\'' +
                ", currencyExCNY='" + currencyExCNY + '\'' +
                '}';
    }
}
