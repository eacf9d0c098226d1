/*
 * Replaces an EditText's system soft keyboard with a numeric KeyboardView shown in a PopupWindow
 * at the bottom of the top activity, next to a CustomizedProgressBar that tracks the value. By
 * default initView suppresses system input. Focus or a click then hides the system IME and shows
 * the popup; losing focus, the cancel key, the back key or detaching dismiss it. onKey edits the
 * Editable at the caret, so each insertion passes through the InputFilters held in filters.
 * setMaxValue links the bar and the text both ways and installs MaxValueFilter, which clamps
 * values above the maximum.
 */
package com.lorsatra.exchange.view;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.lorsatra.exchange.utils.TextFormat;
import com.common.log.Logger;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomKeyboardEditText extends AppCompatEditText implements
        KeyboardView.OnKeyboardActionListener, View.OnClickListener {
    //左移
    private static final int KEY_LEFT = 9994;
    //清空
    private static final int KEY_CLEAR = 9995;
    //右移
    private static final int KEY_RIGHT = 9996;

    private PopupWindow popupWindow;
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    private View keyboardLayout;
    private CustomizedProgressBar progressBar;
    private View decorView;
    private View contentView;
    private int formatNum;
    /**
     * Every filter added by the setters, re-applied as one array each time. setMaxValue empties it
     * first.
     */
    private List<InputFilter> filters;
    private KeyboardVisibilityListener listener;
    /**
     * Pixels to shift the content up while the keyboard shows. It is 0 until setScrolldis is
     * called, so by default nothing scrolls.
     */
    private int scrollDistance = DensityUtil.dp2px(0.0F);
    private boolean showNative;
    private int savedInputType;
    /**
     * True only once scrollRunnable has run, so a dismissal within its 200ms delay does not scroll
     * back content that never moved.
     */
    private boolean contentScrolled;
    private PopupWindow.OnDismissListener dismissListener;
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            contentView.scrollBy(0, scrollDistance);
            contentScrolled = true;
        }
    };

    public CustomKeyboardEditText(Context context) {
        this(context, null);
        filters = new ArrayList<>();
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        filters = new ArrayList<>();
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        filters = new ArrayList<>();
    }

    private void showKeyboard() {
//        弹出框不存在或已经显示时不处理
        if (popupWindow == null || popupWindow.isShowing()) {
            return;
        }
//        暴露键盘状态监听
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(true);
        }
        //这段代码是为了实时改变键盘内容
        keyboardView.setKeyboard(keyboard);
        popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        //        异常处理
        if (decorView == null || contentView == null) {
            return;

        }
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        ScreenUtils.adjustHeight(getContext(), 240f);
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        StatusBarUtil.getStatusBarHeight(getContext());
//        按设定的距离上移内容区域
        if (scrollDistance > 0) {
            // If the popup is dismissed before this runs, the dismiss listener removes the
            // callback and contentScrolled stays false.
            contentView.postDelayed(scrollRunnable, 200);
        }
    }

    /**
     * A view inflated from XML throws unless the first Keyboard styleable attribute has a value;
     * one made in code (null attrs) needs none. The keys always come from R.xml.number_keyboard.
     */
    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Keyboard);
        if (attrs != null && !typedArray.hasValue(0)) {
            throw new IllegalArgumentException("you need add keyboard_xml argument!");
        }
        typedArray.getResourceId(0, 0);
        keyboard = new Keyboard(context, R.xml.number_keyboard);
        keyboardLayout = LayoutInflater.from(context).inflate(R.layout.keyboard_view, null);
        keyboardView = keyboardLayout.findViewById(R.id.KeyboardView);
        progressBar = keyboardLayout.findViewById(R.id.CustomizedProgressBar);
        // Keeps the progress bar in step with every text change, whether typed, cleared or set
        // from the bar. Non-empty text goes through Double.valueOf, so "12.5" sets 12.5.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    progressBar.setCurrentCount(0);
                } else {
                    progressBar.setCurrentCount(Double.valueOf(s.toString()));
                }
            }
        });
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
        popupWindow = new PopupWindow(keyboardLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置popupWindow的动画样式
        popupWindow.setAnimationStyle(R.style.bottomAnimStyle);
        // Runs on every dismissal, including the back key. It is kept in dismissListener so the
        // popup rebuilt in onAttachedToWindow gets the same scroll-undo.
        popupWindow.setOnDismissListener(dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复view的初始位置
                if (scrollDistance > 0) {
                    int disdistance = scrollDistance;
                    if (contentView != null) {
                        contentView.removeCallbacks(scrollRunnable);
                        if (contentScrolled) {
                            contentView.scrollBy(0, -disdistance);
                        }
                    }
                }
                contentScrolled = false;


            }
        });
        typedArray.recycle();
        // This runs during construction, while showNative still has its default false.
        // setShowNative later removes or restores the click listener and the soft-input
        // suppression.
        if (!showNative) {
            setOnClickListener(this);
            disableSoftInput();
        }
    }

    /**
     * On SDK 10 and below the input type is saved and set to TYPE_NULL. On later versions the top
     * activity's window keeps soft input hidden, and setShowSoftInputOnFocus(false) is called by
     * reflection, with failures only printed. enableSoftInput reverses the input type or the
     * reflective flag, not the window mode.
     */
    private void disableSoftInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            savedInputType = getInputType();
            this.setInputType(InputType.TYPE_NULL);
        } else {
            Activity activity = ActivityStackUtils.getInstance().getTopActivity();
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );
//           反射
            try {
                Class<EditText> cls = EditText.class;
                Method method = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enableSoftInput() {
        if (Build.VERSION.SDK_INT <= 10) {
            this.setInputType(savedInputType);
        } else {
            try {
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(this, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the popup is absent or hidden, so the listener hears false only on a real
     * hide. The dismiss then fires the scroll-undo listener.
     */
    private void hideKeyboard() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (listener != null) {
                listener.onKeyboardVisibilityChanged(false);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Needs a window token, so it does nothing before attachment. HIDE_NOT_ALWAYS leaves an IME
     * shown with SHOW_FORCED.
     */
    private void hideSoftInput() {
        if (getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The bar's maximum and the filter's limit are maxCount after a round trip through
     * TextFormat.formatScaled; if that gives zero, the bar is disabled instead. filters is cleared
     * first, so any filter added earlier by the other setters is lost: call this before them.
     */
    public void setMaxValue(double maxCount, int formatNum) {
        setFormatNum(formatNum);
        maxCount = Double.parseDouble(TextFormat.formatScaled(maxCount + "", formatNum));
        progressBar.setFormatNum(formatNum);
        if (maxCount == 0) {
            progressBar.setEnable(false);
            progressBar.setOnTouchChangeProgress(null);
        } else {
            progressBar.setMaxCount(maxCount);
            progressBar.setEnable(true);
            progressBar.setOnTouchChangeProgress(new CustomizedProgressBar.TouchChangeListener() {
                @Override
                public void onTouchUp() {

                    setSelection(getText().toString().length());
                }

                @Override
                public void onProgressChanged(double progress) {
                    // Reads the formatNum field rather than the parameter, so a later setFormatNum
                    // also changes how bar values are written.
                    setText(TextFormat.formatScaled(progress + "", CustomKeyboardEditText.this.formatNum));
                }
            });
        }
        filters.clear();
        filters.add(new MaxValueFilter(0, maxCount, formatNum));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
        Logger.d("setMaxmumFilter", getText().toString());
    }

    public int getFormatNum() {
        return formatNum;
    }

    /**
     * Returns pixels, while setScrolldis takes dp.
     */
    public int getScrolldis() {
        return scrollDistance;
    }

    /**
     * 获取当前页面的根布局和内容布局
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only after onDetachedFromWindow nulled the popup. keyboardLayout is the same
        // inflated layout, so the KeyboardView found here keeps this class as its listener with
        // preview off.
        if (popupWindow == null && keyboardLayout != null) {
            keyboard = new Keyboard(getContext(), R.xml.number_keyboard);
            keyboardView = keyboardLayout.findViewById(R.id.KeyboardView);
            keyboardView.setKeyboard(keyboard);
            popupWindow = new PopupWindow(keyboardLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.bottomAnimStyle);
            popupWindow.setOnDismissListener(dismissListener);
        }
        decorView = ActivityStackUtils.getInstance().getTopActivity().getWindow().getDecorView();
        contentView = ActivityStackUtils.getInstance().getTopActivity().getWindow().findViewById(android.R.id.content);
        hideSoftInput();
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        // When the field was unfocused, requestFocus already runs onFocusChanged, which shows the
        // popup, and the later showKeyboard returns early. The call matters when focus was already
        // held but the popup was closed, e.g. by back.
        this.requestFocus();
        this.requestFocusFromTouch();
        //先隐藏系统的键盘
        hideSoftInput();
//        显示自定义键盘
        showKeyboard();
    }

    /**
     * 收起键盘并释放引用
     */
    public void onDetachedFromWindow() {
        // popupWindow is nulled here and rebuilt in onAttachedToWindow when the view is
        // re-attached.
        super.onDetachedFromWindow();
        // Runs before the fields are nulled so the popup is dismissed and the content scroll
        // undone while the references still exist.
        hideKeyboard();
        popupWindow = null;
        keyboardView = null;
        keyboard = null;
        decorView = null;
    }

    @SuppressLint("MissingSuperCall")
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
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

    /**
     * Acts only at the selection start: a selection is neither replaced nor deleted as a block,
     * and left/right collapse it. Other codes insert their character, e.g. 55 inserts '7', and the
     * insertion passes through the InputFilters, which may change or reject it.
     */
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable editable = getText();
        int start = getSelectionStart();

        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                if (editable != null && editable.length() > 0) {
                    if (start > 0) {
                        editable.delete(start - 1, start);
                    }
                }
                break;
            case Keyboard.KEYCODE_CANCEL:
                hideKeyboard();
                break;    //退出软键盘
            case KEY_LEFT:      //左移
                if (start > 0) {
                    setSelection(start - 1);
                }
                break;
            case KEY_RIGHT:     //右移
                if (start < length()) {
                    setSelection(start + 1);
                }
                break;
            case KEY_CLEAR:      //清空输入内容
                editable.clear();
                break;
            default:
                String value = Character.toString((char) primaryCode);
                editable.insert(start, value);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时若自定义键盘正在显示则收起键盘
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back only while the popup shows. It dismisses first, then notifies, the
            // reverse of hideKeyboard.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onKeyboardVisibilityChanged(false);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The remaining OnKeyboardActionListener callbacks, the swipes included, are empty; all input
     * goes through onKey.
     */
    public void onPress(int primaryCode) {
    }

    public void onRelease(int primaryCode) {
    }

    public void onText(CharSequence text) {
    }

    /**
     * Appends, so repeated calls stack filters that must all accept. Each filter receives the
     * previous one's output in list order. setIntergerFilter and setMaxLengthFilter work the same
     * way.
     */
    public void setDecimalFilter(int decimal) {
        filters.add(new DecimalFilter(0, decimal));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setFormatNum(int formatNum) {
        this.formatNum = formatNum;
    }

    public void setIntergerFilter(int sign) {
        filters.add(new IntegerFilter(sign));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setMaxLengthFilter(int len) {
        filters.add(new InputFilter.LengthFilter(len));
        setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setOnKeyBoardListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public void setScrolldis(int scrolldis) {
        this.scrollDistance = DensityUtil.dp2px(scrolldis);
    }


    /**
     * Acts only when the value changes: turning it on drops the click listener and restores system
     * input; turning it off reinstates both.
     */
    public void setShowNative(boolean showNative) {
        if (showNative && !this.showNative) {
            setOnClickListener(null);
            enableSoftInput();
        } else if (!showNative && this.showNative) {
            setOnClickListener(this);
            disableSoftInput();
        }
        this.showNative = showNative;
    }

    public void swipeDown() {
    }

    public void swipeLeft() {
    }

    public void swipeRight() {
    }

    public void swipeUp() {
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }

    /**
     * Accepts an edit only if the result is all digits, with an optional leading '-' when sign is
     * negative. The source is inserted at dstart without removing dest's dstart..dend, so a
     * replaced selection is checked with its old characters still there. dest "12" plus "3" gives
     * "123", kept; "12." fails and "." is dropped.
     */
    private static final class IntegerFilter implements InputFilter {
        private final Pattern pattern;

        IntegerFilter(int sign) {
            pattern = Pattern.compile(
                    "^" +       //行开始(包括标志)
                            (sign < 0 ? "-?" : "") + //后面跟着一个负号
                            "[0-9]*" +
                            "$"      //行结束
            );
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder(dest);
            sb.insert(dstart, source);
            Matcher matcher = pattern.matcher(sb.toString());
            return matcher.matches() ? source : "";
        }
    }

    /**
     * An inner class, not static, because it rewrites this field's Editable when a value exceeds
     * max.
     */
    private final class MaxValueFilter implements InputFilter {
        private final Pattern pattern;
        private final double max;
        private final int decimal;

        MaxValueFilter(int sign, double max, int decimal) {
            // With decimal 2 this is ^[0-9]*\.?[0-9]{0,2}$, so "1.23" passes and "1.234" fails.
            // setMaxValue passes sign 0, which allows no '-'.
            pattern = Pattern.compile(
                    "^" +       //行开始(包括标志)
                            (sign < 0 ? "-?" : "") +
//                    匹配几个数字
                            "[0-9]*" +
//                    小数最大几位数
                            "\\.?" +
                            "[0-9]" +
                            //decimal大于0时限制小数位数，否则不限制
                            (decimal > 0 ? "{0," + decimal + "}$" : "*")

            );
            this.max = max;
            this.decimal = decimal;
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A "." typed at the start becomes "0.", which is then checked like any other input.
            if (source.equals(".") && dstart == 0) {
                source = "0.";
            }
//            已经是0时不再输入0
            if (source.equals("0") && dest.toString().equals("0")) {
                return "";

            }
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            Matcher matcher = pattern.matcher(builder.toString());
            // Deleting the 0 from "0." would leave "."; returning the removed range keeps the 0
            // instead.
            if (builder.toString().equals(".")) {
                return dest.subSequence(dstart, dend);
            }
            if (!matcher.matches()) {
                return "";
            } else if (!TextUtils.isEmpty(builder) && Double.parseDouble(builder.toString()) > max) {
                // Over the maximum, the whole field is rewritten with max, formatted with decimal
                // places, and the typed source is dropped. The formatted max is also returned when
                // dest was empty. With max 100 and dest "50", typing "0" gives 500, so the field
                // is rewritten with the formatted 100.
                Editable editable = getText();
                editable.clear();

                // toPlainString avoids exponent notation, but new BigDecimal(double) keeps the
                // double's exact binary value, a long digit string for 0.1, before formatScaled
                // sees it.
                editable.append(TextFormat.formatScaled(new BigDecimal(max).toPlainString(), decimal));
                if (TextUtils.isEmpty(dest)) {
                    return TextFormat.formatScaled(new BigDecimal(max).toPlainString(), decimal);
                }
                return "";
            }
            return source;

        }


    }

    /**
     * Same pattern as MaxValueFilter without a bound, plus rules on '.' and '0'. Placed after
     * MaxValueFilter, it receives "0." for a leading '.', so its '.' checks do not apply there.
     */
    private static final class DecimalFilter implements InputFilter {
        private final Pattern pattern;

        DecimalFilter(int sign, int decimal) {
            pattern = Pattern.compile(
                    "^" +       //行开始(包括标志)
                            (sign < 0 ? "-?" : "") +
//                    匹配几个数字
                            "[0-9]*" +
//                    小数最大几位数
                            "\\.?" +
                            "[0-9]" +
                            //decimal大于0时限制小数位数，否则不限制
                            (decimal > 0 ? "{0," + decimal + "}$" : "*")

            );
        }

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
//            小数点不能在开头，前一位须为数字且首位不能是0
            if (source.equals(".")) {
                if (dstart == 0) {
                    return "";
                }else {
                    // dest "12" with '.' at 2 is kept; dest "0" with '.' at 1 is refused because
                    // the first character is 0.
                    if (!(dest.charAt(dstart-1)>='0'&&dest.charAt(dstart-1)<='9'&&dest.charAt(0)!='0')){
                        return "";
                    }
                }
            }
//            已有小数点时不允许在开头输入0
            if (source.equals("0")&&dest.toString().contains(".")&&dstart==0){
                // Typing 0 before "1.5" would give "01.5", so it is refused.
                return "";
            }
            StringBuilder builder = new StringBuilder(dest);
            builder.delete(dstart, dend);
            builder.insert(dstart, source);
            Matcher matcher = pattern.matcher(builder.toString());
            return matcher.matches() ? source : "";
        }
    }
}
