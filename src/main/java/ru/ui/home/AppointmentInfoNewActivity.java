/*
 * A second layout for the appointment details screen. It reads the same ServiceHistory and
 * UserEntity extras and follows the same cancel flow: a confirmation dialog, then deleteServices,
 * then setData, which finishes with RESULT_OK on success. Unlike the first screen, the date and
 * time go into a single line, the comment icon and text are always hidden, and the upcoming or
 * visited headline is hidden after being filled. Only the cancel button has a click handler.
 * Whether a visit counts as upcoming is decided once in updateUI, from a single reading of the
 * current time.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;
import ru.BaseActivity;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ui.view.ToolBar;

import static android.text.format.DateFormat.format;
import static ru.DateUtils.getDateFromString;

public class AppointmentInfoNewActivity extends BaseActivity {

    /**
     * Callers must compare against this value of 200, not against Activity.RESULT_OK, which is -1.
     */
    public static final int RESULT_OK = 200;

    @BindView(R.id.tv_wait_you) TextView tvWaitYou;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.tv_services) TextView tvServices;
    @BindView(R.id.tv_master) TextView tvMaster;
    @BindView(R.id.tv_comment) TextView tvComment;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.iv_comment) ImageView ivComment;
    @BindView(R.id.cl_advice) ConstraintLayout clAdvice;
    @BindView(R.id.btn_go_main) Button btnCancel;
    @BindView(R.id.tb) ToolBar toolBar;


    private ServiceHistory serviceHistory;
    private UserEntity userEntity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(toolBar);
        // If either extra is missing, updateUI is skipped and both fields stay null, so confirming
        // a cancellation only shows the error toast.
        if (getIntent() != null && getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name()) != null && getIntent().getExtras().getParcelable(Extra.USER.name()) != null) {
            serviceHistory = getIntent().getExtras().getParcelable(Extra.SERVICE_INFO.name());
            userEntity = getIntent().getExtras().getParcelable(Extra.USER.name());
            updateUI(serviceHistory);
        }
        // This runs after updateUI has set tvWaitYou's text, so on this screen the chosen headline
        // is never visible unless something later shows the view again.
        tvWaitYou.setVisibility(View.GONE);
        toolBar.setTitle(getString(R.string.info_appointment));
        btnCancel.setText(getString(R.string.cancel_appointment));

    }


    private void updateUI(ServiceHistory serviceHistory) {
        // The comment icon and text are hidden for every appointment, whatever its data.
        ivComment.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        // The time is captured once, so the date line and the block below agree even if the clock
        // passes the appointment time in between. For an appointment at 15:00, a reading of 14:59
        // gives the upcoming wording in both places.
        Date currentTime = Calendar.getInstance().getTime();
        if(currentTime.before(getDateFromString(serviceHistory.getDate()))) {
            // Both strings get two arguments: "d MMMM" gives the day without a leading zero (for
            // example 5 March) and "HH:mm" gives 24-hour time (for example 14:30). The resources
            // therefore need two placeholders.
            tvDate.setText(getString(R.string.waiting_for_you_in, format("d MMMM", getDateFromString(serviceHistory.getDate())) ,format("HH:mm", getDateFromString(serviceHistory.getDate()))));
        } else {
            tvDate.setText(getString(R.string.you_visited, format("d MMMM", getDateFromString(serviceHistory.getDate())) ,format("HH:mm", getDateFromString(serviceHistory.getDate()))));
        }
        tvServices.setText(serviceHistory.getServiceNamesString());
        tvAddress.setText(serviceHistory.getPlace().getAddress());
        tvPhone.setText(serviceHistory.getPlace().getPhone());
        // Upcoming visits get the waiting headline, the advice block and the cancel button. Past
        // ones get the visited headline with the block and button hidden.
        if(currentTime.before(getDateFromString(serviceHistory.getDate()))) {
            tvWaitYou.setText(getString(R.string.waiting_for_you));
            tvMaster.setText(String.format(getString(R.string.to_the_master), serviceHistory.getMaster().getName()));
            clAdvice.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            tvWaitYou.setText(getString(R.string.you_visited_new));
            tvMaster.setText(getString(R.string.to_the_master, serviceHistory.getMaster().getName()));
            clAdvice.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
        }
    }


    /**
     * Each emitted status goes through here: LOADING shows the progress bar, SUCCESS and ERROR
     * hide it, and any other status is ignored.
     */
    private void setData(@NonNull final ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                showToast(getString(R.string.delete_appointment_complete));
                // The empty result intent only carries the result code back to the screen that
                // started this one.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }


    private void deleteAppointmentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.delete_appointment_question);
        builder.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.ok, (dialog, whichButton) -> {
            // Both fields are null only when the intent lacked the extras. In that case the
            // request is never sent and the error toast is shown instead.
            if (userEntity != null && serviceHistory != null) {
                // Observing with this activity as lifecycle owner stops status delivery once the
                // activity is destroyed.
                RestRepository.getInstance().deleteServices(userEntity, serviceHistory.getId()).observe(this, this::setData);
            } else {
                showToast(R.string.network_error);
            }
            dialog.dismiss();
        });
        builder.show();
    }


    @OnClick(R.id.btn_go_main)
    public void onCancelClick() {
        deleteAppointmentDialog();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_info_new;
    }
}
