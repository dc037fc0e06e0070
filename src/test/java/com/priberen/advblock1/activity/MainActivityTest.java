/*
 * Checks MainActivity's menu, login, share and run button against the backend server; the main
 * helper builds a fully set-up activity for each test.
 */
package com.priberen.advblock1.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;
import com.priberen.advblock1.cache.AppConfig;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forgets activities started during setup, so getNextStartedActivity in a test returns
        // what that test's click started.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Each menu entry closes the menu and opens its screen. */
    @Test
    public void menuOpensEachScreen() {
        MainActivity main = main();
        // items and screens are matched by index: the i-th menu entry must open the i-th screen.
        int[] items = {R.id.tv_report, R.id.tv_msg, R.id.tv_feed, R.id.tv_help, R.id.tv_setting};
        Class<?>[] screens = {ReportActivity.class, MessageActivity.class, FeedbackActivity.class,
                HelpActivity.class, SettingActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened again each round, since every entry click closes it.
            main.findViewById(R.id.iv_setting).performClick();
            // The newest popup is the menu this click just opened.
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(items[i]).performClick();
            assertFalse(menu.isShowing());
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** With the phone-state permission, the uid the server gives this device is stored. */
    @Test
    public void loginStoresTheServersUid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID lets the test later ask the server for this same device's uid.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "login-test-device");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main();
        // 0 is the preference default, so any nonzero uid means the login reply has been stored.
        waitUntil(() -> app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("uid", 0) != 0);
        // A second login for the same deviceId goes straight to the server; the assertion expects
        // it to return the same uid it gave the app.
        HttpURLConnection login = (HttpURLConnection) new URL("http://m.adblock.example/adblocking-server/user/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write("{\"baseParam\":{\"deviceId\":\"login-test-device\"}}".getBytes(StandardCharsets.UTF_8));
        try (Reader answer = new InputStreamReader(login.getInputStream(), StandardCharsets.UTF_8)) {
            int uid = JsonParser.parseReader(answer).getAsJsonObject().getAsJsonObject("data").get("uid").getAsInt();
            assertEquals(uid, app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("uid", 0));
        }
        // The login flag is stored together with the uid.
        assertTrue(app.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("is_login", false));
    }

    /** Sharing to Wechat opens the chooser and, once it completes, reports type 2 to share/project. */
    @Test
    public void shareReportsToTheServerAfterItCompletes() throws Exception {
        MainActivity main = main();
        // Counts the share reports already kept, so the wait below looks for a new one rather than
        // one from an earlier test.
        int before = server.kept("share/project").size();
        main.findViewById(R.id.iv_share).performClick();
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.gv_sahre);
        // Item 0 is clicked with a view from the adapter, as performItemClick needs one.
        platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The report is sent over the network after the chooser completes, so the test waits for
        // it.
        waitUntil(() -> server.kept("share/project").size() > before);
        List<JsonObject> kept = server.kept("share/project");
        // The last kept body is this test's report.
        JsonObject report = kept.get(kept.size() - 1);
        assertEquals(2, report.get("type").getAsInt());
        assertEquals("Wechat", report.get("content").getAsString());
    }

    /** The first-use tips flag starts true and is cleared by the run button. */
    @Test
    public void runButtonClearsTheTipsFlag() {
        MainActivity main = main();
        // Preferences start empty in each Robolectric test, so the flag shows its default here.
        assertTrue(AppConfig.isNeedShowTips(main));
        main.findViewById(R.id.btn_run).performClick();
        assertFalse(AppConfig.isNeedShowTips(main));
    }
}
