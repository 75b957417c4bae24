/*
 * Shows all salons loaded into appointmentData. They are ordered by distance from the device when
 * a location arrives, and kept in loaded order when location permission is denied.
 */
package ru.ui.servicesign;

import android.location.Location;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

import ru.BaseSalonInfoFragment;
import ru.R;
import ru.ixtero.model.salonInfo.SalonsInfo;

public class SalonInfoFragment extends BaseSalonInfoFragment {

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.salons);
    }

    @Override
    protected void locationPermissionDenial() {
        // Without permission the list is shown unsorted. Nothing is set if appointmentData or its
        // salons are still null.
        if (appointmentData != null && appointmentData.getSalons() != null)
            salonInfoAdapter.setData(appointmentData.getSalons());
    }

    @Override
    protected void onLocation(Location location) {
        salonsSort(location);
    }

    private void salonsSort(Location location) {
        // Stores each salon's distance in meters on the salon object itself, then orders the list
        // with sortByDistance and refreshes the adapter. The list is appointmentData's own salons,
        // so the distances remain on those shared objects.
        if (location != null && appointmentData.getSalons() != null) {
            float[] results = new float[5];
            List<SalonsInfo> salonsInfoList = appointmentData.getSalons();

            for (SalonsInfo si : salonsInfoList) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), si.getLat(), si.getLon(), results);
                si.setDistance(results[0]);
            }

            salonInfoAdapter.setData(sortByDistance(salonsInfoList));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }

}
