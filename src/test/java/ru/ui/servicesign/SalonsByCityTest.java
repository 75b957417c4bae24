/*
 * Starts the booking activity on its salons screen and checks which salons it lists: the default
 * town's two, the other city picked from the toolbar's geo menu, and, once a location is known,
 * the same salons reordered nearest first with their distances. The location tests give
 * Robolectric's shadow LocationManager a last known fix, then read the permission the activity
 * asked for at start and answer it as granted. That is the fine permission while GPS is on, and
 * the coarse one while only the network provider is. rows and titles read only the list's laid-out
 * rows.
 */
package ru.ui.servicesign;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import io.nlopez.smartlocation.location.utils.LocationState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the salons of the server's nearest town or of a city picked in the menu; by distance once a location is known. */
public class SalonsByCityTest extends AppTestCase {

    /**
     * Clearing that static makes SmartLocation build a fresh state on its next use, around the
     * LocationManager the current test set up.
     */
    @Before
    public void freshLocationState() {
        // SmartLocation keeps the first LocationManager it is given in a static, one test's providers
        ReflectionHelpers.setStaticField(LocationState.class, "instance", null);
    }

    @Test
    public void citiesFromServerAndMenu() {
        ReserveServiceActivity activity = startSalons();
        // With no location yet, the list keeps the server's order and the distance text stays
        // empty.
        waitFor("the default town's salons", () -> rows(activity).size() == 2);
        assertEquals(Arrays.asList("Салон на Арбате", "Салон на Тверской"), titles(activity));
        viewWithText(activity.findViewById(R.id.tb), "Москва");
        assertEquals("", text(rows(activity).get(0), R.id.tv_distance));

        // clickMenuItem returns true when the menu item was found and handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_geo));
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = cities.getListView().getAdapter();
        // The dialog lists the two cities in the server's order, and position 1 picks the second.
        assertEquals(2, items.getCount());
        assertEquals("Москва", items.getItem(0).toString());
        assertEquals("Санкт-Петербург", items.getItem(1).toString());
        cities.getListView().performItemClick(null, 1, 1);
        waitFor("the picked city's salons", () -> titles(activity).equals(Arrays.asList("Салон на Невском")));
        viewWithText(activity.findViewById(R.id.tb), "Санкт-Петербург");
    }

    @Test
    public void salonsByDistanceOnceLocated() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With GPS enabled the app asks for fine location, as the request check below expects.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.7620); // some 200 m north of the salon on Tverskaya, 1.5 km from the Arbat one
        here.setLongitude(37.6090);
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ReserveServiceActivity activity = startSalons();
        // Before the permission is answered, the list stays in the server's order.
        waitFor("the salons unsorted", () -> titles(activity).equals(Arrays.asList("Салон на Арбате", "Салон на Тверской")));
        // the user allows location in the system prompt
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        // Granting in the shadow application first makes later permission checks pass, not only
        // the callback.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is delivered by hand, since no system prompt runs here.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        waitFor("the salons by distance", () -> titles(activity).equals(Arrays.asList("Салон на Тверской", "Салон на Арбате")));
        viewWithText(activity.findViewById(R.id.tb), "Москва");
        // The nearer salon shows whole metres, three digits then м, for example 212 м.
        assertTrue(text(rows(activity).get(0), R.id.tv_distance).matches("\\d{3} м"));
        // The farther salon shows kilometres with one decimal; the pattern takes a point or a
        // comma, as the separator follows the locale.
        assertTrue(text(rows(activity).get(1), R.id.tv_distance).matches("1[.,]\\d км"));
        settle(); // SmartLocation's Play-services parts (activity, geofence) fail to connect here without a crash
    }

    @Test
    public void salonsByDistanceWithGpsOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted up front, yet the request that follows must still be the coarse
        // one.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // Only the network provider is enabled, so the fix is given to that provider.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(55.7620);
        here.setLongitude(37.6090);
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        ReserveServiceActivity activity = startSalons();
        // without GPS the app asks for the coarse location, which the user allows
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        waitFor("the salons by distance", () -> titles(activity).equals(Arrays.asList("Салон на Тверской", "Салон на Арбате")));
        settle();
    }

    private ReserveServiceActivity startSalons() {
        // Choose.service makes the activity open on the salons screen, which the wait below
        // checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class)
                .putExtra(Extra.CHOOSE.name(), Choose.service);
        ReserveServiceActivity activity = start(ReserveServiceActivity.class, intent);
        waitFor("the salons screen", () -> shown(activity, R.id.container) instanceof SalonInfoCityFragment);
        return activity;
    }

    private static List<android.view.View> rows(ReserveServiceActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv);
        List<android.view.View> rows = new ArrayList<>();
        // Walks every adapter position but keeps only those with a bound view holder, so rows not
        // laid out are left out and the list can be shorter than the adapter.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                rows.add(row.itemView);
            }
        }
        return rows;
    }

    private static List<String> titles(ReserveServiceActivity activity) {
        List<String> titles = new ArrayList<>();
        for (android.view.View row : rows(activity)) {
            titles.add(text(row, R.id.tv_title));
        }
        return titles;
    }

    private static String text(android.view.View row, int id) {
        // Reads a TextView inside one row; an id missing from the row gives a
        // NullPointerException.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
