/*
 * Checks the personal-area tab of HomeActivity with and without a stored user. A first activity,
 * with no user, must open on EntranceFragment showing the sign-up title. After storeSeedUser, a
 * second activity is switched to the personal tab, and its name, bonus line and the two
 * appointment rows served by the stub server are read. Appointment dates are checked relative to
 * today, not as fixed dates.
 */
package ru.ui.home;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.time.LocalDate;

import ru.AppTestCase;
import ru.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 12: the personal area shows the stored user's name, bonuses and appointments; without a user, the entrance. */
public class PersonalAreaTest extends AppTestCase {

    @Test
    public void personalAreaWithAndWithoutUser() {
        HomeActivity guest = start(HomeActivity.class, new Intent());
        waitFor("the entrance", () -> shown(guest, R.id.container) instanceof EntranceFragment);
        // viewWithText is called only for its lookup of the sign-up title; its return value is not
        // used.
        viewWithText(guest.getWindow().getDecorView(), guest.getString(R.string.sign_up_title));

        storeSeedUser();
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_services);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        RecyclerView list = home.findViewById(R.id.rv);
        // The wait needs both the adapter count and two laid-out children, so that getChildAt(0)
        // and getChildAt(1) below return rows.
        waitFor("the appointments", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        assertEquals("Анна Иванова", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        TextView bonus = home.findViewById(R.id.tv_bonus);
        assertEquals(View.VISIBLE, bonus.getVisibility());
        assertEquals("Бонусы: 350", bonus.getText().toString());
        String upcoming = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        String past = ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString();
        // A row title starts with the day of month and a space and ends with the time and salon.
        // The first row is three days ahead and the second ten days back: for example, on the 5th
        // they start "8 " and a previous month's day. Each title is passed as the assert message
        // so a failure shows the real text.
        assertTrue(upcoming, upcoming.startsWith(LocalDate.now().plusDays(3).getDayOfMonth() + " ")
                && upcoming.endsWith(" 12:00, Салон на Тверской"));
        assertTrue(past, past.startsWith(LocalDate.now().minusDays(10).getDayOfMonth() + " ")
                && past.endsWith(" 11:00, Салон на Арбате"));
    }
}
