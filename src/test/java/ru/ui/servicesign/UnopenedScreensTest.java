/*
 * Shows booking screens by hand in ReserveServiceActivity's container and checks them against the
 * server's data: the masters carousel, the service grid, the booking report and the appointment
 * info activity. reserve starts the activity with a choice and picks salon 1 on its salons screen.
 * data reads the AppointmentData held by the activity's ReserveServiceViewModel, the state these
 * screens share and the tests read or fill. open puts a new fragment in the container and waits
 * for its view, and fetch turns a repository LiveData into its successful body.
 */
package ru.ui.servicesign;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import ru.AppTestCase;
import ru.BaseSalonInfoFragment;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.beltevia.NetworkStatus;
import ru.database.entitys.UserEntity;
import ru.ixtero.RestRepository;
import ru.ixtero.model.Appointment;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ui.home.AppointmentInfoActivity;
import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the screens nothing opens yet, hosted where the app would host them, with their data. */
public class UnopenedScreensTest extends AppTestCase {

    /**
     * Centering a master moves the profile texts and the link button to that master, and Next
     * carries that master on to the categories.
     */
    @Test
    public void mastersCarouselShowsTheCenteredMasterAndGoesOnWithIt() {
        ReserveServiceActivity activity = reserve(Choose.master);
        MastersFragment masters = open(activity, new MastersFragment(), activity.getString(R.string.masters));
        // sorted by profession: the manicurist of salon 1 comes first
        waitFor("the centered master", () -> "Мария Козлова".contentEquals(masters.tvMasterName.getText()));
        assertEquals("Мастер маникюра", masters.tvMasterType.getText().toString());
        assertEquals("Маникюр и педикюр", masters.tvDescription.getText().toString());
        assertEquals(View.GONE, masters.btnInstagram.getVisibility());
        assertEquals(3, masters.masterView.getAdapter().getItemCount());
        // Irina centered: her link shows, and with no app on the device to open it the tap does nothing
        masters.onCurrentItemChanged(null, 1);
        assertEquals(View.VISIBLE, masters.btnInstagram.getVisibility());
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the tap below only passes if the fragment copes with that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        masters.btnInstagram.performClick();
        settle();

        activity.findViewById(R.id.btn_next).performClick();
        waitFor("the categories", () -> shown(activity, R.id.container) instanceof CategoryServicesFragment);
        // The view model's current master is the one centered when Next was tapped.
        assertEquals("Ирина Смирнова", data(activity).getCurrentMaster().getName());
    }

    @Test
    public void serviceGridShowsTheSalonsServicesAndNarrowsToAMaster() {
        ReserveServiceActivity activity = reserve(Choose.service);
        ServiceGridForBarber grid = open(activity, new ServiceGridForBarber(), activity.getString(R.string.services));
        View root = activity.getWindow().getDecorView();
        // salon 1 without the hidden (dont_show_ima) subtypes
        waitFor("the services", () -> grid.recyclerView.getAdapter().getItemCount() == 7
                && !withText(root, "Женская стрижка").isEmpty());
        viewWithText(root, "1800–2500 р.");
        // Next stays hidden until a service is tapped.
        assertEquals(View.GONE, grid.btnNext.getVisibility());

        tap(viewWithText(root, "Женская стрижка"));
        // the first master doing it (Ирина, top stylist) does 1001-1004
        waitFor("the master's services", () -> grid.recyclerView.getAdapter().getItemCount() == 4);
        // The selected ids are kept as one string, here the single tapped id.
        assertEquals("1001", data(activity).getSelectServicesIds());
        assertEquals(View.VISIBLE, grid.btnNext.getVisibility());
    }

    @Test
    public void reportShowsTheBooking() {
        ReserveServiceActivity activity = reserve(Choose.service);
        AppointmentData data = data(activity);
        // The data is filled as the flow would leave it: the service fetched by id, the first
        // master doing it, and a day three days on.
        data.setSelectedServices(fetch(RestRepository.getInstance().getServices(1, "1001")));
        List<MasterInfo> masters = fetch(RestRepository.getInstance().getMasters(1, "1001", null, null));
        data.setCurrentMaster(masters.get(0));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        // The label is left empty, and the time is set as four digits without a colon, which the
        // report shows as 12:30.
        DateItem date = new DateItem("", day.getTime());
        date.setTime("1230");
        data.setDateItem(date);
        // The filled data is handed to the view model before the report opens.
        ViewModelProviders.of(activity).get(ReserveServiceViewModel.class).setAppointmentLiveData(data);

        AppointmentReportFragment report = open(activity, AppointmentReportFragment.newInstance(new Appointment(data)),
                activity.getString(R.string.appointment_succes).toUpperCase());
        // The day field shows the day of the month alone.
        assertEquals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), report.tvDay.getText().toString());
        assertEquals("Ждём вас: 12:30", report.tvTime.getText().toString());
        assertEquals("Женская стрижка", report.tvServices.getText().toString());
        assertEquals("Мастер: " + masters.get(0).getName(), report.tvMaster.getText().toString());
        assertEquals("ул. Арбат, 10", report.tvAddress.getText().toString());
        assertEquals("+74950000001", report.tvPhone.getText().toString());

        // The go-main button ends the booking activity.
        viewWithText(activity.getWindow().getDecorView(), activity.getString(R.string.go_main)).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appointmentInfoShowsComingAndPastVisits() {
        // Each stored visit opens its own AppointmentInfoActivity; the visit with id 2 is checked
        // as the coming one and any other as a past one.
        UserEntity user = storeSeedUser();
        List<ServiceHistory> history = fetch(RestRepository.getInstance().getUserAppointment(user));
        for (ServiceHistory visit : history) {
            Bundle extras = new Bundle();
            extras.putParcelable(Extra.SERVICE_INFO.name(), visit);
            extras.putParcelable(Extra.USER.name(), user);
            AppointmentInfoActivity info = start(AppointmentInfoActivity.class,
                    new Intent(RuntimeEnvironment.application, AppointmentInfoActivity.class).putExtras(extras));
            View root = info.getWindow().getDecorView();
            boolean coming = visit.getId() == 2;
            viewWithText(root, info.getString(R.string.info_appointment));
            // Dates come as yyyy-MM-dd HH:mm:ss, so characters 8 to 9 are the day and 11 to 15 the
            // hours and minutes.
            assertEquals(visit.getDate().substring(8, 10), text(info, R.id.tv_day));
            assertEquals((coming ? "Ждём вас: " : "Вы были у нас: ") + visit.getDate().substring(11, 16), text(info, R.id.tv_time));
            assertEquals(coming ? "Женская стрижка" : "Мужская стрижка", text(info, R.id.tv_services));
            assertEquals(coming ? "Мастер: Анна Волкова" : "Мастер: Ирина Смирнова", text(info, R.id.tv_master));
            assertEquals(coming ? "ул. Тверская, 5" : "ул. Арбат, 10", text(info, R.id.tv_address));
            assertEquals(coming ? "+74950000002" : "+74950000001", text(info, R.id.tv_phone));
            // Only the coming visit offers cancelling.
            assertEquals(coming, !withText(root, info.getString(R.string.cancel_appointment)).isEmpty());
        }
        // Checked after the loop, because an empty history runs none of the checks inside it.
        assertEquals(2, history.size());
    }

    /** ReserveServiceActivity with the choice, salon 1 tapped on its salons screen. */
    private ReserveServiceActivity reserve(Choose choose) {
        ReserveServiceActivity activity = start(ReserveServiceActivity.class,
                new Intent(RuntimeEnvironment.application, ReserveServiceActivity.class).putExtra(Extra.CHOOSE.name(), choose));
        waitFor("the salons", () -> shown(activity, R.id.container) instanceof BaseSalonInfoFragment);
        // The salons are read from the view model once the screen shows, and onClick is called
        // directly on the one with id 1, so no row needs to be laid out.
        for (SalonsInfo salon : data(activity).getSalons()) {
            if (salon.getId() == 1) {
                ((BaseSalonInfoFragment) shown(activity, R.id.container)).onClick(salon);
            }
        }
        // Leaving the salons screen shows that the pick took effect.
        waitFor("the salon's next screen", () -> !(shown(activity, R.id.container) instanceof BaseSalonInfoFragment));
        return activity;
    }

    private static <T extends Fragment> T open(ReserveServiceActivity activity, T fragment, String title) {
        activity.showFragment(R.id.container, fragment, title, true, true);
        // Waits for this very instance, not just any screen, and for its view, which the tests
        // read right after.
        waitFor("the screen", () -> shown(activity, R.id.container) == fragment && fragment.getView() != null);
        return fragment;
    }

    private static AppointmentData data(ReserveServiceActivity activity) {
        // The current value of the view model's appointment LiveData, or null if none was set.
        return ViewModelProviders.of(activity).get(ReserveServiceViewModel.class).getAppointmenData().getValue();
    }

    @SuppressWarnings("unchecked")
    private static <T> T fetch(LiveData<ObjectResponse> request) {
        // Only a successful answer fills the slot; loading or failed answers leave it null, so the
        // wait goes on.
        Object[] body = new Object[1];
        request.observeForever(r -> {
            if (r.getNetworkStatus() == NetworkStatus.SUCCESS) body[0] = r.getObject();
        });
        waitFor("the server's answer", () -> body[0] != null);
        // The cast is unchecked, so a wrong T only shows up as a ClassCastException where the
        // caller uses the value.
        return (T) body[0];
    }
}
