/*
 * Checks the splash and ad screens against the backend server: where the splash leads depending on
 * whether Main has already run and on the ad reply, how an ad tap reaches its web page and then
 * Main, and that the ad countdown pauses with the screen.
 */
package com.priberen.advblock1.activity;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;
import com.priberen.advblock1.entity.Advertise;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /** First launch goes to Main; after Main has run, the next launch shows the server's ad, whose tap opens its url; closing that page goes on to Main. */
    @Test
    public void splashGoesToMainThenToTheAdWhosePageLeadsToMain() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash decides after its ad request returns, so the test waits for any started
        // activity before checking which one it is.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        MainActivity main = startedActivity(first, MainActivity.class);
        // Drops what Main started when it was set up, leaving no pending starts from the first
        // launch.
        shadowOf(main).clearNextStartedActivities();

        // Built in the same test after Main has run, so this splash takes the ad path.
        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        AdvActivity adv = startedActivity(next, AdvActivity.class);
        adv.findViewById(R.id.iv_adv).performClick();
        Intent web = shadowOf(adv).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://adserver.example/adblocking-server/files/ad.html", web.getStringExtra("url"));
        // The web screen is built from the captured intent, so it receives the url extra checked
        // above.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** An ad reply without data.list (an error reply) is no ad: the splash goes on to Main. */
    @Test
    public void splashGoesToMainWhenTheAdReplyHasNoList() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", exchange -> {
            byte[] reply = "{\"code\":500,\"msg\":\"error\"}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        site.start();
        // Sets the JVM-wide proxy port to this server, so the app's proxied HTTP requests all get
        // the error reply.
        System.setProperty("http.proxyPort", Integer.toString(site.getAddress().getPort()));
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            site.stop(0);
            // The property is global, so the backend is started again for later tests whether or
            // not the assertion passed.
            BackendServer.start();
        }
    }

    /** The ad's countdown stops while its screen is away, goes on when it comes back and then opens Main. */
    @Test
    public void adCountdownGoesOnAfterTheScreenComesBack() throws Exception {
        // An ad list with only an image, passed as the Serializable advs extra; the type token
        // makes Gson build Advertise objects inside an ArrayList.
        ArrayList<Advertise> ads = new Gson().fromJson("[{\"image\":\"http://adserver.example/adblocking-server/files/ad.png\"}]",
                new TypeToken<ArrayList<Advertise>>() {}.getType());
        ActivityController<AdvActivity> controller = Robolectric.buildActivity(AdvActivity.class,
                new Intent().putExtra("advs", ads)).setup();
        // Two seconds of countdown pass on the main looper clock before the screen goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.pause().stop();
        // Ten seconds with the screen stopped and no start show that the countdown did not run on
        // in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        controller.restart().resume();
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The ad screen finishes itself when it hands over to Main.
        assertTrue(controller.get().isFinishing());
    }
}
