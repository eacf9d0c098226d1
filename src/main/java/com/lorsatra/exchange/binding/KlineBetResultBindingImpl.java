/*
 * Connects a layout holding a chart, tab bars, lists and a result panel to five models (a
 * timesharing period, a symbol string, a pair, a bet result and an exchange quote), and copies
 * their values into ten text views. Each setter stores its model, sets its own dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and refreshes
 * only the groups of views whose mask meets a set bit. The views that no expression writes are
 * only collected here and handed to the superclass.
 */
package com.lorsatra.exchange.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.BetResultModel;
import com.lorsatra.exchange.bean.ExchangeModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.bean.TimesharingModel;
import com.lorsatra.exchange.view.BetResultView;
import com.lorsatra.exchange.view.CustomViewPager;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.tifezh.kchartlib.chart.KChartView;

public class KlineBetResultBindingImpl extends MarketDetailBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only slots 11 to 28 are listed. Slots 0 to 10 hold the root and the views that
        // executeBindings writes, and the constructor clears the tag of each of them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar_iv_left, 11);
        sViewsWithIds.put(R.id.linear_symbol, 12);
        sViewsWithIds.put(R.id.img_kline, 13);
        sViewsWithIds.put(R.id.text_time, 14);
        sViewsWithIds.put(R.id.recycle_jiaoyisuo_kline, 15);
        sViewsWithIds.put(R.id.tabLayout_kline, 16);
        sViewsWithIds.put(R.id.commonTabLayout, 17);
        sViewsWithIds.put(R.id.kchart, 18);
        sViewsWithIds.put(R.id.linear_betResult, 19);
        sViewsWithIds.put(R.id.frame_betResult, 20);
        sViewsWithIds.put(R.id.betResult_view, 21);
        sViewsWithIds.put(R.id.betResult_recycle, 22);
        sViewsWithIds.put(R.id.text_status, 23);
        sViewsWithIds.put(R.id.linear_beginTime, 24);
        sViewsWithIds.put(R.id.linear_endTime, 25);
        sViewsWithIds.put(R.id.recycler_result, 26);
        sViewsWithIds.put(R.id.tabLayout_content, 27);
        sViewsWithIds.put(R.id.viewPager, 28);
    }
    
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView endTime;
    @NonNull
    private final TextView newPrice;
    @NonNull
    private final TextView increaseText;
    @NonNull
    private final TextView endTimeLabel;
    @NonNull
    private final TextView openPriceLabel;
    @NonNull
    private final TextView closePriceLabel;
    @NonNull
    private final TextView gainLabel;
    @NonNull
    private final TextView beginTime;

    public KlineBetResultBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, one more than the highest index, 28, so every listed id and every
        // written view has a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private KlineBetResultBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 as the local field count means no observable fields are tracked. The argument
        // order follows the superclass constructor, not the slot numbers. Each cast must match the
        // view type in the layout, or building the binding throws ClassCastException.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[22]
            , (BetResultView) bindings[21]
            , (CommonTabLayout) bindings[17]
            , (FrameLayout) bindings[20]
            , (ImageView) bindings[13]
            , (KChartView) bindings[18]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[12]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[26]
            , (SlidingTabLayout) bindings[27]
            , (TabLayout) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[23]
            , (TextView) bindings[14]
            , (ImageView) bindings[11]
            , (TextView) bindings[1]
            , (CustomViewPager) bindings[28]
            );
        // Each written view is kept in a field and has its tag cleared once it is found. The root
        // is also the view later passed to setRootTag.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.endTime = (TextView) bindings[10];
        this.endTime.setTag(null);
        this.newPrice = (TextView) bindings[2];
        this.newPrice.setTag(null);
        this.increaseText = (TextView) bindings[3];
        this.increaseText.setTag(null);
        this.endTimeLabel = (TextView) bindings[4];
        this.endTimeLabel.setTag(null);
        this.openPriceLabel = (TextView) bindings[5];
        this.openPriceLabel.setTag(null);
        this.closePriceLabel = (TextView) bindings[6];
        this.closePriceLabel.setTag(null);
        this.gainLabel = (TextView) bindings[7];
        this.gainLabel.setTag(null);
        this.beginTime = (TextView) bindings[9];
        this.beginTime.setTag(null);
        // textPrice and textTitle belong to the superclass but are written by executeBindings
        // here, so their tags are cleared the same way.
        this.textPrice.setTag(null);
        this.textTitle.setTag(null);
        // invalidateAll runs only after every view field is assigned. It leaves just 0x20 pending,
        // and every mask in executeBindings() includes that bit, so the next executeBindings() fills all nine views.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports work while any dirty bit, including the rebind-all bit, is set. It turns false only
     * after executeBindings has taken and cleared the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // 32 is 0x20, the rebind-all bit. This replaces rather than adds to the pending bits,
            // but nothing is lost because every group in executeBindings() also tests 0x20.
            dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public void setBetResult(@Nullable BetResultModel BetResult) {
        // The field itself is written outside the lock; only the betResult bit (0x8) is set under
        // it. The labels are recomputed in executeBindings() on a later pass, not here.
        this.betResult = BetResult;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setExchange(@Nullable ExchangeModel Exchange) {
        // Bit 0x10 meets two groups: the 0x32 group (new price) and the 0x30 group (increase text
        // and its color).
        this.exchange = Exchange;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setPair(@Nullable PairModel Pair) {
        // Bit 0x4 meets only the 0x24 group, so a new pair refreshes the title text alone.
        this.pair = Pair;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setTimesharing(@Nullable TimesharingModel Timesharing) {
        // Bit 0x1 meets the 0x21 group: begin time, end time and the lottery time shown in
        // textPrice.
        this.timesharing = Timesharing;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setSymbol(@Nullable String Symbol) {
        // Bit 0x2 meets only the 0x32 group, because the new price is looked up by symbol.
        this.symbol = Symbol;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, and all reads and view writes happen
        // outside it. A setter called meanwhile sets fresh bits and requests another pass, so its
        // change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String timesharingEndTimeStr = null;
        java.lang.String timesharingBeginTimeStr = null;
        java.lang.String timesharingLotteryTime = null;
        // Each model is read once into a local, so a single pass uses the same object for every
        // view even if a setter replaces the field partway through.
        com.lorsatra.exchange.bean.TimesharingModel Timesharing = this.timesharing;
        java.lang.String exchangeNewPriceSymbol = null;
        java.lang.String symbol = this.symbol;
        java.lang.String exchangeIncreaseStr = null;
        int exchangeExchangeColor = 0;
        java.lang.String pairPairName = null;
        com.lorsatra.exchange.bean.PairModel Pair = this.pair;
        java.lang.String betResultResult = null;
        java.lang.String betResultEndTimeStr = null;
        int betResultResultColor = 0;
        java.lang.String betResultEndPrice = null;
        java.lang.String betResultBeginPrice = null;
        java.lang.String openText = null;
        java.lang.String timeText = null;
        java.lang.String gainText = null;
        java.lang.String closeText = null;
        com.lorsatra.exchange.bean.BetResultModel BetResult = this.betResult;
        com.lorsatra.exchange.bean.ExchangeModel Exchange = this.exchange;

        if ((dirtyFlags & 0x21L) != 0) {



                // With a null timesharing the three strings stay null and are still written to
                // their views below.
                if (Timesharing != null) {
                    // read Timesharing.LotteryTime
                    timesharingLotteryTime = Timesharing.getLotteryTime();
                    // read Timesharing.EndTimeStr
                    timesharingEndTimeStr = Timesharing.getEndTimeStr();
                    // read Timesharing.BeginTimeStr
                    timesharingBeginTimeStr = Timesharing.getBeginTimeStr();
                }
        }
        // Example: after setSymbol alone the bits are 0x02. 0x02 & 0x32 is nonzero but 0x02 & 0x30
        // is zero, so only getNewPrice(symbol) is read again and the increase text keeps its
        // value.
        if (((dirtyFlags & 0x32L) != 0)) {


                // The increase text and its color depend only on the exchange, so this read is
                // skipped when only the symbol changed.
                if((dirtyFlags & 0x30L) != 0) {
                    if(Exchange != null) {
                        // read exchange.IncreaseStr
                        exchangeIncreaseStr = Exchange.getIncreaseStr();
                        // read exchange.getExchangeColor()
                        exchangeExchangeColor = Exchange.getExchangeColor();
                    }
                }


                // The new price needs both the exchange and the symbol. symbol may be null here
                // and is passed on as it is.
                if (Exchange != null) {
                    // read exchange.getNewPrice(symbol)
                    exchangeNewPriceSymbol = Exchange.getNewPrice(symbol);
                }
        }
        if (((dirtyFlags & 0x24L) != 0)) {


                // With a null pair, textTitle is written with null.
                if (Pair != null) {
                    // read pair.getPairName()
                    pairPairName = Pair.getPairName();
                }
        }
        if (((dirtyFlags & 0x28L) != 0)) {





                if (BetResult != null) {
                    // read betResult.BeginPrice
                    betResultBeginPrice = BetResult.getBeginPrice();
                    // read betResult.EndTimeStr
                    betResultEndTimeStr = BetResult.getEndTimeStr();
                    // read betResult.getResultColor()
                    betResultResultColor = BetResult.getResultColor();
                    // read betResult.Result
                    betResultResult = BetResult.getResult();
                    // read betResult.EndPrice
                    betResultEndPrice = BetResult.getEndPrice();
                }


                // The four labels are formatted from string resources on each pass of this group,
                // even when BetResult is null. In that case the arguments are null and the result
                // color stays 0.
                openText = openPriceLabel.getResources().getString(R.string.open_colons, betResultBeginPrice);
                timeText = endTimeLabel.getResources().getString(R.string.time_colons, betResultEndTimeStr);
                gainText = gainLabel.getResources().getString(R.string.gain_colons, betResultResult);
                closeText = closePriceLabel.getResources().getString(R.string.close_colons, betResultEndPrice);
        }
        // Views are written only after every value is computed, in groups with the same masks as
        // the reads above. A view is touched only when one of its inputs or the rebind-all bit is
        // set.
        if ((dirtyFlags & 0x21L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTime, timesharingEndTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.beginTime, timesharingBeginTimeStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPrice, timesharingLotteryTime);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.newPrice, exchangeNewPriceSymbol);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.increaseText, exchangeIncreaseStr);
            this.increaseText.setTextColor(exchangeExchangeColor);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeLabel, timeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.openPriceLabel, openText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.closePriceLabel, closeText);
            this.gainLabel.setTextColor(betResultResultColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.gainLabel, gainText);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, pairPairName);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag bits
        0x1L: timesharing
        0x2L: symbol
        0x4L: pair
        0x8L: betResult
        0x10L: exchange
        0x20L: rebind all
    */

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable by numeric id to its setter, using the same ids the setters pass to
        // notifyPropertyChanged. An unknown id returns false, and a value of the wrong type throws
        // ClassCastException in the cast.
        if (1 == variableId) {
            setBetResult((BetResultModel) variable);
        } else if (23 == variableId) {
            setExchange((ExchangeModel) variable);
        } else if (13 == variableId) {
            setPair((PairModel) variable);
        } else if (11 == variableId) {
            setTimesharing((TimesharingModel) variable);
        } else if (22 == variableId) {
            setSymbol((String) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Always false: with a local field count of 0 no observable field is registered, so there is
     * no field change to act on.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
