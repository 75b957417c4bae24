/*
 * Confirms a phone number with an SMS code. The button sends the code and phone to the activation
 * request, and every LiveData emission comes back through setData. A successful activation that
 * carries a user key starts a user-info request, whose result also passes through setData and is
 * saved through DataRepository with this fragment as the callback. onDone then hands the saved
 * UserEntity back to the hosting activity as its result and finishes it. The phone read in
 * onCreateView is shared by the request, the activation check and the stored user data.
 */
package ru.ui.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.UserInfo;
import ru.ixtero.model.sign.request.ActivateByPhoneRequest;
import ru.ixtero.model.sign.response.ActivateDevice;

public class VerifyPinFragment extends BaseFragment
        implements TextWatcher, DataRepository.dbObjectCallback {

    /**
     * Of the three argument keys, only PHONE is read back; the title and signUp values are stored
     * but not used in this class.
     */
    private static final String TITLE = "title";
    private static final String SIGN_UP = "signUp";
    private static final String PHONE = "phone";

    @BindView(R.id.pinTextInputLayout)
    TextInputLayout tlPin;
    @BindView(R.id.et_pin)
    TextInputEditText etPin;
    @BindView(R.id.btn_post)
    Button btnPin;

    /**
     * Phone from the arguments. It stays null when there are no arguments, and then onPostClick
     * sends nothing.
     */
    private String phone;
    /**
     * Last user info received, kept alongside the database insert that reports back through
     * onDone.
     */
    private UserInfo userInfo;

    public static VerifyPinFragment newInstance(String title, String phone, boolean signUp) {
        Bundle args = new Bundle();
        VerifyPinFragment fragment = new VerifyPinFragment();
        args.putString(TITLE, title);
        args.putBoolean(SIGN_UP, signUp);
        args.putString(PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_verify, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment as the watcher, so any edit clears the pin error in
        // onTextChanged.
        etPin.addTextChangedListener(this);

        if (getArguments() != null) {
            // The button label is set to sign-in whenever arguments exist, whatever the signUp
            // flag is.
            btnPin.setText(getString(R.string.btn_sign_in));
            phone = getArguments().getString(PHONE);
        }
        return view;
    }

    /**
     * A single observer serves both requests. LOADING shows progress. ERROR hides progress and
     * shows a network-error toast. SUCCESS switches on the response type, so the activation result
     * and the user-info result each reach their own handler. A SUCCESS with a null object does
     * nothing beyond hiding progress.
     */
    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {

            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (response.getTypeResponse()) {
                    case GET_USER_INFO:
                        if (response.getObject() != null) {
                            UserInfo userInfo = (UserInfo) response.getObject();
                            // Uses the phone as the device id, the same value validationActivate
                            // puts on the UserEntity.
                            userInfo.setDeviceId(phone);
                            this.userInfo = userInfo;
                            // The insert finishes by calling onDone on this fragment.
                            DataRepository.getInstance().insertAllUserDataSignIn(userInfo, this);
                        }
                        break;
                    case ACTIVATE_BY_PHONE:
                        if (response.getObject() != null) {
                            validationActivate((ActivateDevice) response.getObject());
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
     * Only checks that the pin field is not empty. On failure it shows the SMS advice error on the
     * layout and returns false. Length and format are not checked.
     */
    private boolean validation() {

        boolean valid = true;

        if (TextUtils.isEmpty(etPin.getText().toString())) {
            tlPin.setErrorEnabled(true);
            tlPin.setError(getString(R.string.advice_pin_sms));
            valid = false;
        }


        return valid;
    }

    /**
     * An error object takes priority. Its own message is shown, or the generic authorization error
     * if that message is blank. Without an error, the code goes on only when the message text
     * exactly equals the device_activated string resource. Any other message shows nothing. With a
     * non-empty user key it requests user info; with an empty key it shows the authorization
     * error.
     */
    private void validationActivate(ActivateDevice activateDevice) {
        if (activateDevice.getError() != null) {
            if (!TextUtils.isEmpty(activateDevice.getError().getMessage())) {
                showToast(activateDevice.getError().getMessage());
            } else {
                showToast(R.string.error_autorization);
            }
        } else {
            if (activateDevice.getMessage() != null && !TextUtils.isEmpty(activateDevice.getMessage().getMessage())
                    && activateDevice.getMessage().getMessage().equals(getString(R.string.device_activated))) {
                if (!TextUtils.isEmpty(activateDevice.getMessage().getXUSERKEY())) {
                    UserEntity userEntity = new UserEntity();
                    userEntity.setUserKey(activateDevice.getMessage().getXUSERKEY());
                    userEntity.setDeviceId(phone);
                    showToast(R.string.response_ok);
                    // The user-info result is observed with this fragment's lifecycle and comes
                    // back into setData as GET_USER_INFO.
                    RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
                }else {
                showToast(R.string.error_autorization);
                }
            }
        }
    }

    /**
     * DataRepository callback after the insert. The object is cast to UserEntity, so the
     * repository must pass that type. The method sets RESULT_OK with the entity under the name of
     * Extra.USER and closes the activity.
     */
    @Override
    public void onDone(Object user) {
        Intent data = new Intent();
        UserEntity userEntity = (UserEntity) user;
        data.putExtra(Extra.USER.name(), userEntity);
        getActivity().setResult(SignActivity.RESULT_OK, data);
        getActivity().finish();
    }

    @OnClick(R.id.btn_post)
    public void onPostClick() {
        // Both the pin and the phone must be non-empty. A missing pin shows the field error; a
        // missing phone silently does nothing.
        if (validation() && !TextUtils.isEmpty(phone)) {

            hideKeyboard();

            ActivateByPhoneRequest activateByPhoneRequest = new ActivateByPhoneRequest();
            activateByPhoneRequest.setPhone(phone);
            // The code is trimmed, but validation checks the untrimmed text, so a pin of only
            // spaces passes and is sent as an empty code.
            activateByPhoneRequest.setCode(etPin.getText().toString().trim());

            RestRepository.getInstance().activateByPhone(phone, activateByPhoneRequest)
                    .observe(VerifyPinFragment.this, this::setData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hides the error on every keystroke, so an old message disappears as soon as typing
        // starts.
        tlPin.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
