// Stand-in for Android-PickerView 4.x (library not served): the settings a builder collects for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Settings the builder fills and the picker reads; it lacks the library's time-picker fields.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public CustomListener customListener;
    public int layoutRes;
    public ViewGroup decorView;

    public int option1;
    public int option2;
    public int option3;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public boolean isRestoreItem;

    public int textSizeContent = 18;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6F;
    public boolean isCenterLabel;
    public boolean isDialog;
    public boolean cancelable = true;
}
