/*
 * Base for list screens of the appointment flow: onCreateView inflates fragment_list, binds the
 * recycler view and Next button, calls init and then initRecyclerView, and observes the shared
 * appointment data to show Next only when at least one service is selected. onNextClick moves on
 * to master selection.
 */
package ru;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import ru.ui.servicesign.MasterSelectionFragment;
import ru.ui.servicesign.viewmodel.AppointmentData;

public abstract class BaseListFragment extends BaseFragment {


    public RecyclerView recyclerView;

    public Button btnNext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, root);

        // init runs before initRecyclerView, so subclasses can prepare data that the list setup
        // depends on.
        init();

        initRecyclerView();

        // Observed with the view as owner, so this observer ends with the view, unlike the
        // activity-owned one in BaseFragment.
        reserveServiceViewModel.getAppointmenData().observe(getViewLifecycleOwner(), new android.arch.lifecycle.Observer<AppointmentData>() {
            @Override
            public void onChanged(@Nullable AppointmentData appointmentData) {
                showNext(appointmentData);
            }
        });

        return root;
    }


    protected abstract void initRecyclerView();


    private void showNext(AppointmentData data) {
        if (data.getSelectServices().size() >= 1) {
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnNext.setVisibility(View.GONE);
        }
    }


    public void onNextClick() {
        // Both the service and master choices open MasterSelectionFragment with an empty tag,
        // which leaves an empty toolbar title; any other choice does nothing.
        switch (appointmentData.getChoose()) {

            case service:
                showFragment(new MasterSelectionFragment(), "", true, true);
                break;
            case master:
                showFragment(new MasterSelectionFragment(), "", true, true);
                break;
        }
    }


    /**
     * Вызывается при создании вью, перед инициализацией списка.
     */
    protected abstract void init();


}
