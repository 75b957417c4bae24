/*
 * Newer appointment confirmation screen. It shows date and time, services, master, an optional
 * comment, and the salon address and phone. The comment and master come from the parcelled
 * appointment, the rest from appointmentData. The back key and the go-main button both finish the
 * hosting activity rather than returning to earlier steps.
 */
package ru.ui.servicesign;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.BaseActivity;
import ru.BaseFragment;
import ru.R;
import ru.ixtero.model.Appointment;

public class AppointmentReportNewFragment extends BaseFragment
        implements View.OnKeyListener {

    public static AppointmentReportNewFragment newInstance(Appointment appointment) {
        Bundle args = new Bundle();
        AppointmentReportNewFragment fragment = new AppointmentReportNewFragment();
        // This literal is the bundle key and must stay identical to the one read in onCreateView.
        args.putParcelable("/v1/appointments", appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_master)
    TextView tvMaster;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    private Appointment appointment;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_appointment_report_new, container, false);
        ButterKnife.bind(this, view);

        setDisplayHomeAsUpEnabled(false);

        // init runs only when arguments exist; otherwise the views keep their layout defaults.
        if (getArguments()!=null) {
            appointment = getArguments().getParcelable("/v1/appointments");
            init();
        }
        return view;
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

    private void init() {
        // A null or empty comment hides both the icon and the text. Otherwise the comment is
        // shown.
        if (TextUtils.isEmpty(appointment.getComment())){
            ivComment.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setText(appointment.getComment());
        }
        // Date and display time are joined with the literal " в " between them.
        tvDate.setText(appointmentData.getDateItem().getDateForUI() + " в " + appointmentData.getDateItem().getDisplayTime());
        tvServices.setText(appointmentData.getSelectServicesString());
        // Fills the to_the_master format string with the appointment's master name.
        tvMaster.setText(String.format(getString(R.string.to_the_master), appointment.getMaster().getName()));
        tvAddress.setText(appointmentData.getCurrentSalon().getAddress());
        tvPhone.setText(appointmentData.getCurrentSalon().getMobileapp().getTelefon());
    }

    /**
     * When the back key is released, this finishes the activity and consumes the event with true;
     * everything else returns false and goes on as usual.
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
}
