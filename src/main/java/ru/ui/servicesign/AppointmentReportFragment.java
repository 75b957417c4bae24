/*
 * Shows the confirmation for a booked appointment: day, month, time, services, master, salon
 * address and phone. The parcelled appointment from the arguments decides whether anything is
 * filled in, while most values are read from appointmentData. The back key and the go-main button
 * both finish the hosting activity. Tapping the address passes it to
 * BaseActivity.copyTextToBuffer.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.BaseActivity;
import ru.BaseFragment;
import ru.R;
import ru.ixtero.model.Appointment;

public class AppointmentReportFragment extends BaseFragment
        implements View.OnKeyListener {

    /**
     * Bundle key used both by newInstance and by onCreateView.
     */
    private static String APPOINTMENT = "Appointment";
    private Appointment appointment;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    public static AppointmentReportFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        AppointmentReportFragment fragment = new AppointmentReportFragment();
        args.putParcelable(APPOINTMENT, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_appointment_report, container, false);
        ButterKnife.bind(this, view);

        setDisplayHomeAsUpEnabled(false);

        // Without arguments the appointment stays null, and init then fills no views.
        if (getArguments()!=null)
        appointment = getArguments().getParcelable(APPOINTMENT);

        init();
        return view;
    }

    private void init() {
        if (appointment!=null) {
            // Splits the stored time after two characters, so "1430" becomes "14:30". A time
            // shorter than two characters throws StringIndexOutOfBoundsException.
            String time = appointmentData.getDateItem().getTime().substring(0,2) + ":" + appointmentData.getDateItem().getTime().substring(2);
            tvDay.setText(appointmentData.getDateItem().getDay());
            // The month name is lowercased for display.
            tvMonth.setText(appointmentData.getDateItem().getMonthForReport().toLowerCase());
            tvTime.setText(String.format(getString(R.string.waiting_for_you_in), time));
            tvServices.setText(appointmentData.getSelectServicesString());
            // The master name comes from the parcelled appointment, not from appointmentData.
            tvMaster.setText(String.format(getString(R.string.to_the_master), appointment.getMaster().getName()));
            tvAddress.setText(appointmentData.getCurrentSalon().getAddress());
            tvPhone.setText(appointmentData.getCurrentSalon().getMobileapp().getTelefon());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //focus view
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
        ((BaseActivity) getActivity()).setDisplayHomeAsUpEnabled(false);
    }

    /**
     * When the back key is released, this finishes the whole activity instead of popping the
     * fragment stack. Returning true consumes that event; other keys and actions pass through.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_go_main)
    public void onGoHomeClick() {
        getActivity().finish();
    }

    @OnClick(R.id.cl_address)
    public void onAddressClick() {
        ((BaseActivity) getActivity()).copyTextToBuffer(appointmentData.getCurrentSalon().getAddress());
    }
}
