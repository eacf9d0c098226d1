/*
 * Exposes the seventy-six views of the order status screen as public final fields, each set
 * exactly once by the protected constructor, which only a concrete subclass can call. The class
 * holds no state beyond these references and adds no behavior to ViewDataBinding, so callers
 * change the screen only through the views themselves. A change to the screen's layout needs three
 * matching edits here: a field, a constructor parameter in the same position, and an assignment.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of the OTC order status screen (activity_fbstatus).
 */
public abstract class FbStatusBinding extends ViewDataBinding {

    /**
     * Fields, parameters and assignments all follow the case-sensitive alphabetical order of the
     * field names, which is the order a subclass must pass views in. For example, ivPayType comes
     * before ivPaypal because 'T' sorts before 'p'.
     */
    @NonNull
    public final ImageView ivBank;
    @NonNull
    public final ImageView ivMastercard;
    @NonNull
    public final ImageView ivPay;
    @NonNull
    public final ImageView ivPayType;
    @NonNull
    public final ImageView ivPaypal;
    @NonNull
    public final ImageView ivQr;
    @NonNull
    public final ImageView ivVenmo;
    @NonNull
    public final ImageView ivVisa;
    @NonNull
    public final ImageView ivWorldpay;
    @NonNull
    public final ImageView ivWx;
    @NonNull
    public final ImageView ivZfb;
    @NonNull
    public final LinearLayout layoutBank;
    @NonNull
    public final LinearLayout layoutBankCopeName;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutCopeBankAddress;
    @NonNull
    public final LinearLayout layoutCopeBankNumber;
    @NonNull
    public final LinearLayout layoutCopeBankRealName;
    @NonNull
    public final LinearLayout layoutCopeOtherAddress;
    @NonNull
    public final LinearLayout layoutCopeOtherNumber;
    @NonNull
    public final LinearLayout layoutCopyWxzfbName;
    /**
     * The only RelativeLayout among the layout fields. The parameter in its slot is typed to
     * match, so a subclass must supply a RelativeLayout there, and changing that view's class
     * means changing this field and its parameter together.
     */
    @NonNull
    public final RelativeLayout layoutCopyWxzfbNumber;
    @NonNull
    public final LinearLayout layoutFee;
    @NonNull
    public final LinearLayout layoutOtherPay;
    @NonNull
    public final LinearLayout layoutPay;
    @NonNull
    public final LinearLayout layoutPayType;
    @NonNull
    public final LinearLayout layoutTime;
    /**
     * layoutTime1 to layoutTime6 pair by number with tvTime1 to tvTime6 and tvTime1Hint to
     * tvTime6Hint below, giving six numbered sets. Adding a seventh set needs three fields, three
     * parameters and three assignments, each in its alphabetical slot.
     */
    @NonNull
    public final LinearLayout layoutTime1;
    @NonNull
    public final LinearLayout layoutTime2;
    @NonNull
    public final LinearLayout layoutTime3;
    @NonNull
    public final LinearLayout layoutTime4;
    @NonNull
    public final LinearLayout layoutTime5;
    @NonNull
    public final LinearLayout layoutTime6;
    @NonNull
    public final LinearLayout layoutTimeHint;
    @NonNull
    public final LinearLayout layoutZfbwx;
    /**
     * The support-library NestedScrollView and SwipeRefreshLayout. This class installs no refresh
     * listener, so one has to be set on the swipe field from outside.
     */
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final SwipeRefreshLayout swipe;
    /**
     * The TextView fields start here and run to the end of the list. Forty of them sit side by
     * side in the constructor, so the compiler cannot catch two swapped arguments among them.
     */
    @NonNull
    public final TextView tvAdSn;
    @NonNull
    public final TextView tvAdverse;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvBankAddress;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvBankNumber;
    @NonNull
    public final TextView tvBankRealName;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvClose;
    @NonNull
    public final TextView tvCopeZfbwx;
    @NonNull
    public final TextView tvCurrency;
    @NonNull
    public final TextView tvEnter;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvFeeHint;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvOnline;
    @NonNull
    public final TextView tvOtherAccount;
    @NonNull
    public final TextView tvOtherName;
    @NonNull
    public final TextView tvPay;
    @NonNull
    public final TextView tvPayName;
    @NonNull
    public final TextView tvPayNumber;
    @NonNull
    public final TextView tvPayType;
    @NonNull
    public final TextView tvPayUser;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPriceHint;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTel;
    /**
     * Each tvTimeN and its tvTimeNHint are adjacent in every list, so in the constructor they are
     * two same-typed arguments next to each other and easy to swap by mistake.
     */
    @NonNull
    public final TextView tvTime1;
    @NonNull
    public final TextView tvTime1Hint;
    @NonNull
    public final TextView tvTime2;
    @NonNull
    public final TextView tvTime2Hint;
    @NonNull
    public final TextView tvTime3;
    @NonNull
    public final TextView tvTime3Hint;
    @NonNull
    public final TextView tvTime4;
    @NonNull
    public final TextView tvTime4Hint;
    @NonNull
    public final TextView tvTime5;
    @NonNull
    public final TextView tvTime5Hint;
    @NonNull
    public final TextView tvTime6;
    @NonNull
    public final TextView tvTime6Hint;
    @NonNull
    public final TextView tvTitle;

    /**
     * Takes the binding component, the root view and the local field count, then seventy-six views
     * in field order. This constructor checks nothing and stores any null argument as is.
     */
    protected FbStatusBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView ivBank
        , ImageView ivMastercard
        , ImageView ivPay
        , ImageView ivPayType
        , ImageView ivPaypal
        , ImageView ivQr
        , ImageView ivVenmo
        , ImageView ivVisa
        , ImageView ivWorldpay
        , ImageView ivWx
        , ImageView ivZfb
        , LinearLayout layoutBank
        , LinearLayout layoutBankCopeName
        , LinearLayout layoutBottom
        , LinearLayout layoutCopeBankAddress
        , LinearLayout layoutCopeBankNumber
        , LinearLayout layoutCopeBankRealName
        , LinearLayout layoutCopeOtherAddress
        , LinearLayout layoutCopeOtherNumber
        , LinearLayout layoutCopyWxzfbName
        , RelativeLayout layoutCopyWxzfbNumber
        , LinearLayout layoutFee
        , LinearLayout layoutOtherPay
        , LinearLayout layoutPay
        , LinearLayout layoutPayType
        , LinearLayout layoutTime
        , LinearLayout layoutTime1
        , LinearLayout layoutTime2
        , LinearLayout layoutTime3
        , LinearLayout layoutTime4
        , LinearLayout layoutTime5
        , LinearLayout layoutTime6
        , LinearLayout layoutTimeHint
        , LinearLayout layoutZfbwx
        , NestedScrollView scrollView
        , SwipeRefreshLayout swipe
        , TextView tvAdSn
        , TextView tvAdverse
        , TextView tvAmount
        , TextView tvBankAddress
        , TextView tvBankName
        , TextView tvBankNumber
        , TextView tvBankRealName
        , TextView tvBuy
        , TextView tvClose
        , TextView tvCopeZfbwx
        , TextView tvCurrency
        , TextView tvEnter
        , TextView tvFee
        , TextView tvFeeHint
        , TextView tvHint
        , TextView tvOnline
        , TextView tvOtherAccount
        , TextView tvOtherName
        , TextView tvPay
        , TextView tvPayName
        , TextView tvPayNumber
        , TextView tvPayType
        , TextView tvPayUser
        , TextView tvPrice
        , TextView tvPriceHint
        , TextView tvStatus
        , TextView tvTel
        , TextView tvTime1
        , TextView tvTime1Hint
        , TextView tvTime2
        , TextView tvTime2Hint
        , TextView tvTime3
        , TextView tvTime3Hint
        , TextView tvTime4
        , TextView tvTime4Hint
        , TextView tvTime5
        , TextView tvTime5Hint
        , TextView tvTime6
        , TextView tvTime6Hint
        , TextView tvTitle
    ) {
        // Java requires the superclass call first, so ViewDataBinding is set up with the root
        // before any view reference is stored.
        super(bindingComponent, root, localFieldCount);
        // Each assignment copies one parameter into the final field of the same name. Leaving a
        // final field unassigned would not compile, so the compiler enforces that every field is
        // set here exactly once.
        this.ivBank = ivBank;
        this.ivMastercard = ivMastercard;
        this.ivPay = ivPay;
        this.ivPayType = ivPayType;
        this.ivPaypal = ivPaypal;
        this.ivQr = ivQr;
        this.ivVenmo = ivVenmo;
        this.ivVisa = ivVisa;
        this.ivWorldpay = ivWorldpay;
        this.ivWx = ivWx;
        this.ivZfb = ivZfb;
        this.layoutBank = layoutBank;
        this.layoutBankCopeName = layoutBankCopeName;
        this.layoutBottom = layoutBottom;
        this.layoutCopeBankAddress = layoutCopeBankAddress;
        this.layoutCopeBankNumber = layoutCopeBankNumber;
        this.layoutCopeBankRealName = layoutCopeBankRealName;
        this.layoutCopeOtherAddress = layoutCopeOtherAddress;
        this.layoutCopeOtherNumber = layoutCopeOtherNumber;
        this.layoutCopyWxzfbName = layoutCopyWxzfbName;
        this.layoutCopyWxzfbNumber = layoutCopyWxzfbNumber;
        this.layoutFee = layoutFee;
        this.layoutOtherPay = layoutOtherPay;
        this.layoutPay = layoutPay;
        this.layoutPayType = layoutPayType;
        this.layoutTime = layoutTime;
        this.layoutTime1 = layoutTime1;
        this.layoutTime2 = layoutTime2;
        this.layoutTime3 = layoutTime3;
        this.layoutTime4 = layoutTime4;
        this.layoutTime5 = layoutTime5;
        this.layoutTime6 = layoutTime6;
        this.layoutTimeHint = layoutTimeHint;
        this.layoutZfbwx = layoutZfbwx;
        this.scrollView = scrollView;
        this.swipe = swipe;
        this.tvAdSn = tvAdSn;
        this.tvAdverse = tvAdverse;
        this.tvAmount = tvAmount;
        this.tvBankAddress = tvBankAddress;
        this.tvBankName = tvBankName;
        this.tvBankNumber = tvBankNumber;
        this.tvBankRealName = tvBankRealName;
        this.tvBuy = tvBuy;
        this.tvClose = tvClose;
        this.tvCopeZfbwx = tvCopeZfbwx;
        this.tvCurrency = tvCurrency;
        this.tvEnter = tvEnter;
        this.tvFee = tvFee;
        this.tvFeeHint = tvFeeHint;
        this.tvHint = tvHint;
        this.tvOnline = tvOnline;
        this.tvOtherAccount = tvOtherAccount;
        this.tvOtherName = tvOtherName;
        this.tvPay = tvPay;
        this.tvPayName = tvPayName;
        this.tvPayNumber = tvPayNumber;
        this.tvPayType = tvPayType;
        this.tvPayUser = tvPayUser;
        this.tvPrice = tvPrice;
        this.tvPriceHint = tvPriceHint;
        this.tvStatus = tvStatus;
        this.tvTel = tvTel;
        this.tvTime1 = tvTime1;
        this.tvTime1Hint = tvTime1Hint;
        this.tvTime2 = tvTime2;
        this.tvTime2Hint = tvTime2Hint;
        this.tvTime3 = tvTime3;
        this.tvTime3Hint = tvTime3Hint;
        this.tvTime4 = tvTime4;
        this.tvTime4Hint = tvTime4Hint;
        this.tvTime5 = tvTime5;
        this.tvTime5Hint = tvTime5Hint;
        this.tvTime6 = tvTime6;
        this.tvTime6Hint = tvTime6Hint;
        // tvTitle sorts last, so any new field that sorts after it goes below this line.
        this.tvTitle = tvTitle;
    }
}
