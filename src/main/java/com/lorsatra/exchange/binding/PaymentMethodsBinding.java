/*
 * Builds the view bindings for a settings layout made of repeated groups of views, each with a
 * container, a data panel, a Switch, text views and a hint area. A static table maps 99 view ids
 * to slots 1 to 99, and mapBindings fills a 100-slot array from the inflated tree. The private
 * constructor then casts those slots into the constructor of SettingsBinding. A lock-guarded
 * dirty-flag word tracks pending rebinds, but the class accepts no variables, so a rebind only
 * clears that word.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorsatra.exchange.R;

/**
 * This is a concrete class that extends SettingsBinding directly; beyond the constructor, its
 * rebinding methods change nothing but the dirty flags.
 */
public class PaymentMethodsBinding extends SettingsBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view resource ids and values are slots in the array mapBindings returns; each slot
     * from 1 to 99 is used once, and slot 0 is left for the root. A duplicate id would overwrite
     * its earlier entry and leave that slot null.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The first two groups take eight slots each, 1 to 8 and 9 to 16, each made of a
        // container, data panel, switch, number, name, hint layout, hint icon and hint text.
        sViewsWithIds.put(R.id.layout_zfb, 1);
        sViewsWithIds.put(R.id.layout_data_zfb, 2);
        sViewsWithIds.put(R.id.switch_zfb, 3);
        sViewsWithIds.put(R.id.tv_zfb_number, 4);
        sViewsWithIds.put(R.id.tv_zfb_name, 5);
        sViewsWithIds.put(R.id.layout_zfb_hint, 6);
        sViewsWithIds.put(R.id.iv_zfb_hint, 7);
        sViewsWithIds.put(R.id.tv_zfb_hint, 8);
        sViewsWithIds.put(R.id.layout_wx, 9);
        sViewsWithIds.put(R.id.layout_data_wx, 10);
        sViewsWithIds.put(R.id.switch_wx, 11);
        sViewsWithIds.put(R.id.tv_wx_number, 12);
        sViewsWithIds.put(R.id.tv_wx_name, 13);
        sViewsWithIds.put(R.id.layout_wx_hint, 14);
        sViewsWithIds.put(R.id.iv_wx_hint, 15);
        sViewsWithIds.put(R.id.tv_wx_hint, 16);
        // Slots 17 to 56 hold five bank blocks of eight ids each; counting the unsuffixed block as
        // n = 0, block n starts at 17 + 8n, so suffix 3 starts at 41.
        sViewsWithIds.put(R.id.layout_data_bank, 17);
        sViewsWithIds.put(R.id.text_default_title_bank, 18);
        sViewsWithIds.put(R.id.text_title_bank, 19);
        sViewsWithIds.put(R.id.text_set_default, 20);
        sViewsWithIds.put(R.id.switch_bank, 21);
        sViewsWithIds.put(R.id.tv_bank_number, 22);
        sViewsWithIds.put(R.id.tv_bank_address, 23);
        sViewsWithIds.put(R.id.tv_bank_name, 24);
        sViewsWithIds.put(R.id.layout_data_bank1, 25);
        sViewsWithIds.put(R.id.text_default_title_bank1, 26);
        sViewsWithIds.put(R.id.text_title_bank1, 27);
        sViewsWithIds.put(R.id.text_set_default1, 28);
        sViewsWithIds.put(R.id.switch_bank1, 29);
        sViewsWithIds.put(R.id.tv_bank_number1, 30);
        sViewsWithIds.put(R.id.tv_bank_address1, 31);
        sViewsWithIds.put(R.id.tv_bank_name1, 32);
        sViewsWithIds.put(R.id.layout_data_bank2, 33);
        sViewsWithIds.put(R.id.text_default_title_bank2, 34);
        sViewsWithIds.put(R.id.text_title_bank2, 35);
        sViewsWithIds.put(R.id.text_set_default2, 36);
        sViewsWithIds.put(R.id.switch_bank2, 37);
        sViewsWithIds.put(R.id.tv_bank_number2, 38);
        sViewsWithIds.put(R.id.tv_bank_address2, 39);
        sViewsWithIds.put(R.id.tv_bank_name2, 40);
        sViewsWithIds.put(R.id.layout_data_bank3, 41);
        sViewsWithIds.put(R.id.text_default_title_bank3, 42);
        sViewsWithIds.put(R.id.text_title_bank3, 43);
        sViewsWithIds.put(R.id.text_set_default3, 44);
        sViewsWithIds.put(R.id.switch_bank3, 45);
        sViewsWithIds.put(R.id.tv_bank_number3, 46);
        sViewsWithIds.put(R.id.tv_bank_address3, 47);
        sViewsWithIds.put(R.id.tv_bank_name3, 48);
        sViewsWithIds.put(R.id.layout_data_bank4, 49);
        sViewsWithIds.put(R.id.text_default_title_bank4, 50);
        sViewsWithIds.put(R.id.text_title_bank4, 51);
        sViewsWithIds.put(R.id.text_set_default4, 52);
        sViewsWithIds.put(R.id.switch_bank4, 53);
        sViewsWithIds.put(R.id.tv_bank_number4, 54);
        sViewsWithIds.put(R.id.tv_bank_address4, 55);
        sViewsWithIds.put(R.id.tv_bank_name4, 56);
        // The bank section's own container, hint layout and hint text follow at slots 57 to 59.
        sViewsWithIds.put(R.id.layout_bank, 57);
        sViewsWithIds.put(R.id.layout_bank_hint, 58);
        sViewsWithIds.put(R.id.tv_bank_hint, 59);
        // From slot 60 on, five groups of eight follow (container, data panel, switch, number,
        // address, name, hint layout, hint text), ending at slot 99.
        sViewsWithIds.put(R.id.layout_pp, 60);
        sViewsWithIds.put(R.id.layout_data_pp, 61);
        sViewsWithIds.put(R.id.switch_pp, 62);
        sViewsWithIds.put(R.id.tv_pp_number, 63);
        sViewsWithIds.put(R.id.tv_pp_address, 64);
        sViewsWithIds.put(R.id.tv_pp_name, 65);
        sViewsWithIds.put(R.id.layout_pp_hint, 66);
        sViewsWithIds.put(R.id.tv_pp_hint, 67);
        sViewsWithIds.put(R.id.layout_master, 68);
        sViewsWithIds.put(R.id.layout_data_master, 69);
        sViewsWithIds.put(R.id.switch_master, 70);
        sViewsWithIds.put(R.id.tv_master_number, 71);
        sViewsWithIds.put(R.id.tv_master_address, 72);
        sViewsWithIds.put(R.id.tv_master_name, 73);
        sViewsWithIds.put(R.id.layout_master_hint, 74);
        sViewsWithIds.put(R.id.tv_master_hint, 75);
        sViewsWithIds.put(R.id.layout_venmo, 76);
        sViewsWithIds.put(R.id.layout_data_venmo, 77);
        sViewsWithIds.put(R.id.switch_venmo, 78);
        sViewsWithIds.put(R.id.tv_venmo_number, 79);
        sViewsWithIds.put(R.id.tv_venmo_address, 80);
        sViewsWithIds.put(R.id.tv_venmo_name, 81);
        sViewsWithIds.put(R.id.layout_venmo_hint, 82);
        sViewsWithIds.put(R.id.tv_venmo_hint, 83);
        sViewsWithIds.put(R.id.layout_worldpay, 84);
        sViewsWithIds.put(R.id.layout_data_worldpay, 85);
        sViewsWithIds.put(R.id.switch_worldpay, 86);
        sViewsWithIds.put(R.id.tv_worldpay_number, 87);
        sViewsWithIds.put(R.id.tv_worldpay_address, 88);
        sViewsWithIds.put(R.id.tv_worldpay_name, 89);
        sViewsWithIds.put(R.id.layout_worldpay_hint, 90);
        sViewsWithIds.put(R.id.tv_worldpay_hint, 91);
        sViewsWithIds.put(R.id.layout_visa, 92);
        sViewsWithIds.put(R.id.layout_data_visa, 93);
        sViewsWithIds.put(R.id.switch_visa, 94);
        sViewsWithIds.put(R.id.tv_visa_number, 95);
        sViewsWithIds.put(R.id.tv_visa_address, 96);
        sViewsWithIds.put(R.id.tv_visa_name, 97);
        sViewsWithIds.put(R.id.layout_visa_hint, 98);
        sViewsWithIds.put(R.id.tv_visa_hint, 99);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x1, so either
     * way hasPendingBindings reports true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mRoot;

    /**
     * Asks mapBindings for 100 slots: the 99 ids in the table plus the root at slot 0. Adding an
     * id to the table at slot 100 or above needs this count raised too, or the new slot falls
     * outside the array.
     */
    public PaymentMethodsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 100, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the mapped views in the parameter order of SettingsBinding's constructor, which
     * differs from slot order. For example, slot 15, the view with id iv_wx_hint, goes first and
     * slot 7 second. Each cast throws ClassCastException if the inflated view under that id has
     * another type, and a slot that mapBindings left null is passed on as null.
     */
    private PaymentMethodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[15]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[57]
            , (LinearLayout) bindings[58]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[25]
            , (LinearLayout) bindings[33]
            , (LinearLayout) bindings[41]
            , (LinearLayout) bindings[49]
            , (LinearLayout) bindings[69]
            , (LinearLayout) bindings[61]
            , (LinearLayout) bindings[77]
            , (LinearLayout) bindings[93]
            , (LinearLayout) bindings[85]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[68]
            , (LinearLayout) bindings[74]
            , (RelativeLayout) bindings[60]
            , (LinearLayout) bindings[66]
            , (RelativeLayout) bindings[76]
            , (LinearLayout) bindings[82]
            , (RelativeLayout) bindings[92]
            , (LinearLayout) bindings[98]
            , (RelativeLayout) bindings[84]
            , (LinearLayout) bindings[90]
            , (RelativeLayout) bindings[9]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (Switch) bindings[21]
            , (Switch) bindings[29]
            , (Switch) bindings[37]
            , (Switch) bindings[45]
            , (Switch) bindings[53]
            , (Switch) bindings[70]
            , (Switch) bindings[62]
            , (Switch) bindings[78]
            , (Switch) bindings[94]
            , (Switch) bindings[86]
            , (Switch) bindings[11]
            , (Switch) bindings[3]
            , (TextView) bindings[18]
            , (TextView) bindings[26]
            , (TextView) bindings[34]
            , (TextView) bindings[42]
            , (TextView) bindings[50]
            , (TextView) bindings[20]
            , (TextView) bindings[28]
            , (TextView) bindings[36]
            , (TextView) bindings[44]
            , (TextView) bindings[52]
            , (TextView) bindings[19]
            , (TextView) bindings[27]
            , (TextView) bindings[35]
            , (TextView) bindings[43]
            , (TextView) bindings[51]
            , (TextView) bindings[23]
            , (TextView) bindings[31]
            , (TextView) bindings[39]
            , (TextView) bindings[47]
            , (TextView) bindings[55]
            , (TextView) bindings[59]
            , (TextView) bindings[24]
            , (TextView) bindings[32]
            , (TextView) bindings[40]
            , (TextView) bindings[48]
            , (TextView) bindings[56]
            , (TextView) bindings[22]
            , (TextView) bindings[30]
            , (TextView) bindings[38]
            , (TextView) bindings[46]
            , (TextView) bindings[54]
            , (TextView) bindings[72]
            , (TextView) bindings[75]
            , (TextView) bindings[73]
            , (TextView) bindings[71]
            , (TextView) bindings[64]
            , (TextView) bindings[67]
            , (TextView) bindings[65]
            , (TextView) bindings[63]
            , (TextView) bindings[80]
            , (TextView) bindings[83]
            , (TextView) bindings[81]
            , (TextView) bindings[79]
            , (TextView) bindings[96]
            , (TextView) bindings[99]
            , (TextView) bindings[97]
            , (TextView) bindings[95]
            , (TextView) bindings[88]
            , (TextView) bindings[91]
            , (TextView) bindings[89]
            , (TextView) bindings[87]
            , (TextView) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
        );
        // Slot 0 is the root view and must be a LinearLayout for this cast to succeed.
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root; setRootTag then attaches this
        // binding to the root view so it can be looked up from that view later.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Runs last, so the first rebind is requested only after every field, including mRoot, is
        // set.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Takes and resets the flags under the lock; the layout has no bound expressions, so
        // nothing is written to the views afterwards.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * True only while a rebind requested by invalidateAll has not yet been executed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the single dirty bit 0x1 under the lock and then calls requestRebind, which schedules a
     * pass that ends in executeBindings.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, telling the caller that this layout declares no variable with
     * that id; nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observable fields are registered (the local field count passed to super is 0), so any
     * change report is declined with false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
