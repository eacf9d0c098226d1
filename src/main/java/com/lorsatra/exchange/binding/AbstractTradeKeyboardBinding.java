/*
 * Base type for a data-binding class of a trade input panel: a custom progress bar, a
 * KeyboardView, an amount field and four text views. It also has four bound variables: a currency,
 * an odds list, a single odds entry and a click listener. The views are final public fields set
 * once in the constructor. The variables exist only as abstract setters with protected backing
 * fields, so a concrete subclass decides how each value reaches the views.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.inputmethodservice.KeyboardView;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.OddsListModel;
import com.lorsatra.exchange.bean.OddsModel;
import com.lorsatra.exchange.view.CustomizedProgressBar;

public abstract class AbstractTradeKeyboardBinding extends ViewDataBinding
{

	@NonNull
	public final CustomizedProgressBar progressBar;
	@NonNull
	public final KeyboardView keyboard;
	@NonNull
	public final EditText amountEdit;
	@NonNull
	public final TextView firstText;
	@NonNull
	public final TextView secondText;
	@NonNull
	public final TextView thirdText;
	@NonNull
	public final TextView fourthText;
	/**
	 * The backing fields are protected so a subclass setter can store a value here and read it
	 * later when bindings run. They start null, and every setter is marked to accept null.
	 */
	protected CurrencyBean currency;
	protected View.OnClickListener clickListener;
	protected OddsListModel oddsList;
	protected OddsModel odds;

	protected AbstractTradeKeyboardBinding(DataBindingComponent bindingComponent,
										   View rootView,
										   int localFieldCount,
										   CustomizedProgressBar progressBar,
										   KeyboardView keyboard,
										   EditText amountEdit,
										   TextView firstText,
										   TextView secondText,
										   TextView thirdText,
										   TextView fourthText)
	{
		super(bindingComponent, rootView, localFieldCount);
		this.progressBar = progressBar;
		this.keyboard = keyboard;
		this.amountEdit = amountEdit;
		this.firstText = firstText;
		this.secondText = secondText;
		this.thirdText = thirdText;
		this.fourthText = fourthText;
	}

	public abstract void setCurrency(@Nullable CurrencyBean currency);

	public abstract void setOddsList(@Nullable OddsListModel oddsList);

	public abstract void setOdds(@Nullable OddsModel odds);

	public abstract void setClick(@Nullable View.OnClickListener clickListener);
}
