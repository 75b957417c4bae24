/*
 * Lists the services of a single subtype, which is passed in as a Parcelable, and keeps the shared
 * appointmentData selection in step with the user's ticks. The first list comes straight from the
 * argument. Later lists come from RestRepository replies routed through setData. There a masters
 * reply starts a service-type request for the first master, and a service-type reply is narrowed
 * back to the subtype with the same id. Ticking the first service outside master mode starts that
 * masters lookup, and unticking the last reloads the catalogue with no filters.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.services.Service;
import ru.ixtero.model.services.ServiceSubtype;
import ru.ixtero.model.services.ServiceType;
import ru.ui.adapter.ServiceAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class ServicesFragment extends BaseListFragment implements ServiceAdapter.onClickListener, ServiceInfoDialog.Listener {

    private ServiceAdapter serviceAdapter;
    /**
     * Holds the selected ids taken when the argument's services are shown; later ticks do not
     * refresh it.
     */
    private List<String> selectedIds;
    /**
     * updateServices can replace this with the matching subtype from a fresh reply, so it may not
     * be the object given to newInstance.
     */
    private ServiceSubtype serviceSubtype;

    /**
     * The subtype reaches the fragment only through these arguments, and init reads it back under
     * the same key.
     */
    public static ServicesFragment newInstance(ServiceSubtype serviceSubtype) {

        Bundle args = new Bundle();
        ServicesFragment fragment = new ServicesFragment();
        args.putParcelable(Extra.SERVICES_SUBTYPE.name(), serviceSubtype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // Without arguments the subtype stays null, and getServices then shows nothing.
        if (getArguments() != null) {
            this.serviceSubtype = getArguments().getParcelable(Extra.SERVICES_SUBTYPE.name());
        }
    }

    @Override
    protected void initRecyclerView() {

        serviceAdapter = new ServiceAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(serviceAdapter);
        // Price mode is set before the list is filled, so the first list is priced correctly.
        setPriceServicesData();
        getServices();
    }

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

    private void getServices() {
        // A null or empty subtype leaves the adapter without services and makes no request.
        if (serviceSubtype != null && serviceSubtype.getServices() != null && serviceSubtype.getServices().size() != 0) {
            List<Service> servicesList = serviceSubtype.getServices();

            selectedIds = appointmentData.getSelectServicesIdsList();

            serviceAdapter.setServices(servicesList, selectedIds);
        }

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
                        // Only the first master is used; for example, masters [7, 12] reload the
                        // services of master 7.
                        if (response.getObject() != null && ((List<MasterInfo>) response.getObject()).size() != 0) {
                            RestRepository
                                    .getInstance()
                                    .getServicesType(appointmentData.getCurrentSalon().getId(), null, ((List<MasterInfo>) response.getObject()).get(0).getId())
                                    .observe(this, servicesResponse -> setData(servicesResponse));
                        } else {
                            // No master offers the chosen services, so the ticks and the stored
                            // selection are dropped and appointmentData is published again.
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


    @Override
    public void onChecked(Service service) {

        // The duplicate test compares Service objects already in the selection.
        if (!appointmentData.getSelectServices().contains(service)) {

            appointmentData.addSelectedServices(service);
            updateAppointmentData();

            // Only the first tick outside master mode asks for masters.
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
        // When the selection becomes empty outside master mode, the catalogue is reloaded with
        // both filters null. appointmentData is published again in every case.
        if (appointmentData.getSelectServices() != null && appointmentData.getSelectServices().size() == 0 && appointmentData.getChoose() != Choose.master) {
            RestRepository
                    .getInstance()
                    .getServicesType(appointmentData.getCurrentSalon().getId(), null, null)
                    .observe(this, response -> setData(response));

            appointmentData.getSelectServices().clear();
        }
        updateAppointmentData();

    }

    @Override
    public void onInfo(Service service) {
        Integer masterTypeId = null;
        boolean priceForMaster = false;
        // Master-specific prices appear in the dialog whenever a current master exists.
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
            // The tick came from the dialog, not the list, so the adapter is given the new id
            // list.
            serviceAdapter.setSelectServices(appointmentData.getSelectServicesIdsList());

            if (appointmentData.getSelectServices().size() == 1 && appointmentData.getChoose() != Choose.master) {
                RestRepository
                        .getInstance()
                        .getMasters(appointmentData.getCurrentSalon().getId(), appointmentData.getSelectServicesIds(), null, null)
                        .observe(this, response -> setData(response));
            }
        }
    }

    /**
     * Scans every subtype in the reply for one whose id matches the current subtype's id. On a
     * match, the field is replaced; on no match, the old subtype's services stay. For example, if
     * the first master offers only services 4 and 9 of subtype 5, only those two remain. The field
     * must be non-null here.
     */
    private void updateServices(ObjectResponse response) {
        List<ServiceType> serviceTypeList = (List<ServiceType>) response.getObject();
        List<ServiceSubtype> serviceSubtypeList = new ArrayList<>();
        for (ServiceType serviceType : serviceTypeList) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypeList.addAll(serviceType.getServicesSubType());
            }
        }
        for (ServiceSubtype serviceSubtype : serviceSubtypeList) {

            if (serviceSubtype.getId() == this.serviceSubtype.getId()) {
                this.serviceSubtype = serviceSubtype;
            }
        }

        serviceAdapter.setServices(serviceSubtype.getServices(), appointmentData.getSelectServicesIdsList());
        appointmentData.setSevices(response);
        updateAppointmentData();
    }
}
