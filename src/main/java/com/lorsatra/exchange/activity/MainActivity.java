/*
 * Runs the app's main screen. Five bottom tabs switch among fragments kept in one FrameLayout, and
 * a side drawer shows the stored user's profile, asset total and wallet actions: recharge,
 * withdraw and transfer. The stored user from WxApplication decides what the drawer shows. It also
 * drives a 10-second online-check loop and a user-info WebSocket that turns balance and order
 * messages into EventBus events, while a symbol-list socket forwards market data the same way.
 * Each onResume may check for an app update, which the update dialog can download through
 * DownloadManager and install. A floating chat button appears only over quizFragment and
 * bbFragment.
 */
package com.lorsatra.exchange.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscriber;
import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.user.MinePromotionActivity;
import com.lorsatra.exchange.activity.user.MineVIPActivity;
import com.lorsatra.exchange.activity.user.PartnerActivity;
import com.lorsatra.exchange.activity.user.SettingActivity;
import com.lorsatra.exchange.activity.user.UserSettingActivity;
import com.lorsatra.exchange.api.ApiCodes;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AllAseetModel;
import com.lorsatra.exchange.bean.ApkUpdateModel;
import com.lorsatra.exchange.bean.BalanceModel;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.EntrustModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.bean.WebSockectModel;
import com.lorsatra.exchange.event.CountEvent;
import com.lorsatra.exchange.event.MessageEvent;
import com.lorsatra.exchange.event.RefreshEvent;
import com.lorsatra.exchange.fragment.BBFragment;
import com.lorsatra.exchange.fragment.FBFragment;
import com.lorsatra.exchange.fragment.HomeFragment;
import com.lorsatra.exchange.fragment.QuizFragment;
import com.lorsatra.exchange.fragment.UserCenterFragment;
import com.lorsatra.exchange.listener.LoginStateListener;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DownloadHelper;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.ImageLoader2;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.utils.TextFormat;
import com.lorsatra.exchange.view.LoadingDialog;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.UpdateDialogView;
import com.lorsatra.exchange.view.floatingview.FloatingMagnetView;
import com.lorsatra.exchange.view.floatingview.FloatingViewClickListener;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.log.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mrxmgd.baselib.dialog.CommonAlertDialog;
import com.mrxmgd.baselib.response.BaseResponse;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.view.MTabView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity
{
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tab_home)
    MTabView tabHome;
    @BindView(R.id.tab_bb)
    MTabView tabBB;
    @BindView(R.id.tab_quiz)
    MTabView tabQuiz;
    @BindView(R.id.tab_fb)
    MTabView tabFb;
    @BindView(R.id.tab_userCenter)
    MTabView tabUserCenter;
    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    @BindView(R.id.toggle_button)
    ImageView toggleButton;
    @BindView(R.id.tv_assetBTC)
    TextView tvAssetBTC;
    @BindView(R.id.img_user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.layout_user)
    LinearLayout layoutUser;
    @BindView(R.id.layout_login)
    FrameLayout layoutLogin;
    @BindView(R.id.layout_tuiguang)
    LinearLayout layoutTuiguang;
    @BindView(R.id.layout_hehuoren)
    LinearLayout layoutHehuoren;
    @BindView(R.id.layout_asset)
    LinearLayout layoutAsset;
    @BindView(R.id.linear_tbtn_top)
    LinearLayout linear_tbtn_top;
    @BindView(R.id.layout_assetAction)
    LinearLayout layoutAssetAction;
    @BindView(R.id.layout_recharge)
    LinearLayout layoutRecharge;
    @BindView(R.id.layout_put)
    LinearLayout layoutPut;
    @BindView(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @BindView(R.id.layout_menu)
    LinearLayout layoutMenu;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.layout_commission)
    LinearLayout layoutCommission;
    @BindView(R.id.layout_orderForm)
    LinearLayout layoutOrderForm;
    @BindView(R.id.layout_payType)
    LinearLayout layoutPayType;
    @BindView(R.id.layout_security)
    LinearLayout layoutSecurity;
    @BindView(R.id.layout_setting)
    LinearLayout layoutSetting;
    @BindView(R.id.layout_kefu)
    LinearLayout layoutKefu;
    @BindView(R.id.layout_message)
    LinearLayout layoutMessage;
    @BindView(R.id.layout_botttom)
    LinearLayout layoutBotttom;
    /**
     * Holds the fragment now visible. It is compared by identity with the fragment fields to
     * choose the floating button's visibility and action, so those fields must keep the same
     * instances for the life of the activity.
     */
    Fragment mCurrentFragment;
    /**
     * The tab fragments are created once with the activity, and switchFragment hides and shows
     * these instances instead of replacing them, so each keeps its state across tab changes. Only
     * homeFragment and bbFragment are added in onCreate; the others are added the first time their
     * tab is chosen.
     */
    FBFragment fbFragment = new FBFragment();
    private UpdateDialogView updateDialog;
    UserCenterFragment userCenterFragment = new UserCenterFragment();
    BBFragment bbFragment = new BBFragment();
    HomeFragment homeFragment = new HomeFragment();
    QuizFragment quizFragment = new QuizFragment();
    CommonAlertDialog dialogHelper;
    /**
     * Time of the last back press that showed the exit toast. onBackPressed measures the 1000 ms
     * double-press window from this value.
     */
    long lastBackPressTime;
    private DownloadHelper apkDownloader;
    /**
     * One LoadingDialog serves two roles: checkVersion offers the update through showUpdate, and
     * after the download button it shows progress through setProgress, fed by CountEvent. A
     * download that fails to start puts it back to the offer.
     */
    private LoadingDialog apkUpdater;
    private String apkPath;
    @BindView(R.id.img_vip)
    ImageView imgVip;
    /**
     * Copied from the update model in checkVersion; onUpdateDialogDismiss reads it.
     */
    private boolean forceUpdate;
    /**
     * Starts true, so the first onResume checks for an update. Closing a non-forced update sets it
     * to false, and later onResume calls then skip the check for the rest of this activity's life.
     */
    private boolean needUpdateCheck = true;
    /**
     * Holds the names from assetList in the same order, so a picker's first-level index options1
     * can index assetList directly. loadAssets clears and refills both lists together to keep them
     * aligned.
     */
    ArrayList<String> assetNames = new ArrayList<>();
    private List<AllAseetModel> assetList = new ArrayList<>();
    private String totalAsset;
    private String totalAssetCny;
    /**
     * The currency name that loadAssets and every picker search for in their lists. A picker opens
     * at this name's index in assetNames, and indexOf gives -1 while the name is absent.
     */
    private String selectedCurrency = "BTC";
    /**
     * Set by loadAssets and by each picker choice; its available amount is then overwritten with
     * the value of the matching asset entry. The transfer action reads this bean directly, without
     * opening a picker.
     */
    private CurrencyBean selectedCurrencyBean;
    /**
     * Starts true so that the pollServerStatus call in initDrawer, made during onCreate, can run.
     * Every poll checks this flag, and onDestroy clears it to end the loop.
     */
    private boolean isLoggedIn = true;
    /**
     * The "getUserInfo" event checks this before starting polling, so it never starts a chain
     * while one is already requesting or waiting.
     */
    private boolean isRequestingUserInfo = false;
    /**
     * Mirrors the "isShowAsset" preference. updateUserLayout loads it and toggleAssetVisibility
     * flips and saves it.
     */
    private boolean isAssetVisible;
    /**
     * Bound to bbFragment in onCreate. Each tab switch passes it the AppConstants key of the page
     * that was just selected.
     */
    private LoginStateListener pageListener;
    private LoginStateListener homePageListener;
    private ArrayList<CurrencyBean> currencyList = new ArrayList<>();
    private Gson gson;
    /**
     * Non-null while the user-info socket is subscribed. connectUserInfoSocket opens a socket only
     * when this is null, so every teardown must also set it back to null or later reconnects are
     * skipped.
     */
    private Subscription userInfoSubscription;
    /**
     * Works like userInfoSubscription but for the symbol-list socket. onPause leaves it open; only
     * onDestroy drops it.
     */
    private Subscription symbolSubscription;
    private ApkUpdateModel apkUpdateInfo;
    /**
     * onStart checks only the first two entries, location and storage, but requests all four.
     * onRequestPermissionsResult maps each denied entry to a pair of hint strings.
     */
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};
    /**
     * Request code used both for the runtime permission request and for opening the app's settings
     * screen after a permanent denial.
     */
    private final int permissionRequestCode = 1111;
    /**
     * Time of the last floating-button click that was accepted, used to drop repeat taps within
     * 1000 ms.
     */
    private long lastFloatClickTime;
    /**
     * Created while the activity is built on the main thread, so the delayed poll runnables run on
     * the main looper. onDestroy removes every callback queued on it.
     */
    private final Handler pollHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//沉浸式状态栏
        mContext = this;
        gson = new Gson();
        // The floating manager is set up before the later show and hide calls from switchFragment,
        // onPause and onResume.
        FloatingViewManager.getInstance().init();
        setContentView(R.layout.activity_main);
        // Binding must come before initDrawer and selectTab, because both use the bound views.
        ButterKnife.bind(this);
        initDrawer();
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // for the whole life of the activity, even while it is paused.
        EventBus.getDefault().register(this);
        // The tab state is set directly, not through switchFragment, because the transaction below
        // adds home and bb itself with home showing. Going through switchFragment with a null
        // current fragment would add home a second time.
        selectTab(tabHome);
        mCurrentFragment = homeFragment;

        FloatingViewManager.getInstance().setClickListener(new FloatingViewClickListener()
        {
            @Override
            public void onClick(FloatingMagnetView magnetView)
            {
                // Clicks within 1000 ms of the last accepted one are ignored. For example, if a
                // click is accepted at t=10000, a click at 10600 is dropped, while one at 11100
                // goes through and becomes the new reference time.
                if ((System.currentTimeMillis() - lastFloatClickTime) < 1000)
                {
                    return;
                }
                lastFloatClickTime = System.currentTimeMillis();
                // If checkLogin on the top activity returns false, no chat is opened.
                if (!WxApplication.getInstance().checkLogin(ActivityStackUtils.getInstance().getTopActivity(), true))
                {
                    return;
                }
                // Over quizFragment the button sets WxApplication.isInitialized; over bbFragment
                // or homeFragment it sets isPushEnabled. In both cases it hides itself and then
                // starts ChatActivity with "1". On any other page the click does nothing.
                if (mCurrentFragment == quizFragment)
                {
                    Logger.d("mCurrentFragment:quizFragment");
                    FloatingViewManager.getInstance().hide();
                    WxApplication.getInstance().isInitialized = true;
                } else if (mCurrentFragment == bbFragment || mCurrentFragment == homeFragment)
                {
                    FloatingViewManager.getInstance().hide();
                    Logger.d("mCurrentFragment:bbFragment");
                    WxApplication.getInstance().isPushEnabled = true;
                } else
                {
                    return;
                }
                ChatActivity.start(ActivityStackUtils.getInstance().getTopActivity(), "1");
            }
        });

        // Home and bb go into the container at once with bb hidden, so the first switch to bb is
        // only a hide and show, not an add.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, homeFragment)
                .add(R.id.frameLayout, bbFragment)
                .hide(bbFragment)
                .show(homeFragment)
                .commit();
        userCenterFragment.setListener(new UserCenterFragment.Listener()
        {
        });
        // The listener is fixed to bbFragment, whichever tab is later shown.
        pageListener = bbFragment;
        apkUpdater = new LoadingDialog(mContext);
        // updateDialog sends its dismiss events to onUpdateDialogDismiss.
        updateDialog = new UpdateDialogView(mContext, dialog -> onUpdateDialogDismiss(dialog));
        // Builds a picker into pickerView while assetNames is still empty; the recharge and
        // withdraw clicks later build their own pickers into the same field.
        showCurrencyPicker();
        // Drops any existing symbol subscription. connectSymbolSocket connects only when the field
        // is null, so this makes it open a new socket.
        if (symbolSubscription != null)
        {
            symbolSubscription.unsubscribe();
            symbolSubscription = null;
        }
        connectSymbolSocket();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing isLoggedIn and removing the handler's callbacks together end the poll loop. The
        // pending 10 s runnable is removed, and a checkOnline reply still in flight can only queue
        // a runnable whose pollServerStatus call returns at the isLoggedIn check.
        isLoggedIn = false;
        pollHandler.removeCallbacksAndMessages(null);
        if (userInfoSubscription != null)
        {
            userInfoSubscription.unsubscribe();
            userInfoSubscription = null;
        }
        if (symbolSubscription != null)
        {
            symbolSubscription.unsubscribe();
            symbolSubscription = null;
        }
    }

    OptionsPickerView pickerView;

    /**
     * The annotation sets no thread mode, so EventBus delivers on the thread that posted; the
     * method name does not change that. "open_left" opens the drawer, "getUserInfo" refreshes the
     * login-dependent state, and "switch_bb" selects the bb tab. Other strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(String key)
    {
        if (key.equals("open_left"))
        {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (key.equals("getUserInfo"))
        {
            // Runs for both states: updateUserLayout shows either the login prompt or the user
            // panel, and connectUserInfoSocket does nothing if a subscription already exists.
            updateUserLayout();
            connectUserInfoSocket();
            if (mWxApplication.getUserInfo() != null)
            {
                isLoggedIn = true;
                // Starts polling only if no chain is active, so repeated "getUserInfo" events do
                // not stack several 10-second loops.
                if (!isRequestingUserInfo)
                {
                    pollServerStatus();
                }
            } else
            {
                isLoggedIn = false;
            }
        } else if (key.equals("switch_bb"))
        {
            selectTab(tabBB);
            switchFragment(bbFragment);
            // Unlike the tab clicks in onViewClicked, this path checks pageListener for null
            // before using it.
            if (pageListener != null)
            {
                pageListener.onLoginStateChanged(AppConstants.KEY_BB_FRAGMENT);
            }
        }
    }

    @OnClick({R.id.tab_home, R.id.tab_bb, R.id.tab_quiz, R.id.tab_fb, R.id.tab_userCenter, R.id.img_vip
            , R.id.layout_user_info, R.id.layout_user, R.id.layout_asset, R.id.layout_address, R.id.layout_commission, R.id.layout_payType,
            R.id.layout_security, R.id.layout_setting, R.id.layout_online_kefu, R.id.layout_orderForm, R.id.layout_login
            , R.id.layout_tuiguang, R.id.layout_hehuoren, R.id.layout_message})
    public void onViewClicked(View view)
    {
        // Tab cases select the tab, switch the fragment and pass the page key to pageListener.
        // Drawer entries that need an account open LoginActivity when no user is stored and their
        // own screen otherwise. Every case that starts an activity hides the floating button
        // first.
        switch (view.getId())
        {
            case R.id.tab_home:
                selectTab(tabHome);
                switchFragment(homeFragment);
                pageListener.onLoginStateChanged(AppConstants.KEY_HOME_FRAGMENT);
                break;
            case R.id.tab_bb:
                selectTab(tabBB);
                switchFragment(bbFragment);
                pageListener.onLoginStateChanged(AppConstants.KEY_BB_FRAGMENT);
                break;
            case R.id.tab_quiz:
                selectTab(tabQuiz);
                switchFragment(quizFragment);
                pageListener.onLoginStateChanged(AppConstants.KEY_QUIZ_FRAGMENT);
                break;
            case R.id.tab_fb:
                selectTab(tabFb);
                switchFragment(fbFragment);
                pageListener.onLoginStateChanged(AppConstants.KEY_FB_FRAGMENT);
                break;
            // The user-center tab and the asset row share this case. The drawer closes first; with
            // no stored user the login screen opens and the selected tab stays as it was.
            case R.id.tab_userCenter:
            case R.id.layout_asset:
                drawerLayout.closeDrawers();
                if (WxApplication.getInstance().getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    LoginActivity.start(MainActivity.this);
                } else
                {
                    selectTab(tabUserCenter);
                    switchFragment(userCenterFragment);
                    pageListener.onLoginStateChanged(AppConstants.KEY_USER_FRAGMENT);
                }
                break;
            case R.id.layout_user_info:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, UserSettingActivity.class));
                }
                break;
            case R.id.img_vip:
                if (WxApplication.getInstance().getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    LoginActivity.start(MainActivity.this);
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    MineVIPActivity.start(this);
                }
                break;
            case R.id.layout_commission:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, EntrustActivity.class));
                }
                break;
            case R.id.layout_orderForm:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, WorkOrderActivity.class));
                }
                break;
            case R.id.layout_payType:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, PayTypeActivity.class));
                }
                break;
            case R.id.layout_security:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, SecurityActivity.class));
                }
                break;
            case R.id.layout_setting:
                FloatingViewManager.getInstance().hide();
                SettingActivity.start(this);
                break;
            case R.id.layout_address:
                if (mWxApplication.getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, LoginActivity.class));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    startActivity(new Intent(this, AddrListActivity.class));
                }
                break;
            case R.id.layout_online_kefu:
                // The online-service page address is chosen by app language and passed through
                // AppConstants.server before CommonHtmlActivity opens it.
                if (WxApplication.getInstance().isChineseLanguage())
                {
                    FloatingViewManager.getInstance().hide();
                    CommonHtmlActivity.start(this, getString(R.string.online_service), AppConstants.server("https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID_ZH&fromUrl=android_zh&urlTitle=android_zh"));
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    CommonHtmlActivity.start(this, getString(R.string.online_service), AppConstants.server("https://webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID_EN&fromUrl=android_en&urlTitle=android_en"));
                }
                break;
            case R.id.layout_login:
                FloatingViewManager.getInstance().hide();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.layout_tuiguang:
                if (WxApplication.getInstance().getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    LoginActivity.start(MainActivity.this);
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    MinePromotionActivity.start(this);
                }
                break;
            case R.id.layout_hehuoren:
                if (WxApplication.getInstance().getUserInfo() == null)
                {
                    FloatingViewManager.getInstance().hide();
                    LoginActivity.start(MainActivity.this);
                } else
                {
                    FloatingViewManager.getInstance().hide();
                    PartnerActivity.start(this);
                }
                break;
            case R.id.layout_message:
                FloatingViewManager.getInstance().hide();
                startActivity(new Intent(this, MessageActivity.class));
                break;
            default:
                break;
        }
    }

    private void switchFragment(Fragment targetFragment)
    {
        // With no current fragment, the target is added without hiding anything.
        if (mCurrentFragment == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, targetFragment)
                    .commit();
        } else
        {
            // Choosing the tab that is already shown returns here, before mCurrentFragment is
            // updated or the floating button's visibility is set again.
            if (mCurrentFragment == targetFragment)
            {
                return;
            }
            // A fragment already in the container is shown; one that is not yet in it is added. In
            // both cases the old fragment is hidden in the same transaction.
            if (targetFragment.isAdded())
            {
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurrentFragment)
                        .show(targetFragment)
                        .commit();
            } else
            {
                getSupportFragmentManager().beginTransaction()
                        .hide(mCurrentFragment)
                        .add(R.id.frameLayout, targetFragment)
                        .commit();
            }
        }
        mCurrentFragment = targetFragment;
        // The floating button shows only over quizFragment and bbFragment; it is hidden for home,
        // fb and user center.
        if (mCurrentFragment == quizFragment || mCurrentFragment == bbFragment)
        {
            FloatingViewManager.getInstance().show();
        } else
        {
            FloatingViewManager.getInstance().hide();
        }
    }

    private void toggleAssetVisibility(View view)
    {
        // The icon is chosen from the value before the flip. Visible (true) sets ic_close, then
        // the flag becomes false; hidden sets ic_open, then true. This matches updateUserLayout,
        // where visible shows ic_open and hidden shows ic_close.
        toggleButton.setImageResource(isAssetVisible ? R.mipmap.ic_close : R.mipmap.ic_open);
        isAssetVisible = !isAssetVisible;
        // Saved under "isShowAsset" so that loadAssets and the picker, which read this key with a
        // default of true, mask or show the total the same way.
        SpUtils.putBoolean2(mContext, "isShowAsset", isAssetVisible);
        if (isAssetVisible)
        {
            // With Chinese as the app language, the CNY total is shown labelled "CNY"; otherwise
            // totalAsset is shown labelled "USD". Both go through formatScaled with scale 2.
            tvAssetBTC.setText(TextFormat.formatScaled(WxApplication.getInstance().isChineseLanguage() ? totalAssetCny : totalAsset, 2) + " " + (WxApplication.getInstance().isChineseLanguage() ? "CNY" : "USD"));
        } else
        {
            tvAssetBTC.setText("********");
        }
    }

    private void selectTab(MTabView target)
    {
        // Each tab is marked selected only if it is the target, so exactly one of the five tabs
        // ends up selected.
        tabHome.setSelected(target == tabHome);
        tabBB.setSelected(target == tabBB);
        tabQuiz.setSelected(target == tabQuiz);
        tabFb.setSelected(target == tabFb);
        tabUserCenter.setSelected(target == tabUserCenter);
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // The floating button is hidden while paused, and onResume shows it again over quiz or bb.
        // The user-info socket is dropped here and reopened by onResume only if a user is stored;
        // the symbol socket stays open.
        FloatingViewManager.getInstance().hide();
        if (userInfoSubscription != null)
        {
            userInfoSubscription.unsubscribe();
            userInfoSubscription = null;
        }
    }


    /**
     * 提币与转账之前调用此方法
     */

    private void checkWalletLock(String currencyId, final String action, final CurrencyBean currencyBean)
    {
        // The loading dialog is shown before the request and dismissed in both callbacks.
        mLoadingDialog.show();
        mWxAPI.isCurrencyLocked(currencyId)
                .enqueue(new BaseCallback<ResultBean2>(mContext)
                {
                    @Override
                    public void onSuccess(ResultBean2 data)
                    {
                        mLoadingDialog.dismiss();
                        // Only the exact string "false" counts as unlocked. Any other result shows
                        // the locked toast.
                        if (data.getResult().equals("false"))
                        {
                            //未被锁定
                            if (action.equals("putCurrency"))
                            {
                                // PutCurrencyActivity gets the bean under the extra
                                // "putCurrencyBean"; TransferActivity gets it under "transfer".
                                startActivity(new Intent(MainActivity.this.mContext, PutCurrencyActivity.class).putExtra("putCurrencyBean", currencyBean));
                            } else if (action.equals("transfer"))
                            {
                                startActivity(new Intent(MainActivity.this.mContext, TransferActivity.class).putExtra("transfer", currencyBean));
                            }
                        } else
                        {
                            //被锁定
                            ToastUtils.showToast(MainActivity.this.mContext, R.string.Wallet_locked);

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg, int type)
                    {
                        mLoadingDialog.dismiss();
                        // Only failures whose type equals the ordinal of ErrorType.ERROR show
                        // their message; the others end silently.
                        if (type == ErrorType.ERROR.ordinal())
                        {
                            ToastUtils.showToast(MainActivity.this.mContext, msg);
                        }
                    }
                });
    }

    private void showCurrencyPicker()
    {
        // Builds the picker into the pickerView field. A selection looks up the asset at index
        // options1 in assetList and the currency with that name in currencyList, then refreshes
        // the total text according to the saved visibility choice.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(MainActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                //返回的分别是三个级别的选中位置
                AllAseetModel allAseetModel = assetList.get(options1);
                // Only the first level is used, because setPicker passes null for the second and
                // third levels.
                selectedCurrency = allAseetModel.getName();
                // The first element of the filter result is taken as the CurrencyBean for the
                // selected name.
                selectedCurrencyBean = (CurrencyBean) FilterUtils.filterList(currencyList, new Filter()
                {
                    public boolean matches(CurrencyBean obj)
                    {
                        return obj.getCurrency().equals(selectedCurrency);
                    }

                    @Override
                    public boolean filter(Object obj)
                    {
                        return matches((CurrencyBean) obj);
                    }
                }).get(0);
                // The bean's available amount comes from the value of the asset entry picked by
                // index.
                selectedCurrencyBean.setAvailable(allAseetModel.getValue());
                if (SpUtils.getBoolean2(MainActivity.this.mContext, "isShowAsset", true))
                {
                    // The text shows the overall total, not the chosen currency's amount, so it
                    // only changes if the totals or the visibility choice have changed.
                    tvAssetBTC.setText(TextFormat.formatScaled(WxApplication.getInstance().isChineseLanguage() ? totalAssetCny : totalAsset, 2) + " " + (WxApplication.getInstance().isChineseLanguage() ? "CNY" : "USD"));
                } else
                {
                    tvAssetBTC.setText("********");
                }

            }
        }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener()
        {
            @Override
            public void customLayout(View view)
            {
                // The confirm button calls returnData, which passes the wheel's current position
                // to the select listener above, and then dismisses; cancel only dismisses. Both
                // use the pickerView field, so they act on whichever picker was last built into
                // it.
                ImageView iv_enter = (ImageView) view.findViewById(R.id.iv_enter);
                ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_picker_title);
                tv_title.setText(R.string.select_currency);
                iv_enter.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });

                //取消按钮
                iv_cancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //最后调用关闭属性
                        pickerView.dismiss();
                    }
                });

            }
        })
                .setDividerColor(getResources().getColor(R.color.colorNoBg))
                .setLineSpacingMultiplier(2.0F)
                .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                .setTextColorOut(getResources().getColor(R.color.color_31355b))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(assetNames.indexOf(selectedCurrency), 0, 0)
                .isRestoreItem(false)
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Only the first wheel gets data; assetNames is passed as the list itself.
        pickerView.setPicker(assetNames, null, null);
    }

    private void initDrawer()
    {
        dialogHelper = new CommonAlertDialog(this);
        // If a user is already stored when the activity is created, the online-check loop starts
        // right away.
        if (mWxApplication.getUserInfo() != null)
        {
            pollServerStatus();
        }
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener()
        {
            @Override
            public void onDrawerSlide(View v, float offset)
            {
            }

            @Override
            public void onDrawerOpened(View v)
            {
                // Every drawer opening rebuilds the user panel, and with a stored user that also
                // requests the asset list again.
                updateUserLayout();
            }

            @Override
            public void onDrawerClosed(View v)
            {
            }

            @Override
            public void onDrawerStateChanged(int state)
            {
            }
        });
    }

    private void updateUserLayout()
    {
        // Logged out: only the login prompt is visible. The user row, asset total, asset actions,
        // avatar, layoutTuiguang and layoutHehuoren are all hidden.
        if (mWxApplication.getUserInfo() == null)
        {
            layoutUser.setVisibility(View.GONE);
            layoutLogin.setVisibility(View.VISIBLE);
            layoutAsset.setVisibility(View.GONE);
            layoutAssetAction.setVisibility(View.GONE);
            imgUserAvatar.setVisibility(View.GONE);
            layoutTuiguang.setVisibility(View.GONE);
            layoutHehuoren.setVisibility(View.GONE);
        } else
        {
            // An isPartner value of "0" shows layoutTuiguang and hides layoutHehuoren; any other
            // value does the reverse.
            switch (mWxApplication.getUserInfo().getIsPartner())
            {
                case "0":
                    layoutTuiguang.setVisibility(View.VISIBLE);
                    layoutHehuoren.setVisibility(View.GONE);
                    break;
                default:
                    layoutTuiguang.setVisibility(View.GONE);
                    layoutHehuoren.setVisibility(View.VISIBLE);
                    break;
            }

            imgVip.setImageDrawable(mWxApplication.getUserInfo().getVipIcon());
            layoutUser.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            imgUserAvatar.setVisibility(View.VISIBLE);
            // If loading the avatar throws, the image loads again from an empty address with the
            // same placeholder.
            try
            {
                ImageLoader2.loadCircleImageWithPlaceholder(mWxApplication.getUserInfo().getAvatarStr(), imgUserAvatar, R.mipmap.ic_fb_user);
            } catch (Exception e)
            {
                ImageLoader2.loadCircleImageWithPlaceholder("", imgUserAvatar, R.mipmap.ic_fb_user);
            }
            tvUser.setText(mWxApplication.getUserInfo().getNickname());
            // Each call asks for the asset list again; its reply fills assetList, assetNames and
            // currencyList, which the picker handlers set below read.
            loadAssets();
            //充币
            layoutRecharge.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Each recharge click builds a new picker into the field, opened at the
                    // current selection, and shows it. A choice opens RechargeActivity only when
                    // the chosen bean's isRecharge is "1".
                    pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(MainActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener()
                    {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v)
                        {
                            //返回的分别是三个级别的选中位置
                            AllAseetModel allAseetModel = assetList.get(options1);
                            selectedCurrency = allAseetModel.getName();
                            selectedCurrencyBean = (CurrencyBean) FilterUtils.filterList(currencyList, new Filter()
                            {
                                public boolean matches(CurrencyBean obj)
                                {
                                    return obj.getCurrency().equals(selectedCurrency);
                                }

                                @Override
                                public boolean filter(Object obj)
                                {
                                    return matches((CurrencyBean) obj);
                                }
                            }).get(0);
                            selectedCurrencyBean.setAvailable(allAseetModel.getValue());
                            if (selectedCurrencyBean.getIsRecharge().equals("1"))
                            {
                                // The chosen CurrencyBean is passed under the extra "address".
                                startActivity(new Intent(MainActivity.this.mContext, RechargeActivity.class).putExtra("address", selectedCurrencyBean));
                            } else
                            {
                                ToastUtils.showToast(MainActivity.this.mContext, R.string.Charging_currency_unavailable);
                            }

                        }
                    }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener()
                    {
                        @Override
                        public void customLayout(View view)
                        {
                            ImageView iv_enter = (ImageView) view.findViewById(R.id.iv_enter);
                            ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_picker_title);
                            tv_title.setText(R.string.select_currency);
                            iv_enter.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                }
                            });

                            //取消按钮
                            iv_cancel.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    //最后调用关闭属性
                                    pickerView.dismiss();
                                }
                            });

                        }
                    })
                            .setDividerColor(getResources().getColor(R.color.colorNoBg))
                            .setLineSpacingMultiplier(2.0F)
                            .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                            .setTextColorOut(getResources().getColor(R.color.color_31355b))
                            .setContentTextSize(18)
                            .isCenterLabel(false)
                            .setCyclic(false, false, false)
                            .setSelectOptions(assetNames.indexOf(selectedCurrency), 0, 0)
                            .isRestoreItem(false)
                            .isDialog(false)
                            .setOutSideCancelable(true)
                            .build();
                    pickerView.setPicker(assetNames, null, null);
                    pickerView.show();
                }
            });
            //提币
            layoutPut.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Each withdraw click builds and shows a new picker. A choice continues only
                    // if the bean's isTake or isTransfer is "1". The lock check then opens the
                    // withdraw screen only when the wallet is not locked.
                    pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(MainActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener()
                    {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v)
                        {
                            //返回的分别是三个级别的选中位置
                            AllAseetModel allAseetModel = assetList.get(options1);
                            selectedCurrency = allAseetModel.getName();
                            selectedCurrencyBean = (CurrencyBean) FilterUtils.filterList(currencyList, new Filter()
                            {
                                public boolean matches(CurrencyBean obj)
                                {
                                    return obj.getCurrency().equals(selectedCurrency);
                                }

                                @Override
                                public boolean filter(Object obj)
                                {
                                    return matches((CurrencyBean) obj);
                                }
                            }).get(0);
                            selectedCurrencyBean.setAvailable(allAseetModel.getValue());

                            if (selectedCurrencyBean.getIsTake().equals("1") || selectedCurrencyBean.getIsTransfer().equals("1"))
                            {
                                checkWalletLock(selectedCurrencyBean.getCurrencyId(), "putCurrency", selectedCurrencyBean);
                            } else
                            {
                                ToastUtils.showToast(MainActivity.this.mContext, R.string.withdraw_currency_unavailable);
                            }

                        }
                    }).setLayoutRes(R.layout.pickerview_1, new com.bigkoo.pickerview.listener.CustomListener()
                    {
                        @Override
                        public void customLayout(View view)
                        {
                            ImageView iv_enter = (ImageView) view.findViewById(R.id.iv_enter);
                            ImageView iv_cancel = (ImageView) view.findViewById(R.id.iv_cancel);
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_picker_title);
                            tv_title.setText(R.string.select_currency);
                            iv_enter.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pickerView.returnData();
                                    pickerView.dismiss();
                                }
                            });
                            //取消按钮
                            iv_cancel.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    pickerView.dismiss();
                                }
                            });

                        }
                    })
                            .setDividerColor(getResources().getColor(R.color.colorNoBg))
                            .setLineSpacingMultiplier(2.0F)
                            .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                            .setTextColorOut(getResources().getColor(R.color.color_31355b))
                            .setContentTextSize(18)
                            .isCenterLabel(false)
                            .setCyclic(false, false, false)
                            .setSelectOptions(assetNames.indexOf(selectedCurrency), 0, 0)
                            .isRestoreItem(false)
                            .isDialog(false)
                            .setOutSideCancelable(true)
                            .build();
                    pickerView.setPicker(assetNames, null, null);
                    pickerView.show();
                }
            });
            //转账
            layoutTransfer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Transfer uses selectedCurrencyBean as last set by loadAssets or a picker,
                    // with no picker of its own. It needs isTransfer to be "1" and then passes
                    // through the same lock check with "transfer".
                    if (selectedCurrencyBean.getIsTransfer().equals("1"))
                    {
                        checkWalletLock(selectedCurrencyBean.getCurrencyId(), "transfer", selectedCurrencyBean);
                    } else
                    {
                        ToastUtils.showToast(MainActivity.this.mContext, R.string.Transfer_unavailable);
                    }
                }
            });
            // The preference defaults to true, so the total is shown until the user hides it. The
            // icon follows the rule ic_open for visible, ic_close for hidden.
            isAssetVisible = SpUtils.getBoolean2(mContext, "isShowAsset", true);
            toggleButton.setImageResource(isAssetVisible ? R.mipmap.ic_open : R.mipmap.ic_close);
            linear_tbtn_top.setOnClickListener(v -> toggleAssetVisibility(v));
        }
    }

    private void loadAssets()
    {
        // Asks for the user's assets with argument 1. A failed request leaves the lists, totals
        // and asset views as they were.
        mWxAPI.getMyAssets(1).enqueue(new BaseCallback<ResultBean<ListBean<CurrencyBean>>>(mContext)
        {
            @Override
            public void onSuccess(ResultBean<ListBean<CurrencyBean>> data)
            {
                // Takes the first entry in getIntoJoList whose name equals selectedCurrency, and
                // below, the first entry in getList whose currency equals it.
                AllAseetModel allAseetModel = (AllAseetModel) FilterUtils.filterList(data.getResult().getIntoJoList(), new Filter()
                {
                    public boolean matches(AllAseetModel obj)
                    {
                        return obj.getName().equals(selectedCurrency);
                    }

                    @Override
                    public boolean filter(Object obj)
                    {
                        return matches((AllAseetModel) obj);
                    }
                }).get(0);
                selectedCurrencyBean = (CurrencyBean) FilterUtils.filterList(data.getResult().getList(), new Filter()
                {
                    public boolean matches(CurrencyBean obj)
                    {
                        return obj.getCurrency().equals(selectedCurrency);
                    }

                    @Override
                    public boolean filter(Object obj)
                    {
                        return matches((CurrencyBean) obj);
                    }
                }).get(0);
                // Both totals are kept so that the language check at display time can choose
                // between the CNY and the plain total without another request.
                totalAssetCny = data.getResult().getAllAseetToCny();
                totalAsset = data.getResult().getAllAseet();
                selectedCurrencyBean.setAvailable(allAseetModel.getValue());//获取币种数量
                // The lists are cleared and refilled in place rather than replaced, so the field
                // objects stay the same and only their contents change.
                assetList.clear();
                assetNames.clear();
                currencyList.clear();
                currencyList.addAll(data.getResult().getList());
                assetList.addAll(data.getResult().getIntoJoList());
                // Names are added in assetList order, keeping a picker index valid for both lists.
                for (int i = 0; i < assetList.size(); i++)
                {
                    assetNames.add(assetList.get(i).getName());
                }
                // The asset total and action rows become visible only after the first successful
                // reply.
                layoutAsset.setVisibility(View.VISIBLE);
                layoutAssetAction.setVisibility(View.VISIBLE);
                if (SpUtils.getBoolean2(MainActivity.this.mContext, "isShowAsset", true))
                {
                    tvAssetBTC.setText(TextFormat.formatScaled(WxApplication.getInstance().isChineseLanguage() ? totalAssetCny : totalAsset, 2) + " " + (WxApplication.getInstance().isChineseLanguage() ? "CNY" : "USD"));
                } else
                {
                    tvAssetBTC.setText("********");
                }

            }

            @Override
            public void onFailed(int code, String msg, int type)
            {

            }
        });

    }

    private void pollServerStatus()
    {
        // Returns before setting the flag when isLoggedIn is false, so a stopped loop stays
        // stopped.
        if (!isLoggedIn)
        {
            return;
        }
        // Stays true while a request or the 10 s wait is pending, so a "getUserInfo" event does
        // not start a second chain. A failed request clears it, so that event can restart
        // polling after a failure.
        isRequestingUserInfo = true;
        // A successful check queues the next one 10000 ms later on pollHandler, so at most one
        // request or one wait is pending at a time. For example, a request sent at 0 s that
        // returns at 0.3 s leads to the next request at about 10.3 s.
        mWxAPI.checkOnline()
                .enqueue(new BaseCallback<BaseResponse>(mContext)
                {
                    @Override
                    public void onSuccess(BaseResponse data)
                    {
                        pollHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                isRequestingUserInfo = false;
                                pollServerStatus();
                            }
                        }, 10000);
                    }

                    @Override
                    public void onFailed(int code, String msg, int type)
                    {
                        isRequestingUserInfo = false;
                        if (type == ErrorType.ERROR.ordinal())
                        {

                        }
                    }
                });
    }

    public void connectSymbolSocket()
    {
        // Opens a socket only when no subscription is held, so the repeated calls from onResume do
        // not open duplicates.
        if (symbolSubscription == null)
        {
            symbolSubscription = com.dhh.websocket.RxWebSocket.get(AppConstants.server("wss://api.exchange.example/websocket/symbolList"))
                    .subscribe(new com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<CurrencyBean>>()
                    {

                        @Override
                        protected void onReconnect()
                        {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(WebSockectModel<CurrencyBean> webSockectModel)
                        {
                            //直接拿到的返回值
                            Logger.d("WebSocketClient:subscribeSymbolList：" + webSockectModel);
                            // Each message's data is posted to EventBus, where subscribers receive
                            // it by type. The reconnect, open and error hooks only defer to the
                            // base class.
                            EventBus.getDefault().post(webSockectModel.getData());
                        }

                        @Override
                        protected void onOpen(@NonNull WebSocket webSocket)
                        {
                            super.onOpen(webSocket);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            super.onError(e);
                        }
                    });
        }
    }

    public void connectUserInfoSocket()
    {
        // Subscribes once per null field. The token from WxApplication is put into the socket path
        // through the %s in the format string.
        if (userInfoSubscription == null)
        {
            userInfoSubscription = com.dhh.websocket.RxWebSocket.get(AppConstants.server(String.format("wss://api.exchange.example/websocket/userInfo/%s", WxApplication.getInstance().getToken())))
                    .subscribe(new com.dhh.websocket.WebSocketSubscriber2<JsonObject>()
                    {

                        @Override
                        protected void onReconnect()
                        {
                            super.onReconnect();
                        }

                        @Override
                        protected void onMessage(JsonObject o)
                        {
                            //直接拿到的返回值
                            Logger.d("WebSocketClient:connectUserInfo：" + o);
                            try
                            {
                                // Messages are routed by their "type" string: "2" is parsed as
                                // BalanceModel and "1" as EntrustModel, then posted to EventBus;
                                // other types are ignored. A missing "type" or data that fails to
                                // parse throws inside this try and is only logged.
                                if (o.get("type").getAsString().equals("2"))
                                {
                                    JsonElement jsonElement = o.get("data");
                                    // The data element is turned back into a string and parsed
                                    // with the activity's one Gson instance.
                                    EventBus.getDefault().post(gson.fromJson(jsonElement.toString(), BalanceModel.class));
                                } else if (o.get("type").getAsString().equals("1"))
                                {
                                    JsonElement jsonElement = o.get("data");
                                    EventBus.getDefault().post(gson.fromJson(jsonElement.toString(), EntrustModel.class));
                                }
                            } catch (Exception e)
                            {
                                Logger.d("WebSocketClient:connectUserInfo：" + e.getMessage());
                            }

                        }

                        @Override
                        protected void onOpen(@NonNull WebSocket webSocket)
                        {
                            super.onOpen(webSocket);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                            super.onError(e);
                        }
                    });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void installApk(MessageEvent event)
    {
        // The event's message carries the path of the downloaded APK. It is kept in apkPath and
        // installed on the main thread.
        apkPath = event.message;
        WxApplication.installApk(MainActivity.this, apkPath);
    }

    @Override
    public void onBackPressed()
    {
        // A second press within 1000 ms exits. For example, a press at t=5000 shows the toast; a
        // press at 5600 (600 ms later) finishes, while one at 6200 (1200 ms later) shows the toast
        // again and resets the time.
        if (System.currentTimeMillis() - lastBackPressTime > 1000)
        {
            ToastUtils.showToast(this, R.string.press_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else
        {
            finish();
            // After finishing this activity, ActivityStackUtils is asked to exit with it.
            ActivityStackUtils.getInstance().exit(this);
        }
    }

    public void onClick(View v)
    {
        // Handles the update dialog's buttons and relies on apkUpdateInfo having been set by
        // checkVersion. The download button uses the in-app download when the model's web URL is
        // empty, and otherwise opens that URL with ACTION_VIEW.
        switch (v.getId())
        {
            case R.id.btn_position:
                if (TextUtils.isEmpty(apkUpdateInfo.getWeb_url()))
                {
                    apkUpdater.show();
                    handleDownloadedApk();
                } else
                {
                    Uri uri = Uri.parse(apkUpdateInfo.getWeb_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                break;
            case R.id.image_update_close:
                apkUpdater.dismiss();
                // Closing a forced update sets needUpdateCheck back to true and ends the whole
                // process with status 0, so the app cannot be used without updating. Closing an
                // optional update clears needUpdateCheck, so onResume stops asking.
                if (apkUpdateInfo.getForceUpdate())
                {
                    needUpdateCheck = true;
                    Runtime.getRuntime().exit(0);
                } else
                {
                    needUpdateCheck = false;
                }
                break;
        }
    }

    private void onUpdateDialogDismiss(DialogInterface v)
    {
        if (forceUpdate)
        {

        }
    }

    private void checkVersion()
    {
        // Runs asynchronously. Success means errno equals the ordinal of
        // ApiCodes.ResultCode.SUCCESS. The model is stored for the dialog buttons and
        // handleDownloadedApk, and the offer appears only when isNew is 1.
        ApkUpdateModel.versionCheck(new Subscriber<HttpResult<ApkUpdateModel>>()
        {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
                // Errors are only printed. needUpdateCheck is left as it was, so the next onResume
                // checks again while it is true.
                e.printStackTrace();
            }

            @Override
            public void onNext(HttpResult<ApkUpdateModel> result)
            {
                if (result.getErrno() == ApiCodes.ResultCode.SUCCESS.ordinal())
                {
                    apkUpdateInfo = result.getData();
                    forceUpdate = apkUpdateInfo.getForceUpdate();
                    if (apkUpdateInfo.getIsNew() == 1)
                    {
                        apkUpdater.showUpdate(apkUpdateInfo);
                    }
                }
            }
        });
    }

    private void refreshUserInfo()
    {
        // Only called when a user is stored, since it reads that user's id. On success the fresh
        // details are saved and the drawer is rebuilt, which also reloads the assets.
        mWxAPI.getUserDetail(mWxApplication.getUserInfo().getId())
                .enqueue(new BaseCallback<ResultBean<UserInfoBean>>(mContext)
                {
                    @Override
                    public void onSuccess(ResultBean<UserInfoBean> data)
                    {
                        mWxApplication.saveUser(data.getResult());
                        updateUserLayout();
                    }

                    @Override
                    public void onFailed(int code, String msg, int type)
                    {
                        if (type == ErrorType.ERROR.ordinal())
                        {

                        }
                    }
                });
    }

    private void handleDownloadedApk()
    {
        // Without update info from checkVersion there is nothing to download or install.
        if (apkUpdateInfo == null) return;
        // The stored DOWNLOAD_ID defaults to -1, which means no earlier download was recorded.
        final int id = SpUtils.getInt2(MainActivity.this, "DOWNLOAD_ID", -1);
        if (id != -1)
        {
            DownloadHelper dh = DownloadHelper.getInstance(MainActivity.this);
            long downloadId = id;
            int status = dh.queryStatus(downloadId);
            // A download still running only shows a notice. For example, with a stored id of 42
            // and status running, no new request is made.
            if (status == DownloadManager.STATUS_RUNNING)
            {
                ToastUtils.showToast(mContext, R.string.mine_setting_update_notify_msg);
                return;
            } else if (status == DownloadManager.STATUS_SUCCESSFUL)
            {
                String pathName = dh.getLocalPath(downloadId);
                if (pathName != null)
                {
                    PackageInfo info = WxApplication.getArchivePackageInfo(mContext, pathName);
                    // A finished file is installed right away only if its package name and
                    // versionName match this app and the offered update.
                    if (isInstalledVersionMatch(info, mContext))
                    {
                        apkUpdater.setProgress(100);
                        WxApplication.installApk(mContext, pathName);
                        return;
                    } else
                    {
                        // A finished file for another package or version is removed from
                        // DownloadManager, and a new download starts below.
                        dh.getDownloadManager().remove(downloadId);
                    }
                }
            }
        }
        // Reached when no id is stored, when the status is anything other than running, or when a
        // finished download has no local path or was removed above.
        startApkDownload();
    }

    private boolean isInstalledVersionMatch(PackageInfo info, Context context)
    {
        // A null PackageInfo, as for an archive that cannot be read, counts as no match.
        if (info == null) return false;
        String myPackageName = context.getPackageName();
        return info.packageName.equals(myPackageName) && info.versionName.equals(apkUpdateInfo.getVersionName());
    }

    private void startApkDownload()
    {
        // Each start creates a new DownloadHelper for the current update model and builds its
        // request before starting it.
        apkDownloader = new DownloadHelper(this, apkUpdateInfo);
        apkDownloader.buildRequest();

        try
        {
            // A failed start is logged and the dialog opened in onClick goes back to the offer.
            apkDownloader.startDownload();
        } catch (Exception e)
        {
            e.printStackTrace();
            apkUpdater.showUpdate(apkUpdateInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateProgress(CountEvent event)
    {
        // The count from each CountEvent becomes the dialog's progress, delivered on the main
        // thread.
        Log.e("progress2:", event.count + "");
        apkUpdater.setProgress(event.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchHome(RefreshEvent refreshEvent)
    {
        // A RefreshEvent brings the app back to the home tab. homePageListener is told only when
        // it is non-null.
        selectTab(tabHome);
        switchFragment(homeFragment);
        if (homePageListener != null)
        {
            homePageListener.onLoginStateChanged(AppConstants.KEY_HOME_FRAGMENT);
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // On API 23 and above, all four permissions are requested with code 1111 if location or
        // storage is denied. Camera and phone are not checked on their own, and the check runs on
        // every onStart, so a denial asks again each time the activity returns.
        if (Build.VERSION.SDK_INT >= 23)
        {
            int permission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int permission1 = ContextCompat.checkSelfPermission(this, permissions[1]);

            if (permission == PackageManager.PERMISSION_DENIED || permission1 == PackageManager.PERMISSION_DENIED)
            {
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 23)
        {
            Log.e("loge", "onRequestPermissionsResult:" + grantResults.length);
            for (int i = 0; i < grantResults.length; i++)
            {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                {
                    // Each permission has its own pair of hints: one for a permanent denial, which
                    // opens the app's settings, and one for a denial that can be asked again.
                    int hint;
                    int hintV1;
                    // CALL_PHONE, CAMERA and any other permission all use the phone hint strings.
                    if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[i]))
                    {
                        hint = R.string.location_permissions_hint;
                        hintV1 = R.string.location_permissions_hint_v1;
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                    {
                        hint = R.string.storage_permissions_hint;
                        hintV1 = R.string.storage_permissions_hint_v1;
                    } else
                    {
                        hint = R.string.phone_permissions_hint;
                        hintV1 = R.string.phone_permissions_hint_v1;
                    }
                    // No rationale after a denial is treated as a permanent denial: the hint is
                    // shown and the app's settings screen opens for this package. Each permanently
                    // denied entry opens its own settings screen. Otherwise only the hintV1 toast
                    // appears.
                    if (!(shouldShowRequestPermissionRationale(permissions[i])))
                    {
                        ToastUtils.showToast(this, hint);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, permissionRequestCode);//跳到权限设置界面
                    } else
                    {
                        ToastUtils.showToast(this, hintV1);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        // The version check runs before super.onResume, and only while needUpdateCheck is true.
        if (needUpdateCheck)
        {
            checkVersion();
        }
        super.onResume();
        // Connects the symbol socket again in case it was dropped; this does nothing while a
        // subscription is held.
        connectSymbolSocket();
        if (mWxApplication.getUserInfo() != null)
        {
            // With a stored user the profile is refreshed and the user-info socket, dropped in
            // onPause, is reopened.
            refreshUserInfo();
            connectUserInfoSocket();
        } else
        {
            // If the user is now logged out while the user center is showing, the app goes back to
            // home and drops any user-info subscription.
            if (mCurrentFragment == userCenterFragment)
            {
                selectTab(tabHome);
                switchFragment(homeFragment);
                pageListener.onLoginStateChanged(AppConstants.KEY_HOME_FRAGMENT);
                if (userInfoSubscription != null)
                {
                    userInfoSubscription.unsubscribe();
                    userInfoSubscription = null;
                }
            }
        }
        // The floating button's visibility is set again because onPause hid it: shown over quiz or
        // bb, hidden elsewhere.
        if (mCurrentFragment == quizFragment || mCurrentFragment == bbFragment)
        {
            FloatingViewManager.getInstance().show();
        } else
        {
            FloatingViewManager.getInstance().hide();
        }

    }
}
