package com.lorsatra.exchange.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.binding.ApkUpdateBaseBinding;

/**
 * The app-update dialog (layout_update_hint_dialog). showUpdate shows the offer: title with the
 * version, changelog and the btn_position button; the close image is hidden for a forced update.
 * show switches to the download part, whose bar and percentage setProgress moves. Back and
 * outside touches do not close it. btn_position and image_update_close call the hosting
 * activity's onClick(View), named by android:onClick in the layout.
 */
public class LoadingDialog extends Dialog {

    private final ApkUpdateBaseBinding binding;

    public LoadingDialog(Context context) {
        super(context, R.style.DialogBottomSlidIn);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_update_hint_dialog, null, false);
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showUpdate(ApkUpdateModel model) {
        binding.setApkUpdateModel(model);
        binding.executePendingBindings();
        binding.linearUpdateContent.setVisibility(View.VISIBLE);
        binding.linearUpdateProgress.setVisibility(View.GONE);
        super.show();
    }

    @Override
    public void show() {
        binding.linearUpdateContent.setVisibility(View.GONE);
        binding.linearUpdateProgress.setVisibility(View.VISIBLE);
        super.show();
    }

    public void setProgress(int progress) {
        binding.updateProgress.setProgress(progress);
        binding.textUpdateProgress.setText(progress + "%");
    }
}
