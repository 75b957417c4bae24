/*
 * Lists the salons of one city, taking the city from the device location or from a menu dialog.
 * The onLocation and locationPermissionDenial overrides both request a city from the server, with
 * coordinates or without them. setData then passes the returned town name to salonSortForCity.
 * That method filters appointmentData's salons down to the city and sets the title. If a location
 * was received, it orders the salons by distance before handing them to salonInfoAdapter.
 */
package ru.ui.servicesign;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import ru.BaseSalonInfoFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ixtero.model.salonInfo.geo.Nearest;

public class SalonInfoCityFragment extends BaseSalonInfoFragment {

    /**
     * Stays null when no location was received, and salonSortForCity then keeps the filtered
     * salons in their original order.
     */
    private Location location = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never called and the geo item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_geo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_geo:
                showDialogCities();
                // Returning true consumes the event, so it is not passed further.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void locationPermissionDenial() {

        // Null coordinates request a city without any position.
        RestRepository.getInstance().getCity(null, null).observe(this, response -> {
            setData(response);
        });
    }

    @Override
    protected void onLocation(Location location) {
        this.location = location;
        RestRepository.getInstance().getCity(location.getLatitude(), location.getLongitude()).observe(this, response -> {
            setData(response);
        });
    }

    private void showDialogCities() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The dialog items come from the cities list, and which indexes that same list, so the
        // tapped name is passed on unchanged.
        builder.setItems(cities.toArray(new CharSequence[cities.size()]), (dialog, which) -> {
            salonSortForCity(cities.get(which));
        });

        builder.create().show();
    }

    private void salonSortForCity(String cityName) {
        List<SalonsInfo> salonsInfoList = new ArrayList<>();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(cityName);
        for (SalonsInfo si : appointmentData.getSalons()) {
            // City names are compared ignoring case. A city with no salons yields an empty list,
            // and the adapter shows nothing.
            if (si.getCityName().equalsIgnoreCase(cityName))
                salonsInfoList.add(si);
        }

        if (location == null) {
            salonInfoAdapter.setData(salonsInfoList);
            salonInfoAdapter.notifyDataSetChanged();
        } else
            salonsSort(salonsInfoList);
    }

    private void salonsSort(List<SalonsInfo> salonsInfoList) {
        if (location != null && appointmentData.getSalons() != null) {
            // distanceBetween writes the distance in meters into results[0], and the array is
            // reused for every salon.
            float[] results = new float[5];

            for (SalonsInfo si : salonsInfoList) {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), si.getLat(), si.getLon(), results);
                si.setDistance(results[0]);
            }

            salonInfoAdapter.setData(sortByDistance(salonsInfoList));
            salonInfoAdapter.notifyDataSetChanged();
        }
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                // No progress bar is shown while loading, although success and error both hide it.
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_CITY:
                        if (response.getObject() != null) {
                            salonSortForCity(((Nearest) response.getObject()).getTown().getTownName());
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

}
