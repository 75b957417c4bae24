/*
 * Hosts the appointment flow: it loads the salon list and decides which screen opens first in
 * R.id.container. A shared AppointmentData from ReserveServiceViewModel takes its choose value
 * from the intent's CHOOSE extra. For Choose.repeat, the activity also keeps a ServiceHistory.
 * Every network result comes back through setData, which dispatches on the response type. A normal
 * start goes from salons to a salon, category or master screen. A repeat chains salons, then the
 * previous master, then the previous service, and finally opens MasterSelectionFragment with those
 * services preselected.
 */
package ru.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import java.util.List;

import butterknife.BindView;

import ru.BaseActivity;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ixtero.model.salonInfo.SalonsInfo;
import ru.ixtero.model.services.Service;
import ru.ui.servicesign.viewmodel.AppointmentData;
import ru.ui.servicesign.viewmodel.ReserveServiceViewModel;
import ru.ui.view.ToolBar;

public class ReserveServiceActivity extends BaseActivity {

    @BindView(R.id.tb)
    ToolBar toolBar;

    ReserveServiceViewModel reserveServiceViewModel;
    AppointmentData appointmentData;
    /**
     * Set only for a repeat. The repeat chain reads its salon, master and service ids.
     */
    ServiceHistory serviceHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);

        // ViewModelProviders returns the same ReserveServiceViewModel for this activity each time
        // it is asked.
        reserveServiceViewModel = ViewModelProviders.of(this).get(ReserveServiceViewModel.class);
        // setData reads appointmentData's choose value, so it depends on this observer having
        // delivered before the salons arrive.
        reserveServiceViewModel.getAppointmenData().observe(this, appointmentData -> {
            this.appointmentData = appointmentData;

            // Without a CHOOSE extra, choose keeps whatever value AppointmentData already holds.
            if (getIntent().getExtras() != null && getIntent().getExtras().get(Extra.CHOOSE.name()) != null) {
                Choose choose = (Choose) getIntent().getExtras().get(Extra.CHOOSE.name());
                this.appointmentData.setChoose(choose);
                if (choose == Choose.repeat)
                    serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_HISTORY.name());
            }
        });

        RestRepository.getInstance().getSalons().observe(this, response -> {
            setData(response);
        });
    }

    private void setData(ObjectResponse objectResponse) {

        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case GET_SALONS:
                        // Any choose other than repeat goes to showFirstScreen, which checks for a
                        // null list itself. The repeat path checks for null here instead.
                        if (appointmentData.getChoose() != Choose.repeat)
                            showFirstScreen((List<SalonsInfo>) objectResponse.getObject());
                        else if (objectResponse.getObject() != null)
                            setCurrentSalon(((List<SalonsInfo>) objectResponse.getObject()));

                        break;
                    // Master and service responses come only from the repeat chain, which starts
                    // in setCurrentSalon and setCurrentMaster.
                    case GET_MASTERS:
                        if (objectResponse.getObject() != null)
                            setCurrentMaster(((List<MasterInfo>) objectResponse.getObject()));
                        break;
                    case GET_SERVICES:
                        if (objectResponse.getObject() != null)
                            setServices(((List<Service>) objectResponse.getObject()));
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                // A failure at any step ends with a toast and no change of screen.
                showToast(getString(R.string.network_error));
                break;

            default:
                break;
        }
    }

    private void setCurrentSalon(List<SalonsInfo> salonsInfoList) {
        if (salonsInfoList != null && salonsInfoList.size() != 0) {
            for (SalonsInfo si : salonsInfoList) {
                // Compares each salon's id with the history's salon value. On a match, that salon
                // becomes current and its masters are requested, limited to the history's master
                // id.
                if (si.getId().equals(serviceHistory.getSalon())) {
                    appointmentData.setCurrentSalon(si);
                    RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, null, serviceHistory.getMaster().getId()).observe(this, response -> {
                        setData(response);
                    });
                }
            }
        } else
            showToast(getString(R.string.salons_error));


    }

    private void setCurrentMaster(List<MasterInfo> masterInfos) {
        if (masterInfos != null && masterInfos.size() != 0) {
            for (MasterInfo mi : masterInfos) {
                // A master whose id matches the history becomes current and triggers a services
                // request for the history's service id.
                if (mi.getId().equals(serviceHistory.getMaster().getId())) {
                    appointmentData.setCurrentMaster(mi);
                    RestRepository.getInstance().getServices(appointmentData.getCurrentSalon().getId(), serviceHistory.getServiceId()).observe(this, response -> {
                        setData(response);
                    });
                }
            }
        } else
            showToast(getString(R.string.salons_error));
    }

    private void setServices(List<Service> services) {
        if (services != null && services.size() != 0) {
            // The services found by the repeat chain become the selection that
            // MasterSelectionFragment starts with.
            appointmentData.setSelectedServices(services);
            showFragment(R.id.container, new MasterSelectionFragment(), "", true, false);
        } else
            showToast(getString(R.string.salons_error));
    }


    private void showFirstScreen(List<SalonsInfo> salonsInfoList) {
        if (salonsInfoList != null && salonsInfoList.size() != 0) {

            // With several salons the user picks one. The enable_salons_cities resource chooses
            // the city-grouped list or the plain list.
            if (salonsInfoList.size() > 1) {
                appointmentData.setSalons(salonsInfoList);
                reserveServiceViewModel.setAppointmentLiveData(appointmentData);
                if (getResources().getBoolean(R.bool.enable_salons_cities))
                    showFragment(R.id.container, new SalonInfoCityFragment(), getString(R.string.salons), true, false);
                else
                    showFragment(R.id.container, new SalonInfoFragment(), getString(R.string.salons), true, false);
            } else {
                // A single salon is chosen automatically, so the salon screen is skipped.
                appointmentData.setCurrentSalon(salonsInfoList.get(0));
                reserveServiceViewModel.setAppointmentLiveData(appointmentData);

                // Only service and master open a screen here; other choose values leave the
                // container empty.
                switch (appointmentData.getChoose()) {
                    case service:
                        if (getResources().getBoolean(R.bool.three_directory_levels))
                            showFragment(R.id.container, new CategoryServicesFragment(), getString(R.string.category_services), true, false);
                        else
                            showFragment(R.id.container, new SubCategorysFragment(), getString(R.string.category_services), true, false);
                        break;
                    case master:
                        showFragment(R.id.container, new MastersFragmentNew(), getString(R.string.masters), true, false);
                        break;
                }
            }
        } else
            showToast(getString(R.string.salons_error));

    }


}
