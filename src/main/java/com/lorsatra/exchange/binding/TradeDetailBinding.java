/*
 * Maps a long layout with a LinearLayout root, holding a SwipeRefreshLayout and a
 * NestedScrollView, onto the view fields of FbStatusBinding, and binds no data. The public
 * constructor walks the tree once through mapBindings with 76 id-to-slot entries. The private
 * constructor passes all 76 found views to the base class and then calls markAllDirty. Nothing
 * here sets text, visibility or listeners. executeBindings only clears the dirty flag, and
 * setVariable and onFieldChange accept nothing.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lorsatra.exchange.R;

public class TradeDetailBinding extends FbStatusBinding {

    /**
     * Only zero versus nonzero matters. The initial -1 is replaced by 1 in the constructor, and
     * executeBindings sets it back to 0.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets its own slot from 1 to 76, and slot 0 is the root, which is why mapBindings
        // is asked for 77 entries. Adding a view means adding a new slot and raising that count.
        sViewsWithIds.put(R.id.layout_time_hint, 1);
        sViewsWithIds.put(R.id.tv_hint, 2);
        sViewsWithIds.put(R.id.swipe, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.tv_buy, 5);
        sViewsWithIds.put(R.id.tv_currency, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.tv_adSn, 8);
        sViewsWithIds.put(R.id.tv_price_hint, 9);
        sViewsWithIds.put(R.id.tv_price, 10);
        sViewsWithIds.put(R.id.layout_fee, 11);
        sViewsWithIds.put(R.id.tv_fee_hint, 12);
        sViewsWithIds.put(R.id.tv_fee, 13);
        sViewsWithIds.put(R.id.iv_zfb, 14);
        sViewsWithIds.put(R.id.iv_wx, 15);
        sViewsWithIds.put(R.id.iv_bank, 16);
        sViewsWithIds.put(R.id.iv_pp, 17);
        sViewsWithIds.put(R.id.iv_master, 18);
        sViewsWithIds.put(R.id.iv_venmo, 19);
        sViewsWithIds.put(R.id.iv_world, 20);
        sViewsWithIds.put(R.id.iv_visa, 21);
        sViewsWithIds.put(R.id.tv_amount, 22);
        sViewsWithIds.put(R.id.layout_pay, 23);
        sViewsWithIds.put(R.id.iv_pay, 24);
        sViewsWithIds.put(R.id.tv_pay, 25);
        sViewsWithIds.put(R.id.layout_payType, 26);
        sViewsWithIds.put(R.id.iv_payType, 27);
        sViewsWithIds.put(R.id.tv_payType, 28);
        // Slot 29 is a container followed by four layout-and-text pairs up to slot 37. Slot 38 is
        // a container with two such pairs, up to slot 42.
        sViewsWithIds.put(R.id.layout_bank, 29);
        sViewsWithIds.put(R.id.layout_cope_bank_real_name, 30);
        sViewsWithIds.put(R.id.tv_bank_real_name, 31);
        sViewsWithIds.put(R.id.layout_cope_bank_number, 32);
        sViewsWithIds.put(R.id.tv_bank_number, 33);
        sViewsWithIds.put(R.id.layout_bank_cope_name, 34);
        sViewsWithIds.put(R.id.tv_bank_name, 35);
        sViewsWithIds.put(R.id.layout_cope_bank_address, 36);
        sViewsWithIds.put(R.id.tv_bank_address, 37);
        sViewsWithIds.put(R.id.layout_other, 38);
        sViewsWithIds.put(R.id.layout_cope_other_number, 39);
        sViewsWithIds.put(R.id.tv_other_name, 40);
        sViewsWithIds.put(R.id.layout_cope_other_address, 41);
        sViewsWithIds.put(R.id.tv_other_account, 42);
        sViewsWithIds.put(R.id.layout_zfbwx, 43);
        sViewsWithIds.put(R.id.layout_copy_wxzfb_number, 44);
        sViewsWithIds.put(R.id.tv_payNumber, 45);
        sViewsWithIds.put(R.id.tv_payName, 46);
        sViewsWithIds.put(R.id.tv_cope_zfbwx, 47);
        sViewsWithIds.put(R.id.iv_qr, 48);
        sViewsWithIds.put(R.id.layout_copy_wxzfb_name, 49);
        sViewsWithIds.put(R.id.tv_payUser, 50);
        sViewsWithIds.put(R.id.tv_tel, 51);
        sViewsWithIds.put(R.id.tv_online, 52);
        sViewsWithIds.put(R.id.tv_status, 53);
        sViewsWithIds.put(R.id.tv_adverse, 54);
        // Slot 55 is a container followed by six groups of three: a layout, a hint text and a
        // value text, ending at slot 73.
        sViewsWithIds.put(R.id.layout_time, 55);
        sViewsWithIds.put(R.id.layout_time1, 56);
        sViewsWithIds.put(R.id.tv_time1_hint, 57);
        sViewsWithIds.put(R.id.tv_time1, 58);
        sViewsWithIds.put(R.id.layout_time2, 59);
        sViewsWithIds.put(R.id.tv_time2_hint, 60);
        sViewsWithIds.put(R.id.tv_time2, 61);
        sViewsWithIds.put(R.id.layout_time3, 62);
        sViewsWithIds.put(R.id.tv_time3_hint, 63);
        sViewsWithIds.put(R.id.tv_time3, 64);
        sViewsWithIds.put(R.id.layout_time4, 65);
        sViewsWithIds.put(R.id.tv_time4_hint, 66);
        sViewsWithIds.put(R.id.tv_time4, 67);
        sViewsWithIds.put(R.id.layout_time5, 68);
        sViewsWithIds.put(R.id.tv_time5_hint, 69);
        sViewsWithIds.put(R.id.tv_time5, 70);
        sViewsWithIds.put(R.id.layout_time6, 71);
        sViewsWithIds.put(R.id.tv_time6_hint, 72);
        sViewsWithIds.put(R.id.tv_time6, 73);
        sViewsWithIds.put(R.id.layout_bottom, 74);
        sViewsWithIds.put(R.id.tv_close, 75);
        sViewsWithIds.put(R.id.tv_enter, 76);
    }

    @NonNull
    private final LinearLayout mRootLayout;

    public TradeDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A view whose id is not in the inflated layout leaves its slot null, and that null
        // reaches the base constructor unchanged.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }

    private TradeDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot from 1 to 76 is passed exactly once, in the base constructor's parameter order
        // rather than slot order. The order is 11 ImageViews, then 22 LinearLayouts with one
        // RelativeLayout among them, then the NestedScrollView and the SwipeRefreshLayout, then 40
        // TextViews. Slot 44 alone is cast to RelativeLayout, so the element under that id must
        // stay a RelativeLayout or the cast fails. In the six time groups the value text is passed
        // before its hint, for example 58 and then 57.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[56]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.LinearLayout) bindings[68]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[43]
            , (android.support.v4.widget.NestedScrollView) bindings[4]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[7]
            );
        // The root's layout tag is cleared after mapping, and setRootTag then links the root view
        // to this binding.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and requests a rebind, so one empty pass runs before hasPendingBindings
        // reports false.
        markAllDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markAllDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // no bound variables, only the dirty flags are cleared
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }
}
