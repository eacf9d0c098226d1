/*
 * Shows the logged-in user's invitation code and a 245x245 QR code of an invite link built from
 * it. initViews runs from onViewCreated, while lazyLoad and stopLoad do nothing. Clicks routed
 * through the layout binding copy the code, copy the link, or save the QR bitmap to the external
 * cache directory; each action ends with a toast.
 */
package com.lorsatra.exchange.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseLazyFragment;
import com.lorsatra.exchange.binding.AbstractTextImageTextBinding;
import com.lorsatra.exchange.utils.FileUtils;
import com.lorsatra.exchange.utils.QrCodeUtils;
import com.lorsatra.exchange.view.ToastUtils;

public class PromotionCodeFragment extends BaseLazyFragment implements View.OnClickListener {
    private AbstractTextImageTextBinding binding;
    private String inviteCode;
    private String inviteLink;
    private ClipboardManager clipboardManager;
    private Bitmap bitmap;

    private void initViews() {
        // The clipboard service is fetched once and reused by both copy actions.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Needs a logged-in user, since getUserInfo() is dereferenced directly.
        inviteCode = WxApplication.getInstance().getUserInfo().getInvitationCode();
        binding.titleText.setText(inviteCode);
        // The link is a fixed prefix followed by the invitation code.
        inviteLink = "https://invite.example/register/index.html?key=" + inviteCode;
        Bitmap qrCode = QrCodeUtils.createQrCode(inviteLink, 245, 245);
        // The bitmap is kept so the save action writes the same image that is displayed.
        bitmap = qrCode;
        binding.iconImage.setImageBitmap(qrCode);
        // Routes the layout's click bindings to onClick.
        binding.setClick(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code:
                // Copies the displayed text, which initViews set to the invitation code.
                clipboardManager.setText(binding.titleText.getText().toString());
                ToastUtils.showRes(getContext(),R.string.Successful_copy);
                break;
            case R.id.tv_enter:
                clipboardManager.setText(inviteLink);
                ToastUtils.showRes(getContext(),R.string.Successful_copy);
                break;
            case R.id.iv_qrcode:

                // The file name is the user id followed by "promotion.jpg" (for example, id 42
                // gives "/42promotion.jpg"), written under the external cache directory.
                // saveImage's boolean result chooses the toast.
                if (FileUtils.saveImage(getContext(),bitmap,
                        getActivity().getExternalCacheDir().getAbsolutePath(),
                        "/"+WxApplication.getInstance().getUserInfo().getId()+"promotion.jpg")){
                    ToastUtils.showRes(getContext(),R.string.Saved);
                }else{
                    ToastUtils.showRes(getContext(),R.string.Saved_failed);
                }

                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through data binding; the binding is kept for initViews and onClick.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_promotion_code, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
