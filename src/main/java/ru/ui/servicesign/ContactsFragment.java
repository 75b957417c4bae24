/*
 * Collects a customer's name, email, phone, SMS-notification choice and comment for an appointment
 * whose salon, date, services, master and price are shown read-only from appointmentData. Saved
 * user data from UserDataViewMode prefills the fields. Pressing post runs validation and then a
 * consent dialog, and only its positive button sends the appointment through RestRepository. The
 * LiveData result drives setData to show progress, an error toast or the report fragment. Editing
 * name, email or phone clears all field errors through the TextWatcher callbacks.
 */
package ru.ui.servicesign;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pinball83.maskededittext.MaskedEditText;

import java.util.Arrays;
import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.ixtero.RestRepository;
import ru.ixtero.model.Appointment;
import ru.ixtero.model.ObjectResponse;
import ru.ui.viewmodel.UserDataViewMode;

public class ContactsFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.nameTextInputLayout)
    TextInputLayout tlName;

    @BindView(R.id.namelTextInputEditText)
    TextInputEditText etName;

    @BindView(R.id.emailTextInputLayout)
    TextInputLayout tlEmail;

    @BindView(R.id.emailTextInputEditText)
    TextInputEditText etEmail;

    @BindView(R.id.phoneTextInputLayout)
    TextInputLayout tlPhone;

    @BindView(R.id.etphone)
    MaskedEditText etPhone;

    @BindView(R.id.notifyTextInputLayout)
    TextInputLayout notifyTextInputLayout;

    @BindView(R.id.etNotify)
    TextInputEditText etNotify;

    @BindView(R.id.tv_address)
    TextView tvAdress;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_services)
    TextView tvServices;

    @BindView(R.id.tv_master)
    TextView tvMaster;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.commentTextInputLayout)
    TextInputLayout commentTextInputLayout;

    @BindView(R.id.commentTextInputEditText)
    TextInputEditText etComment;

    private UserDataViewMode userDataViewMode;
    private List<String> notifyList;
    /**
     * Index into the salons_notify array that is sent as the SMS notification choice; the salon's
     * default replaces it in setAppointmentInfo, and a pick in the chooser replaces it in
     * onNotifyClick.
     */
    private int notify = 1; //по умолчанию 1

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Must run before any bound field is touched below, because it fills the @BindView fields
        // and wires the click handlers.
        ButterKnife.bind(this, view);

        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        // Read before setAppointmentInfo, which uses this list to show the default notification
        // text.
        notifyList = Arrays.asList(getResources().getStringArray(R.array.salons_notify));

        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        // A null key listener blocks typing, so this field changes only through the chooser dialog
        // opened by onNotifyClick.
        etNotify.setKeyListener(null);
        setAppointmentInfo();
        // Observing with the fragment as owner ties updates to its lifecycle; each emitted user
        // overwrites only the fields for which it has non-empty values.
        userDataViewMode.getUser().observe(this, this::updateUserData);

        // This only controls visibility; whether email is checked is decided separately by
        // enable_email_validation in validation.
        if (getContext().getResources().getBoolean(R.bool.enable_email)) {
            tlEmail.setVisibility(View.VISIBLE);
        } else {
            tlEmail.setVisibility(View.GONE);
        }

        return view;
    }

    //Базовая информация о записи
    private void setAppointmentInfo() {
        // With no appointment data the summary views keep their layout defaults and notify stays
        // 1.
        if (appointmentData != null) {
            tvAdress.setText(appointmentData.getCurrentSalon().getAddress());

            tvDate.setText(appointmentData.getDateItem().getDateForUI());

            tvServices.setText(appointmentData.getSelectServicesString());

            tvMaster.setText(appointmentData.getCurrentMaster().getName());

            tvTime.setText(appointmentData.getDateItem().getDisplayTime());

            // intValue drops any fraction, so a price of 1499.9 shows as 1499.
            tvPrice.setText(Integer.toString(appointmentData.getSelectServicesPriceForMaster(appointmentData.getCurrentMaster().getTypeId()).intValue()));

            if (appointmentData.getCurrentSalon().getExtra() != null && appointmentData.getCurrentSalon().getExtra().getChooseSmsNotification()) {
                notifyTextInputLayout.setVisibility(View.VISIBLE);
                notify = appointmentData.getCurrentSalon().getExtra().getChooseSmsNotificationDefault();
                if (notifyList != null && !notifyList.isEmpty()) {
                    // An out-of-range default falls back to the first entry for display only: with
                    // 3 entries and a default of 5 the text shows entry 0, while notify stays 5
                    // and is what gets sent.
                    etNotify.setText(notifyList.get(notify < notifyList.size() ? notify : 0));
                }
            } else {
                notifyTextInputLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateUserData(UserEntity userEntity) {
        if (userEntity != null) {
            if (!TextUtils.isEmpty(userEntity.getName())) {
                etName.setText(userEntity.getName());
            }

            if (!TextUtils.isEmpty(userEntity.getPhone())) {
                etPhone.setMaskedText(userEntity.getPhone());
            }

            if (!TextUtils.isEmpty(userEntity.getEmail())) {
                etEmail.setText(userEntity.getEmail());
            }
        }
    }

    @OnClick(R.id.btn_post)
    public void onPostedClick() {
        // Every check runs, so all invalid fields get their errors at once; nothing is sent until
        // the consent dialog is accepted.
        if (validation()) {
            hideKeyboard();
                showTreatment(R.string.treatment_contact, true);
        }
    }

    private void setData(@NonNull ObjectResponse objectResponse) {

        switch (objectResponse.getNetworkStatus()) {
            case LOADING: {
                showProgressBar();
                break;
            }
            case SUCCESS: {

                hideProgressBar();
                if (objectResponse.getObject() != null) {
                    ((Appointment) objectResponse.getObject()).setComment(etComment.getText().toString());
                    showFragment(AppointmentReportNewFragment.newInstance((Appointment) objectResponse.getObject()),
                            getString(R.string.appointment_succes).toUpperCase(), true, true);
                }
                break;
            }
            // Last case, so leaving the switch needs no break.
            case ERROR: {
                hideProgressBar();
                showToast(R.string.network_error);
            }
        }
    }

    ///ВАЛИДАЦИЯ ДАННЫХ формы записи
    private boolean validation() {

        // valid only ever turns false, and later checks on the same layout overwrite an earlier
        // message: an empty phone ends up showing the invalid-phone text because Patterns.PHONE
        // also fails on an empty string, and an empty email likewise shows the invalid-email text.
        boolean valid = true;

        if (TextUtils.isEmpty(etName.getText().toString())) {
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
            valid = false;
        }

        if (getContext().getResources().getBoolean(R.bool.enable_email_validation)) {
            if (TextUtils.isEmpty(etEmail.getText().toString())) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_empty_email));
                valid = false;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_invalid_email));
                valid = false;
            }
        }

        // Phone checks use the unmasked text, while postedAppointment sends the masked text from
        // getText.
        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
            valid = false;
        }

        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }

        // Exactly 10 unmasked characters are required, so 9 or 11 fail; an empty value is left to
        // the earlier checks.
        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
            valid = false;
        }

        return valid;
    }

    //Очищаем для уведомлений об ошибке в полях
    private void clearErrors() {
        // All three layouts are cleared whichever field changed; the comment field has no error
        // state and no watcher.
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    //Добавляем поля в объект и отправляем данные на сервак
    private void postedAppointment() {
        // The request is built from the selected appointment and the chained setters add the form
        // values; each result emitted while the fragment's lifecycle allows is passed to setData.
        RestRepository.getInstance().postAppointment(new Appointment(appointmentData)
                .setEmail(etEmail.getText().toString())
                .setName(etName.getText().toString())
                .setPhone(etPhone.getText().toString())
                .setChooseSmsNotification(notify)
                .setComment(etComment.getText().toString())
        ).observe(this, this::setData);
    }

    //Предупреждение об обработки данных
    private void showTreatment(int message, boolean retry) {
        // retry is true only for the first dialog from onPostedClick. A decline then shows a
        // second warning with retry false, and a second decline ends with a toast, so at most two
        // dialogs appear per press.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.treatment_contact_title);
        builder.setMessage(message);

        //Согласен
        builder.setPositiveButton(getString(R.string.treatment_contact_warning_positive), (dialog, which) -> {
            // Accepting either dialog sends the appointment.
            postedAppointment();
        });

        //Не согласен
        builder.setNegativeButton(getString(R.string.treatment_contact_warning_negative), (dialog, which) -> {

            //Если пользователь не согласился идем уведомлять его еще раз
            if (retry) {
                dialog.dismiss();
                showTreatment(R.string.treatment_contact_warning, false);
            } else {
                dialog.dismiss();

                //Если пользователь все еще не согласился, показываем сообщение
                showToast(R.string.treatment_contact_warning_error);
            }
        });

        builder.create().show();
    }


    @OnClick({R.id.notifyTextInputLayout, R.id.etNotify})
    public void onNotifyClick() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The items come from the same array as notifyList, so which indexes both the shown text
        // and the value stored in notify.
        builder.setItems(R.array.salons_notify, (dialog, which) -> {
            etNotify.setText(notifyList.get(which));
            notify = which;
        });

        builder.create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every keystroke in name, email or phone, removing error messages as soon as the
        // user edits.
        clearErrors();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
