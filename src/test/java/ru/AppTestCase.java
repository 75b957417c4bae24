package ru;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.ixtero.model.personalarea.UserInfo;
import ru.stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the API stand-in on 127.0.0.1 (fresh data for each test) and ways to wait for the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The stand-in's seed user (salon-data.json). */
    protected static final String SEED_PHONE = "9161234567";
    protected static final String SEED_KEY = "anna-key";

    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.startShared();
        server.reset();
    }

    /** Runs the main looper, letting network and database work finish, until the condition holds (10 s at most). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /** Lets pending work settle for a while when there is nothing particular to wait for. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the seed user as sign-in does and waits until it is stored. */
    protected static UserEntity storeSeedUser() {
        UserInfo userInfo = new com.google.gson.Gson().fromJson(
                "{\"name\":\"Анна Иванова\",\"email\":\"anna@example.com\",\"phone\":\"" + SEED_PHONE
                        + "\",\"user_key\":\"" + SEED_KEY + "\"}", UserInfo.class);
        userInfo.setDeviceId(SEED_PHONE);
        UserEntity[] stored = new UserEntity[1];
        DataRepository.getInstance().insertAllUserDataSignIn(userInfo, o -> stored[0] = (UserEntity) o);
        waitFor("the stored user", () -> stored[0] != null);
        return stored[0];
    }

    /** The user now stored, or null, as the app reads it. */
    protected static UserEntity storedUser() {
        Object[] user = {"none"};
        DataRepository.getInstance().getUserObject(o -> user[0] = o);
        waitFor("the stored user", () -> !"none".equals(user[0]));
        return (UserEntity) user[0];
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The fragment now shown in the container, or null. */
    protected static Fragment shown(FragmentActivity activity, int containerId) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Every shown TextView (buttons included) under the root whose text is the given one. */
    protected static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    protected static TextView viewWithText(View root, String text) {
        List<TextView> found = withText(root, text);
        assertNotNull("no view shows \"" + text + "\"", found.isEmpty() ? null : found.get(0));
        return found.get(0);
    }

    /** Taps the view, or the nearest parent that takes taps (a list row), as a finger on it would. */
    protected static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks the view with the id; ButterKnife takes clicks again only once the looper ran. */
    protected static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the shown view with the id. */
    protected static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
