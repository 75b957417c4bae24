/*
 * Base for salon-list screens: onCreateView builds the salon list, collects the distinct city
 * names of the salons in the shared appointment data and then calls the subclass's
 * locationPermissionDenial. The location part checks permissions, reports the last known and then
 * a fresh location to onLocation, and stops all tracking after the first fix. Tapping a salon
 * resets the services, selected services and master in the shared appointment data, publishes it
 * and opens the next screen, chosen by AppointmentData.getChoose and a resource flag.
 */
package ru;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;

import io.nlopez.smartlocation.OnActivityUpdatedListener;
import io.nlopez.smartlocation.OnGeofencingTransitionListener;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.geofencing.model.GeofenceModel;
import io.nlopez.smartlocation.geofencing.utils.TransitionGeofence;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesProvider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.charmas.android.reactivelocation2.ReactiveLocationProvider;

import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ui.adapter.SalonInfoAdapter;
import ru.ui.servicesign.CategoryServicesFragment;
import ru.ui.servicesign.MastersFragmentNew;
import ru.ui.servicesign.SubCategorysFragment;

public abstract class BaseSalonInfoFragment extends BaseFragment implements SalonInfoAdapter.OnClickListener, OnLocationUpdatedListener, OnActivityUpdatedListener, OnGeofencingTransitionListener {

    public RecyclerView recyclerView;

    public SalonInfoAdapter salonInfoAdapter;
    public List<String> cities = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, root);
        // cities is recreated on each view creation, so a new view keeps no city names from an
        // earlier one; setCities then fills it from appointmentData, which is still null if the
        // observer in BaseFragment.onCreate has not delivered a value.
        cities = new ArrayList<>();
        initRecyclerView();
        setCities();
        // Subclasses get locationPermissionDenial at every view creation, before any permission
        // request has been made.
        locationPermissionDenial();
        checkLocationPermission();


        return root;
    }


    protected void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        salonInfoAdapter = new SalonInfoAdapter(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells the list its own size does not change with adapter content, so
        // item changes do not re-layout the list itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(salonInfoAdapter);
    }


    //------------------------------------------- Геолокация --------------------------------------------------------------------------------

    protected abstract void locationPermissionDenial();

    protected abstract void onLocation(Location location);

    private static final int LOCATION_PERMISSION_ID = 1001;
    private LocationGooglePlayServicesProvider provider;
    private SmartLocation smartLocation;
    private Disposable lastKnownLocationRequest;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for LOCATION_PERMISSION_ID or the 100 used in checkLocationPermission goes on
        // to location; a denial, an empty result from a cancelled request, or any other request
        // code ends in locationPermissionDenial.
        if ((requestCode == LOCATION_PERMISSION_ID || requestCode == 100) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission();
        } else {
            locationPermissionDenial();
        }
    }


    private void checkLocationPermission() {
        // Fine location is requested only when neither fine nor coarse is granted; either one
        // alone lets the code go on. Without GPS available, coarse is requested under code 100
        // unless it is granted, and the location then comes from the network.
        if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_ID);
        } else {
            if (!SmartLocation.with(getActivity()).location().state().isGpsAvailable() && ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                // Two last-known sources are reported to onLocation before live updates start, so
                // a subclass can get several calls before the first live fix.
                lastKnownLocationRequest = new ReactiveLocationProvider(getContext())
                        .getLastKnownLocation()
                        .subscribe(location -> {
                            onLocation(location);
                        }, Throwable::printStackTrace);
                showLast();
                startLocation();
            }
        }
    }


    private void showLast() {
        // onLocation is skipped when no fix is cached and getLastLocation returns null.
        Location lastLocation = SmartLocation.with(getContext()).location().getLastLocation();

        if (lastLocation != null) {
            onLocation(lastLocation);
        }

        SmartLocation.with(getActivity()).activity().getLastActivity();
    }


    private void startLocation() {
        // setCheckLocationSettings(true) makes the Play Services provider check the device
        // location settings when it starts; location then runs with the library's NAVIGATION
        // preset.
        provider = new LocationGooglePlayServicesProvider();
        provider.setCheckLocationSettings(true);

        smartLocation = new SmartLocation.Builder(getActivity()).logging(true).build();

        smartLocation.location(provider).config(LocationParams.NAVIGATION).start(this);
        // Activity recognition and a geofence with id "1" run on the same SmartLocation instance;
        // their callbacks here are empty, and stopLocation stops them together with location.
        smartLocation.activity().start(this);

        // Create some geofences
        GeofenceModel mestalla = new GeofenceModel.Builder("1").setTransition(Geofence.GEOFENCE_TRANSITION_ENTER).setLatitude(39.47453120000001).setLongitude(-0.358065799999963).setRadius(500f).build();
        smartLocation.geofencing().add(mestalla).start(this);
    }


    private void stopLocation() {
        // Stops all three services started in startLocation; it needs smartLocation to be set,
        // which onLocationUpdated checks first.
        smartLocation.location().stop();
        smartLocation.activity().stop();
        smartLocation.geofencing().stop();
    }


    @Override
    public void onLocationUpdated(Location location) {
        // The first live fix is enough: after passing it on, all tracking stops, so subclasses
        // receive at most one live update per start.
        onLocation(location);

        //нашли местаположение и достаточно.
        if (smartLocation != null) {
            stopLocation();
        }
    }

    @Override
    public void onDestroyView() {
        // Leaving before the first fix ends the tracking and the last-known request with the view.
        if (lastKnownLocationRequest != null) {
            lastKnownLocationRequest.dispose();
        }
        if (smartLocation != null) {
            stopLocation();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityUpdated(DetectedActivity detectedActivity) {

    }

    @Override
    public void onGeofenceTransition(TransitionGeofence transitionGeofence) {

    }


    //---------------------------------------- /Геолокация -----------------------------------------------------

    public List<SalonsInfo> sortByDistance(List<SalonsInfo> listSalon) {
        // Sorts the given list in place, ascending by distance, and returns the same list object
        // rather than a copy.
        Collections.sort(listSalon, (o1, o2) -> o1.getDistance().compareTo(o2.getDistance()));
        return listSalon;
    }


    /**
     * Реализуем логику перехода на следующий фрагмент в зависимости от того,  чего мы выбрали.
     * Хранится это все в AppointmentData.
     */
    public void showNextFragment() {
        // For a service choice the resource flag three_directory_levels selects the top category
        // list or starts directly at subcategories; a master choice goes to the masters list;
        // other choices do nothing.
        switch (appointmentData.getChoose()) {

            case service:
                //если сказано,что у нас три уровня вложенности, то показываем 1 список категорий услуг, иначе 2-го уровня.
                if (getContext().getResources().getBoolean(R.bool.three_directory_levels)) {
                    showFragment(new CategoryServicesFragment(), getString(R.string.category_services), true, true);
                } else {
                    showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
                }
                break;

            case master:
                showFragment(new MastersFragmentNew(), getString(R.string.masters), true, true);
                break;
        }
    }


    /*
        Вытаскиваем города в которых находятся наши салоны
     */
    private void setCities() {
        // contains keeps the list free of duplicates in first-seen order: salons in cities A, B, A
        // give [A, B].
        if(appointmentData != null && appointmentData.getSalons() != null) {
            for (SalonsInfo salon : appointmentData.getSalons()) {
                if (!cities.contains(salon.getCityName())) {
                    cities.add(salon.getCityName());
                }
            }
        }
    }


    //обработка нажатия на салон
    @Override
    public void onClick(SalonsInfo salon) {
        // Picking a salon invalidates everything chosen for the previous one, so services, the
        // selected-service list and the master are reset before the data is published with
        // updateAppointmentData and the next screen opens.
        appointmentData.setCurrentSalon(salon);
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        appointmentData.setCurrentMaster(null);

        updateAppointmentData();

        showNextFragment();

    }
}
