/*
 * Lists service categories for the salon in appointmentData. When the booking is made by choosing
 * a master, the list is limited to that master's services. setData feeds the loaded list into the
 * adapter. Tapping a category opens SubCategorysFragment with a copy of that category's subtypes.
 * Loading starts in initRecyclerView, once the adapter exists.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import ru.BaseListFragment;
import ru.R;
import ru.beltevia.Choose;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.services.ServiceType;
import ru.ui.adapter.CategoryAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class CategoryServicesFragment extends BaseListFragment implements CategoryAdapter.OnClickListener {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private CategoryAdapter categoryAdapter;

    public static CategoryServicesFragment newInstance() {
        Bundle args = new Bundle();
        CategoryServicesFragment fragment = new CategoryServicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes a support action bar is present; without one, setTitle throws
        // NullPointerException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.category_services);
    }

    /**
     * Sets up a fixed-size vertical list with no overscroll effect and category spacing. It then
     * requests the services, so the adapter already exists when the first response arrives.
     */
    @Override
    protected void initRecyclerView() {
        categoryAdapter = new CategoryAdapter(this);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(categoryAdapter);

        getServices();
    }

    @Override
    protected void init() {

    }

    private void getServices(){

        // The salon id is read before updateAppointmentData is called.
        Integer salonId = appointmentData.getCurrentSalon().getId();
        updateAppointmentData();

        // masterId stays null unless the choice is Choose.master, and then it is the current
        // master's id.
        Integer masterId = null;
        if (appointmentData.getChoose() == Choose.master) {
            masterId = appointmentData.getCurrentMaster().getId();
        }
        // Observed with the activity as lifecycle owner, so the observer stays registered for the
        // activity's life, not this fragment's.
        appointmentData.getServices(salonId, masterId)
                .observe(getActivity(), this::setData);
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Unchecked cast: a successful response must carry a List of ServiceType.
                categoryAdapter.setData((List<ServiceType>) response.getObject());
                updateAppointmentData();
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    @Override
    public void onClick(ServiceType serviceType) {
                // The subtypes are copied into a new ArrayList before being passed to the new
                // fragment.
                showFragment(SubCategorysFragment.newInstance(new ArrayList<>(serviceType.getServicesSubType())),
                getString(R.string.category_services), true, true);
    }
}
