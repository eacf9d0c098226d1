/*
 * Hides the soft keyboard for whichever view currently has focus in an Activity.
 */
package com.lorsatra.exchange.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(Context context) {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (m != null)
        {
            // context must be an Activity or the cast fails; with no focused view nothing is
            // hidden.
            if (((Activity) context).getCurrentFocus() != null)
                m.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
