/*
 * Shows a centered modal dialog that cannot be closed by the back key or by an outside tap, so one
 * of its own buttons must close it. The constructor inflates the layout, binds it and sets one
 * click listener for every clickable view, which switches on the view id. The text link opens
 * PrivacyActivity with extra "type" 5. Cancel closes the dialog and posts a RefreshEvent. Enter
 * stores "isAgressNSO" = true in preferences and then closes the dialog. Callers only use show and
 * isShowing.
 */
package com.lorsatra.exchange.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.Gravity;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.binding.AbstractDividerItemBinding;
import com.lorsatra.exchange.event.RefreshEvent;
import com.lorsatra.exchange.utils.SpUtils;
import com.mrxmgd.baselib.utils.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

public class NsoHintDialog {

    private Context context;
    private Dialog dialog;
    private AbstractDividerItemBinding binding;


    public NsoHintDialog(Context c) {
        context = c;
        dialog = new Dialog(context, R.style.DialogBottomSlidIn);
        // Both flags are false, so only the tv_cancle or tv_enter handlers below can close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        View mainView = View.inflate(context, R.layout.layout_nso_hint_dialog, null);
        binding = (AbstractDividerItemBinding) DataBindingUtil.bind(mainView);
        dialog.setContentView(mainView);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // The width is the screen width less 50dp, which leaves a margin split between the two
        // sides of the centered window.
        dialog.getWindow().getAttributes().width = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(context, 50.0F);
        dialog.setContentView(mainView);
        binding.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.text_nso:
                        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", 5));
                        break;
                    // Cancel never writes the preference, so the stored flag stays as it was and
                    // only the event tells listeners that the user declined.
                    case R.id.tv_cancle:
                        dialog.dismiss();
                        // The event goes to whatever subscribers are registered on the default
                        // EventBus; this class does not wait for them.
                        EventBus.getDefault().post(new RefreshEvent());
                        break;
                    case R.id.tv_enter:
                        // The flag is written before dismiss, so a listener reacting to the dialog
                        // closing already sees the stored value.
                        SpUtils.putBoolean2(context, "isAgressNSO", true);
                        dialog.dismiss();

                        break;
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
