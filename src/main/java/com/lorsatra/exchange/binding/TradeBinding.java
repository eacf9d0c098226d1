/*
 * Binds the trade screen layout, a root LinearLayout with 26 identified child views, to the fields
 * of AbstractTradeBinding, with no bound variables. The static table assigns every view id a slot.
 * mapBindings returns 27 slots, and the constructor casts each one to EditText, ImageView,
 * TabLayout or TextView in the superclass's parameter order. invalidateAll, executeBindings and
 * hasPendingBindings only track a single pending-pass bit in mDirtyFlags, under a lock on this.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

public class TradeBinding extends AbstractTradeBinding
{

	@NonNull
	private final LinearLayout rootLayout;
	@Nullable
	private static final IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	private long mDirtyFlags = -1L;

	static
	{
		sViewsWithIds = new SparseIntArray();
		// Slot numbers must match the indexes cast in the constructor. For example, R.id.et_number
		// takes slot 23 and is passed first as the EditText, and R.id.tab_buy takes slot 21 and
		// becomes the TabLayout.
		sViewsWithIds.put(R.id.tv_type, 1);
		sViewsWithIds.put(R.id.iv_back, 2);
		sViewsWithIds.put(R.id.ic_fb_user, 3);
		sViewsWithIds.put(R.id.tv_online, 4);
		sViewsWithIds.put(R.id.tv_tel, 5);
		sViewsWithIds.put(R.id.tv_status, 6);
		sViewsWithIds.put(R.id.iv_zfb, 7);
		sViewsWithIds.put(R.id.iv_wx, 8);
		sViewsWithIds.put(R.id.iv_bank, 9);
		sViewsWithIds.put(R.id.iv_pp, 10);
		sViewsWithIds.put(R.id.iv_master, 11);
		sViewsWithIds.put(R.id.iv_venmo, 12);
		sViewsWithIds.put(R.id.iv_world, 13);
		sViewsWithIds.put(R.id.iv_visa, 14);
		sViewsWithIds.put(R.id.tv_price, 15);
		sViewsWithIds.put(R.id.tv_price_hint, 16);
		sViewsWithIds.put(R.id.tv_min_max, 17);
		sViewsWithIds.put(R.id.tv_min_max_hint, 18);
		sViewsWithIds.put(R.id.tv_amount, 19);
		sViewsWithIds.put(R.id.tv_amount_hint, 20);
		sViewsWithIds.put(R.id.tab_buy, 21);
		sViewsWithIds.put(R.id.tv_number_hint, 22);
		sViewsWithIds.put(R.id.et_number, 23);
		sViewsWithIds.put(R.id.tv_all, 24);
		sViewsWithIds.put(R.id.tv_value_hint, 25);
		sViewsWithIds.put(R.id.tv_enter, 26);

	}

	public TradeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
	{
		// The count is 27 slots: the root at 0 plus ids 1 to 26.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
	}

	private TradeBinding(DataBindingComponent bindingComponent,
						 View root,
						 Object[] bindings)
	{
		// The order follows the superclass parameters, not the slot numbers. The EditText comes
		// from slot 23, then the images from 3, 2, 9, 11, 10, 12, 14, 13, 8 and 7, then the
		// TabLayout from 21, and finally fourteen texts starting with slot 24 and ending with slot
		// 25.
		super(bindingComponent,
			  root, 0,
			  (EditText) bindings[23],
			  (ImageView) bindings[3],
			  (ImageView) bindings[2],
			  (ImageView) bindings[9],
			  (ImageView) bindings[11],
			  (ImageView) bindings[10],
			  (ImageView) bindings[12],
			  (ImageView) bindings[14],
			  (ImageView) bindings[13],
			  (ImageView) bindings[8],
			  (ImageView) bindings[7],
			  (TabLayout) bindings[21],
			  (TextView) bindings[24],
			  (TextView) bindings[19],
			  (TextView) bindings[20],
			  (TextView) bindings[26],
			  (TextView) bindings[17],
			  (TextView) bindings[18],
			  (TextView) bindings[22],
			  (TextView) bindings[4],
			  (TextView) bindings[15],
			  (TextView) bindings[16],
			  (TextView) bindings[6],
			  (TextView) bindings[5],
			  (TextView) bindings[1],
			  (TextView) bindings[25]);
		this.rootLayout = (LinearLayout) bindings[0];
		// Clears the root's tag once view mapping is finished.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected void executeBindings()
	{
		synchronized (this)
		{
			// The pass only reads and zeroes the flags, which ends the pending state reported by
			// hasPendingBindings.
			long dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			return this.mDirtyFlags != 0L;
		}
	}

	public void invalidateAll()
	{
		synchronized (this)
		{
			// Bit 1 stands for a full rebind; the assignment replaces the -1 set when the field
			// was initialised.
			this.mDirtyFlags = 1L;
		}

		this.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable)
	{
		// No variables exist, so every id is refused.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// With localFieldCount 0 no field is observed, so no change can call for a rebind.
		return false;
	}
}
