/*
 * Robolectric tests of the home tab's call and booking-choice buttons. Each test starts
 * HomeActivity through the AppTestCase helpers and uses `home()` to switch it to the home tab. The
 * call test edits the stub server's "phones" data between clicks, and the intent each click starts
 * is read back through `assertCall`. The booking test uses `openEntry` to reopen the choice screen
 * before each button, because every button press closes that screen.
 */
package ru.ui.home;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ui.servicesign.ReserveServiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3 from the home tab: call the salon, choose how to book. */
public class HomeJobsTest extends AppTestCase {

    @Test
    public void callOneNumberOrChooseAmongSeveral() {
        // The permission is granted before any click, because each call path below is expected to
        // start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity home = home();
        View call = home.findViewById(R.id.btn_call);

        call.performClick();
        // With the seed data's three phones, the click opens a list dialog instead of calling. The
        // wait holds until the latest dialog is an AlertDialog that has its list.
        waitFor("the choice of numbers", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, numbers.getAdapter().getCount());
        assertEquals("Салон на Тверской", numbers.getAdapter().getItem(1).toString());
        // Position 1 is the second entry, the salon checked just above, so the call must go to the
        // number ending in 2.
        numbers.performItemClick(null, 1, 1);
        assertCall(home, "tel:+74950000002");

        // The server's "phones" array is replaced with a one-element array holding the first
        // phone. With a single number the click calls it directly, with no dialog, so the number
        // ends in 1.
        JsonArray phones = server.data().getAsJsonArray("phones");
        JsonArray one = new JsonArray();
        one.add(phones.get(0));
        server.data().add("phones", one);
        call.performClick();
        assertCall(home, "tel:+74950000001");

        // With an empty "phones" array the click shows the network_error toast and starts no
        // activity, which the assertNull confirms.
        server.data().add("phones", new JsonArray());
        call.performClick();
        waitFor("the no-numbers toast", () -> home.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void chooseHowToBook() {
        HomeActivity home = home();
        // Each pass opens a fresh choice screen, clicks one button and checks that
        // ReserveServiceActivity gets the matching Choose under Extra.CHOOSE. It then waits for
        // the screen to leave android.R.id.content before the next pass.
        for (Choose choose : new Choose[]{Choose.service, Choose.master}) {
            View entry = openEntry(home);
            entry.findViewById(choose == Choose.service ? R.id.btn_service : R.id.btn_master).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(ReserveServiceActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(choose, next.getSerializableExtra(Extra.CHOOSE.name()));
            waitFor("the choice screen closed", () -> shown(home, android.R.id.content) == null);
        }

        View entry = openEntry(home);
        // No user is stored here, so the repeat button only shows the error_repeat_appointment_1
        // toast and queues no activity.
        entry.findViewById(R.id.btn_repeat).performClick();
        waitFor("the sign-in toast", () -> home.getString(R.string.error_repeat_appointment_1).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(home).getNextStartedActivity());

        entry.findViewById(R.id.btn_close).performClick();
        waitFor("the choice screen closed", () -> shown(home, android.R.id.content) == null);
        // Closing the choice screen leaves the tab underneath unchanged, still showing
        // HomeFragment.
        assertEquals(HomeFragment.class, shown(home, R.id.container).getClass());
    }

    /** HomeActivity (no stored user: it opens on the personal area) switched to the home tab. */
    private HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // The tab is switched only once the container holds its first fragment, and the next wait
        // checks that the home fragment replaced it.
        waitFor("the first tab", () -> shown(home, R.id.container) != null);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        waitFor("the home tab", () -> shown(home, R.id.container) instanceof HomeFragment);
        return home;
    }

    private View openEntry(HomeActivity home) {
        // The entry control is found by its R.string.entry text anywhere in the window. The choice
        // screen is placed in android.R.id.content, over the tabs, not in R.id.container.
        viewWithText(home.getWindow().getDecorView(), home.getString(R.string.entry)).performClick();
        waitFor("the choice screen", () -> shown(home, android.R.id.content) instanceof TypeOfServiceEntryFragment);
        return shown(home, android.R.id.content).getView();
    }

    private static void assertCall(HomeActivity home, String number) {
        // getNextStartedActivity takes the intent off Robolectric's queue. The one-element array
        // lets the lambda keep the intent it polled, since a lambda cannot assign a local
        // variable.
        Intent[] call = new Intent[1];
        waitFor("the call", () -> (call[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, call[0].getAction());
        assertEquals(number, call[0].getDataString());
    }
}
