// Stand-in for Android-PickerView 4.x (library not served): the options picker, the custom layout above up to three columns of tappable items, shown over the activity (or in a Dialog).
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Builds a white panel from the optional custom layout above three ScrollView columns of
 * TextViews, fills each column from the lists given to setPicker (linked: the second and third
 * lists are chosen by the selections before them) or setNPicker (independent), and shows the panel
 * in a Dialog or on a dimmed overlay added to the activity's decor view. The library draws each
 * column as a WheelView that selects the centred item as it scrolls. Here a column selects an item
 * when it is tapped, gives it the centre colour and two divider lines, and scrolls it toward the
 * middle of five visible rows. The cyclic flags and isCenterLabel are ignored here, whereas the
 * library loops cyclic wheels and uses isCenterLabel for its labels. Selections are kept as raw
 * indices and clamped to each column's list only when rendered and in returnData. A tap in a
 * linked column re-renders that column and the ones after it, and resets those later columns to
 * their first item when isRestoreItem is set.
 */
public class OptionsPickerView<T> {

    private static final int VISIBLE_ITEMS = 5;

    private final PickerOptions mPickerOptions;
    private final Context context;
    /** Full-window overlay (dims what is behind, catches outside touches) holding contentContainer at the bottom. */
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final ScrollView[] columns = new ScrollView[3];
    private final LinearLayout[] columnItems = new LinearLayout[3];
    private ViewGroup decorView;
    private Dialog mDialog;
    private boolean showing;

    private boolean linkage;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private final int[] current = new int[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        context = pickerOptions.context;

        rootView = new FrameLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (mPickerOptions.cancelable) {
                dismiss();
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(0xFFFFFFFF);
        contentContainer.setClickable(true);

        if (pickerOptions.layoutRes != 0) {
            LayoutInflater.from(context).inflate(pickerOptions.layoutRes, contentContainer);
        }
        LinearLayout optionsPicker = new LinearLayout(context);
        optionsPicker.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            columns[i] = new ScrollView(context);
            columns[i].setVerticalScrollBarEnabled(false);
            columnItems[i] = new LinearLayout(context);
            columnItems[i].setOrientation(LinearLayout.VERTICAL);
            columns[i].addView(columnItems[i], new ScrollView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            columns[i].setVisibility(View.GONE);
            optionsPicker.addView(columns[i], new LinearLayout.LayoutParams(0, VISIBLE_ITEMS * itemHeight(), 1));
        }
        contentContainer.addView(optionsPicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(contentContainer);
        }
        resetCurrentItems();
    }

    /** Linked columns: the second column lists options2Items.get(first selection), and so on. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linkage = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        resetCurrentItems();
    }

    /** Independent columns. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linkage = false;
        this.options1Items = options1Items;
        this.nOptions2Items = options2Items;
        this.nOptions3Items = options3Items;
        resetCurrentItems();
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        resetCurrentItems();
    }

    /** Calls the select listener with the current selection of each column. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    clamp(current[0], columnData(0)), clamp(current[1], columnData(1)), clamp(current[2], columnData(2)), null);
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        renderColumns();
        if (mPickerOptions.isDialog || findDecorView() == null) {
            if (mDialog == null) {
                mDialog = new Dialog(context);
                mDialog.setCancelable(mPickerOptions.cancelable);
                mDialog.setCanceledOnTouchOutside(mPickerOptions.cancelable);
                mDialog.setContentView(contentContainer);
                mDialog.setOnDismissListener(dialog -> showing = false);
            }
            mDialog.show();
        } else {
            decorView = findDecorView();
            if (contentContainer.getParent() == null) {
                rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
            decorView.addView(rootView);
        }
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (decorView != null) {
            decorView.removeView(rootView);
        }
    }

    private ViewGroup findDecorView() {
        if (mPickerOptions.decorView != null) {
            return mPickerOptions.decorView;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity && ((Activity) c).getWindow() != null) {
            return (ViewGroup) ((Activity) c).getWindow().getDecorView();
        }
        return null;
    }

    // ------------------------------------------------------------------ columns

    private void resetCurrentItems() {
        current[0] = mPickerOptions.option1;
        current[1] = mPickerOptions.option2;
        current[2] = mPickerOptions.option3;
        renderColumns();
    }

    @SuppressWarnings("unchecked")
    private List<?> columnData(int column) {
        if (column == 0) {
            return options1Items;
        }
        if (!linkage) {
            return column == 1 ? nOptions2Items : nOptions3Items;
        }
        if (column == 1) {
            if (options2Items == null || options1Items == null || options2Items.isEmpty()) {
                return null;
            }
            return options2Items.get(Math.min(clamp(current[0], options1Items), options2Items.size() - 1));
        }
        if (options3Items == null || options3Items.isEmpty() || options1Items == null) {
            return null;
        }
        List<List<T>> third = options3Items.get(Math.min(clamp(current[0], options1Items), options3Items.size() - 1));
        if (third == null || third.isEmpty()) {
            return null;
        }
        return third.get(Math.min(clamp(current[1], columnData(1)), third.size() - 1));
    }

    private static int clamp(int index, List<?> data) {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private int itemHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                context.getResources().getDisplayMetrics());
        return (int) (textPx * 1.2F * Math.max(1.0F, mPickerOptions.lineSpacingMultiplier));
    }

    private void renderColumns() {
        for (int column = 0; column < 3; column++) {
            renderColumn(column);
        }
    }

    private void renderColumn(final int column) {
        List<?> data = columnData(column);
        LinearLayout items = columnItems[column];
        items.removeAllViews();
        if (data == null) {
            columns[column].setVisibility(View.GONE);
            return;
        }
        columns[column].setVisibility(View.VISIBLE);
        int selected = clamp(current[column], data);
        int height = itemHeight();
        for (int i = 0; i < data.size(); i++) {
            final int index = i;
            Object item = data.get(i);
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
            text.setText(item == null ? "" : item.toString());
            text.setTextColor(i == selected ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
            text.setSelected(i == selected);
            if (i == selected) {
                text.setBackground(new DividerDrawable(mPickerOptions.dividerColor));
            }
            text.setOnClickListener(v -> select(column, index));
            items.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        final int scrollTo = Math.max(0, (selected - VISIBLE_ITEMS / 2) * height);
        columns[column].post(() -> columns[column].scrollTo(0, scrollTo));
    }

    private void select(int column, int index) {
        int old = current[column];
        current[column] = index;
        if (linkage && column < 2 && old != index && mPickerOptions.isRestoreItem) {
            for (int c = column + 1; c < 3; c++) {
                current[c] = 0;
            }
        }
        if (linkage) {
            for (int c = column; c < 3; c++) {
                renderColumn(c);
            }
        } else {
            renderColumn(column);
        }
    }

    /** The two lines above and below the selected item. */
    private static final class DividerDrawable extends Drawable {
        private final Paint paint = new Paint();

        DividerDrawable(int color) {
            paint.setColor(color);
            paint.setStrokeWidth(1);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.drawLine(b.left, b.top, b.right, b.top, paint);
            canvas.drawLine(b.left, b.bottom - 1, b.right, b.bottom - 1, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
