/*
 * Replaces the system soft keyboard with a custom key layout shown in a PopupWindow at the bottom
 * of the current activity's decor view. Construction loads the layout from the keyboard_xml
 * attribute and builds the popup. Because showNative is still false at that point, construction
 * also routes clicks here and suppresses the system input. Attaching to a window captures the
 * decor and content views that the popup and the scroll use. Focus or a click shows the popup, and
 * losing focus, the Done key, Back or detaching dismisses it, with a listener told of each change.
 * Key presses edit the text at the cursor, and the filters stacked by the setters check every
 * insert.
 */
package com.lorsatra.exchange.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.utils.DisplayUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomKeyboardEditText2 extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener, View.OnClickListener {

    /**
     * keyboardView, keyboard and popupWindow are set together by createKeyboardPopup and nulled
     * together when the view detaches.
     */
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    private int keyboardXml;

    private View keyboardContainer;
    private PopupWindow popupWindow;

    /**
     * Both are captured from the current activity in onAttachedToWindow: decorView anchors the
     * popup, and contentView is scrolled while the popup shows.
     */
    private View decorView;
    private View contentView;
    private KeyboardVisibilityListener listener;

    /**
     * Pixels that contentView is scrolled up by while the keyboard shows; only a value above zero
     * causes any scroll.
     */
    private int scrollDistance = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(0.0F);

    /**
     * Read by onFocusChanged only, since init runs before any setter can change it.
     */
    private boolean showNative;
    private int formatNum;
    /**
     * Every filter the setters have added, kept so each call can reapply the whole list; it is
     * empty after construction.
     */
    private List<InputFilter> filters;

    /**
     * Appends a length cap and replaces the view's filters with the full list, so earlier filters
     * stay active; two calls stack two caps, and the smaller one wins.
     */
    public void setMaxLengthFilter(int max) {
        filters.add(new InputFilter.LengthFilter(max));
        InputFilter[] inputFilters = new InputFilter[filters.size()];
        filters.toArray(inputFilters);
        CustomKeyboardEditText2.this.setFilters(inputFilters);
    }

    /**
     * Adds a DecimalInputFilter with no minus sign and at most max digits after the point, or any
     * number of them when max is 0 or less, then reapplies the whole list.
     */
    public void setDecimalFilter(int max) {
        filters.add(new DecimalInputFilter(0, max));
        InputFilter[] inputFilters = new InputFilter[filters.size()];
        filters.toArray(inputFilters);
        CustomKeyboardEditText2.this.setFilters(inputFilters);
    }

    /**
     * Only the sign of max matters here: a negative value allows a leading minus, and no length
     * limit is set either way.
     */
    public void setIntergerFilter(int max) {

        filters.add(new IntegerInputFilter(max));
        InputFilter[] inputFilters = new InputFilter[filters.size()];
        filters.toArray(inputFilters);
        CustomKeyboardEditText2.this.setFilters(inputFilters);
    }

    /**
     * Accepts an edit only when the resulting text is all digits, optionally after one leading
     * minus sign.
     */
    private static final class IntegerInputFilter implements InputFilter {
        private final Pattern mPattern;

        IntegerInputFilter(int digits) {
            StringBuilder builder = new StringBuilder();
            builder.append('^');
            // A negative value allows a leading minus sign
            if (digits < 0) {
                builder.append("-?");
            }
            builder.append("[0-9]*$");
            mPattern = Pattern.compile(builder.toString());
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest,
                                   int destStart, int destEnd) {

            // The candidate puts source at the insertion point; returning "" drops the edit, and
            // returning source keeps it as typed.
            StringBuilder builder = new StringBuilder(dest);
            builder.insert(destStart, source);

            Matcher matcher = mPattern.matcher(builder.toString());
            if (!matcher.matches()) {
                return "";
            }

            return source;
        }
    }

    /**
     * Accepts an edit only when the whole result is a plain decimal number with at most a set
     * count of fraction digits.
     */
    private static final class DecimalInputFilter implements InputFilter {

        private final Pattern mPattern;

        DecimalInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            StringBuilder builder = new StringBuilder();
            builder.append('^');
            // A negative value allows a leading minus sign
            if (digitsBeforeZero < 0) {
                builder.append("-?");
            }
            // With digitsAfterZero 2 the pattern becomes ^[0-9]*\.?[0-9]{0,2}$, so 12.34 passes
            // and 12.345 fails; with 0 or less the fraction part has no cap.
            builder.append("[0-9]*\\.?[0-9]");
            if (digitsAfterZero > 0) {
                builder.append("{0," + digitsAfterZero + "}$");
            } else {
                builder.append("*");
            }
            mPattern = Pattern.compile(builder.toString());
        }

        @Override
        public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned dest,
                                   int destStart, int destEnd) {

            // A point needs a digit right before it and, when the text starts with '0', must
            // follow that '0' directly. Past the first check destStart is above zero, so
            // dest.charAt(0) exists.
            if (source.equals(".")) {
                if (destStart == 0) {
                    return "";
                }
                char prv = dest.charAt(destStart - 1);
                if (prv < '0' || prv > '9') {
                    return "";
                }
                // Example: in "05" a point at position 2 is refused, while in "0" a point at
                // position 1 gives "0.".
                if (dest.charAt(0) == '0' && destStart > 1) {
                    return "";
                }
            }
            // A "0" typed at the very start of text that already has a point is refused, such as
            // turning 1.5 into 01.5; like the point checks, this applies only when source is
            // exactly that one character, so longer pasted text meets the pattern alone.
            if (source.equals("0") && dest.toString().contains(".") && destStart == 0) {
                return "";
            }

            // The replaced range is removed before source goes in, so the pattern sees exactly the
            // text the edit would produce.
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(destStart, destEnd);
            builder.insert(destStart, source);

            Matcher matcher = mPattern.matcher(builder.toString());
            if (!matcher.matches()) {
                return "";
            }

            return source;
        }
    }

    public int getFormatNum() {
        return formatNum;
    }

    public void setFormatNum(int formatNum) {
        this.formatNum = formatNum;
    }

    /**
     * Takes effect at the next focus change only; the click listener and the soft input
     * suppression set during construction stay in place.
     */
    public void setShowNative(boolean showNative) {
        this.showNative = showNative;
    }

    /**
     * Chains to the three-argument constructor, which runs init; each constructor in the chain
     * then sets filters to a new empty list.
     */
    public CustomKeyboardEditText2(Context context) {
        this(context, null);

        filters = new ArrayList<>();
    }

    public CustomKeyboardEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        filters = new ArrayList<>();
    }

    /**
     * init does not use filters, so assigning the list afterwards is enough.
     */
    public CustomKeyboardEditText2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);

        filters = new ArrayList<>();
    }

    /**
     * Does nothing if the popup is missing or already up. Otherwise the listener hears true before
     * the popup appears, the keyboard is set on the view again, and the popup is placed at the
     * bottom of the window that holds decorView.
     */
    private void showKeyboard() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            if(listener!=null) listener.onShowChanged(true);
            keyboardView.setKeyboard(keyboard);
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

            if (decorView != null && contentView != null) {
                int[] pos = new int[2];
                this.getLocationOnScreen(pos);

                DisplayUtils.dpToPx(getContext(), 200);

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());

                // The scroll is posted 200 ms later on contentView. The dismiss listener scrolls
                // back by whatever scrollDistance is then, so changing it while the popup shows
                // leaves the content off by the difference.
                if (scrollDistance > 0) {
                    contentView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            contentView.scrollBy(0, CustomKeyboardEditText2.this.scrollDistance);
                        }
                    }, (long) 200);
                }
            }
        }
    }

    /**
     * Reads the keyboard layout and builds the popup. Because showNative is still false during
     * construction, every instance routes clicks to onClick and suppresses the system keyboard.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);

        // index 0 is the keyboard_xml attribute, which a view made in code (null attrs) goes
        // without and gets R.xml.number_keyboard
        if (attrs != null && !a.hasValue(0)) {
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        keyboardXml = a.getResourceId(0, R.xml.number_keyboard);
        createKeyboardPopup(context);

        a.recycle();

        if (!showNative) {
            this.setOnClickListener(CustomKeyboardEditText2.this);
            configureSoftInput();
        }
    }

    /**
     * Builds the keyboard from keyboardXml and inflates the container with no parent. It sends key
     * presses to onKey with key previews off, and wraps the container in a full-width popup as
     * tall as its content.
     */
    private void createKeyboardPopup(Context context) {
        keyboard = new Keyboard(context, keyboardXml);
        keyboardContainer = LayoutInflater.from(context).inflate(R.layout.keyboard_view_v2, null);
        keyboardView = (KeyboardView) keyboardContainer.findViewById(R.id.KeyboardView);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);

        popupWindow = new PopupWindow(keyboardContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, whether from hideKeyboard, Back or detach, and undoes the
        // scroll made in showKeyboard.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (scrollDistance > 0) {
                    int dis = scrollDistance;
                    if (contentView != null) contentView.scrollBy(0, -dis);
                }
            }
        });
    }

    private void configureSoftInput() {
        // API 10 and lower just get input type TYPE_NULL. Later versions hide the soft input for
        // the current activity's window and call setShowSoftInputOnFocus(false) by reflection, and
        // a failure there is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            this.setInputType(InputType.TYPE_NULL);
        } else {
            ActivityStackUtils.getInstance().currentActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(CustomKeyboardEditText2.this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns pixels, while setScrolldis takes dp, so a value read here is not in the unit the
     * setter expects.
     */
    public int getScrolldis() {
        return scrollDistance;
    }

    /**
     * Converts dp to pixels; the result is read by showKeyboard and by the dismiss listener.
     */
    public void setScrolldis(int scrollDis) {
        this.scrollDistance = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(scrollDis);
    }

    public void setOnKeyBoardListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public interface KeyboardVisibilityListener {
        void onShowChanged(boolean show);
    }

    /**
     * Acts only while the popup is up, telling the listener false before dismissing; the dismissal
     * also triggers the scroll back.
     */
    private void hideKeyboard() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if(listener!=null) listener.onShowChanged(false);
            popupWindow.dismiss();
        }
    }

    /**
     * Needs a window token, so it has no effect before the view is attached.
     */
    private void hideSoftInput() {
        if (getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The popup anchors to the decor view of whichever activity ActivityStackUtils reports as
        // current when this view attaches.
        decorView = ActivityStackUtils.getInstance().currentActivity().getWindow().getDecorView();
        contentView = ActivityStackUtils.getInstance().currentActivity().getWindow().findViewById(android.R.id.content);
        // After a detach has nulled the popup, a new one is built from the same keyboardXml.
        if (popupWindow == null) {
            createKeyboardPopup(getContext());
        }
        hideSoftInput();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissed while popupWindow is still set, so the listener and the scroll back run before
        // the references are cleared.
        hideKeyboard();
        // These are rebuilt in onAttachedToWindow if the view is attached again.
        this.popupWindow = null;
        this.keyboardView = null;
        this.keyboard = null;
        this.decorView = null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Losing focus always hides the popup. Gaining focus shows the custom keyboard only when
        // showNative is false, after hiding any system keyboard.
        if (!focused) {
            hideKeyboard();
        } else {
            if (!showNative) {
                hideSoftInput();
                showKeyboard();
            }
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * The custom codes drive editing, and any other code is inserted at the cursor as one
     * character, so a key with code 49 inserts "1". Inserts go through the Editable, so the
     * filters set above check them as well.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = getText();
        int start = getSelectionStart();
        switch (primaryCode) {
            case -5: // Delete
                if (editable != null && editable.length() > 0) {
                    // Removes only the character just before the selection start; a selected range
                    // is not removed as a whole, and at position 0 nothing happens.
                    if (start > 0)
                        editable.delete(start - 1, start);
                }
                break;
            case -3:// Done
                hideKeyboard();
                break;
            case 9994: // Move cursor left
                if (start > 0) {
                    --start;
                    setSelection(start);
                }
                break;
            case 9995: // Clear
                editable.clear();
                break;
            case 9996: // Move cursor right
                // Stops at the end of the text, just as the left move stops at 0.
                if (start < length()) {
                    ++start;
                    setSelection(start);
                }
                break;
            default:
                editable.insert(start, Character.toString((char) primaryCode));
                break;
        }
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }

    /**
     * Covers a tap while the view is already focused, when onFocusChanged would not fire again: it
     * takes focus and shows the custom keyboard.
     */
    @Override
    public void onClick(View v) {
        requestFocus();
        requestFocusFromTouch();
        hideSoftInput();
        showKeyboard();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the keyboard and consumes the event, so the key does not also act on the
        // screen; here the listener hears false after the dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onShowChanged(false);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
