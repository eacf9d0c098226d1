/*
 * Bottom sheet dialog where the user types a bet amount on an in-dialog numeric keypad instead of
 * the system keyboard, sees the expected return and submits the bet through BetModel.bet.
 * setCurrency and setOddsList must be called before setOdds or showWithOdds, because those read
 * the balance and the bet limits. The upper limit is the smaller of balance and maxBet, and
 * setMaxAmount applies it to both the slider and an InputFilter. Each change to the amount goes
 * three ways: a TextWatcher moves the slider at once, a debounced Rx stream recomputes the
 * expected profit, and MaxAmountFilter rejects or clamps the edit.
 */
package com.lorsatra.exchange.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.binding.AbstractTradeKeyboardBinding;
import com.lorsatra.exchange.bean.BetModel;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.OddsListModel;
import com.lorsatra.exchange.bean.OddsModel;
import com.lorsatra.exchange.bean.PairModel;
import com.lorsatra.exchange.utils.DecimalMath;
import com.lorsatra.exchange.utils.ExpiryCountdown;
import com.lorsatra.exchange.utils.TextFormat;
import com.mrxmgd.baselib.dialog.LoadingDialog;
import com.mrxmgd.baselib.utils.ActivityStackUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuizBetDialog implements DialogInterface.OnKeyListener, KeyboardView.OnKeyboardActionListener, View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Keyboard keyboard;
    private CurrencyBean currency;
    private OddsModel odds;
    private OddsListModel oddsList;
    private PairModel pair;
    private QuizBetConfirmListener confirmListener;
    /**
     * Reused list. setMaxAmount clears it first, so only one MaxAmountFilter is installed at a
     * time.
     */
    private List<InputFilter> inputFilters;
    /**
     * Shown while a bet request runs; it is dismissed in onCompleted or onError.
     */
    private final LoadingDialog progressDialog;
    private AbstractTradeKeyboardBinding binding;

    /**
     * Used as a method reference in the Rx chain to turn each CharSequence emission into a String.
     */
    private static String toText(CharSequence charSequence) {
        return charSequence.toString();
    }

    public interface QuizBetConfirmListener {


    }

    /**
     * Bottom dialog for entering a bet amount with a numeric keypad.
     *
     * @param context Context
     */
    public QuizBetDialog(Context context) {
        this.context = context;
        progressDialog = new LoadingDialog(this.context);
        dialog = new Dialog(context, R.style.DialogBottomSlidIn);
        // Unlike the hint dialogs, this one may be closed by an outside tap or by the back key.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        View mainView = View.inflate(context, R.layout.layout_quiz_bet_dialog, null);
        dialog.setContentView(mainView);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        dialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.setContentView(mainView);
        dialog.setOnKeyListener(this);
        // The binding must exist before setupViews, which reaches every view through it.
        binding = (AbstractTradeKeyboardBinding) DataBindingUtil.bind(mainView);
        setupViews();
    }

    /**
     * Place bets
     *
     * @param betModel the bet to submit
     */
    private void placeBet(BetModel betModel) {
        progressDialog.show();
        BetModel.bet(betModel, new Subscriber(){
            public void handleResult(HttpResult result) {
                // Only errno 0 counts as success and closes the dialog; on any other code the
                // dialog stays open with its amount so the user can retry.
                if (result.getErrno() == 0) {
                    ToastUtils.show(context, R.string.successful_bet);
                    QuizBetDialog.this.dismiss();
                } else {
                    ToastUtils.showError(context,result.getErrmsg());
                }
            }

            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex) {
                progressDialog.dismiss();
                // Falls back to toString when the exception carries no message, so the toast is
                // never given null.
                ToastUtils.showError(context, ex.getMessage() != null ? ex.getMessage() : ex.toString());
            }

            @Override
            public void onNext(Object o) {
                // Each emission is cast to HttpResult; a different type would raise
                // ClassCastException here.
                handleResult((HttpResult) o);
            }
        });
    }

    private void setupViews() {
        inputFilters = new ArrayList<>();
        // The key codes defined in R.xml.number_keyboard arrive in onKey(int, int[]).
        keyboard = new Keyboard(context, R.xml.number_keyboard);

        binding.keyboard.setKeyboard(keyboard);
        binding.keyboard.setKeyboard(keyboard);
        binding.keyboard.setPreviewEnabled(false);// preview
        binding.keyboard.setOnKeyboardActionListener(this);

        binding.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets the slider to 0; any other text is parsed as a double.
                if (TextUtils.isEmpty(s.toString())) {
                    binding.progressBar.setCurrentCount(0.0);
                } else {
                    binding.progressBar.setCurrentCount(Double.valueOf(s.toString()));
                }
            }
        });
        binding.setClick(this);
        disableSoftKeyboard();
        // debounce in RxJava 1 emits on a background scheduler by default, so observeOn moves the
        // result back to the main thread before views are touched. The profit text updates 600 ms
        // after typing stops.
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(binding.amountEdit)
                .debounce(600L, TimeUnit.MILLISECONDS)
                .map(QuizBetDialog::toText)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    public void showExpectedProfit(String amount) {
                        if (TextUtils.isEmpty(amount)) {
                            binding.thirdText.setText(context.getString(R.string.yujishouyi_format, "0.0"));
                            return;
                        }
                        // Expected return = amount × odds, formatted to as many decimal places as
                        // TextFormat.decimalPlaces reports for minBet. This needs odds and
                        // oddsList to be set already.
                        binding.thirdText.setText(context.getString(R.string.yujishouyi_format, TextFormat.formatScaled(DecimalMath.multiply2(amount, odds.getOdds()) + "", TextFormat.decimalPlaces(oddsList.minBet))));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showExpectedProfit((String) o);
                    }
                });
    }

    private void disableSoftKeyboard() {
        // On API 10 and below, TYPE_NULL alone stops the system keyboard from taking input.
        if (Build.VERSION.SDK_INT <= 10) {// <= Android 2.3
            binding.amountEdit.setInputType(InputType.TYPE_NULL);
        } else {
            // Keep the system keyboard hidden so it does not compete with the numeric keypad
            ActivityStackUtils.getInstance().currentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // setShowSoftInputOnFocus is called by reflection. If the lookup or call throws,
                // the error is only printed, and the field may then raise the system keyboard on
                // focus.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(binding.amountEdit, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void hideSoftKeyboard() {
        // The window token is null until the field is attached, and hiding is skipped in that
        // case.
        if (binding.amountEdit.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.amountEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void refreshSceneName() {
        if (oddsList != null) {
            // Shows the remaining time of the scene held by the ExpiryCountdown singleton; it does
            // nothing until setOddsList has been called.
            binding.secondText.setText(WxApplication.formatDuration(ExpiryCountdown.getInstance().getRemaining(oddsList.sceneId)));
        }
    }

    public void setMaxAmount(double maxValue, int decimalPlaces) {
        // A zero limit, for example a zero balance, disables the slider and removes its listener;
        // the filter below is still replaced.
        if (maxValue == 0) {
            binding.progressBar.setEnable(false);
            binding.progressBar.setOnTouchChangeProgress(null);
        } else {
            binding.progressBar.setMaxCount(maxValue);
            binding.progressBar.setEnable(true);
            // Dragging the bar writes its value into the amount field
            binding.progressBar.setOnTouchChangeProgress(new CustomizedProgressBar.TouchChangeListener() {

                @Override
                public void onTouchUp() {
                    binding.amountEdit.setSelection(binding.amountEdit.getText().toString().length());
                }

                @Override
                public void onProgressChanged(double progress) {
                    // Slider moves write formatted text into the field, which then passes through
                    // MaxAmountFilter and the TextWatcher.
                    binding.amountEdit.setText(TextFormat.formatScaled(progress + "", decimalPlaces));
                }
            });
        }

        inputFilters.clear();
        inputFilters.add(new MaxAmountFilter(0, maxValue, decimalPlaces));
        // setFilters replaces every filter already on the EditText, including any set in the
        // layout.
        binding.amountEdit.setFilters(inputFilters.toArray(new InputFilter[inputFilters.size()]));
        com.common.log.Logger.d("setMaxmumFilter", binding.amountEdit.getText().toString());
    }

    public void setCurrency(CurrencyBean c) {
        currency = c;
        binding.setCurrency(currency);
    }

    public void setOddsList(OddsListModel oddsList) {
        this.oddsList = oddsList;
        binding.setOddsList(this.oddsList);
    }

    public void setOdds(OddsModel odds) {
        this.odds = odds;
        // Recomputes the return at once when the odds change, without the decimal formatting used
        // on the debounced path.
        binding.thirdText.setText(context.getString(R.string.yujishouyi_format, TextUtils.isEmpty(binding.amountEdit.getText().toString()) ? "0.0" : DecimalMath.multiply2(binding.amountEdit.getText().toString(), odds.getOdds()) + ""));
        binding.setOdds(this.odds);
        // The limit is the smaller of balance and maxBet: a balance of "50" with maxBet 100 gives
        // 50.
        setMaxAmount(Double.parseDouble(currency.getBalance()) > oddsList.maxBet ? oddsList.maxBet : Double.parseDouble(currency.getBalance()), TextFormat.decimalPlaces(oddsList.minBet));

    }

    public void setPair(PairModel pair) {
        this.pair = pair;
    }

    public void showWithOdds(OddsModel odds) {
        this.odds = odds;
        binding.setOdds(this.odds);
        // Clearing the field makes each opening start empty; the watcher resets the slider and the
        // debounced stream later shows "0.0".
        binding.amountEdit.setText("");
        setMaxAmount(Double.parseDouble(currency.getBalance()) > oddsList.maxBet ? oddsList.maxBet : Double.parseDouble(currency.getBalance()), TextFormat.decimalPlaces(oddsList.minBet));
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = binding.amountEdit.getText();
        // Every key edits at the cursor: inserting, deleting and moving are all relative to this
        // position.
        int start = binding.amountEdit.getSelectionStart();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE://Backspace
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        // Backspace removes the character before the cursor; at position 0 nothing
                        // changes.
                        editable.delete(start - 1, start);
                    }
                }
                break;

            case Keyboard.KEYCODE_CANCEL:// ignored
                break;

            // 9994, 9995 and 9996 are custom codes from the keyboard XML for left, clear and
            // right.
            case 9994:// Arrow:←
                if (start > 0) {
                    binding.amountEdit.setSelection(start - 1);
                }
                break;

            case 9995://Clear:清空
                editable.clear();
                break;

            case 9996://Arrow:→
                if (start < binding.amountEdit.length()) {
                    binding.amountEdit.setSelection(start + 1);
                }
                break;

            default:
                // Any other code is inserted as a character, so digit keys must carry their
                // character codes (48 for '0'); the insert passes through MaxAmountFilter.
                editable.insert(start, Character.toString((char) primaryCode));
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
            // Returning true consumes the back key so the dialog's default handling does not run
            // as well.
            return true;
        }
        return false;
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:// 确定按钮
                if (TextUtils.isEmpty(binding.amountEdit.getText().toString())) {
                    ToastUtils.show(context, context.getString(R.string.input_bet_number));
                    return;
                } else if (Double.parseDouble(binding.amountEdit.getText().toString()) < oddsList.minBet || Double.parseDouble(binding.amountEdit.getText().toString()) <= 0) {
                    ToastUtils.show(context, context.getString(R.string.bet_limit, oddsList.getLimitText()));
                    return;
                }
                // The amount is sent as the exact text entered, together with the current odds' id
                // and value.
                placeBet(new BetModel(binding.amountEdit.getText().toString(), this.odds.getSceneOddsId(), this.odds.getDoubleOdds()));
                break;
            case R.id.text_all:
                // Fills in the same limit as setMaxAmount as a double string, such as "50.0"; this
                // still passes through the filter.
                binding.amountEdit.setText((Double.parseDouble(currency.getBalance()) > oddsList.maxBet ? oddsList.maxBet : Double.parseDouble(currency.getBalance())) + "");
                break;
            case R.id.et_number:
                binding.amountEdit.requestFocus();
                binding.amountEdit.requestFocusFromTouch();
                // Tapping the field focuses it and hides any system keyboard so the numeric keypad
                // stays the only input.
                hideSoftKeyboard();
                break;
        }
    }

    /**
     * Accepts only numbers with the allowed decimal places; a value above the maximum is replaced by the maximum.
     */
    private final class MaxAmountFilter implements InputFilter {
        private final Pattern pattern;
        private final double maxValue;


        /**
         * Max amount filter.
         *
         * @param digits         a negative value allows a leading minus sign
         * @param max            maximum amount
         * @param decimalPlaces  decimal places
         */
        MaxAmountFilter(int digits, double max, int decimalPlaces) {
            // With digits 0 and decimalPlaces 2 the pattern is ^[0-9]*\.?[0-9]{0,2}$, which
            // accepts "12.34" and rejects "12.345". With decimalPlaces 0 the fraction length is
            // not limited.
            pattern = Pattern.compile("^" + (digits < 0 ? "-?" : "") + "[0-9]*\\.?[0-9]" + (decimalPlaces > 0 ? ("{0," + decimalPlaces + "}$") : "*"));
            maxValue = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A "." typed at the start, with no dot after it, becomes "0.".
            if (source.equals(".") && dstart == 0 && dest.toString().substring(dend).indexOf('.') < 0) {
                return "0.";
            }
            // Stops a second leading zero, so the field cannot hold "00".
            if (source.equals("0") && dest.toString().equals("0")) {
                return "";// no second leading zero
            }
            // Builds the text the field would hold after the edit: dest with [dstart, dend)
            // replaced by source.
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);

            Matcher matcher = pattern.matcher(builder.toString());
            // A lone "." is refused by keeping the text it would replace.
            if (builder.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
            if (!matcher.matches()) {
                return "";
            } else {
                // Above the limit, the field is rewritten to the maximum directly: with max 50,
                // typing "6" after "5" gives "56" and the field becomes "50.0". "" is returned so
                // the typed text is not added to it.
                if (!TextUtils.isEmpty(builder) && Double.parseDouble(builder.toString()) > maxValue) {
                    Editable editable = binding.amountEdit.getText();
                    editable.clear();
                    editable.append(maxValue + "");
                    if (TextUtils.isEmpty(dest)) {
                        return (maxValue + "");
                    }
                    return "";
                }
            }
            return source;
        }
    }

    public void setOnQuizBetConfirmListener(QuizBetConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
