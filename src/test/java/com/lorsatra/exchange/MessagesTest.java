/*
 * Robolectric tests that drive the app's notice, message, work-order, chat, online-service and
 * push screens the way a user would: they open drawer items, tap rows, pick images, type and send.
 * Each test seeds the test server's state (users, notices, messages, work orders, chat lines),
 * then checks what the screens show and what the server recorded. Static helpers find views by
 * their text, wait while the clock runs, log in a fresh user, hand image picks back as activity
 * results and deliver push broadcasts. Started activities collect in one list for the whole app,
 * so forgetStarted is called before a tap whose screen is then read with Screens.next or
 * getNextStartedActivity. The static users counter is shared by every test in the class, so each
 * loggedInUser call gets its own account.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lorsatra.exchange.activity.AddWorkOrderActivity;
import com.lorsatra.exchange.activity.ChatActivity;
import com.lorsatra.exchange.activity.CommonHtmlActivity;
import com.lorsatra.exchange.activity.FBStatusActivity;
import com.lorsatra.exchange.activity.ImagePreviewActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.MessageActivity;
import com.lorsatra.exchange.activity.MessageDataActivity;
import com.lorsatra.exchange.activity.WorkOrderActivity;
import com.lorsatra.exchange.activity.WorkOrderDataActivity;
import com.lorsatra.exchange.server.State;
import com.lorsatra.exchange.view.floatingview.FloatingMagnetView;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/** Messages, notices, work orders, chat and push. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppTest {

    /** The row of a list whose text includes the given text, or null. */
    static View row(ViewGroup list, String text) {
        // Only direct children count as rows, and each one is searched in depth by contains. The
        // first match wins, so a text found in two rows returns the upper one. For a RecyclerView
        // only laid-out rows are children, so a row scrolled off screen gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text view showing exactly the given text, or null. */
    static TextView shown(View v, String text) {
        // This is an exact match, unlike the substring match in contains. The view itself is
        // checked before its children, depth first, so the first match in tree order is returned.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, before
        // any cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Substring match, depth first, returning true on the first hit. An EditText is a TextView, so
     * typed input counts as shown text too.
     */
    static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** As waitUntil, letting the clock run too so that changed lists are laid out again. */
    static void waitShown(BooleanSupplier shown) {
        // Each poll moves the clock 50 ms before it checks the condition, so posted callbacks and
        // layout passes get to run between checks.
        waitUntil(() -> {
            Screens.run(50);
            return shown.getAsBoolean();
        });
    }

    /** Opens a drawer item of the main screen, as a user does. */
    static Activity fromDrawer(int item) {
        // A fresh main screen is built on each call and its clock runs 500 ms before the tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(500);
        // Screens started while the main screen was being set up are dropped here, so the next
        // started screen is the one the drawer item opens.
        forgetStarted();
        main.findViewById(item).performClick();
        // The longer run after the click gives the item time to start its screen before
        // Screens.next reads it.
        Screens.run(1100);
        return Screens.next(main);
    }

    @Test
    public void noticeListAndDetailFromDrawerAndHomeTicker() {
        State.Notice n = server.state().addNotice(2, "Wallet maintenance tonight", "<p>Deposits pause at 22:00</p>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycler);
        // The ticker sits in the third row, so the flipper id only resolves once that row is laid
        // out after the scroll. That is why its own wait checks for null first.
        waitShown(() -> home.getAdapter().getItemCount() == 3);
        home.scrollToPosition(2); // down to the news ticker, below the banner and the hot pairs
        waitShown(() -> main.findViewById(R.id.flipper_title) != null && ((ViewGroup) main.findViewById(R.id.flipper_title)).getChildCount() > 0);
        ViewFlipper flipper = main.findViewById(R.id.flipper_title);
        // The flipper's current child is a TextView holding the seeded notice title.
        assertEquals("Wallet maintenance tonight", ((TextView) flipper.getCurrentView()).getText().toString());
        forgetStarted();
        flipper.performClick();
        Activity detail = Screens.next(main);
        assertEquals(MessageDataActivity.class, detail.getClass());
        // The detail screen gets the notice id as a string extra, not an int.
        assertEquals(String.valueOf(n.id), detail.getIntent().getStringExtra("messageId"));

        forgetStarted();
        // The message item is clicked on the same main screen, so the drawer does not have to be
        // opened first.
        main.findViewById(R.id.layout_message).performClick();
        Screens.run(1100);
        Activity messages = Screens.next(main);
        assertEquals(MessageActivity.class, messages.getClass());
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitShown(() -> row(list, "Wallet maintenance tonight") != null);
        row(list, "Wallet maintenance tonight").performClick();
        detail = Screens.next(messages);
        assertEquals(MessageDataActivity.class, detail.getClass());
        WebView body = detail.findViewById(R.id.tv_content);
        // The WebView body is loaded after the details request answers, so the test waits until
        // loadDataWithBaseURL has been called. startsWith leaves room for content the screen adds
        // after the seeded HTML.
        waitUntil(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.startsWith("<p>Deposits pause at 22:00</p>"));
        // The details request must carry the notice id as its id parameter.
        assertEquals(String.valueOf(n.id), server.state().lastRequest("appApi/notice/details").params.get("id"));
    }

    /**
     * Counts the accounts made so far. The first call gives account 13900000001 with password
     * secret1, the second gives 13900000002 with secret2, and so on. Past 9999 the number gets a
     * fifth digit and the account grows longer.
     */
    private static int users = 0;

    /** A new user, logged in through the log-in screen; returns the account. */
    static String loggedInUser() {
        String account = "1390000" + String.format("%04d", ++users);
        server.state().registerPhoneUser("86", account, "secret" + users);
        logIn(account, "secret" + users);
        return account;
    }

    /** A small picture file on the device. */
    static File imageFile(Activity screen, String name) throws IOException {
        // The file goes in the screen's cache directory. A second call with the same name
        // truncates and rewrites it.
        File image = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
        }
        return image;
    }

    /** Picks an image file in the picker the screen opened, as the system picker answers, and hands the result back. */
    static void pickImage(Activity screen, String name) throws IOException {
        File image = imageFile(screen, name);
        // The screen must already have started the media picker for a result; this takes that
        // pending request off the shadow's queue.
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The picker is built with the exact intent the screen sent, so it sees the same extras.
        // During setup it starts its own request to the system, which is read next.
        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, asked.intent).setup().get();
        IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        // Answers the picker's system request as the system picker would: RESULT_OK with a file
        // Uri for the picture.
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The picker's own result code and intent, as it set them after handling the pick, are
        // passed back to the screen under the screen's original request intent. Without this the
        // screen's result handler would not see the pick.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void messageOpensItsWorkOrderOrOtcOrder() {
        String account = loggedInUser();
        // Seeds one message that points to work order 41 and one that points to order 77; each
        // type string decides where a tap leads.
        server.state().addMessage(account, "1", "Work order answered", "Your work order was answered", "41", null);
        server.state().addMessage(account, "52", "Order paid", "Order 77 was paid", null, "77");
        Activity messages = fromDrawer(R.id.layout_message);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The first tab holds the common notices. Waiting for the welcome row means the screen has
        // loaded before the test switches to the personal tab.
        waitShown(() -> row(list, "Welcome to Lorsatra") != null);
        ((TabLayout) messages.findViewById(R.id.tab_top)).getTabAt(1).select();
        // Both seeded messages appear only on the second tab, which lists the logged-in user's own
        // messages.
        waitShown(() -> row(list, "Order 77 was paid") != null && row(list, "Your work order was answered") != null);

        forgetStarted();
        row(list, "Your work order was answered").performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(WorkOrderDataActivity.class.getName(), opened.getComponent().getClassName());
        // The work-order id reaches the detail screen as the string extra workOrderId.
        assertEquals("41", opened.getStringExtra("workOrderId"));
        Screens.run(100);
        forgetStarted();
        row(list, "Order 77 was paid").performClick();
        opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(FBStatusActivity.class.getName(), opened.getComponent().getClassName());
        // The order id, seeded as the text "77", reaches the status screen as the int extra
        // advertisingId.
        assertEquals(77, opened.getIntExtra("advertisingId", 0));
        // The personal list request carries the server-side user id, not the account, as id.
        assertEquals(String.valueOf(server.state().userByAccount(account).id), server.state().lastRequest("appApi/message/list").params.get("id"));
    }

    @Test
    public void myWorkOrders() {
        String account = loggedInUser();
        server.state().addWorkOrder(account, "1", "Deposit not credited");
        Activity orders = fromDrawer(R.id.layout_orderForm);
        assertEquals(WorkOrderActivity.class, orders.getClass());
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitShown(() -> row(list, "Deposit not credited") != null);
        // A newly added work order's row shows the unprocessed status text.
        assertTrue(contains(row(list, "Deposit not credited"), orders.getString(R.string.work_order_Unprocessed)));
        // The list asks for pages of 10.
        assertEquals("10", server.state().lastRequest("appApi/workOrder/list").params.get("pageSize"));
    }

    @Test
    public void submitWorkOrderWithImage() throws IOException {
        String account = loggedInUser();
        Activity orders = fromDrawer(R.id.layout_orderForm);
        orders.findViewById(R.id.tv_add).performClick();
        Activity add = Screens.next(orders);
        assertTrue(add instanceof AddWorkOrderActivity);

        RecyclerView images = add.findViewById(R.id.recyclerView);
        // The image grid starts with one cell; clicking its picture opens the media picker that
        // pickImage answers.
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        pickImage(add, "proof.png");
        // After the pick the grid grows from one cell to two.
        waitShown(() -> images.getChildCount() == 2);
        // Work-order images are uploaded with serviceId 2; reply images use 3, as checked further
        // down.
        assertEquals("2", server.state().lastRequest("attachment/upload").params.get("serviceId"));

        ((EditText) add.findViewById(R.id.et_content)).setText("Withdrawal stuck");
        // Opens the type chooser. The option is found by its exact text anywhere in the screen's
        // window and then confirmed with iv_enter.
        add.findViewById(R.id.layout_type).performClick();
        Screens.run(100);
        shown(add.getWindow().getDecorView(), add.getString(R.string.fb_work_order)).performClick();
        add.findViewById(R.id.iv_enter).performClick();
        assertEquals(add.getString(R.string.fb_work_order), ((TextView) add.findViewById(R.id.tv_type)).getText().toString());
        Screens.run(100);
        // The title bar's right action submits; a successful submit finishes the add screen.
        add.findViewById(R.id.titleBar_tv_right).performClick();
        waitUntil(add::isFinishing);

        List<State.WorkOrder> filed = server.state().workOrders(account);
        assertEquals(1, filed.size());
        assertEquals("Withdrawal stuck", filed.get(0).content);
        // The chosen option is stored as type "2", and the content and the one uploaded image go
        // into the same order.
        assertEquals("2", filed.get(0).type);
        assertEquals(1, filed.get(0).images.size());
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        // Back on the list screen, the new order shows up without a manual refresh.
        waitShown(() -> row(list, "Withdrawal stuck") != null);
    }

    /**
     * row and image only search laid-out children, and the tall screen gives room for more reply
     * rows to be laid out at once.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void readAndReplyToWorkOrder() throws IOException {
        String account = loggedInUser();
        State.WorkOrder w = server.state().addWorkOrder(account, "2", "Seller did not release");
        // The official answer becomes reply 0, so the user's text reply below is reply 1 and the
        // image reply is reply 2.
        server.state().answerWorkOrder(w.id, "We are checking with the seller");
        Activity orders = fromDrawer(R.id.layout_orderForm);
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        waitShown(() -> row(list, "Seller did not release") != null);
        row(list, "Seller did not release").performClick();
        Activity detail = Screens.next(orders);
        assertTrue(detail instanceof WorkOrderDataActivity);
        RecyclerView replies = detail.findViewById(R.id.recyclerView);
        waitShown(() -> row(replies, "We are checking with the seller") != null);
        assertEquals("Seller did not release", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // With an official answer present, the status reads as waiting for feedback.
        assertEquals(detail.getString(R.string.work_order_Waiting_for_Feedback), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        // The answer row is labelled with the official team string.
        assertTrue(contains(row(replies, "We are checking with the seller"), detail.getString(R.string.Official_team)));

        ((EditText) detail.findViewById(R.id.et_content)).setText("Thanks, still waiting");
        detail.findViewById(R.id.tv_enter).performClick();
        waitShown(() -> row(replies, "Thanks, still waiting") != null);
        assertEquals("Thanks, still waiting", w.replies.get(1).content);

        Screens.run(100);
        detail.findViewById(R.id.iv_add).performClick();
        pickImage(detail, "receipt.png");
        // The picked image is uploaded and posted as a reply of its own, which then shows a
        // picture cell.
        waitShown(() -> image(replies) != null);
        assertEquals("3", server.state().lastRequest("attachment/upload").params.get("serviceId"));
        assertEquals(1, w.replies.get(2).images.size());

        image(replies).performClick();
        Activity preview = Screens.next(detail);
        assertTrue(preview instanceof ImagePreviewActivity);
        // The preview gets that reply's image list as the serializable extra list; the counter
        // reads 1/1 for the first of one picture.
        assertEquals(w.replies.get(2).images, preview.getIntent().getSerializableExtra("list"));
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.textView)).getText().toString());
    }

    /** The first picture cell in the reply rows of a work order. */
    static View image(RecyclerView replies) {
        // Every laid-out reply row must hold an R.id.recyclerView_item grid. The returned view is
        // the grid cell, not the iv_img inside it.
        for (int i = 0; i < replies.getChildCount(); i++) {
            ViewGroup grid = replies.getChildAt(i).findViewById(R.id.recyclerView_item);
            for (int j = 0; j < grid.getChildCount(); j++) {
                if (grid.getChildAt(j).findViewById(R.id.iv_img) != null) {
                    return grid.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** A chat client of another user, on the room's websocket. */
    static WebSocket otherChatClient(String account) {
        // A token is issued for the other user and used twice in the URL path. The "1" between
        // them matches the room read back through chat("1").
        String token = server.state().issueToken(server.state().userByAccount(account));
        // Replacing http with ws also turns an https base into wss.
        String url = server.url().replace("http", "ws") + "/websocket/" + token + "/1/" + token;
        // The listener ignores every event because this client only sends. OkHttp queues messages
        // sent before the socket opens.
        return new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
        });
    }

    /** Closes a chat screen for good, which closes its socket (activities outlive a test otherwise). */
    static void leave(Activity chat) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(chat);
    }

    /** The floating chat bubble over a screen, or null. */
    static View bubble(Activity screen) {
        // Only direct children of the content frame are checked, which is where the bubble is
        // looked for.
        ViewGroup content = screen.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingMagnetView) {
                return content.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void chatRoomFromFloatingBubble() throws IOException {
        server.state().registerPhoneUser("86", "13911110000", "other123");
        WebSocket other = otherChatClient("13911110000");
        other.send("{\"message\":\"Anyone trading BTC?\",\"url\":\"\"}");
        // Waiting until the server has stored the other user's line puts it in the room history
        // before this user opens the chat.
        waitUntil(() -> server.state().chat("1").size() == 1);
        String account = loggedInUser();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(500);
        // The main screen has no bubble at first; it appears after the tab_bb tab is clicked.
        assertEquals(null, bubble(main));
        main.findViewById(R.id.tab_bb).performClick();
        Screens.run(500);
        forgetStarted();
        bubble(main).performClick();
        Activity chat = Screens.next(main);
        assertTrue(chat instanceof ChatActivity);
        RecyclerView lines = chat.findViewById(R.id.recycler);
        waitShown(() -> row(lines, "Anyone trading BTC?") != null);

        // Lines from others carry the left avatar frame; the user's own lines carry the right one,
        // as checked after sending.
        assertNotNull(row(lines, "Anyone trading BTC?").findViewById(R.id.frame_user_left_avatar));

        ((EditText) chat.findViewById(R.id.et_content)).setText("Me, at 60k");
        waitShown(() -> { // taps only connect until the socket is open
            chat.findViewById(R.id.tv_enter).performClick();
            return row(lines, "Me, at 60k") != null;
        });
        assertNotNull(row(lines, "Me, at 60k").findViewById(R.id.frame_user_right_avatar));
        // The other user's first line is index 0, so the user's own line is index 1 and comes from
        // the logged-in user's id.
        State.ChatLine mine = server.state().chat("1").get(1);
        assertEquals(server.state().userByAccount(account).id, mine.userId);
        // A successful send clears the input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        other.send("{\"message\":\"Deal\",\"url\":\"\"}");
        waitShown(() -> row(lines, "Deal") != null);

        chat.findViewById(R.id.iv_add).performClick();
        IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The multi-image selector is opened with a limit of 9 pictures.
        assertEquals(9, asked.intent.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imageFile(chat, "chart.png").getPath());
        // The selector's answer is a list of file paths under the select_result key.
        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // The picture is the fourth line (index 3). The wait also needs the adapter to have four
        // items and the picture view to be laid out at position 0.
        waitShown(() -> server.state().chat("1").size() == 4 && lines.getAdapter().getItemCount() == 4
                && lines.getLayoutManager().findViewByPosition(0) != null
                && lines.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_content) != null);
        // The picked file is uploaded first, and the chat line carries the attachment file URL.
        assertTrue(server.state().chat("1").get(3).imgUrl.contains("/attachment/file/"));
        assertNotNull(lines.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_content));
        // Code 1000 is the WebSocket normal-closure code.
        other.close(1000, null);

        // img_kefu in the chat room opens the same HTML screen as the drawer's online item.
        chat.findViewById(R.id.img_kefu).performClick();
        assertEquals(CommonHtmlActivity.class, Screens.next(chat).getClass());
        leave(chat);
    }

    @Test
    public void onlineCustomerService() {
        Activity web = fromDrawer(R.id.layout_online_kefu);
        assertEquals(CommonHtmlActivity.class, web.getClass());
        assertEquals(web.getString(R.string.online_service), ((TextView) web.findViewById(R.id.titleBar_tv_title)).getText().toString());
        // The WebView is the first child of the web container, not a view with its own id in the
        // layout.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web)).getChildAt(0);
        assertEquals(server.url() + "/wapchat.html?accessId=YOUR_ACCESS_ID_EN&fromUrl=android_en&urlTitle=android_en",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void webFileChooser_answersThePageOnceWithThePickOrNothing() {
        Activity web = fromDrawer(R.id.layout_online_kefu);
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.web)).getChildAt(0);
        List<Uri[]> answers = new ArrayList<>();
        android.webkit.WebChromeClient.FileChooserParams images = new android.webkit.WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The first round answers OK with a picked Uri, which the page gets as a one-element
        // array. The second round answers canceled with the same data, which the page gets as
        // null. Each round must call the callback exactly once, for two answers in all.
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            assertTrue(shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, images));
            IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
            // The started intent is a chooser; EXTRA_INTENT holds the inner intent whose type is
            // checked.
            assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
            shadowOf(web).receiveResult(chooser.intent, result, new Intent().setData(picked));
        }
        assertEquals(2, answers.size());
        assertEquals(picked, answers.get(0)[0]);
        assertEquals(null, answers.get(1));
    }

    /** What the push service delivers to the app's receiver. */
    static void push(MiPushMessage message, MiPushCommandMessage command) {
        // Setting the package keeps the broadcast to this app's receivers. Either the message or
        // the command may be null, as the callers pass.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message).putExtra(PushMessageReceiver.KEY_COMMAND, command));
        Screens.run(100);
    }

    /** Forgets the screens started so far (Robolectric keeps one list for the whole app). */
    static void forgetStarted() {
        // Each call pops one started intent, so looping until null empties the list.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** A tapped notification of the given type and value, with the given screen in front. */
    static Intent tapPush(String content, Class<?> inFront) {
        forgetStarted();
        // The app is made to see the given screen as the top of the running task, which decides
        // whether a push opens anything.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), inFront);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        push(message, null);
        // Gives the one screen the push started, or null if it started none.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void push_registrationBoundAtLogInAndTapOpensItem() {
        MiPushCommandMessage registered = new MiPushCommandMessage();
        registered.setCommand("register");
        // A register command whose one argument is the registration id.
        registered.setCommandArguments(Collections.singletonList("mi-reg-0042"));
        push(null, registered);
        assertEquals("mi-reg-0042", app().getPushUserId());
        String account = loggedInUser();
        // Logging in later binds the stored registration id to the user on the server.
        waitUntil(() -> server.state().userByAccount(account).pushBound);
        assertEquals("mi-reg-0042", server.state().userByAccount(account).pushId);

        // message_value is itself a JSON string inside the content; type 1 with workorder_id 41
        // opens the work-order detail with "41".
        Intent opened = tapPush("{\"msg_type\":1,\"message_value\":\"{\\\"workorder_id\\\":41}\"}", MainActivity.class);
        assertEquals(WorkOrderDataActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("41", opened.getStringExtra("workOrderId"));
        // Type 53 with orderId 77 opens the status screen with the int 77.
        opened = tapPush("{\"msg_type\":53,\"message_value\":\"{\\\"orderId\\\":77}\"}", MainActivity.class);
        assertEquals(FBStatusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(77, opened.getIntExtra("advertisingId", 0));
    }

    @Test
    public void messageTypeRouting_incompleteOrUnknownOpensNothing_loggedOutAsksForLogIn() {
        Activity messages = fromDrawer(R.id.layout_message);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitShown(() -> row(list, "Welcome to Lorsatra") != null);
        forgetStarted();
        // Records how many list requests came before, so the later pull can be shown to add none.
        int asked = server.state().requests("appApi/message/list").size();
        ((TabLayout) messages.findViewById(R.id.tab_top)).getTabAt(1).select();
        // Logged out, selecting the personal tab starts the log-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, list.getAdapter().getItemCount() - 2); // only the refresh header and the footer
        // Back without logging in, a pull on the list asks for nothing.
        Screens.run(messages, 100);
        // A pull-to-refresh while still logged out must not call the list endpoint.
        MarketTest.pullDown(list);
        Screens.run(messages, 100);
        assertEquals(asked, server.state().requests("appApi/message/list").size());

        String account = loggedInUser();
        // These three messages carry no work-order or order id, or have a type that opens no
        // screen.
        server.state().addMessage(account, "1", "Work order", "Work order without id", null, null);
        server.state().addMessage(account, "54", "OTC", "Order without id", null, null);
        server.state().addMessage(account, "9", "System", "Plain notice to you", null, null);
        ((TabLayout) messages.findViewById(R.id.tab_top)).getTabAt(0).select();
        // Going to the first tab and back reloads the personal tab now that a user is logged in.
        waitShown(() -> row(list, "Welcome to Lorsatra") != null);
        ((TabLayout) messages.findViewById(R.id.tab_top)).getTabAt(1).select();
        waitShown(() -> row(list, "Plain notice to you") != null && row(list, "Order without id") != null
                && row(list, "Work order without id") != null);
        for (String text : new String[]{"Plain notice to you", "Order without id", "Work order without id"}) {
            forgetStarted();
            row(list, text).performClick();
            // Each tap must start nothing; the row text names the failing row in the assertion
            // message.
            assertEquals(text, null, shadowOf(messages).getNextStartedActivity());
        }
    }

    @Test
    public void pushRouting_skipsUnknownTypeMissingIdAndScreenAlreadyInFront() {
        // Type 7 opens nothing, even with a valid workorder_id.
        assertEquals(null, tapPush("{\"msg_type\":7,\"message_value\":\"{\\\"workorder_id\\\":41}\"}", MainActivity.class));
        // Types 1 and 51 with an empty value open nothing.
        assertEquals(null, tapPush("{\"msg_type\":1,\"message_value\":\"{}\"}", MainActivity.class));
        assertEquals(null, tapPush("{\"msg_type\":51,\"message_value\":\"{}\"}", MainActivity.class));
        // With the target screen already in front, types 1 and 52 open nothing.
        assertEquals(null, tapPush("{\"msg_type\":1,\"message_value\":\"{\\\"workorder_id\\\":41}\"}", WorkOrderDataActivity.class));
        assertEquals(null, tapPush("{\"msg_type\":52,\"message_value\":\"{\\\"orderId\\\":77}\"}", FBStatusActivity.class));
        // Content that is not JSON opens nothing.
        assertEquals(null, tapPush("not json", MainActivity.class));
    }

    @Test
    public void emptyInput_showsItsMessageAndSendsNothing() {
        String account = loggedInUser();
        // Clearing the recorded requests makes the isEmpty checks below cover only this test.
        server.state().clearRequests();

        Activity add = Robolectric.buildActivity(AddWorkOrderActivity.class).setup().get();
        // Empty content is checked before the type, so the first toast asks for content.
        add.findViewById(R.id.titleBar_tv_right).performClick();
        assertEquals(add.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        Screens.run(100);
        ((EditText) add.findViewById(R.id.et_content)).setText("No type chosen");
        add.findViewById(R.id.titleBar_tv_right).performClick();
        assertEquals(add.getString(R.string.select_work_order_type), ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the add endpoint.
        assertTrue(server.state().requests("appApi/workOrder/add").isEmpty());

        State.WorkOrder w = server.state().addWorkOrder(account, "1", "Login problem");
        Activity detail = Robolectric.buildActivity(WorkOrderDataActivity.class,
                new Intent(app(), WorkOrderDataActivity.class).putExtra("workOrderId", String.valueOf(w.id))).setup().get();
        Screens.run(100);
        // An empty reply is refused with the same content toast, and the reply endpoint gets no
        // call.
        detail.findViewById(R.id.tv_enter).performClick();
        assertEquals(detail.getString(R.string.input_content), ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().requests("appApi/workOrder/replay").isEmpty());

        int lines = server.state().chat("1").size();
        Activity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app(), ChatActivity.class).putExtra("roomId", "1")).setup().get();
        EditText input = chat.findViewById(R.id.et_content);
        // Taps are repeated until the socket is open and the whitespace-only text gets the hint
        // toast.
        waitShown(() -> {
            input.setText("   ");
            chat.findViewById(R.id.tv_enter).performClick();
            return chat.getString(R.string.input_content_hint).equals(ShadowToast.getTextOfLatestToast());
        });
        // The whitespace-only input is cleared rather than kept.
        assertEquals("", input.getText().toString());
        Screens.run(500);
        // Half a second later the room still has no new line.
        assertEquals(lines, server.state().chat("1").size());
        leave(chat);
    }

    @Test
    public void workOrderRefusals_showServerMessageAndKeepText() {
        String account = loggedInUser();
        State.WorkOrder w = server.state().addWorkOrder(account, "1", "Closed already");
        // Status "6" marks the order closed, and the detail screen shows the closed status text.
        w.status = "6";
        Activity detail = Robolectric.buildActivity(WorkOrderDataActivity.class,
                new Intent(app(), WorkOrderDataActivity.class).putExtra("workOrderId", String.valueOf(w.id))).setup().get();
        waitShown(() -> "Closed already".equals(((TextView) detail.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(detail.getString(R.string.work_order_Closed), ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_content)).setText("Please reopen");
        detail.findViewById(R.id.tv_enter).performClick();
        // The server refuses the reply and its message is shown as a toast.
        waitUntil(() -> "This work order is closed".equals(ShadowToast.getTextOfLatestToast()));
        // The typed text stays in the input after the refusal, and no reply is stored.
        assertEquals("Please reopen", ((EditText) detail.findViewById(R.id.et_content)).getText().toString());
        assertTrue(w.replies.isEmpty());

        // An order owned by another account cannot be opened by this user; the server's refusal
        // text is shown.
        State.WorkOrder foreign = server.state().addWorkOrder("13800000000", "1", "Someone else's");
        Robolectric.buildActivity(WorkOrderDataActivity.class,
                new Intent(app(), WorkOrderDataActivity.class).putExtra("workOrderId", String.valueOf(foreign.id))).setup();
        waitUntil(() -> "No such work order".equals(ShadowToast.getTextOfLatestToast()));
    }
}
