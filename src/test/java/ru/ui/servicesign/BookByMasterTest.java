/*
 * Robolectric tests of booking by master. One test walks ReserveServiceActivity from salon to
 * master, service categories, calendar, free time and contacts, ending at the report. The other
 * two build CalendarAdapter and ScheduleAdapter directly. `passTime` advances the main looper past
 * the fragments' delayed work, and `tap` finds a view by its text, taps it and settles. OLEG_DAYS
 * holds ISO day-of-week numbers, which the calendar must leave enabled and must disable on every
 * other day.
 */
package ru.ui.servicesign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.masterinfo.Slot;
import ru.ui.adapter.CalendarAdapter;
import ru.ui.adapter.ScheduleAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: book by master, the calendar enabling only the master's working days, the chosen time kept checked. */
public class BookByMasterTest extends AppTestCase {

    // Олег Петров (master 12 of salon 1) works Monday, Wednesday, Friday and Saturday
    private static final List<Integer> OLEG_DAYS = Arrays.asList(1, 3, 5, 6);

    @Test
    public void booksByMasterOnHisWorkingDay() {
        // Choose.master under Extra.CHOOSE starts the activity in master mode, the same extra
        // HomeJobsTest checks for the master button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class)
                .putExtra(Extra.CHOOSE.name(), Choose.master);
        ReserveServiceActivity activity = start(ReserveServiceActivity.class, intent);
        View root = activity.getWindow().getDecorView();

        waitFor("the salons", () -> !withText(root, "Салон на Арбате").isEmpty());
        tap(root, "Салон на Арбате");
        waitFor("the masters", () -> shown(activity, R.id.container) instanceof MastersFragmentNew
                && !withText(root, "Олег Петров").isEmpty());
        tap(root, "Олег Петров");
        waitFor("the categories", () -> !withText(root, "Парикмахерские услуги").isEmpty());
        // The categories follow the chosen master, so one he does not offer must be absent.
        assertTrue("the master does no nail service", withText(root, "Ногтевой сервис").isEmpty());
        tap(root, "Парикмахерские услуги");
        waitFor("the subcategories", () -> !withText(root, "Стрижки").isEmpty());
        tap(root, "Стрижки");
        waitFor("the services", () -> !withText(root, "Женская стрижка").isEmpty());
        // The service's price text is looked up only to check that it is shown.
        viewWithText(root, "1800 р.");
        tap(root, "Женская стрижка");
        waitFor("the Next button", () -> !withText(root, activity.getString(R.string.next)).isEmpty());
        tap(root, activity.getString(R.string.next));

        waitFor("the master's calendar", () -> shown(activity, R.id.container) instanceof MasterSelectionFragment);
        // back before the calendar's first working day is tapped: the delayed tap dies with the screen
        activity.onBackPressed();
        // Idling past the 500 ms delay lets any pending first-day tap run while the calendar is
        // gone, before Next reopens the calendar.
        passTime();
        tap(root, activity.getString(R.string.next));
        waitFor("the master's calendar", () -> shown(activity, R.id.container) instanceof MasterSelectionFragment);
        MasterSelectionFragment selection = (MasterSelectionFragment) shown(activity, R.id.container);
        // Time passes again so the reopened calendar's first working day is tapped before its days
        // are checked.
        passTime();
        for (DateItem day : selection.calendarAdapter.getDateItems()) {
            // getDateForRest is parsed as an ISO date, and getValue runs from 1 for Monday to 7
            // for Sunday. A Wednesday gives 3, which is in OLEG_DAYS, so that day must not be
            // disabled. A Tuesday gives 2, so it must be.
            boolean works = OLEG_DAYS.contains(LocalDate.parse(day.getDateForRest()).getDayOfWeek().getValue());
            assertEquals(day.getDateForRest(), !works, day.isDisable());
        }
        RecyclerView calendar = activity.findViewById(R.id.rv_calendar);
        // Only rows on screen are checked. Each row's adapter position maps it to its DateItem,
        // and the row's rootView is enabled exactly when that day is not disabled.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            int position = calendar.getChildAdapterPosition(calendar.getChildAt(i));
            DateItem day = selection.calendarAdapter.getDateItems().get(position);
            assertEquals(day.getDateForRest(), !day.isDisable(), calendar.getChildAt(i).findViewById(R.id.rootView).isEnabled());
        }
        assertEquals("Олег Петров", ((TextView) activity.findViewById(R.id.tv_master_name)).getText().toString());
        waitFor("the free times", () -> !withText(root, "12:00").isEmpty());
        tap(root, "12:00");

        waitFor("the contacts", () -> shown(activity, R.id.container) instanceof ContactsFragment);
        TextView name = activity.findViewById(R.id.namelTextInputEditText);
        TextView email = activity.findViewById(R.id.emailTextInputEditText);
        TextView phone = activity.findViewById(R.id.etphone);
        email.setText("oleg.client@example.com");
        phone.setText("9031234567");
        // The latest dialog is recorded before posting. The same dialog must still be latest after
        // an empty name is rejected, which shows that no consent dialog opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.btn_post).performClick();
        settle();
        assertEquals(activity.getString(R.string.error_empty_name),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.nameTextInputLayout)).getError()));
        assertSame("no consent asked", progress, ShadowDialog.getLatestDialog());

        name.setText("Пётр");
        activity.findViewById(R.id.btn_post).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the report", () -> shown(activity, R.id.container) instanceof AppointmentReportNewFragment);
        View report = shown(activity, R.id.container).getView();
        viewWithText(report, activity.getString(R.string.to_the_master, "Олег Петров"));
        viewWithText(report, "Женская стрижка");
        viewWithText(report, "ул. Арбат, 10");
        // The report date must end with the time chosen above.
        assertTrue(((TextView) report.findViewById(R.id.tv_date)).getText().toString().endsWith(" в 12:00"));
    }

    @Test
    public void anotherMastersDaysReEnableTheCalendar() {
        // The adapter is in master mode with a listener that does nothing. After the two
        // setDisableDays calls, day 2, named in the second list, ends enabled, and day 1, named
        // only in the first list, ends disabled. So the later list decides each day's state
        // instead of adding to the earlier one.
        CalendarAdapter calendar = new CalendarAdapter(Choose.master, item -> { });
        List<DateItem> days = calendar.getDateItems();
        calendar.setDisableDays(Collections.singletonList(days.get(1).getDateForRest()));
        calendar.setDisableDays(Collections.singletonList(days.get(2).getDateForRest()));
        assertTrue(days.get(1).isDisable());
        assertFalse(days.get(2).isDisable());
    }

    @Test
    public void chosenTimeStaysCheckedWhenTheSlotsComeAgain() {
        RecyclerView times = new RecyclerView(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        times.setLayoutManager(new LinearLayoutManager(times.getContext()));
        ScheduleAdapter schedule = new ScheduleAdapter(time -> { });
        times.setAdapter(schedule);
        // One slot offers two times, "1200" and "1300". The same JSON is parsed twice, so the
        // second setData gets equal but separate objects.
        String slot = "{\"date\": \"2030-01-07\", \"schedule_allow_order\": [\"1200\", \"1300\"]}";
        schedule.setData(new Gson().fromJson(slot, Slot.class));
        // Without a measure and layout pass the RecyclerView creates no child rows, so getChildAt
        // would find nothing.
        layOut(times);
        // The second row is checked, and it must stay checked after the slots arrive again, while
        // the first row stays unchecked.
        times.getChildAt(1).performClick();
        schedule.setData(new Gson().fromJson(slot, Slot.class));
        layOut(times);
        assertFalse(((Checkable) times.getChildAt(0)).isChecked());
        assertTrue(((Checkable) times.getChildAt(1)).isChecked());
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** Lets the fragment's delayed work (the calendar's first working day is tapped after 500 ms) run. */
    private static void passTime() {
        // Two seconds covers the 500 ms delay with room to spare for other posted work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps the row or button that shows the text, as a finger on it would. */
    private static void tap(View root, String text) {
        tap(viewWithText(root, text));
        // settle runs the work the tap posted before the caller's next wait or check.
        settle();
    }
}
