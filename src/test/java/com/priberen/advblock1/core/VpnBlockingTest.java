/*
 * Drives the blocking feature end to end under Robolectric: each test starts blocking through the
 * main screen's run button, the VPN consent result and the service that screen asks for, then
 * checks the screen state, the local proxy's answers, the block log and the rules update.
 * startBlocking fills the shared fields mainController, main and service; stopBlocking and the
 * @After hook use them, so stopBlocking only works after startBlocking. The proxy port comes from
 * ShadowVpnServiceBuilder.httpProxy, which holds the proxy of the last interface the service
 * established. The last test checks HostsDomainFilter on its own, against a temporary hosts file.
 */
package com.priberen.advblock1.core;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;
import com.priberen.advblock1.activity.BlockLogActivity;
import com.priberen.advblock1.activity.MainActivity;
import com.priberen.advblock1.activity.SettingActivity;
import com.priberen.advblock1.core.filter.HostsDomainFilter;
import com.priberen.advblock1.core.service.BlockVpnService;
import com.priberen.advblock1.core.util.VpnServiceHelper;
import com.priberen.advblock1.entity.Record;
import com.priberen.advblock1.util.CommonUtil;
import com.priberen.advblock1.view.MyDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.device.ShadowVpnServiceBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VpnBlockingTest extends AppTestBase {
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private ServiceController<BlockVpnService> service;

    /** Opens the main screen (which downloads host.txt), taps run, gives consent and starts the service it asks for. */
    private void startBlocking() throws Exception {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        final File rules = new File(main.getExternalCacheDir(), "host.txt");
        // The run tap waits for the downloaded rules file to exist and to contain banner.example,
        // so blocking never starts against a missing or half-written rule set.
        waitUntil(() -> rules.exists() && new String(Files.readAllBytes(rules.toPath())).contains("banner.example"));
        main.findViewById(R.id.btn_run).performClick();
        // Robolectric does not show the consent screen; it records the request, and 2015 is the
        // request code MainActivity uses for it.
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2015, consent.requestCode);
        // Feeding RESULT_OK back makes the activity start the service, but Robolectric only
        // records that intent, so the next line builds the service from it and runs create and
        // startCommand by hand (flags 0, start id 1).
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        service = Robolectric.buildService(BlockVpnService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Taps run on the main screen, confirms, and hands the stop intent to the service. */
    private void stopBlocking() {
        main.findViewById(R.id.btn_run).performClick();
        // A run tap while blocking is on opens a confirmation dialog, and its sure button makes
        // the activity send the stop intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent stop = shadowOf(main).getNextStartedService();
        // withIntent swaps in the stop intent on the same service instance, and start id 2 follows
        // the 1 used by startBlocking.
        service.withIntent(stop).startCommand(0, 2);
    }

    private static String request(int proxyPort, String url) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", proxyPort)) {
            socket.getOutputStream().write(("GET " + url + " HTTP/1.1\r\nHost: " + url.split("/")[2] + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = socket.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) != -1; ) {
                out.write(b);
            }
            return out.toString("ISO-8859-1");
        }
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void runButtonStartsAndStopsBlocking() throws Exception {
        startBlocking();
        TextView run = main.findViewById(R.id.btn_run);
        assertTrue(VpnServiceHelper.vpnRunningStatus());
        assertTrue(run.isSelected());
        assertEquals(main.getString(R.string.shutdown), run.getText().toString());

        stopBlocking();
        assertFalse(VpnServiceHelper.vpnRunningStatus());
        assertFalse(run.isSelected());
        assertEquals(main.getString(R.string.start), run.getText().toString());
    }

    @Test
    public void proxyBlocksListedHostsCountsThemAndRelaysTheRest() throws Exception {
        // Port 0 gives a free local port. The server stands in for a site that is not on the block
        // list, so the proxy has to relay to it.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] body = "real page".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        try {
            startBlocking();
            int proxyPort = ShadowVpnServiceBuilder.httpProxy.getPort();
            // The mixed-case host is refused with a 403, which agrees with
            // filterReadsHostsFileLines, where matching ignores case.
            assertTrue(request(proxyPort, "http://ADS.example/banner.js").startsWith("HTTP/1.1 403 Access Denied\r\n"));
            String relayed = request(proxyPort, "http://127.0.0.1:" + site.getAddress().getPort() + "/page");
            // The full response is the failure message, so a wrong relay shows what actually came
            // back.
            assertTrue(relayed, relayed.startsWith("HTTP/1.1 200") && relayed.endsWith("real page"));
        } finally {
            site.stop(0);
        }
        // Runs the activity through pause and resume before the counters are read. One blocked
        // request gives 1 for today and 1 in total, and the relayed request adds nothing.
        mainController.pause().resume();
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_today)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());

        BlockLogActivity log = Robolectric.setupActivity(BlockLogActivity.class);
        ListView list = log.findViewById(R.id.lv_list);
        // The adapter is set some time after setup, so the test waits for it before counting the
        // rows.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ADS.example", ((Record) list.getAdapter().getItem(0)).getHost());
    }

    @Test
    public void settingsClearEmptiesTheLogAndTheCounts() throws Exception {
        startBlocking();
        // One request through the proxy gives the log and the counters something to clear; its
        // response is ignored.
        request(ShadowVpnServiceBuilder.httpProxy.getPort(), "http://tracker.example/t.gif");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.ll_clear).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();

        mainController.pause().resume();
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_today)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
        BlockLogActivity log = Robolectric.setupActivity(BlockLogActivity.class);
        ListView list = log.findViewById(R.id.lv_list);
        // An empty log shows as the list going GONE, and this happens only after the log loads,
        // hence the wait.
        waitUntil(() -> list.getVisibility() == ListView.GONE);
    }

    /** A new rules version seen while blocking runs is neither fetched nor stored; the first check after blocking stops fetches host.txt and stores it. */
    @Test
    public void rulesUpdateWaitsUntilBlockingStops() throws Exception {
        startBlocking();
        File rules = new File(main.getExternalCacheDir(), "host.txt");
        // Overwrites the downloaded rules with a marker line, so any new download would show as a
        // change of content.
        Files.write(rules.toPath(), "127.0.0.1 old.example\n".getBytes(StandardCharsets.UTF_8));
        // The stored rules version is 1 (asserted below), so a 2 from the server counts as newer.
        server.setSetting("rules.version", "2");
        // A newer app version too: its update dialog shows once the version check is answered.
        server.setSetting("apk.version", "1.0.2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The app update dialog appears only after the version check has been answered, so by
            // then any decision about fetching rules has been made.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
            assertEquals("1", CommonUtil.getStringFromSP("rule_version"));
            // The marker is still there and the stored version is still 1, so nothing was fetched
            // while blocking ran.
            assertEquals("127.0.0.1 old.example\n", new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8));

            stopBlocking();
            Robolectric.buildActivity(MainActivity.class).setup();
            // A fresh MainActivity after stopping runs the check again. Storing "2" and bringing
            // back the downloaded content with banner.example shows the rules were fetched after
            // all.
            waitUntil(() -> "2".equals(CommonUtil.getStringFromSP("rule_version")));
            assertTrue(new String(Files.readAllBytes(rules.toPath()), StandardCharsets.UTF_8).contains("banner.example"));
        } finally {
            // The settings live on the shared test server, so they are put back for tests that run
            // later, even if an assertion failed.
            server.setSetting("rules.version", "1");
            server.setSetting("apk.version", "1.0.1");
        }
    }

    @Test
    public void filterReadsHostsFileLines() throws Exception {
        File rules = File.createTempFile("host", ".txt");
        Files.write(rules.toPath(), ("# 127.0.0.1 commented.example\n\n127.0.0.1 Ads.Example\n"
                + "0.0.0.0 one.example two.example # trailing\n  bare.example\n").getBytes(StandardCharsets.UTF_8));
        HostsDomainFilter filter = new HostsDomainFilter(rules);
        filter.prepare();
        // The rule read as Ads.Example matches ads.example. Port 443 below also matches, so the
        // port does not narrow any of these rules.
        assertTrue(filter.needFilter("ads.example", 80));
        assertTrue(filter.needFilter("TWO.example", 443));
        assertTrue(filter.needFilter("bare.example", 80));
        assertFalse(filter.needFilter("commented.example", 80));
        // The address column of a line is not itself a blocked host.
        assertFalse(filter.needFilter("127.0.0.1", 80));
        // Only exact names match; a subdomain of a listed host passes.
        assertFalse(filter.needFilter("sub.ads.example", 80));
        // After the file is deleted, prepare leaves no rule in place, so each prepare rebuilds the
        // rule set rather than adding to it.
        rules.delete();
        filter.prepare();
        assertFalse(filter.needFilter("ads.example", 80));
    }
}
