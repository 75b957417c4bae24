/*
 * Checks the home screen's repeat of the last booking. Without a stored user the repeat only
 * warns; once the seed user is stored, the still-open choice screen starts the booking activity by
 * itself. The captured intent goes through a Parcel before ReserveServiceActivity is started with
 * it, so its extras are read as another process would read them. Master selection and then the
 * contacts form must show the earlier booking's salon, master and service, with the user's name
 * filled in.
 */
package ru.ui.servicesign;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ui.home.HomeActivity;
import ru.ui.home.HomeFragment;
import ru.ui.home.TypeOfServiceEntryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: repeat the signed-in user's last booking: salon, master and service come preselected. */
public class RepeatBookingTest extends AppTestCase {

    @Test
    public void repeatsTheNewestBooking() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        // Lets the started activity's pending work finish before the tab is switched.
        settle();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_services);
        waitFor("the home tab", () -> shown(home, R.id.container) instanceof HomeFragment);
        home.findViewById(R.id.btn_entry).performClick();
        waitFor("the choice", () -> shown(home, android.R.id.content) instanceof TypeOfServiceEntryFragment);
        home.findViewById(R.id.btn_repeat).performClick();
        settle();
        // Without a signed-in user the repeat is refused with a toast and no activity is started.
        assertEquals(home.getString(R.string.error_repeat_appointment_1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());

        // the user signs in; the choice screen, still watching the stored user, goes on with the repeat
        storeSeedUser();
        waitFor("the repeat screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue that peekNextStartedActivity only
        // looked at.
        Intent intent = parcelled(shadowOf(home).getNextStartedActivity());
        assertEquals(ReserveServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Choose.repeat, intent.getSerializableExtra(Extra.CHOOSE.name()));
        ServiceHistory last = intent.getParcelableExtra(Extra.SERVICE_HISTORY.name());
        assertEquals(Integer.valueOf(2), last.getId());
        assertEquals("1001", last.getServiceId());

        ReserveServiceActivity activity = start(ReserveServiceActivity.class, intent);
        waitFor("the date and time screen", () -> shown(activity, R.id.container) instanceof MasterSelectionFragment);
        // Two seconds of the main clock let the requests posted when the screen opens run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        waitFor("the free times", () -> !withText(root, "10:00").isEmpty());
        assertEquals("Анна Волкова", text(activity, R.id.tv_master_name));
        assertEquals("Женская стрижка", text(activity, R.id.tv_services));
        assertEquals("60 минут/1800 р", text(activity, R.id.tv_service_info));

        // The click below goes to the label's parent, the slot row, which takes the tap.
        View time = viewWithText(root, "10:00");
        ((View) time.getParent()).performClick();
        waitFor("the contacts", () -> shown(activity, R.id.container) instanceof ContactsFragment);
        settle();
        assertEquals("ул. Тверская, 5", text(activity, R.id.tv_address));
        assertEquals("Анна Волкова", text(activity, R.id.tv_master));
        assertEquals("10:00", text(activity, R.id.tv_time));
        // The contact name comes filled in from the stored user.
        assertEquals("Анна Иванова", text(activity, R.id.namelTextInputEditText));
    }

    /** The intent as another process gets it, through a Parcel. */
    private static Intent parcelled(Intent intent) {
        // Writes the intent, rewinds, reads it back as a new Intent and recycles the parcel;
        // without setDataPosition(0) the read would start past the written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without this class loader the extras cannot rebuild the ServiceHistory when
        // getParcelableExtra unparcels them.
        copy.setExtrasClassLoader(ServiceHistory.class.getClassLoader());
        return copy;
    }
}
