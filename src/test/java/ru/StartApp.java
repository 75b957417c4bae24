/*
 * A manual run that prints what the app shows after it starts. The package manager's launch intent
 * names the launcher activity. Robolectric records, rather than performs, the start of the next
 * activity, so this code builds that activity itself from the recorded intent. It then idles the
 * main looper for about a second and walks the view tree.
 */
package ru;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.stub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start example (not a test: surefire runs it only when asked with -Dtest=StartApp).
 * Starts the API stand-in on 127.0.0.1, launches the manifest's launcher activity under
 * Robolectric, follows it to the next screen, lets it settle and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer.startShared();
        // getLaunchIntentForPackage resolves the manifest's launcher activity. Its class name is
        // loaded, and asSubclass throws ClassCastException if that class is not an Activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // This is the intent the launcher activity asked to start. If it started none, this is
        // null and the next line throws NullPointerException.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // 50 rounds of idling with 20 ms sleeps give background work about a second to post its
        // results to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Launcher: " + splash.getClass().getName() + " -> " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Hidden views and all of their children are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A bottom navigation is printed as its menu items with the selected one marked, and its
        // child views are not walked.
        if (view instanceof BottomNavigationView) {
            BottomNavigationView navigation = (BottomNavigationView) view;
            for (int i = 0; i < navigation.getMenu().size(); i++) {
                System.out.println(indent + "tab: " + navigation.getMenu().getItem(i).getTitle()
                        + (navigation.getMenu().getItem(i).isChecked() ? " (selected)" : ""));
            }
            return;
        }
        // Empty texts are skipped. The indent is passed down unchanged, so the output is a flat
        // list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
