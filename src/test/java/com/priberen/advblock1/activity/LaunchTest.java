package com.priberen.advblock1.activity;

import android.content.Intent;

import com.priberen.advblock1.AppTestBase;
import com.priberen.advblock1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestBase {

    /** First launch goes to Main; after Main has run, the next launch shows the server's ad, whose tap opens its url; closing that page goes on to Main. */
    @Test
    public void splashGoesToMainThenToTheAdWhosePageLeadsToMain() throws Exception {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        MainActivity main = startedActivity(first, MainActivity.class);
        shadowOf(main).clearNextStartedActivities();

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        AdvActivity adv = startedActivity(next, AdvActivity.class);
        adv.findViewById(R.id.iv_adv).performClick();
        Intent web = shadowOf(adv).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://adserver.example/adblocking-server/files/ad.html", web.getStringExtra("url"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, web).setup().get();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
