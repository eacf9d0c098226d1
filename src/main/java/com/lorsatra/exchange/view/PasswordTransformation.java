package com.lorsatra.exchange.view;

import android.text.method.ReplacementTransformationMethod;

/**
 * Display transformation used on the pair search box of the BB pair popup: letters are shown
 * in upper case, as pair names are written and as the search matches them (the typed text
 * itself is left unchanged).
 */
public class PasswordTransformation extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
