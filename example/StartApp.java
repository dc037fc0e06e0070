/*
 * Runs the app under Robolectric. main hands this class to JUnit. The test starts BackendServer,
 * launches SplashActivity, and advances the main looper until the splash starts another screen. It
 * then rebuilds that screen from its Intent and prints the screen's name and visible texts.
 */
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberen.advblock1.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app from its launcher, SplashActivity, under Robolectric (the host
 * here) against the backend stand-in, follows it to the main screen and prints what that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status is 0 only when every test passed; each failure's trace has already been
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BackendServer.start();
        Activity screen = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // At most 300 rounds, each giving 100 ms of simulated time (30 s in all) plus a 10 ms real
        // sleep so other threads can post back; the loop stops once an activity has been started.
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Builds the started activity from the class name in the Intent's component and passes the
        // Intent, so the new screen sees the same extras.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        System.out.println("== " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first and prints each shown TextView, subclasses included; a TextView
     * is not a ViewGroup, so the walk stops there.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
