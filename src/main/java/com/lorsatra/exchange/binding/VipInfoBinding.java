/*
 * Declares a binding type that holds nine views passed in by a subclass: five ImageViews, a
 * ProgressBar, two TextViews and a WebView. Each is kept in a public final field. A protected
 * VipInfoModel slot is filled by the subclass's setVipInfo and read by its binding pass.
 */
package com.lorsatra.exchange.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorsatra.exchange.bean.VipInfoModel;

abstract public class VipInfoBinding extends ViewDataBinding {

    /**
     * The four leading ImageViews share a type, so a subclass call that swaps avatarImage,
     * vipImage, vipOneImage or vipTwoImage still compiles. titleBackIcon, after progressBar, is
     * also an ImageView.
     */
    protected VipInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                             ImageView avatarImage, ImageView vipImage, ImageView vipOneImage,
                             ImageView vipTwoImage, ProgressBar progressBar, ImageView titleBackIcon,
                             TextView symbolText, TextView userNameText, WebView webView) {
        super(bindingComponent, root, localFieldCount);

        this.avatarImage = avatarImage;
        this.vipImage = vipImage;
        this.vipOneImage = vipOneImage;
        this.vipTwoImage = vipTwoImage;
        this.progressBar = progressBar;
        this.titleBackIcon = titleBackIcon;
        this.symbolText = symbolText;
        this.userNameText = userNameText;
        this.webView = webView;
    }

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView vipImage;

    @NonNull
    public final ImageView vipOneImage;

    @NonNull
    public final ImageView vipTwoImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView titleBackIcon;

    @NonNull
    public final TextView symbolText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final WebView webView;

    /**
     * Holds the last model passed to setVipInfo. It starts null and null is accepted, so readers
     * must handle a missing model.
     */
    protected VipInfoModel vipInfo;

    /**
     * The implementation stores the model and sets dirty bit 0, so the next executeBindings() pass recomputes
     * both bound texts.
     */
    public abstract void setVipInfo(@Nullable VipInfoModel vipInfoBean);
}
