/*
 * Application singleton that sets up the app-wide HTTP stack, stores the signed-in user and token
 * AES-encrypted in SharedPreferences, resolves the UI language, and hosts static UI and
 * APK-install helpers. onCreate publishes the instance, loads preferences and Gson, then calls
 * initNetwork. The client that initNetwork builds runs rewriteRequest on every outgoing request,
 * adding platform and version query parameters plus language and token headers. It then runs
 * ResponseInterceptor on every response, which peeks at text bodies and, for busy-server,
 * expired-session, maintenance and version codes, switches to the main thread to show toasts, post
 * ResetEvent or open the login or security screens. rewriteRequest calls getToken, which reads
 * preferences, so preferences must be assigned before the first request.
 */
package com.lorsatra.exchange.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import rx.Observable;
import rx.Subscriber;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.SecurityCenterActivity;
import com.lorsatra.exchange.api.ApiService;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.UserInfoBean;
import com.lorsatra.exchange.event.ResetEvent;
import com.lorsatra.exchange.utils.AesCipher;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.JNISignature;
import com.lorsatra.exchange.utils.LocaleUtils;
import com.lorsatra.exchange.utils.Md5Utils;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mrxmgd.baselib.utils.ActivityStackUtils;
import com.mrxmgd.baselib.util.AppVersionUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.GsonExclusionStrategy;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.LruCache;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.EventBus;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WxApplication extends Application {

    static {

        // Registering the factories at class load means they are in place before any activity can
        // inflate a SmartRefreshLayout, because the Application class is loaded before any
        // activity.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> createHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> createFooter(context, layout));

        // Static initializers run in textual order, and the field declared further down has no
        // initializer of its own, so this is its only assignment.
        utf8Charset = Charset.forName("UTF-8");
    }

    /**
     * 单例
     */
    private static WxApplication instance;

    /**
     * Returns null until onCreate assigns the instance, so anything running earlier, such as
     * attachBaseContext, must not call this.
     */
    public static synchronized WxApplication getInstance() {

        return instance;
    }

    /**
     * Starts as an empty bean; onCreate sets its name to the BTC/USDT pair constant.
     */
    public CurrencyBean currency = new CurrencyBean();

    /**
     * The same object as currency (the current trading pair), under the name some screens use.
     */
    public CurrencyBean currentPair = currency;

    /**
     * 网络请求
     */
    public OkHttpClient.Builder clientBuilder;
    public OkHttpClient okHttpClient;
    public Retrofit apiRetrofit;
    public Retrofit optionRetrofit;
    public Retrofit chatRetrofit;
    public ApiService apiService;

    /**
     * Json转换工具
     */
    public Gson gson;

    /**
     * SharedPreferences
     */
    public SharedPreferences preferences;

    /**
     * Name of the SharedPreferences file that onCreate opens with mode 0 (MODE_PRIVATE) and that
     * holds the user, token and push id.
     */
    String prefsName = "lorsatra";

    /**
     * 当前语言
     */
    public String languageCode = "1";

    /**
     * Same value as languageCode ("1" Chinese, "2" other), sent as the lang of description
     * requests; set in onCreate.
     */
    public String language = "1";

    /**
     * Same value as languageCode; LanguageActivity sets it when the user picks a language.
     */
    public String languageType = "1";

    public boolean isStarted = false;

    public boolean isInitialized = false;

    public boolean isPushEnabled = false;

    /**
     * Tints the footer with the primary colour, and SpinnerStyle.Translate makes the footer move
     * up with the content while loading more.
     */
    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        layout.setPrimaryColorsId(R.color.colorPrimary);
        return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
    }

    /**
     * Takes whole seconds and drops leading zero fields, except that minutes always appear. For
     * example, 3725 gives h=1, m=2, s=5 and so "01:02:05"; 125 gives "02:05"; and 45 gives
     * "00:45". Hours are not capped, so 360000 gives "100:00:00" because the "00" pattern only
     * sets a minimum width.
     */
    public static String formatDuration(long duration) {

        String formatDuration;

        DecimalFormat dcmFmt = new DecimalFormat("00");

        Long h = duration / 60 / 60;
        Long m = duration / 60 % 60;
        Long s = duration % 60;

        if (h > 0) {
            formatDuration = String.format("%1$s:%2$s:%3$s", dcmFmt.format(h), dcmFmt.format(m), dcmFmt.format(s));
        } else if (m > 0) {
            formatDuration = String.format("%1$s:%2$s", dcmFmt.format(m), dcmFmt.format(s));
        } else {
            formatDuration = String.format("00:%1$s", dcmFmt.format(s));
        }

        return formatDuration;
    }

    /**
     * Fallback charset used when a response has no content type or its content type names no
     * charset.
     */
    private static final Charset utf8Charset;

    /**
     * 响应拦截器
     */
    static class ResponseInterceptor implements Interceptor {
        /**
         * Always returns the original response. The body is only peeked at, and every side effect
         * is posted to the main thread. Bodies that are encoded, in an unsupported charset, binary
         * or declared empty are passed through before any inspection.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();

            // A body still marked with a non-identity encoding is not readable text at this point,
            // so it is passed through unread.
            if (hasContentEncoding(response.headers()))
                return response;

            okio.BufferedSource source = responseBody.source();

            // Requesting Long.MAX_VALUE bytes pulls the entire body into the source's buffer. It
            // stops at end of stream without throwing, so even large bodies are held fully in
            // memory here.
            source.request(Long.MAX_VALUE);
            okio.Buffer buffer = source.buffer();

            Charset charset = utf8Charset;

            MediaType contentType = responseBody.contentType();

            if (contentType != null) {
                try {
                    // Returns the charset named in the content type, or UTF-8 if none is named. An
                    // unknown charset name throws, and the response is then left alone.
                    charset = contentType.charset(utf8Charset);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPlainText(buffer))
                return response;

            // Only an explicit length of 0 skips the checks; an unknown length (-1) still gets
            // inspected.
            if (0 == contentLength)
                return response;

            // Reading from a clone leaves the shared buffer unconsumed, so whoever reads the
            // response body later still gets all of it.
            String bodyString = buffer.clone().readString(charset);

            // HTTP 500 is handled before any JSON parsing and returns at once, so the errno checks
            // below never see it.
            if (response.code() == 500) {

                // Interceptors run on OkHttp worker threads, while toasts, activity starts and
                // these UI-facing events need the main thread. Subscribing on the main thread
                // makes onNext, and therefore handle, run there. The raw Subscriber receives
                // Object, so onNext casts back to Integer, and onError is empty, so failures there
                // are silently dropped.
                Observable.just(1)

                        .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                        .subscribe(new Subscriber() {
                            public void handle(Integer integer) {

                                com.common.log.Logger.d("response.httpResult:网络错误");

                                EventBus.getDefault().post(new ResetEvent());

                                ToastUtils.show(getInstance(), R.string.Busy_server);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handle((Integer) o);
                            }
                        });

                return response;
            }

            // Uses a plain Gson, not the application's gson with its exclusion strategy. A
            // non-JSON body, or a body that parses to null, throws here or on getErrno, and the
            // catch below only prints the trace.
            Gson gson = new Gson();
            try {

                HttpResult httpResult = gson.fromJson(bodyString, HttpResult.class);
                // Errno 401 opens the login screen on whichever activity is on top of the stack
                // when the main thread runs the handler.
                if (httpResult.getErrno() == 401) {

                    Observable.just(1)

                            .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                            .subscribe(new Subscriber() {
                                public void handle(Integer integer) {

                                    com.common.log.Logger.d("response.httpResult:登陆超时");

                                    LoginActivity.start(ActivityStackUtils.getInstance().currentActivity());

                                    ToastUtils.show(getInstance(), R.string.log_in_again);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable throwable) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handle((Integer) o);
                                }
                            });
                } else {

                    // The four flags test errno 403, 405, 406 and 409 in that order; any one of
                    // them posts ResetEvent and shows the maintenance toast.
                    boolean is405 = httpResult.getErrno() == 403;
                    boolean is406 = httpResult.getErrno() == 405;
                    boolean is407 = httpResult.getErrno() == 406;
                    boolean is409 = httpResult.getErrno() == 409;

                    if (is405 | is406 | is407 | is409) {

                        Observable.just(1)

                                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                                .subscribe(new Subscriber() {
                                    public void handle(Integer integer) {

                                        com.common.log.Logger.d("response.httpResult:系统维护");

                                        EventBus.getDefault().post(new ResetEvent());

                                        ToastUtils.show(getInstance(), R.string.System_maintenance);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handle((Integer) o);
                                    }
                                });
                    } else if (response.code() == 402) {

                        // This branch tests the HTTP status 402, not the errno, and is reached
                        // only when the errno is 401 or none of the four codes above.
                        Observable.just(1)

                                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                                .subscribe(new Subscriber() {
                                    public void handle(Integer integer) {

                                        ToastUtils.show(getInstance(), R.string.version_is_too_low);
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handle((Integer) o);
                                    }
                                });
                    } else if (httpResult.getErrno() == 408) {

                        // Errno 408 opens the security centre and shows the server's own errmsg
                        // instead of a fixed string resource.
                        Observable.just(1)

                                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                                .subscribe(new Subscriber() {
                                    public void handle(Integer integer) {

                                        com.common.log.Logger.d("response.httpResult:系统维护");

                                        SecurityCenterActivity.start(ActivityStackUtils.getInstance().currentActivity());

                                        ToastUtils.showText(getInstance(), httpResult.getErrmsg());
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {

                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handle((Integer) o);
                                    }
                                });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every path that gets here returns the untouched response, so callers still receive
            // the full body and status whatever was handled above.
            return response;
        }
    }

    /**
     * 请求重写
     */
    private Response rewriteRequest(Interceptor.Chain chain) throws IOException {

        // Runs as the first interceptor added in initNetwork, so it wraps ResponseInterceptor, and
        // the response handling above applies to the rewritten request.
        Request request = chain.request();

        HttpUrl originalHttpUrl = request.url();

        // Query parameters are appended rather than replaced. For example, "/user?id=5" becomes
        // "/user?id=5&platform=android&sign=android&version_name=…&version_code=…", and a request
        // already carrying one of these names would send it twice.
        HttpUrl.Builder builder = originalHttpUrl.newBuilder()
                .scheme(originalHttpUrl.scheme())
                .host(originalHttpUrl.host())
                .addQueryParameter("platform", "android")
                .addQueryParameter("sign", "android")
                .addQueryParameter("version_name", AppVersionUtils.getVersionName(getApplicationContext()))
                .addQueryParameter("version_code", String.valueOf(AppVersionUtils.getVersionCode(getApplicationContext())));

        Request.Builder requestBuilder;

        // Read once: the token may be cleared on the main thread while this runs.
        String token = getToken();
        // getToken yields null both when no token is stored and when decryption fails, and either
        // case sends the request without a token header.
        if (token != null) {

            com.common.log.Logger.d("getUserToken:***");

            // addHeader appends, so a request that already sets language or Accept ends up with
            // two values. Method and body are carried over unchanged.
            requestBuilder = request.newBuilder()
                    .url(builder.build())
                    .addHeader("language", getLanguageCode())
                    .addHeader("Accept", "application/json")
                    .addHeader("token", token)
                    .method(request.method(), request.body());
        } else {
            requestBuilder = request.newBuilder()
                    .url(builder.build())
                    .addHeader("language", getLanguageCode())
                    .addHeader("Accept", "application/json")
                    .method(request.method(), request.body());
        }

        Request newRequest = requestBuilder.build();

        return chain.proceed(newRequest);
    }

    /**
     * mutate() gives this view its own drawable state, so the tint does not spread to other views
     * that share the same drawable. wrap() lets the tint work on older API levels. The view must
     * already have a drawable, and id must be a colour resource id.
     */
    public static void tintImage(ImageView view, int id) {

        Drawable drawable = view.getDrawable();
        drawable = DrawableCompat.wrap(drawable.mutate());

        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(view.getResources().getColor(id)));

        view.setImageDrawable(drawable);
    }

    /**
     * Returns false without starting anything when the path is not a non-empty regular file; a
     * missing file already fails the first test because its length is 0. Returning true only means
     * the installer activity was launched, not that the installation succeeded.
     */
    public static boolean installApk(Context context, String path) {
        Intent apkIntent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(path);

        if (apkfile.length() <= 0 || !apkfile.exists() || !apkfile.isFile())
            return false;
        else {
            // setFlags replaces all flags, so it has to come before addFlags below. NEW_TASK is
            // needed because context may be the application rather than an activity.
            apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                apkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                uri = FileProvider.getUriForFile(context, "com.lorsatra.exchange.fileProvider", apkfile);
            } else {
                uri = Uri.fromFile(apkfile);
            }

            apkIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(apkIntent);

            return true;
        }
    }

    /**
     * Returns true if {@code headers} declare a content encoding other than identity.
     */
    private static boolean hasContentEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");

        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }


    /**
     * Copies at most the first 64 bytes and decodes at most 16 code points from them. Any control
     * character other than whitespace marks the body as binary; for example, a leading 0x00 byte
     * is NUL, which is a control character and not whitespace, so the result is false. A
     * multi-byte character cut off at the 64-byte boundary throws EOFException, which also gives
     * false. An empty buffer gives true.
     */
    static boolean isPlainText(okio.Buffer buffer) throws EOFException {
        try {
            okio.Buffer prefix = new okio.Buffer();

            long byteCount = buffer.size() < 64 ? buffer.size() : 64;

            buffer.copyTo(prefix, 0, byteCount);

            for (int i = 0; i < 16; i++) {

                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();

                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Parses the manifest of an APK file on disk without installing it, including its activities.
     * The result is null when the file cannot be parsed.
     */
    public static PackageInfo getArchivePackageInfo(Context context, String path) {

        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            return info;
        }

        return null;
    }

    /**
     * Applies a 500 ms rebound and black colours, keeps the content still while the header is
     * pulled, and turns off overscroll bounce.
     */
    private static com.scwang.smartrefresh.layout.api.RefreshHeader createHeader(Context context, RefreshLayout layout) {

        layout.setReboundDuration(500);
        layout.setPrimaryColorsId(R.color.black, R.color.black);
        layout.setEnableHeaderTranslationContent(false);
        layout.setEnableOverScrollBounce(false);

        return new MaterialHeader(context);
    }

    /**
     * 是主进程
     */
    private boolean isMainProcess() {

        // Extra app processes are named "package:suffix", so only the process whose pid matches
        // and whose name equals the bare package name counts as the main one.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        String mainProcessName = getPackageName();

        int myPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The duration is in milliseconds, and the VIBRATE permission must be declared.
     */
    public void vibrate2(int milliseconds) {
        Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * Serializes with the application gson and encrypts using an MD5-derived key from
     * JNISignature. commit() writes synchronously, so a request thread reading the value next sees
     * it. Passing null stores the encrypted text "null", which getUserInfo parses back to null. On
     * any failure, putString(null) removes the key.
     */
    public void saveUser(UserInfoBean user) {

        try {
            String userString = gson.toJson(user);

            preferences.edit().putString("user", AesCipher.encrypt(userString, Md5Utils.md5(JNISignature.getLorsatraSecret(), false))).commit();
        } catch (Exception e) {
            preferences.edit().putString("user", null).commit();
        }
    }

    public void saveToken(String Token) {

        try {
            // Uses the same key as saveUser. On failure the key is removed, and rewriteRequest
            // then sends no token header.
            preferences.edit().putString("Token", AesCipher.encrypt(Token, Md5Utils.md5(JNISignature.getLorsatraSecret(), false))).commit();
        } catch (Exception e) {
            preferences.edit().putString("Token", null).commit();
        }
    }

    /**
     * Login state depends only on whether a stored user can be decrypted and parsed; the token is
     * not consulted.
     */
    public boolean checkLogin(Activity activity, boolean showLogin) {

        if (getUserInfo() == null) {

            if (showLogin)
                LoginActivity.start(activity);

            return false;
        } else {

            return true;
        }
    }

    /**
     * The locale is applied by wrapping the base context before super, so resources resolve in the
     * chosen language from the start. MultiDex must be installed here, before any class from a
     * secondary dex is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleUtils.wrapContext(base));
        MultiDex.install(this);
    }

    /**
     * Calling this again replaces every client and apiService, but objects already holding the old
     * ones keep using them. optionRetrofit and chatRetrofit are built from the same builder, so
     * they carry the same two interceptors and 30-second timeouts.
     */
    public void initNetwork() {

        clientBuilder = new OkHttpClient.Builder();

        // NO_PROXY makes every request bypass any proxy configured on the device.
        clientBuilder.proxy(Proxy.NO_PROXY);

        clientBuilder.addInterceptor(chain -> rewriteRequest(chain))
                .addInterceptor(new ResponseInterceptor());

        okHttpClient = clientBuilder

                .readTimeout(30, TimeUnit.SECONDS)

                .connectTimeout(30, TimeUnit.SECONDS)

                .writeTimeout(30, TimeUnit.SECONDS)

                .build();

        // Retrofit requires a base URL that ends in "/".
        apiRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.server("https://api.tradeapp.example/"))
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        optionRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.server("https://option.tradeapp.example/"))
                .client(clientBuilder
                        .readTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        chatRetrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.server("https://chat.tradeapp.example/"))
                .client(clientBuilder
                        .readTimeout(30, TimeUnit.SECONDS)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // Only apiRetrofit gets a service created here; the other two Retrofit instances are left
        // as public fields.
        apiService = apiRetrofit.create(ApiService.class);
    }

    /**
     * Unlike the user and the token, the push id is stored in plain text.
     */
    public void savePushUserId(String Token) {

        preferences.edit().putString("pushUserId", Token).commit();
    }

    /**
     * Decrypts and parses on every call. Any failure, or a stored "null", yields null, which
     * checkLogin treats as logged out.
     */
    public UserInfoBean getUserInfo() {

        String userString = preferences.getString("user", null);

        if (userString != null) {

            try {
                return gson.fromJson(AesCipher.decrypt(userString, Md5Utils.md5(JNISignature.getLorsatraSecret(), false)), new TypeToken<UserInfoBean>() {
                }.getType());
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Decrypts on every call, and rewriteRequest calls it once per request. A corrupt value yields
     * null rather than throwing.
     */
    public String getToken() {

        String TokenString = preferences.getString("Token", null);

        if (TokenString != null) {

            try {
                return AesCipher.decrypt(TokenString, Md5Utils.md5(JNISignature.getLorsatraSecret(), false));
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public String getPushUserId() {

        return preferences.getString("pushUserId", null);
    }

    /**
     * The push registration id, as bound to the account at login.
     */
    public String getDeviceToken() {
        return getPushUserId();
    }

    public UserInfoBean getLoginUser() {
        return getUserInfo();
    }

    /**
     * null logs the user out locally.
     */
    public void setUserInfo(UserInfoBean user) {
        saveUser(user);
    }

    /**
     * null removes the stored token.
     */
    public void setToken(String token) {
        saveToken(token);
    }

    /**
     * Recomputed from getLocale on each call rather than read from languageCode. For example, a
     * saved "ko" gives "2"; with nothing saved, a system language of "fr" falls back to Simplified
     * Chinese and so gives "1".
     */
    public String getLanguageCode() {
        String language = getLocale().getLanguage();

        switch (language) {
            case "zh":
                return "1";

            case "en":
                return "2";

            default:
                return "2";
        }
    }

    /**
     * True whenever getLocale resolves to Chinese, including the fallback for unlisted system
     * languages.
     */
    public boolean isChineseLanguage() {
        return getLanguageCode().equals("1");
    }

    /**
     * Chinese labels are short, so screens can use narrower tabs.
     */
    public boolean isCompactLocale() {
        return isChineseLanguage();
    }

    /**
     * A language saved through SpUtils takes priority. Otherwise the system language is mapped:
     * "zh" and "en" get their standard locales, "ms" and "ko" get plain language locales, and
     * anything else falls back to Simplified Chinese.
     */
    public Locale getLocale() {
        String lang = SpUtils.getString2(this,"language","");
        if (TextUtils.isEmpty(lang)) {
            String language = LocaleUtils.getSystemLanguage();
            com.common.log.Logger.d("getSystemLocaleString:" + language);
            switch (language) {
                case "zh":
                    return Locale.SIMPLIFIED_CHINESE;

                case "en":
                    return Locale.ENGLISH;

                case "ms":
                    return new Locale(language);

                case "ko":
                    return new Locale(language);

                default:
                    return Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            com.common.log.Logger.d("getSystemLocaleString:" + lang);
            return new Locale(lang);
        }

    }

    /**
     * A configuration change, such as a rotation or a change of system language, resets the
     * resources' locale, so the saved language is applied again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleUtils.applyLanguage(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so getInstance works for everything the rest of onCreate triggers.
        instance = this;

        currency.setName(AppConstants.PAIR_BTC_USDT);

        // Both callbacks only log, so nothing in startup waits for this initialization.
        QbSdk.initX5Environment(getApplicationContext(), new QbSdk.PreInitCallback() {

            @Override

            public void onCoreInitFinished() {
                Log.e("loge", "onCoreInitFinished:");
            }

            @Override

            public void onViewInitFinished(boolean isX5) {
                Log.e("loge", "onViewInitFinished:" + isX5);
            }

        });

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18)
            builder.detectFileUriExposure();

        // setSingletonInstance throws if Picasso's singleton already exists, so this must run
        // before any code obtains Picasso's default instance.
        LruCache cache = new LruCache(this);

        Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext())

                .memoryCache(cache)

                .downloader(new com.squareup.picasso.OkHttp3Downloader(FileUtils.getCacheDirectory(getApplicationContext())))

                .build());

        // Must be assigned before any getToken or getUserInfo call, including those made from the
        // interceptors once initNetwork runs.
        preferences = getSharedPreferences(prefsName, 0);

        // This gson, with its exclusion strategy, is used by saveUser and getUserInfo;
        // ResponseInterceptor creates its own plain one.
        gson = new GsonBuilder()
                .setExclusionStrategies(new GsonExclusionStrategy())
                .create();

        // onCreate runs once in every process of the app, so push registration is limited to the
        // main process.
        if (isMainProcess())

            com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

        initNetwork();

        // These fields hold a snapshot taken at startup. rewriteRequest calls getLanguageCode
        // afresh, so request headers follow a later saved language even if the fields are not
        // updated.
        languageCode = getLanguageCode();
        language = languageCode;
        languageType = languageCode;

        com.common.log.Logger.a(false);
        com.common.log.Logger.b(false);
    }
}
