/*
 * Lets the user choose how to book: by service, by master, or by repeating a past appointment.
 * Each choice opens ReserveServiceActivity with a Choose value in the intent, then closes this
 * fragment. Service and master launch at once. Repeat first reads the stored user from
 * UserDataViewMode, then loads that user's appointments from RestRepository and passes the first
 * one along as SERVICE_HISTORY. A missing user or an empty appointment list shows a toast and
 * leaves the chooser open.
 */
package ru.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.beltevia.Choose;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ui.servicesign.ReserveServiceActivity;
import ru.ui.viewmodel.UserDataViewMode;

public class TypeOfServiceEntryFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_service) ImageView btnService;
    @BindView(R.id.btn_master) ImageView btnMaster;
    @BindView(R.id.btn_repeat) ImageView btnRepeat;
    @BindView(R.id.btn_close) ImageView btnClose;

    UserDataViewMode userDataViewMode;

    public TypeOfServiceEntryFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type_of_service_entry, container, false);
        ButterKnife.bind(this, view);

        //Click Listeners
        btnClose.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnMaster.setOnClickListener(this);
        btnRepeat.setOnClickListener(this);
        // The view model is scoped to this fragment, so its user LiveData lives as long as the
        // chooser does.
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_service:
                openReserveService(Choose.service);
                break;
            case R.id.btn_master:
                openReserveService(Choose.master);
                break;
            case R.id.btn_repeat:
                // Drops this fragment's earlier observers on the user LiveData before adding a new
                // one, so repeated taps on btn_repeat do not stack callbacks into onNext.
                userDataViewMode.getUser().removeObservers(this);
                userDataViewMode.getUser().observe(this, this::onNext);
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
                if (response.getObject() != null) {
                    // Unchecked cast: the repository is expected to return a list of
                    // ServiceHistory for this request.
                    List<ServiceHistory> appointments = (List<ServiceHistory>) response.getObject();
                    if (appointments.size() == 0) {
                        showToast(R.string.error_repeat_appointment_2);
                    } else {
                        // The first element of the list is the appointment to repeat, so the
                        // repository's ordering decides which booking is copied.
                        openReserveService(Choose.repeat, appointments.get(0));
                    }
                }
                // A SUCCESS with a null object falls through silently, with no toast and no
                // navigation.
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }


    /**
     * Same as the single-argument version, but it also sends the chosen past appointment so the
     * booking screen can be prefilled for the repeat case.
     */
    private void openReserveService(Choose choose, ServiceHistory serviceHistory) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        intent.putExtra(Extra.SERVICE_HISTORY.name(), serviceHistory);
        startActivity(intent);
        finish();
    }

    private void openReserveService(Choose choose) {
        Intent intent = new Intent(getActivity(), ReserveServiceActivity.class);
        intent.putExtra(Extra.CHOOSE.name(), choose);
        startActivity(intent);
        finish();
    }

    /**
     * Callback for the user LiveData. With no stored user the repeat option cannot work, so it
     * shows an error toast and stops. Otherwise it starts the appointment request that reports
     * back to setData.
     */
    public void onNext(UserEntity user) {
        if (user != null) {
            RestRepository.getInstance().getUserAppointment(user)
                    .observe(this, this::setData);
        } else showToast(R.string.error_repeat_appointment_1);
    }
}
