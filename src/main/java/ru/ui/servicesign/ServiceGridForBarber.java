/*
 * Shows every bookable service of the current salon as a two-column grid and keeps the shared
 * appointmentData selection in step with the user's ticks. RestRepository replies all go to
 * setData. A service-type reply goes on to updateServices. A masters reply starts a second
 * service-type request for the first returned master. When the booking did not start from a
 * master, ticking the first service asks for the masters who offer it, so the grid narrows to that
 * master's services. Unticking the last one reloads the list.
 */
package ru.ui.servicesign;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.beltevia.Choose;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.services.Service;
import ru.ixtero.model.services.ServiceSubtype;
import ru.ixtero.model.services.ServiceType;
import ru.ui.adapter.ServiceAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class ServiceGridForBarber extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    private ServiceAdapter serviceAdapter;

    @Override
    protected void init() {
    }

    @Override
    protected void initRecyclerView() {

        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(serviceAdapter);
        // Price mode is set on the adapter before any services arrive, so the first list it
        // receives is already priced correctly.
        setPriceServicesData();

        // The initial load is filtered by the ids already in appointmentData. Each observe call
        // registers a new observer tied to this fragment's lifecycle.
        RestRepository
                .getInstance()
                .getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                .observe(this, response -> setData(response));

    }

    /**
     * Handles every request this fragment makes. LOADING shows the progress bar, ERROR hides it
     * and shows a network toast, and SUCCESS is dispatched by reply type.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_MASTERS:
                        // Only the first master is used. For example, masters [7, 12] reload the
                        // services of master 7, and that reply comes back here as
                        // GET_SERVICES_TYPE.
                        if (response.getObject() != null && ((List<MasterInfo>) response.getObject()).size() != 0) {
                            RestRepository
                                    .getInstance()
                                    .getServicesType(appointmentData.getCurrentSalon().getId(), null, ((List<MasterInfo>) response.getObject()).get(0).getId())
                                    .observe(this, servicesResponse -> setData(servicesResponse));
                        } else {
                            // No master offers the chosen services, so the grid ticks and the
                            // stored selection are both dropped and appointmentData is published
                            // again before the toast.
                            serviceAdapter.clearSelection();
                            appointmentData.getSelectServices().clear();
                            updateAppointmentData();
                            showToast(R.string.service_master_error);
                        }
                        break;
                    case GET_SERVICES_TYPE:
                        if (response != null) {
                            updateServices(response);
                        }
                        break;
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);

                break;
        }
    }

    /**
     * Flattens the reply from types to subtypes to services, skipping null or empty subtype lists
     * and null service lists. For example, two types whose subtypes hold 3 and 2 services give a
     * five-item grid.
     */
    private void updateServices(ObjectResponse response) {
        List<ServiceType> serviceTypeList = (List<ServiceType>) response.getObject();
        List<ServiceSubtype> serviceSubtypeList = new ArrayList<>();
        List<Service> servicesList = new ArrayList<>();
        for (ServiceType serviceType : serviceTypeList) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypeList.addAll(serviceType.getServicesSubType());
            }
        }
        for (ServiceSubtype serviceSubtype : serviceSubtypeList) {

            if (serviceSubtype.getServices() != null) {
                servicesList.addAll(serviceSubtype.getServices());
            }
        }
        // Ticks are restored from the stored ids, so a reload keeps the user's choices visible.
        serviceAdapter.setServices(servicesList, appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(response);
        updateAppointmentData();
    }

    /**
     * master and repeat price by the current master's type id, which must then be non-null.
     * service shows generic prices, and any other choice leaves the adapter untouched.
     */
    private void setPriceServicesData() {
        switch (appointmentData.getChoose()) {
            case master:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
            case service:
                serviceAdapter.setDataForPrice(false, null);
                break;
            case repeat:
                serviceAdapter.setDataForPrice(true, appointmentData.getCurrentMaster().getTypeId());
                break;
        }
    }

    @Override
    public void onChecked(Service service) {

        // The duplicate test is a contains check of the service's id string against the
        // selected-services string.
        if (!appointmentData.getSelectServicesString().contains(service.getIdString())) {

            appointmentData.addSelectedServices(service);
            updateAppointmentData();

            // Only the first tick outside master mode asks for masters; later ticks just add to
            // the selection.
            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository
                        .getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, response -> setData(response));
            }

        }
    }

    @Override
    public void onUnChecked(Service service) {

        appointmentData.removeSelectedServices(service);
        // When the selection becomes empty outside master mode, the list is reloaded with the
        // now-empty id filter. appointmentData is published again in every case.
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0 && appointmentData.getChoose() != Choose.master) {
            RestRepository
                    .getInstance()
                    .getServicesType(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null)
                    .observe(this, response -> setData(response));

            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();

    }

    /**
     * Master-specific prices appear in the dialog whenever a current master exists, whatever the
     * choose mode.
     */
    @Override
    public void onInfo(Service service) {
        Integer masterTypeId = null;
        boolean priceForMaster = false;
        if (appointmentData.getCurrentMaster() != null) {
            masterTypeId = appointmentData.getCurrentMaster().getTypeId();
            priceForMaster = true;
        }
        ServiceInfoDialog dialog = new ServiceInfoDialog(getContext(), service, priceForMaster, masterTypeId, this);
        dialog.show();
    }

    @Override
    public void onSelect(Service service) {

        if (!appointmentData.getSelectServices().contains(service)) {

            appointmentData.addSelectedServices(service);
            updateAppointmentData();
            // The tick came from the dialog, not the grid, so the adapter is given the new id list
            // to show it as selected.
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());

            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository
                        .getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, response -> setData(response));
            }
        }
    }
}
