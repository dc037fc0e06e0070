/*
 * Checks the feedback, report, messages and settings screens and the apk downloader, mostly
 * against the backend server, with small helpers to read text, find an app in an adapter, simulate
 * a pull gesture and read a message title. Tests that change the server's notifications or
 * settings, or that start their own HTTP server, undo that in finally so later tests see the
 * defaults.
 */
package com.priberen.advblock1.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.AppBean;
import com.priberen.advblock1.entity.HelpBean;
import com.priberen.advblock1.util.ApkDownLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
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

public class ScreensTest extends AppTestBase {

    /**
     * Text of a TextView found by id, as a plain String for comparison.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Feedback refuses an empty phone, then an empty (blank) content, each with its toast, and sends nothing. */
    @Test
    public void feedbackRefusesEmptyFields() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Feedback bodies kept so far; the count must not grow in this test.
        int before = server.kept("seting/feedBack").size();
        feedback.findViewById(R.id.tv_right).performClick();
        // The phone is checked first, so with both fields empty only its toast shows.
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // Lets posted work run, including the click debounce reset, before the second send click.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.eyt_content)).setText("   ");
        // Content of only spaces is refused like empty content, even though the phone is now
        // filled.
        feedback.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // No request was kept, so neither refusal reached the server.
        assertEquals(before, server.kept("seting/feedBack").size());
    }

    /** A filled feedback form reaches the server and the screen closes. */
    @Test
    public void feedbackSendsAndCloses() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) feedback.findViewById(R.id.eyt_content)).setText("广告没拦住 " + System.nanoTime());
        feedback.findViewById(R.id.tv_right).performClick();
        // Finishing is the sign the send went through, so the test waits on it rather than on the
        // server list.
        waitUntil(feedback::isFinishing);
        List<JsonObject> kept = server.kept("seting/feedBack");
        // The newest kept body is this test's, as its content ends in a nanoTime value unique to
        // this run.
        JsonObject sent = kept.get(kept.size() - 1);
        assertEquals("13800000000", sent.get("number").getAsString());
        // Compared with the field's own text, so the nanoTime suffix need not be known here.
        assertEquals(text(feedback, R.id.eyt_content), sent.get("content").getAsString());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** An installed launcher app is listed; once chosen and reported it reaches the server and leaves the list. */
    @Test
    public void reportListsAppsAndReportsTheChosenOne() throws Exception {
        // Builds a package with a launcher activity in Robolectric's package manager, so a
        // launcher query such as AppInfoUtils.getAllApk finds it among the installed apps.
        PackageInfo fake = new PackageInfo();
        fake.packageName = "com.fake.adware";
        fake.applicationInfo = new ApplicationInfo();
        fake.applicationInfo.packageName = fake.packageName;
        // nonLocalizedLabel gives the app a label without any resources.
        fake.applicationInfo.nonLocalizedLabel = "Fake Adware";
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName launcher = new ComponentName(fake.packageName, fake.packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).installPackage(fake);
        shadowOf(pm).addActivityIfNotPresent(launcher);
        // Without this MAIN/LAUNCHER filter the activity exists but no launcher query resolves it.
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        GridView apps = report.findViewById(R.id.gv_apps);
        // The grid gets its adapter later, so the test waits for one before searching it.
        waitUntil(() -> apps.getAdapter() != null);
        int position = indexOf(apps.getAdapter(), fake.packageName);
        // -1 would mean the package was not listed at all.
        assertTrue(position >= 0);
        int before = server.kept("report/adReport").size();
        // The item click is made with a null view; only position and id are passed.
        apps.performItemClick(null, position, position);
        report.findViewById(R.id.btn_report).performClick();
        // Waits for both effects: a new kept report and the package gone from the adapter.
        waitUntil(() -> server.kept("report/adReport").size() > before && indexOf(apps.getAdapter(), fake.packageName) < 0);
        List<JsonObject> kept = server.kept("report/adReport");
        // Reports carry a list array; its first entry is the chosen app.
        JsonObject item = kept.get(kept.size() - 1).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(fake.packageName, item.get("packageName").getAsString());
    }

    /**
     * Position of the first item with packageName, or -1 when none matches; items are cast to
     * AppBean, so the adapter must hold only those.
     */
    private static int indexOf(Adapter adapter, String packageName) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((AppBean) adapter.getItem(i)).getPackageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    /** A pull on the refresh layout from fromY to toY: down to refresh, up to load more. */
    private static void pull(View refresh, int fromY, int toY) {
        // Runs pending main-thread work first, so layout and any posted work are done before the
        // gesture starts.
        shadowOf(Looper.getMainLooper()).idle();
        // All three events share this down time, with the move 50 ms and the up 100 ms later.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // One move covers the whole distance: 300 to 100 is a 200-pixel pull up, 100 to 300 a pull
        // down.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private static String title(ListView list, int position) {
        // Message items are HelpBean objects; the cast fails for any other type.
        return ((HelpBean) list.getAdapter().getItem(position)).getTitle();
    }

    /** Messages show the first page, a pull up appends the next; a refresh shows the server's new first page, and a pull up appends to it. */
    @Test
    public void messagesShowFirstPageLoadMoreAppendsAndRefreshReplaces() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() != null);
        // The first page holds 10 notifications.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("通知 1", title(list, 0));
        View refresh = messages.findViewById(R.id.refresh);
        // Selecting the last row puts the list at its end, where a pull up means load more.
        list.setSelection(9);
        pull(refresh, 300, 100);
        // Load more appends the second page, two items here, making 12.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        assertEquals("通知 11", title(list, 10));

        JsonObject fresh = new JsonObject();
        fresh.addProperty("title", "新通知");
        fresh.addProperty("content", "刚刚发布");
        // A new first item shifts every existing notification down by one.
        server.notifications.add(0, fresh);
        try {
            list.setSelection(0);
            pull(refresh, 100, 300);
            // A refresh replaces the list with the new first page: still 10 rows, with the new one
            // on top.
            waitUntil(() -> list.getAdapter().getCount() == 10 && "新通知".equals(title(list, 0)));
            list.setSelection(9);
            pull(refresh, 300, 100);
            // After the shift the second page holds three items, old 10 to 12, so 10 + 3 = 13 and
            // position 12 shows the old item 12.
            waitUntil(() -> list.getAdapter().getCount() == 13);
            assertEquals("通知 12", title(list, 12));
        } finally {
            // Removed again so later tests see the original list.
            server.notifications.remove(fresh);
        }
    }

    /** With no notifications on the server, the placeholder replaces the list; notifications that a refresh brings replace it again. */
    @Test
    public void messagesShowPlaceholderWhenEmptyAndTheListOnceNotificationsCome() throws Exception {
        // A copy to put back, since the list is emptied for this test.
        List<JsonObject> saved = new ArrayList<>(server.notifications);
        server.notifications.clear();
        try {
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
            // The placeholder row appears once the empty reply is handled.
            waitUntil(() -> messages.findViewById(R.id.ll_msg).getVisibility() == View.VISIBLE);
            assertEquals("暂无通知", text(messages, R.id.tv_msg));
            assertEquals(View.GONE, messages.findViewById(R.id.lv_list).getVisibility());
            // Refilled before the pull, so the refresh finds notifications.
            server.notifications.addAll(saved);
            // A pull down from 100 to 300 triggers the refresh.
            pull(messages.findViewById(R.id.refresh), 100, 300);
            ListView list = messages.findViewById(R.id.lv_list);
            waitUntil(() -> list.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, messages.findViewById(R.id.ll_msg).getVisibility());
            // The refresh shows only the first page of 10.
            assertEquals(10, list.getAdapter().getCount());
        } finally {
            // Restored by clear and addAll from the copy taken before the list was emptied.
            server.notifications.clear();
            server.notifications.addAll(saved);
        }
    }

    /** The update check says "latest" when the versions match, and About shows the version line. */
    @Test
    public void updateCheckSaysLatestAndAboutShowsVersion() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.ll_update).performClick();
        // The check answers over the network, so the test waits for the toast rather than
        // asserting at once.
        waitUntil(() -> ShadowToast.showedToast("当前是最新版本"));
        setting.findViewById(R.id.ll_about).performClick();
        assertEquals("版本 1.0.1", text(startedActivity(setting, AboutActivity.class), R.id.tv_version));
    }

    /** A newer server version brings up the update dialog. */
    @Test
    public void updateCheckShowsDialogForNewerVersion() throws Exception {
        // A server version above the installed one; finally sets it back for later tests.
        server.setSetting("apk.version", "1.0.2");
        try {
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(R.id.ll_update).performClick();
            // The dialog appears after the check's reply, so the test waits for it.
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("版本更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            // A newer version must not also show the up-to-date toast.
            assertFalse(ShadowToast.showedToast("当前是最新版本"));
        } finally {
            server.setSetting("apk.version", "1.0.1");
        }
    }

    /** An update download whose answer ends before its Content-Length shows its progress, reports an error and leaves no file. */
    @Test
    public void shortDownloadLeavesNoFileAndReportsError() throws Exception {
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            // Declares 180000 bytes but sends 90000 and closes, so the client sees a body cut off
            // halfway.
            exchange.sendResponseHeaders(200, 180000);
            exchange.getResponseBody().write(new byte[90000]);
            exchange.close();
        });
        site.start();
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalCacheDir(), "short.apk");
        // A one-element array lets the anonymous listener store its outcome, as a local variable
        // it captures must be effectively final.
        String[] result = {null};
        try {
            // showProgress is true, so the download posts progress notifications while bytes
            // arrive.
            ApkDownLoader.getmInstance().DownLoad(app, "http://127.0.0.1:" + site.getAddress().getPort() + "/short.apk",
                    file.getPath(), true, new ApkDownLoader.OnApkDownLoadListener() {
                        @Override
                        public void onCompleted(String localPath) {
                            result[0] = "completed";
                        }

                        @Override
                        public void onError() {
                            result[0] = "error";
                        }
                    });
            // The listener is called through the main looper, which waitUntil runs, so the wait
            // ends once either callback fires.
            waitUntil(() -> result[0] != null);
        } finally {
            site.stop(0);
        }
        // A transfer short of its Content-Length ends in onError, not onCompleted.
        assertEquals("error", result[0]);
        // The partial file was deleted after the streams closed.
        assertFalse(file.exists());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress reached at least one notification before the failure, posted on the download
        // channel.
        assertEquals("download", shadowOf(manager).getAllNotifications().get(0).getChannelId());
    }
}
