// Stand-in for the private base library com.mrxmgd.baselib (not served): builds and shows a two-button confirm dialog.
package com.mrxmgd.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.R;

/**
 * {@link #show} opens an android.app.Dialog holding the message (id R.id.tv_content), a cancel
 * button (id R.id.tv_cancle) and an OK button (id R.id.tv_enter), and returns it. Both buttons
 * dismiss the dialog until the caller replaces their listeners, which callers do through
 * {@code dialog.findViewById(R.id.tv_enter)}. The views are built in code; only the ids come from
 * the app's R.
 */
public class CommonAlertDialog {
    private final Context context;

    public CommonAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * @param cancelable whether Back and a touch outside close the dialog
     */
    public Dialog show(String message, String cancelText, String okText, boolean cancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(8));

        TextView tvContent = new TextView(context);
        tvContent.setId(R.id.tv_content);
        tvContent.setText(message);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setPadding(0, 0, 0, pad);
        root.addView(tvContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        Button cancel = new Button(context);
        cancel.setId(R.id.tv_cancle);
        cancel.setText(cancelText);
        cancel.setOnClickListener(dismiss);
        if (TextUtils.isEmpty(cancelText)) {
            cancel.setVisibility(View.GONE);
        }
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        Button ok = new Button(context);
        ok.setId(R.id.tv_enter);
        ok.setText(okText);
        ok.setOnClickListener(dismiss);
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            int width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private int dp(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
