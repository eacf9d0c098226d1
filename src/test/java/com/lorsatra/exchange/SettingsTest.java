/*
 * Robolectric tests for the update offer, cache clearing, language switching and the about screen,
 * each driven against a test server whose State fields decide what the version check at
 * appApi/package/detail returns and which logs every request. Each test builds screens with
 * Robolectric, waits for MainActivity's update dialog by polling ShadowDialog, and then reads or
 * taps the dialog's views. Downloads go through ShadowDownloadManager, and completeDownload plays
 * the system's part: it fetches the APK with OkHttp, writes it to the requested destination, then
 * sends the change notification and completion broadcast the app listens for. Counts from the
 * request log show how many version checks each lifecycle step caused.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsatra.exchange.activity.AboutActivity;
import com.lorsatra.exchange.activity.LanguageActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.user.SettingActivity;
import com.lorsatra.exchange.server.State;
import com.lorsatra.exchange.utils.DownloadHelper;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Update, settings, language and about jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

    /** The stand-in offers 2.0.0 (code 200) to the installed 1.0 (code 1): not forced, downloaded in the app. */
    @Before
    public void offerUpdate() {
        State st = server.state();
        st.latestVersionCode = 200;
        st.latestVersionName = "2.0.0";
        st.forceUpdate = false;
        st.updateDescription = "Faster charts and bug fixes.";
        st.updateWebUrl = "";
        // Empties the request log so checks() and lastRequest see only this test's calls; the
        // tests assert exact counts such as 1, 2 and 4.
        st.clearRequests();
    }

    /** The update dialog MainActivity shows once the version check has answered. */
    private static LoadingDialog updateDialog() {
        // The version check answers asynchronously, so this polls. Requiring isShowing keeps a
        // dialog that is already dismissed from being returned.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        return (LoadingDialog) ShadowDialog.getLatestDialog();
    }

    /** The update dialog of a screen opened after the one that showed previous. */
    private static LoadingDialog updateDialogAfter(Dialog previous) {
        // The previous screen's dialog can still be the latest and still showing, so without this
        // wait updateDialog would return the old dialog at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous);
        return updateDialog();
    }

    /** A line of the offer: 0 the title, 1 the changelog. */
    private static String offer(Dialog dialog, int line) {
        // The casts expect linear_update_content to hold TextViews in title and changelog order,
        // so reordering that layout breaks every offer check.
        return ((TextView) ((ViewGroup) dialog.findViewById(R.id.linear_update_content)).getChildAt(line)).getText().toString();
    }

    /** The offer's button is shown at its full height, whatever the note's length. */
    private static void assertButtonWhole(Dialog dialog) {
        // Lets pending work run so the dialog is laid out before heights are read; before layout
        // getHeight is 0 and the check would fail.
        Screens.run(100);
        View button = dialog.findViewById(R.id.btn_position);
        assertTrue(button.isShown());
        // A long note that pushed the button out of the window would leave it shorter than its
        // minimum height or hidden.
        assertTrue(button.getHeight() >= button.getMinimumHeight());
    }

    /**
     * Number of version checks logged since the last clearRequests, which is how the tests tell
     * whether a resume checked again.
     */
    private static int checks() {
        return server.state().requests("appApi/package/detail").size();
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Drawer item "settings" of the main screen. */
    private static Activity openSettings(Activity main) {
        main.findViewById(R.id.layout_setting).performClick();
        Activity settings = Screens.next(main);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** Acts as the system's download service: fetches the file from the stand-in, saves it, reports progress and the end. */
    private static void completeDownload(Context context, long id) throws IOException {
        // The id is the one the app saved under DOWNLOAD_ID, so the request looked up here is the
        // one the app enqueued.
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads(context).getRequest(id));
        byte[] apk;
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
            apk = reply.body().bytes();
        }
        File file = new File(request.getDestination().getPath());
        // The destination folder may not exist yet, and FileOutputStream would throw
        // FileNotFoundException without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        // Sizes and status are set before the notification and broadcast below, so the app sees a
        // finished download when it queries on either.
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Wakes the app's observer on the downloads URI; this is what puts the progress text into
        // the dialog.
        context.getContentResolver().notifyChange(DownloadHelper.DOWNLOADS_URI, null);
        // setPackage keeps the broadcast to this app, and the id extra lets the receiver match it
        // against its saved download.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(context.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Screens.run(100);
    }

    @Test
    public void updateOfferedDownloadedAndInstalled() throws IOException {
        // setup runs create, start and resume, and the version check starts from there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingDialog dialog = updateDialog();
        assertEquals("New version 2.0.0", offer(dialog, 0));
        assertEquals("Faster charts and bug fixes.", offer(dialog, 1));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image_update_close).getVisibility());
        State.Logged check = server.state().lastRequest("appApi/package/detail");
        assertEquals("android", check.param("platform"));
        // The request carries the installed version code 1, which the server compares with the
        // offered 200.
        assertEquals("1", check.param("versionCode"));

        // The offer shows whole, not as narrow as its close icon, and its button has room to be tapped.
        assertButtonWhole(dialog);
        // Half the screen width is the bar: a dialog sized to its close icon would be far
        // narrower.
        assertTrue(dialog.getWindow().getDecorView().getWidth() > main.getResources().getDisplayMetrics().widthPixels / 2);
        dialog.findViewById(R.id.btn_position).performClick();
        assertEquals(app().getString(R.string.start_download), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_update_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_update_progress).getVisibility());
        // -1 is returned only when no id was saved, and getRequest would then find no request.
        long id = SpUtils.getInt2(main, "DOWNLOAD_ID", -1);
        // The file name is built from the offered version name, so 2.0.0 gives lorsatra-2.0.0.apk
        // under the server's download path.
        assertEquals(server.url() + "/download/lorsatra-2.0.0.apk", shadowOf(downloads(main).getRequest(id)).getUri().toString());

        completeDownload(main, id);
        // Progress reached the dialog (Robolectric's download cursor reads sizes as 0, so not the percentage itself).
        assertTrue(((TextView) dialog.findViewById(R.id.text_update_progress)).getText().toString().endsWith("%"));
        // The finished download leads to an install intent that uses a FileProvider content URI,
        // not a file path.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().startsWith("content://com.lorsatra.exchange.fileProvider/"));
        assertTrue(install.getData().getPath().endsWith("/lorsatra-2.0.0.apk"));

        // A tap on the download's notification opens the system's downloads.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED).setPackage(main.getPackageName()));
        Screens.run(100);
        // The downloads screen is started through the application context, so it is read from the
        // app's shadow, not the activity's.
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void offerBranches_noneForcedNotForcedWebAndRunningDownload() {
        // Nothing newer: no dialog.
        server.state().latestVersionCode = 1;
        // The offered code now equals the installed 1, so the check answers with nothing newer.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the check first matters: asserting no dialog before the answer arrives would
        // pass for the wrong reason.
        waitUntil(() -> checks() == 1);
        Screens.run(100);
        assertFalse(ShadowDialog.getLatestDialog() instanceof LoadingDialog);

        // Not forced: closing it means no further check in this run. A note of two lines leaves the button whole.
        server.state().latestVersionCode = 200;
        // A long changelog wraps to two lines and tests that the button still fits below it.
        server.state().updateDescription = "Faster charts, a clearer order book, new quiz rounds and many fixes across the app for everyone.";
        ActivityController<MainActivity> plain = Robolectric.buildActivity(MainActivity.class).setup();
        LoadingDialog dialog = updateDialog();
        assertButtonWhole(dialog);
        dialog.findViewById(R.id.image_update_close).performClick();
        assertFalse(dialog.isShowing());
        // After close, pause and resume make no new request; the count stays at 2, one for the
        // first screen and one for this one.
        plain.pause().resume();
        Screens.run(500);
        assertEquals(2, checks());

        // Forced: no close offered, cannot be cancelled, and every resume checks again.
        server.state().forceUpdate = true;
        ActivityController<MainActivity> forced = Robolectric.buildActivity(MainActivity.class).setup();
        dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.image_update_close).getVisibility());
        assertButtonWhole(dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        forced.pause().resume();
        // Setup of this screen made the third check, and the resume made the fourth.
        waitUntil(() -> checks() == 4);

        // With a web address the browser opens and nothing is downloaded.
        server.state().forceUpdate = false;
        server.state().updateWebUrl = "https://www.example.com/lorsatra";
        MainActivity web = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The forced dialog can't be cancelled and stays showing, so the new screen's dialog is
        // found by being a different object.
        dialog = updateDialogAfter(dialog);
        dialog.findViewById(R.id.btn_position).performClick();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/lorsatra", browser.getDataString());
        // No request was enqueued: the web address replaces the in-app download.
        assertEquals(0, downloads(web).getRequestCount());

        // A download still running from an earlier tap only says so.
        server.state().updateWebUrl = "";
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = updateDialogAfter(dialog);
        dialog.findViewById(R.id.btn_position).performClick();
        long id = SpUtils.getInt2(first, "DOWNLOAD_ID", -1);
        // Marks the first download as still running, so the next tap finds it in progress.
        shadowOf(downloads(first).getRequest(id)).setStatus(DownloadManager.STATUS_RUNNING);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        updateDialogAfter(dialog).findViewById(R.id.btn_position).performClick();
        assertEquals(again.getString(R.string.mine_setting_update_notify_msg), ShadowToast.getTextOfLatestToast());
        // Still one request in total, so the second tap did not enqueue another download.
        assertEquals(1, downloads(again).getRequestCount());
    }

    @Test
    public void clearCacheShowsSizeBeforeAndAfter() throws IOException {
        // 3 × 1024 × 1024 bytes is shown as "3.00 MB", so the size is divided by 1024 twice.
        File cached = new File(app().getCacheDir(), "images/picture.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        // A saved download id of 7 lets the test prove that clearing also resets it.
        SpUtils.putInt2(app(), "DOWNLOAD_ID", 7);
        Activity settings = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView size = settings.findViewById(R.id.text_cache);
        assertEquals("3.00 MB", size.getText().toString());

        settings.findViewById(R.id.layout_clear).performClick();
        assertEquals("0 M", size.getText().toString());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // The default of 0 tells a stored -1 apart from a removed key.
        assertEquals(-1, SpUtils.getInt2(app(), "DOWNLOAD_ID", 0));
    }

    /** Settings → language (its row and the screen's title in the shown language) → the choice; returns the main screen the app restarts on. */
    private static MainActivity chooseLanguage(Activity main, String title, int row) {
        Activity settings = openSettings(main);
        // The row's first child is its label, which is shown in the current language.
        TextView label = (TextView) ((ViewGroup) settings.findViewById(R.id.layout_language)).getChildAt(0);
        assertEquals(title, label.getText().toString());
        settings.findViewById(R.id.layout_language).performClick();
        Activity language = Screens.next(settings);
        assertEquals(LanguageActivity.class, language.getClass());
        assertEquals(title, ((TextView) language.findViewById(R.id.titleBar_tv_title)).getText().toString());
        Screens.run(100);
        // Clears the log so lastRequest after the restart returns the new main screen's check, not
        // an earlier one.
        server.state().clearRequests();
        language.findViewById(row).performClick();
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).peekNextStartedActivity();
        // The mask keeps only the two flags, so other flags on the intent don't affect the
        // comparison.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The new main screen comes from the restart intent and runs its own version check in the
        // chosen language.
        return (MainActivity) Screens.next(language);
    }

    @Test
    public void switchLanguageToChineseAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog english = updateDialog();
        assertEquals("New version 2.0.0", offer(english, 0));

        MainActivity chinese = chooseLanguage(main, "Language", R.id.layout_chinese);
        assertEquals("zh", SpUtils.getString2(app(), "language", ""));
        Dialog zh = updateDialogAfter(english);
        // The offer title is now the Chinese text, so the restarted screen reads the saved choice.
        assertEquals("发现新版本 2.0.0", offer(zh, 0));
        // The version check sends the language as a header: "1" for Chinese, "2" for English.
        assertEquals("1", server.state().lastRequest("appApi/package/detail").header("language"));

        chooseLanguage(chinese, "语言设置", R.id.layout_english);
        assertEquals("en", SpUtils.getString2(app(), "language", ""));
        assertEquals("New version 2.0.0", offer(updateDialogAfter(zh), 0));
        assertEquals("2", server.state().lastRequest("appApi/package/detail").header("language"));
    }

    @Test
    public void languageWithoutChoiceFollowsTheSystem() {
        // Each row holds a system locale qualifier, the expected language header and the expected
        // title; Korean gets English and Japanese gets Chinese.
        String[][] cases = {{"zh", "1", "发现新版本 2.0.0"}, {"en", "2", "New version 2.0.0"},
                {"ko", "2", "New version 2.0.0"}, {"ja", "1", "发现新版本 2.0.0"}};
        for (String[] c : cases) {
            // No language has been chosen in this test, so the app takes its language from the
            // system locale set here.
            RuntimeEnvironment.setQualifiers(c[0]);
            server.state().clearRequests();
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(c[0], c[2], offer(updateDialog(), 0));
            assertEquals(c[0], c[1], server.state().lastRequest("appApi/package/detail").header("language"));
            // Dismissing matters: otherwise the next round's updateDialog would return this
            // still-showing dialog before the new check answers.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void aboutShowsTheInstalledVersion() {
        Activity settings = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Shows the installed version name 1.0, the same install whose code 1 goes to the version
        // check.
        assertEquals("Current version 1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());
        settings.findViewById(R.id.layout_about).performClick();
        Activity about = Screens.next(settings);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("About", ((TextView) about.findViewById(R.id.titleBar_tv_title)).getText().toString());
        assertEquals("Current version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void updateOfferedOnReturnFromSettings() {
        server.state().latestVersionCode = 1;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> checks() == 1);
        Activity settings = openSettings(main.get());
        // Pause and stop send the main screen to the background behind settings, the way opening
        // settings would.
        main.pause().stop();
        assertEquals("Current version 1.0", ((TextView) settings.findViewById(R.id.version)).getText().toString());

        server.state().latestVersionCode = 200;
        // The title bar's left icon finishes settings, which returns to the stopped main screen.
        settings.findViewById(R.id.titleBar_iv_left).performClick();
        assertTrue(settings.isFinishing());
        // Restart and resume run a new check, which now finds 200; the count of 2 shows it came
        // from the resume.
        main.restart().resume();
        assertEquals("New version 2.0.0", offer(updateDialog(), 0));
        assertEquals(2, checks());
    }
}
