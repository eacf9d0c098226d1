/*
 * Drives MainActivity under Robolectric through every bottom tab and drawer entry. It first checks
 * that Home shows at start, and that a logged-out tap on the User tab or on the drawer's log-in
 * entry starts LoginActivity. It then registers a user on the test server, logs in, and clicks
 * each tab, checking which tab fragment visibleFragment finds. Last, it opens the drawer from
 * Home's title bar and clicks each entry, checking the class of the activity Screens.next reports.
 * Screens.run calls between steps let queued work proceed before anything is read.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lorsatra.exchange.activity.AddrListActivity;
import com.lorsatra.exchange.activity.CommonHtmlActivity;
import com.lorsatra.exchange.activity.EntrustActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.MessageActivity;
import com.lorsatra.exchange.activity.PayTypeActivity;
import com.lorsatra.exchange.activity.SecurityActivity;
import com.lorsatra.exchange.activity.WorkOrderActivity;
import com.lorsatra.exchange.activity.user.MinePromotionActivity;
import com.lorsatra.exchange.activity.user.MineVIPActivity;
import com.lorsatra.exchange.activity.user.PartnerActivity;
import com.lorsatra.exchange.activity.user.SettingActivity;
import com.lorsatra.exchange.activity.user.UserSettingActivity;
import com.lorsatra.exchange.fragment.BBFragment;
import com.lorsatra.exchange.fragment.FBFragment;
import com.lorsatra.exchange.fragment.HomeFragment;
import com.lorsatra.exchange.fragment.QuizFragment;
import com.lorsatra.exchange.fragment.UserCenterFragment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity: every bottom tab and every drawer item. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    /**
     * Only fragments of these classes count as main tabs, so other fragments in the manager are
     * ignored by visibleFragment.
     */
    private static final List<Class<?>> TABS = Arrays.asList(HomeFragment.class, BBFragment.class,
            QuizFragment.class, FBFragment.class, UserCenterFragment.class);

    /** The one main tab fragment on screen. */
    private static Class<?> visibleFragment(AppCompatActivity activity) {
        Class<?> shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && TABS.contains(f.getClass())) {
                // A second visible tab fragment fails here, so a returned class always means
                // exactly one tab is shown; null means none is.
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void everyTabAndDrawerItemOpens() {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the first assertion.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.run(500);
        assertEquals(HomeFragment.class, visibleFragment(main));

        // Logged out, the User tab asks for log-in.
        main.findViewById(R.id.tab_userCenter).performClick();
        Screens.run(500);
        assertEquals(LoginActivity.class, Screens.next(main).getClass());
        // So does the drawer's log-in entry, which has room to be tapped.
        View login = main.findViewById(R.id.layout_login);
        // A view of zero height would still accept performClick, so the height check is what
        // proves the entry can really be tapped.
        assertTrue(login.getHeight() > 0);
        login.performClick();
        assertEquals(LoginActivity.class, Screens.next(main).getClass());

        // The user must exist on the test server before logIn can succeed with these credentials.
        server.state().registerPhoneUser("86", "13800000010", "secret10");
        logIn("13800000010", "secret10");

        // LinkedHashMap keeps insertion order, so tabs are clicked in this order. Starting away
        // from Home, which is already shown, makes each click change the visible tab, and the loop
        // ends back on Home.
        Map<Integer, Class<?>> tabs = new LinkedHashMap<>();
        tabs.put(R.id.tab_bb, BBFragment.class);
        tabs.put(R.id.tab_quiz, QuizFragment.class);
        tabs.put(R.id.tab_fb, FBFragment.class);
        tabs.put(R.id.tab_userCenter, UserCenterFragment.class);
        tabs.put(R.id.tab_home, HomeFragment.class);
        for (Map.Entry<Integer, Class<?>> tab : tabs.entrySet()) {
            main.findViewById(tab.getKey()).performClick();
            Screens.run(500);
            assertEquals(tab.getValue(), visibleFragment(main));
        }

        // HomeFragment is found by type, and its title bar's left icon is what opens the drawer.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.getView().findViewById(R.id.titleBar_iv_left).performClick();
            }
        }
        Screens.run(main, 1000);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer must be open on the start edge, or the drawer entries below could not be
        // tapped as a user would.
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        // Each entry maps a drawer view id to the activity class its click must start, tried in
        // insertion order.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.layout_user_info, UserSettingActivity.class);
        items.put(R.id.img_vip, MineVIPActivity.class);
        items.put(R.id.layout_tuiguang, MinePromotionActivity.class);
        items.put(R.id.layout_hehuoren, PartnerActivity.class);
        items.put(R.id.layout_address, AddrListActivity.class);
        items.put(R.id.layout_commission, EntrustActivity.class);
        items.put(R.id.layout_orderForm, WorkOrderActivity.class);
        items.put(R.id.layout_payType, PayTypeActivity.class);
        items.put(R.id.layout_security, SecurityActivity.class);
        items.put(R.id.layout_setting, SettingActivity.class);
        items.put(R.id.layout_online_kefu, CommonHtmlActivity.class);
        items.put(R.id.layout_message, MessageActivity.class);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            main.findViewById(item.getKey()).performClick();
            Screens.run(1100);
            Activity opened = Screens.next(main);
            // The failure message names the clicked view's resource entry, so a missing screen
            // points at the drawer item that failed.
            assertNotNull("no screen for " + main.getResources().getResourceEntryName(item.getKey()), opened);
            assertEquals(item.getValue(), opened.getClass());
            Screens.run(500);
            // Finishing the opened screen before the next click keeps each check limited to the
            // activity that item started.
            opened.finish();
        }
    }
}
