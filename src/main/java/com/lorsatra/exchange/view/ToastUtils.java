/*
 * Turns a string resource id or a piece of text into a short Toast shown at once. The two private
 * toast overloads hold the only logic. The int one resolves the id to text and hands it to the
 * CharSequence one, so a change to how every toast looks is made in one place.
 */
package com.lorsatra.exchange.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The many names are the ones the screens use; all show a plain short Toast, of a
 * string resource (int) or of a text. A null text shows as empty.
 */
public class ToastUtils {

    private static void toast(Context context, CharSequence text) {
        // Toast.makeText needs a thread with a Looper, so callers must be on the main thread or
        // another looper thread. show() only queues the toast; it returns before the toast
        // appears.
        Toast.makeText(context, text == null ? "" : text, Toast.LENGTH_SHORT).show();
    }

    private static void toast(Context context, int resId) {
        // getString throws Resources.NotFoundException for an id that is not a string resource, so
        // a wrong id fails here before any toast is built.
        toast(context, context.getString(resId));
    }

    /**
     * The public methods differ only in name and take either an id or text; none changes duration,
     * position or style. A per-kind look, such as for errors, would have to be added in that one
     * method.
     */
    public static void show(Context context, int resId) {
        toast(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showError(Context context, int resId) {
        toast(context, resId);
    }

    public static void showError(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showHint(Context context, int resId) {
        toast(context, resId);
    }

    public static void showInfo(Context context, int resId) {
        toast(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        toast(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showMessageRes(Context context, int resId) {
        toast(context, resId);
    }

    public static void showRes(Context context, int resId) {
        toast(context, resId);
    }

    public static void showResource(Context context, int resId) {
        toast(context, resId);
    }

    public static void showShort(Context context, int resId) {
        toast(context, resId);
    }

    public static void showShort(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showSuccess(Context context, int resId) {
        toast(context, resId);
    }

    public static void showSuccess(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        toast(context, resId);
    }

    public static void showTip(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text);
    }

    public static void showToastRes(Context context, int resId) {
        toast(context, resId);
    }

    public static void showWarning(Context context, int resId) {
        toast(context, resId);
    }
}
