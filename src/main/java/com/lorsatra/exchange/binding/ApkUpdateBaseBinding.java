/*
 * Holds the views of the APK update dialog as public final fields, with the model a subclass
 * renders onto them. The constructor only stores views it is handed. ApkUpdateBinding supplies
 * those views from its mapped view array and implements setApkUpdateModel to schedule a redraw.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.view.UpdateProgressBar;

/**
 * Views of the APK update dialog plus the model a subclass renders. The shown subclass writes
 * apkUpdateModel in setApkUpdateModel and reads it in executeBindings().
 */
public abstract class ApkUpdateBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button positionButton;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final LinearLayout linearUpdateContent;
    @NonNull
    public final LinearLayout linearUpdateProgress;
    @NonNull
    public final TextView textUpdateContent;
    @NonNull
    public final TextView textUpdateProgress;
    @NonNull
    public final TextView textUpdateTitle;
    @NonNull
    public final UpdateProgressBar updateProgress;
    /**
     * Written by the subclass setter before it takes its lock. executeBindings() copies it into a
     * local once per pass.
     */
    protected ApkUpdateModel apkUpdateModel;

    /**
     * Takes views the subclass has already located. localFieldCount goes straight to
     * ViewDataBinding, and the shown subclass passes 0, so no observable fields are tracked.
     */
    protected ApkUpdateBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button positionButton, ImageView closeImage, LinearLayout linearUpdateContent, LinearLayout linearUpdateProgress, TextView textUpdateContent, TextView textUpdateProgress, TextView textUpdateTitle, UpdateProgressBar updateProgress) {
        super(bindingComponent, root, localFieldCount);
        this.positionButton = positionButton;
        this.closeImage = closeImage;
        this.linearUpdateContent = linearUpdateContent;
        this.linearUpdateProgress = linearUpdateProgress;
        this.textUpdateContent = textUpdateContent;
        this.textUpdateProgress = textUpdateProgress;
        this.textUpdateTitle = textUpdateTitle;
        this.updateProgress = updateProgress;
    }

    /**
     * Accepts null. With a null model, the shown implementation sets the changelog text to null
     * and leaves the close image visible.
     */
    public abstract void setApkUpdateModel(@Nullable ApkUpdateModel model);
}
