/*
 * Checks the personal area's list of appointments. The test opens an upcoming appointment and
 * checks its details, cancels it through a confirmation dialog, and feeds the result back to the
 * home activity. The list must then shrink to one row, and that remaining past appointment shows
 * its master and no cancel button.
 */
package ru.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import ru.AppTestCase;
import ru.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: an appointment's details, then cancelling it removes it from the list; a past one shows its master. */
public class AppointmentCancelTest extends AppTestCase {

    @Test
    public void detailsAndCancel() {
        // The personal area needs a stored user before it can load that user's appointments.
        storeSeedUser();
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_services);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        RecyclerView list = home.findViewById(R.id.rv);
        // The server's seed data gives two rows: the first is three days ahead and the second is
        // ten days past, as the later checks expect.
        waitFor("the appointments", () -> list.getChildCount() == 2);

        AppointmentInfoNewActivity info = open(home, list.getChildAt(0));
        assertTrue(text(info, R.id.tv_date).startsWith("Ждём вас: " + LocalDate.now().plusDays(3).getDayOfMonth() + " "));
        assertEquals("Женская стрижка", text(info, R.id.tv_services));
        assertEquals("Мастер: Анна Волкова", text(info, R.id.tv_master));
        assertEquals("ул. Тверская, 5", text(info, R.id.tv_address));
        assertEquals("+74950000002", text(info, R.id.tv_phone));
        click(info, R.id.btn_go_main);
        // The cancel button opens a confirmation dialog, which is identified by its question text.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        viewWithText(confirm.getWindow().getDecorView(), info.getString(R.string.delete_appointment_question));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the activity to finish", info::isFinishing);
        assertEquals(info.getString(R.string.delete_appointment_complete), ShadowToast.getTextOfLatestToast());

        // Robolectric does not deliver activity results by itself. The home activity's pending
        // request is passed the result intent of the finished activity, with code 200, so that the
        // list reloads.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, 200, shadowOf(info).getResultIntent());
        // Both the adapter count and the laid-out rows must drop to one.
        waitFor("the shorter list", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);

        AppointmentInfoNewActivity past = open(home, list.getChildAt(0));
        assertTrue(text(past, R.id.tv_date).startsWith("Вы были у нас: " + LocalDate.now().minusDays(10).getDayOfMonth() + " "));
        assertEquals("Мастер: Ирина Смирнова", text(past, R.id.tv_master));
        assertEquals(View.GONE, past.findViewById(R.id.btn_go_main).getVisibility());
    }

    /**
     * The looper is idled before the click so the row takes it. peekNextStartedActivityForResult
     * leaves the request queued, which is why detailsAndCancel can take it later to return the
     * result.
     */
    private static AppointmentInfoNewActivity open(HomeActivity home, View item) {
        shadowOf(Looper.getMainLooper()).idle();
        item.performClick();
        Intent intent = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals(AppointmentInfoNewActivity.class.getName(), intent.getComponent().getClassName());
        return start(AppointmentInfoNewActivity.class, intent);
    }
}
