/*
 * Drives ReserveServiceActivity under Robolectric the way a user books by service: the city's
 * salons, a category, a subcategory and a service, then the day and master, the contacts form and
 * the report, ending with the booking as the server holds it. openServices starts the activity and
 * stores it in the activity field, which every helper reads. row, visible and text look only
 * inside whichever fragment R.id.container shows, so each step first awaits the right fragment.
 * click and await move the main looper's clock forward, so posted and delayed work runs between
 * steps. Tests shape the server's answers by editing server.data().
 */
package ru.ui.servicesign;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.beltevia.NetworkStatus;
import ru.database.entitys.UserEntity;
import ru.ixtero.RestRepository;
import ru.ixtero.model.Appointment;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.ServiceHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4, 8 and 9: booking by service from the salons to the report, the service info dialog, the nearest free date. */
public class BookByServiceTest extends AppTestCase {

    /**
     * Month names in the genitive, indexed by month value minus one, so ui can build the day
     * labels the forms show.
     */
    private static final String[] MONTHS = {"января", "февраля", "марта", "апреля", "мая", "июня",
            "июля", "августа", "сентября", "октября", "ноября", "декабря"};

    /**
     * Set by openServices at the start of each test and read by every helper below; helpers called
     * before it is set fail on null.
     */
    private ReserveServiceActivity activity;

    /**
     * Walks the whole booking: a day with masters, a day whose answer holds none, a Sunday with
     * nobody working, then the contacts checks, the SMS choice, the consent dialog, the report and
     * the stored booking.
     */
    @Test
    public void bookByServiceToTheReport() {
        openServices("Парикмахерские услуги", "Стрижки", "Женская стрижка");
        click(row(R.id.rv, "Женская стрижка"));
        openMasterSelection();

        // the next weekday, when the top stylist Irina works from 10:00
        LocalDate day = LocalDate.now().plusDays(1);
        // getValue runs from 1 for Monday to 7 for Sunday, so values above 5 skip the weekend: if
        // tomorrow is a Saturday (6), the loop moves on to Sunday (7) and then Monday (1).
        while (day.getDayOfWeek().getValue() > 5) {
            day = day.plusDays(1);
        }
        pickDay(day);
        assertEquals("Ирина Смирнова", text(R.id.tv_master_name));
        // were the masters to stop working, the next day's answer has none and the carousel empties
        for (JsonElement master : server.data().getAsJsonArray("masters")) {
            master.getAsJsonObject().add("days", new JsonArray());
        }
        pickDay(day.plusDays(1));
        assertTrue(visible(R.id.tv_master_emty));
        // Restores the server's data so the picks after this get the masters' days back; without
        // it the return to the first day would find no master.
        server.reset();
        // the Sunday after it no hairdresser of the salon works: no master and no times, until a working day again
        pickDay(day.plusDays(7 - day.getDayOfWeek().getValue()));
        assertEquals("В этот день нет свободных мастеров", text(R.id.tv_master_emty));
        assertTrue(visible(R.id.tv_master_emty));
        assertFalse(visible(R.id.rv_schedule));
        // Going back to the first day must bring the master and the schedule back after an empty
        // day.
        pickDay(day);
        assertEquals("Ирина Смирнова", text(R.id.tv_master_name));
        assertEquals("60 минут/2500 р", text(R.id.tv_service_info));
        // Tapping a time slot is what leaves master selection for the contacts form.
        click(row(R.id.rv_schedule, "10:00"));
        await("contacts", () -> shown(activity, R.id.container) instanceof ContactsFragment);
        // The same label the calendar day carries, built by ui, is expected on the contacts form
        // and again on the report.
        String date = ui(day);
        assertEquals(date, text(R.id.tv_date));
        assertEquals("10:00", text(R.id.tv_time));
        assertEquals("Ирина Смирнова", text(R.id.tv_master));
        assertEquals("2500", text(R.id.tv_price));
        assertEquals("С SMS-уведомлением", text(R.id.etNotify));

        // empty fields, then a bad e-mail and a short phone, are refused without the consent dialog
        click(activity.findViewById(R.id.btn_post));
        assertEquals("Введите имя", error(R.id.nameTextInputLayout));
        assertEquals("Неверный e-mail", error(R.id.emailTextInputLayout));
        assertEquals("Неверный номер телефона", error(R.id.phoneTextInputLayout));
        type(R.id.namelTextInputEditText, "Анна Иванова");
        type(R.id.emailTextInputEditText, "anna@");
        type(R.id.etphone, "91612");
        click(activity.findViewById(R.id.btn_post));
        // A name clears its own error while the malformed e-mail and the five-digit phone still
        // fail.
        assertNull(error(R.id.nameTextInputLayout));
        assertEquals("Неверный e-mail", error(R.id.emailTextInputLayout));
        assertEquals("Неверный номер телефона", error(R.id.phoneTextInputLayout));
        // getLatestDialog is null when no dialog was ever made, so the null check comes first; no
        // dialog or a hidden one both mean consent was not asked.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        type(R.id.emailTextInputEditText, "anna@example.com");
        // The phone field formats the digits set into it, as the next line reads them back.
        type(R.id.etphone, SEED_PHONE);
        assertEquals("+7 (916) 123-45-67", text(R.id.etphone));
        // Opens the notification choice and picks its first item, which turns the SMS off.
        click(activity.findViewById(R.id.etNotify));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals("Без SMS-уведомления", text(R.id.etNotify));

        // the consent: refused once, asked again, then given
        click(activity.findViewById(R.id.btn_post));
        // Refusing consent shows a second dialog with the warning; button always acts on the
        // latest dialog, so the positive press below goes to that one.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(activity.getString(R.string.treatment_contact_warning),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        button(DialogInterface.BUTTON_POSITIVE);
        // Giving consent posts the booking and swaps the contacts form for the report.
        await("the report", () -> shown(activity, R.id.container) instanceof AppointmentReportNewFragment);
        assertEquals(date + " в 10:00", text(R.id.tv_date));
        assertEquals("Женская стрижка", text(R.id.tv_services));
        assertEquals("Мастер: Ирина Смирнова", text(R.id.tv_master));
        assertEquals("ул. Арбат, 10", text(R.id.tv_address));
        assertEquals("+74950000001", text(R.id.tv_phone));

        // the stand-in holds the booking among the seed user's appointments
        UserEntity user = storeSeedUser();
        // A one-slot array lets the observer lambda hand its answer out, since a lambda cannot
        // assign a local variable.
        ObjectResponse[] history = new ObjectResponse[1];
        RestRepository.getInstance().getUserAppointment(user).observeForever(r -> history[0] = r);
        await("the user's appointments", () -> history[0].getObject() != null);
        // The unchecked cast expects a list of ServiceHistory, and the new booking is read as its
        // first entry.
        ServiceHistory booked = ((List<ServiceHistory>) history[0].getObject()).get(0);
        // LocalDate prints as yyyy-MM-dd, so the server must hold the booking as that day followed
        // by 10:00:00.
        assertEquals(day + " 10:00:00", booked.getDate());
        assertEquals(Integer.valueOf(11), booked.getMaster().getId());
        assertEquals("[1001]", booked.getServices().toString());
    }

    /**
     * Checks that only described services have the info icon, that the dialog shows the service's
     * texts, and that its button ticks that one service and shows Next.
     */
    @Test
    public void serviceInfoDialogSelectsTheService() {
        openServices("Парикмахерские услуги", "Стрижки", "Женская стрижка");
        // a service without a description has no info icon
        assertFalse(row(R.id.rv, "Мужская стрижка").findViewById(R.id.iv_info).isShown());
        click(row(R.id.rv, "Женская стрижка").findViewById(R.id.iv_info));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ServiceInfoDialog && dialog.isShowing());
        assertEquals("Женская стрижка", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Стрижка с мытьём головы и укладкой", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("1800–2500 р.", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("60 мин.", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        // The dialog's button closes it and selects the service; the tick and Next only appear
        // once the clock runs, hence the await.
        click(dialog.findViewById(R.id.button));
        assertFalse(dialog.isShowing());
        await("the service ticked and Next", () -> ((Checkable) row(R.id.rv, "Женская стрижка")).isChecked()
                && activity.findViewById(R.id.btn_next).isShown());
        // The other service must stay unticked.
        assertFalse(((Checkable) row(R.id.rv, "Мужская стрижка")).isChecked());
    }

    /**
     * Fills every slot of the manicurist's first working day, then expects both nearest-date
     * buttons to offer her next working day, and the first button to jump there.
     */
    @Test
    public void dayWithoutSlotsOffersTheNearestDates() {
        // Maria, the Arbat salon's one manicurist, works 9:00-12:00 on Tue, Thu, Sat and Sun; her first day is fully booked
        LocalDate day = LocalDate.now();
        // Finds the first working day from today on, today included.
        while (!mariaWorks(day)) {
            day = day.plusDays(1);
        }
        // Starts one day later so nearest lies strictly after day: with day a Tuesday, Wednesday
        // fails and Thursday is taken.
        LocalDate nearest = day.plusDays(1);
        while (!mariaWorks(nearest)) {
            nearest = nearest.plusDays(1);
        }
        // Three hourly bookings fill the hours from 9 to 12; each date string is the ISO day, a
        // space and the four-digit time, as in yyyy-MM-dd 0900.
        for (String time : new String[]{"0900", "1000", "1100"}) {
            book("{\"salon\": 1, \"master\": {\"id\": 13}, \"services\": [2001], \"date\": \"" + day + " " + time
                    + "\", \"name\": \"Гость\", \"phone\": \"9000000001\"}");
        }
        openServices("Ногтевой сервис", "Маникюр", "Маникюр классический");
        click(row(R.id.rv, "Маникюр классический"));
        openMasterSelection();

        pickDay(day);
        String date = ui(nearest);
        // Both buttons appear only once the day's answer has come back with no free time.
        await("the nearest dates", () -> visible(R.id.btn_near_master) && visible(R.id.btn_near_all_masters));
        assertEquals("Мария Козлова", text(R.id.tv_master_name));
        assertFalse(visible(R.id.rv_schedule));
        assertEquals(date, text(R.id.btn_near_master));
        assertEquals(date, text(R.id.btn_near_all_masters));

        click(activity.findViewById(R.id.btn_near_master));
        // A longer run of the clock than a click's 50 ms, for the delayed work the jump to the
        // date posts.
        frames(600);
        await("the nearest day's times", () -> loaded() && row(R.id.rv_schedule, "09:00") != null);
        // The nearest-date panel hides once the times are shown.
        assertFalse(visible(R.id.cl_near_date));
        RecyclerView calendar = activity.findViewById(R.id.rv_calendar);
        // The same epoch-day offset as pickDay: the calendar's checked item must be the nearest
        // day.
        int position = (int) (nearest.toEpochDay() - LocalDate.now().toEpochDay());
        assertTrue(((Checkable) calendar.findViewHolderForAdapterPosition(position).itemView).isChecked());
    }

    /**
     * Ticks one haircut and goes back to the subcategories, where only a subcategory holding a
     * ticked service may show a count. The server's data is edited first: the first category's
     * second subtype's second service gets id 100. Since the text 100 begins the text 1001, the
     * check on the colouring subcategory only holds if counting compares whole ids.
     */
    @Test
    public void subcategoriesCountOnlyTheTickedServices() {
        // Мелирование gets id 100, a part of the ticked haircut's 1001
        server.data().getAsJsonArray("catalogue").get(0).getAsJsonObject().getAsJsonArray("services_sub_type").get(1)
                .getAsJsonObject().getAsJsonArray("services").get(1).getAsJsonObject().addProperty("id", 100);
        openServices("Парикмахерские услуги", "Стрижки", "Женская стрижка");
        click(row(R.id.rv, "Женская стрижка"));
        // Back from the services to the subcategory list whose counts are read.
        activity.onBackPressed();
        await("subcategories", () -> shown(activity, R.id.container) instanceof SubCategorysFragment && row(R.id.rv, "Окрашивание") != null);
        assertEquals("1", ((TextView) row(R.id.rv, "Стрижки").findViewById(R.id.tv_count)).getText().toString());
        assertFalse(row(R.id.rv, "Окрашивание").findViewById(R.id.tv_count).isShown());
    }

    /**
     * Weekday values run 1 for Monday to 7 for Sunday, so 2, 4, and 6 or more are Tuesday,
     * Thursday, Saturday and Sunday; a Monday (1) gives false.
     */
    private static boolean mariaWorks(LocalDate day) {
        int weekday = day.getDayOfWeek().getValue();
        return weekday == 2 || weekday == 4 || weekday >= 6;
    }

    /**
     * Day of month, a space and the genitive month: month value 3 picks MONTHS[2], the third name,
     * after the day number.
     */
    private static String ui(LocalDate day) {
        return day.getDayOfMonth() + " " + MONTHS[day.getMonthValue() - 1];
    }

    /** Books at the stand-in as the app posts a booking. */
    private static void book(String json) {
        ObjectResponse[] result = new ObjectResponse[1];
        // Gson turns the JSON into the same Appointment type the app posts, and the one-slot array
        // carries the observer's latest answer out.
        RestRepository.getInstance().postAppointment(new Gson().fromJson(json, Appointment.class)).observeForever(r -> result[0] = r);
        // Waits while the answer is still loading, then requires success, so a refused booking
        // fails the test here rather than at a later screen.
        waitFor("the booking", () -> result[0].getNetworkStatus() != NetworkStatus.LOADING);
        assertEquals(NetworkStatus.SUCCESS, result[0].getNetworkStatus());
    }

    /** From the choose screen's intent: Moscow's salons, the Arbat salon, a category, a subcategory and its services. */
    private void openServices(String category, String subcategory, String service) {
        // Choose.service in the CHOOSE extra starts the flow at the salons list, as the first
        // await expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), Choose.service);
        activity = start(ReserveServiceActivity.class, intent);
        await("the salons of Moscow", () -> shown(activity, R.id.container) instanceof SalonInfoCityFragment
                && row(R.id.rv, "Салон на Арбате") != null && row(R.id.rv, "Салон на Тверской") != null);
        // The salon listed under the other city must not appear while the default city is shown.
        assertNull(row(R.id.rv, "Салон на Невском"));
        click(row(R.id.rv, "Салон на Арбате"));
        await("categories", () -> shown(activity, R.id.container) instanceof CategoryServicesFragment && row(R.id.rv, category) != null);
        click(row(R.id.rv, category));
        await("subcategories", () -> shown(activity, R.id.container) instanceof SubCategorysFragment && row(R.id.rv, subcategory) != null);
        click(row(R.id.rv, subcategory));
        await("services", () -> shown(activity, R.id.container) instanceof ServicesFragment && row(R.id.rv, service) != null);
    }

    private void openMasterSelection() {
        // Next shows only once a service is ticked, so this wait also confirms the caller's tick
        // took effect.
        await("Next", () -> activity.findViewById(R.id.btn_next).isShown());
        click(activity.findViewById(R.id.btn_next));
        // loaded also waits out the first day's request, so callers can read the masters at once.
        await("today's masters", () -> shown(activity, R.id.container) instanceof MasterSelectionFragment && loaded());
    }

    /** Master selection has its masters and times (or none) for the chosen day. */
    private boolean loaded() {
        // Reads the fragment's own progressDialog field; the cast needs master selection to be the
        // shown fragment, otherwise a ClassCastException follows.
        android.support.v7.app.AlertDialog progress = ((MasterSelectionFragment) shown(activity, R.id.container)).progressDialog;
        // Loaded means neither the progress dialog nor the rotating loader is showing; a dialog
        // never created (null) counts as done.
        return (progress == null || !progress.isShowing()) && !visible(R.id.rotateloading);
    }

    /** Taps the day in the calendar, scrolled to it as the user would. */
    private void pickDay(LocalDate day) {
        RecyclerView calendar = activity.findViewById(R.id.rv_calendar);
        // The offset in days from today is used as the adapter position, so position 0 must be
        // today: tomorrow is 1, a day a week on is 7.
        int position = (int) (day.toEpochDay() - LocalDate.now().toEpochDay());
        calendar.scrollToPosition(position);
        // A position just scrolled to has no view holder until layout runs, which the await's
        // clock steps allow.
        await("the day in the calendar", () -> calendar.findViewHolderForAdapterPosition(position) != null);
        click(calendar.findViewHolderForAdapterPosition(position).itemView);
        // Picking a day starts loading its masters, so the caller gets the screen only after that
        // settles.
        await("the day's masters", this::loaded);
    }

    /** The row of the shown list that shows the text, or null. */
    private View row(int listId, String text) {
        // Searches the list inside the fragment shown in R.id.container, so only the current
        // screen's list is looked at.
        RecyclerView list = shown(activity, R.id.container).getView().findViewById(listId);
        // Only laid-out children are searched, so a row scrolled out of view, or any row of a
        // hidden list, gives null.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            if (!withText(list.getChildAt(i), text).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private boolean visible(int id) {
        // isShown is false if this view or any of its parents is not visible.
        return shown(activity, R.id.container).getView().findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) shown(activity, R.id.container).getView().findViewById(id)).getText().toString();
    }

    private String error(int id) {
        // A layout with no error gives null, kept as null so assertNull can check it.
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Sets the text directly, with no key events; text watchers on the field still run, as setText
     * fires them.
     */
    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void button(int which) {
        // Acts on the latest dialog only, so that must be the one on screen.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    private static void click(View view) {
        // After the click, 50 ms of the main looper's clock run so work the click posts can happen
        // before the next step.
        view.performClick();
        frames(50);
    }

    /** Lets the app's clock run (layout frames, delayed posts, the click debounce). */
    private static void frames(long millis) {
        // idleFor runs every task due within the span on the paused main looper, moving its clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Like waitFor, but the app's clock runs too. */
    private static void await(String what, Callable<Boolean> condition) {
        // Each check first moves the clock 20 ms, so a condition waiting on a delayed post can
        // turn true between checks.
        waitFor(what, () -> {
            frames(20);
            return condition.call();
        });
    }
}
