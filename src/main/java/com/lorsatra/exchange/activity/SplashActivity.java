/*
 * Plays a Lottie splash animation and, when it ends, opens the guide screen on first launch or the
 * main screen otherwise, then finishes. The activity also hosts an app-update flow. onClick either
 * opens the update's web page or, through checkExistingDownload, reuses or restarts an APK
 * download handled by DownloadHelper. EventBus events carry download progress to the update dialog
 * and the finished APK path to the installer. The EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.lorsatra.exchange.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.lorsatra.exchange.R;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.event.MessageEvent;
import com.lorsatra.exchange.event.CountEvent;
import com.lorsatra.exchange.utils.DownloadHelper;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.lorsatra.exchange.view.UpdateDialogView;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.LoadingDialog;
import com.mrxmgd.baselib.utils.ActivityStackUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.animation_view_click)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.navigation_bar)
    View mNavigationBar;
    @BindView(R.id.status_bar)
    View mStatusBar;

    private UpdateDialogView updateDialog;
    private LoadingDialog loadingDialog;
    private ApkUpdateModel updateModel;
    private DownloadHelper downloadHelper;
    /**
     * Initialized while the activity is constructed and used wherever a Context is needed for
     * dialogs, toasts and downloads.
     */
    private Context context = this;
    private String apkPath;
    /**
     * When true, dismissing the update dialog does not trigger navigation.
     */
    private boolean dialogDismissed;
    /**
     * Starts at 0, so the first back press always counts as a first press and only shows the
     * toast.
     */
    long lastBackPressTime;

    /**
     * Cancelled and cleared in onDestroy if it was ever created.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding must come before StatusBarUtil.applyBarViews, which receives the bound bar
        // views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatusBar(getWindow());
        StatusBarUtil.applyBarViews(this, mStatusBar, mNavigationBar);

        // Registering lets the two @Subscribe methods receive download events. The matching
        // unregister happens in onDestroy.
        EventBus.getDefault().register(this);

        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(context);
        updateDialog = new UpdateDialogView(context,
                SplashActivity.this::onUpdateDialogDismissed);
        // The composition loads asynchronously from assets, so the animation only starts in this
        // callback.
        LottieComposition.Factory.fromAssetFileName(this, "data.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                lottieAnimationView.setComposition(composition);
                // Starting at progress 0.333 skips the first third of the animation, so only the
                // remaining two thirds play before the end listener fires.
                lottieAnimationView.setProgress(0.333f);
                lottieAnimationView.playAnimation();
            }
        });

        // Navigation is tied to the end of the animation rather than to a timer.
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                navigateToNextPage();
                super.onAnimationEnd(animation);
            }
        });
    }

    private void onUpdateDialogDismissed(DialogInterface dialogInterface) {
        if (!dialogDismissed) {
            navigateToNextPage();
        }
    }


    // Checks that the downloaded APK is this app at the version offered by the update
    private boolean isSameVersion(PackageInfo localInfo, Context context) {
        // A null package info means the archive could not be read, which is treated as a mismatch.
        if (localInfo == null) {
            return false;
        }

        String localPackage = context.getPackageName();

        // Package and version must both match. For example, an archive whose versionName is 2.0
        // while the offer is 2.1 fails this check and is downloaded again.
        return localInfo.packageName.equals(localPackage)
                && localInfo.versionName.equals(updateModel.getVersionName());
    }

    private void navigateToNextPage() {
        // The flag defaults to true, so a fresh install with nothing stored goes to the guide.
        if (SpUtils.getBoolean2(this, "isFirst", true)) {
            GuideActivity.start(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash screen from the back stack, so back from the next screen
        // does not return here.
        finish();
    }




    private void checkExistingDownload() {
        if (updateModel != null) {
            // The value -1 means no earlier download id was stored, so a new download starts at
            // once.
            int downloadId = SpUtils.getInt2(this, "DOWNLOAD_ID", -1);
            if (downloadId == -1) {
                startDownload();
            } else {
                DownloadHelper downloadHelper = DownloadHelper
                        .getInstance(this);
                int status = downloadHelper.queryStatus(downloadId);
                switch (status) {
                    // A download that is still running is left alone, and the user is only told it
                    // is in progress.
                    case DownloadManager.STATUS_RUNNING:
                        ToastUtils.show(context, R.string.mine_setting_update_notify_msg);
                        break;
                    // A finished file is installed only if it matches the offered version;
                    // otherwise its stale entry is removed and a fresh download starts.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        String localPath = downloadHelper.getLocalPath(downloadId);
                        if (localPath != null) {
                            PackageInfo localInfo = WxApplication.getArchivePackageInfo(context, localPath);
                            if (isSameVersion(localInfo, context)) {
                                WxApplication.installApk(context, localPath);
                                break;
                            }
                            DownloadManager downloadManager = downloadHelper.getDownloadManager();
                            downloadManager.remove(downloadId);
                        }
                        // Also reached when the finished download has no local path.
                        startDownload();
                        break;
                    // Any other status, such as failed, paused or pending, restarts the download
                    // from scratch.
                    default:
                        startDownload();
                }
            }
        }
    }

    private void startDownload() {
        // A new helper is built for every download and replaces the field.
        downloadHelper = new DownloadHelper(this, updateModel);
        downloadHelper.buildRequest();
        // The dialog is shown before the download starts so that progress events have somewhere to
        // appear.
        updateDialog.show();
        try {
            downloadHelper.startDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; the event's message is the downloaded APK path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installApk(MessageEvent event) {
        apkPath = event.message;
        WxApplication.installApk(SplashActivity.this, apkPath);
    }

    /**
     * Each progress count goes straight to the update dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(CountEvent event) {
        Log.e("progress2:", event.count+"");
        updateDialog.setProgress(event.count);
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1000 ms exit the app. For example, presses at t and t+800 exit, while
        // a press at t+1500 shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - lastBackPressTime) > 1000L) {
            ToastUtils.show(this, R.string.press_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            ActivityStackUtils.getInstance().exitApp((Context) this);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Without a web URL the update is downloaded inside the app; with one, the page opens
            // in an external viewer.
            case R.id.btn_position:
                loadingDialog.dismiss();
                if (TextUtils.isEmpty(updateModel.getWeb_url())) {
                    checkExistingDownload();
                } else {
                    Uri uri = Uri.parse(updateModel.getWeb_url());
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW,
                            uri
                    );
                    startActivity(intent);
                }
                break;
            case R.id.image_update_close:
                loadingDialog.dismiss();
                // For a forced update, closing the dialog ends the process; otherwise the app
                // carries on to the next screen.
                if (updateModel.getForceUpdate()) {
                    Runtime.getRuntime().exit(0);
                } else {

                    navigateToNextPage();
                }
                break;

            default:

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // The timer may never have been created, hence the null check before cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
