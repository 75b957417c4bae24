/*
 * Lists the service subtypes of the current salon and opens the chosen subtype's services in a
 * ServicesFragment. getServices picks the request by choose mode. setData hands a successful reply
 * to setServices, which flattens types into subtypes, and onClick pushes the next fragment. When
 * the three-level resource flag is on, a subtype list passed through newInstance replaces the
 * loaded one.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.services.ServiceSubtype;
import ru.ixtero.model.services.ServiceType;
import ru.ui.adapter.SubCategoryAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class SubCategorysFragment extends BaseListFragment implements SubCategoryAdapter.OnClickListener {

    private SubCategoryAdapter subCategoryAdapter;
    /**
     * Holds the selected ids in string form, read again on each load and passed to the adapter.
     */
    private String selectedIds;
    /**
     * Bundle key under which newInstance stores the subtype list and setServices reads it back.
     */
    private static String SERVICE = "Service";

    public static SubCategorysFragment newInstance(ArrayList<ServiceSubtype> servicesSubtypelist) {

        Bundle args = new Bundle();
        SubCategorysFragment fragment = new SubCategorysFragment();
        args.putParcelableArrayList(SERVICE, servicesSubtypelist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // The title is reset on every resume, so it returns when this screen is shown again. This
        // needs an AppCompatActivity with a support action bar.
        super.onResume();
        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(R.string.category_services);

    }

    @Override
    protected void init() {

    }

    @Override
    protected void initRecyclerView() {

        subCategoryAdapter = new SubCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(subCategoryAdapter);
        getServices();
    }

    private void getServices() {

        Integer salonId = appointmentData.getCurrentSalon().getId();
        // service loads through appointmentData, and master loads the types offered by the current
        // master. Any other choice makes no request, so the list stays empty.
        switch (appointmentData.getChoose()) {
            case service:
                appointmentData
                        .getServices(salonId)
                        .observe(this, response -> setData(response));
                break;
            case master:
                RestRepository
                        .getInstance()
                        .getServicesType(salonId, null, appointmentData.getCurrentMaster().getId())
                        .observe(this, response -> setData(response));
                break;
        }
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // The reply object is cast to a ServiceType list without a type check.
                setServices((List<ServiceType>) response.getObject());
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Skips null or empty subtype lists; for example, types with 2, 3 and 0 subtypes give five
     * rows.
     */
    private void setServices(List<ServiceType> serviceTypeList) {
        List<ServiceSubtype> serviceSubtypeList = new ArrayList<>();
        for (ServiceType serviceType : serviceTypeList) {
            if (serviceType.getServicesSubType() != null && serviceType.getServicesSubType().size() != 0) {
                serviceSubtypeList.addAll(serviceType.getServicesSubType());
            }
        }

        selectedIds = appointmentData.getSelectServicesIds();

        // With three directory levels the subtypes passed in the arguments take precedence
        if (getResources().getBoolean(R.bool.three_directory_levels)
                && getArguments().getParcelableArrayList(SERVICE) != null) {

            subCategoryAdapter.setData(getArguments().getParcelableArrayList(SERVICE), selectedIds);
        } else {

            subCategoryAdapter.setData(serviceSubtypeList, selectedIds);
        }
    }


    @Override
    public void onClick(ServiceSubtype serviceSubtype) {

        // The whole chosen subtype is handed over, so the next fragment can show its services
        // without a request.
        ServicesFragment servicesFragment = ServicesFragment.newInstance(serviceSubtype);
        showFragment(servicesFragment, getString(R.string.services), true, true);
    }
}
