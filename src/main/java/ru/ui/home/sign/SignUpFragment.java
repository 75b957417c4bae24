/*
 * Collects a name, an email and a phone number for registration. onCreateView binds the fields,
 * makes this fragment their text watcher and shows or hides the email field from a resource flag.
 * onPostClick runs validation, hides the keyboard and sends the three values through
 * RestRepository.registerByPhone. It observes the result with setData, which opens
 * VerifyPinFragment with the unmasked phone number on a successful non-null reply. Any edit in any
 * field clears all three errors through clearErrors.
 */
package ru.ui.home.sign;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.BaseFragment;
import ru.R;
import ru.beltevia.TypeResponse;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.sign.request.RegisterByPhoneResponse;
import ru.ixtero.model.sign.response.RegisterByPhone;

public class SignUpFragment extends BaseFragment implements TextWatcher {

    TextInputLayout tlName;
    TextInputEditText etName;

    TextInputLayout tlEmail;
    TextInputEditText etEmail;

    TextInputLayout tlPhone;
    MaskedEditText etPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        ButterKnife.bind(this, view);

        etName.addTextChangedListener(this);
        etEmail.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);

        // Visibility is set once for each view creation, from the enable_email boolean resource.
        boolean isEmailEnable = getContext().getResources().getBoolean(R.bool.enable_email);

        if (isEmailEnable) {
            tlEmail.setVisibility(View.VISIBLE);
        } else {
            tlEmail.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.sign_up_title);
    }

    /**
     * Each update is handled by its network status. LOADING shows progress and ERROR shows a
     * network toast. SUCCESS hides progress and then goes on to check the reply.
     */
    private void setData(ObjectResponse<RegisterByPhone> response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Only REGISTER_BY_PHONE replies are handled; for other types, only the progress
                // bar is hidden.
                if (response.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE) {
                    if (response.getObject() != null) {
                        RegisterByPhone item = response.getObject();
                        if (item.getMessageBody() != null && !TextUtils.isEmpty(item.getMessageBody().getMessage())) {

                            // The message must equal the user_registered resource and the type
                            // must equal the new_device resource; only then is VerifyPinFragment
                            // opened with an empty tag, and break skips the call below.
                            if (item.getMessageBody().getMessage().equals(getString(R.string.user_registered)) && item.getMessageBody().getType().equals(getString(R.string.new_device))) {
                                showFragment(VerifyPinFragment.newInstance(getString(R.string.sign_up_title), etPhone.getUnmaskedText(), false), "", true, true);
                                break;
                            }
                        }
                        // Every other non-null reply opens the same VerifyPinFragment, including
                        // one with no message body, but tags it with the sign_up_title string.
                        showFragment(VerifyPinFragment.newInstance(getString(R.string.sign_up_title), etPhone.getUnmaskedText(), false), getString(R.string.sign_up_title), true, true);
                    } else {
                        // Reached only when the reply object is null.
                        showToast(R.string.error_register_1);
                    }
                }
                break;
            case ERROR:
                hideProgressBar();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * Every check runs, so all fields that fail show their errors at the same time. When several
     * checks on one layout fail, the message of the last one is the one that stays. For example,
     * an 11-digit phone that matches the pattern still fails the length check and shows
     * error_invalid_phone.
     */
    private boolean validation() {
        boolean isValid = true;

        if (TextUtils.isEmpty(etName.getText().toString())) {
            isValid = false;
            tlName.setErrorEnabled(true);
            tlName.setError(getString(R.string.error_empty_name));
        }

        // Read separately from enable_email, so the email checks follow this flag whether or not
        // the email field is visible.
        boolean isEmailValidation = getContext().getResources().getBoolean(R.bool.enable_email_validation);

        if (isEmailValidation) {
            if (TextUtils.isEmpty(etEmail.getText().toString())) {
                isValid = false;
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_empty_email));
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                isValid = false;
                tlEmail.setErrorEnabled(true);
                tlEmail.setError(getString(R.string.error_invalid_email));
            }
        }

        if (TextUtils.isEmpty(etPhone.getUnmaskedText())) {
            isValid = false;
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_empty_phone));
        }
        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()) {
            isValid = false;
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
        }

        if (!TextUtils.isEmpty(etPhone.getUnmaskedText()) && etPhone.getUnmaskedText().length() != 10) {
            isValid = false;
            tlPhone.setErrorEnabled(true);
            tlPhone.setError(getString(R.string.error_invalid_phone));
        }

        return isValid;
    }

    /**
     * Clears the errors on all three layouts, not just on the field being edited.
     */
    private void clearErrors() {
        tlName.setErrorEnabled(false);
        tlEmail.setErrorEnabled(false);
        tlPhone.setErrorEnabled(false);
    }

    public void onPostClick() {
        if (validation()) {
            // The keyboard is hidden only after validation has passed, so after a failed attempt
            // the user can keep typing.
            hideKeyboard();
            RegisterByPhoneResponse response = new RegisterByPhoneResponse();
            response.setPhone(etPhone.getUnmaskedText());
            // The email is sent as the field holds it, even when the field is hidden.
            response.setEmail(etEmail.getText().toString());
            response.setName(etName.getText().toString());
            // The phone number goes both as a separate argument and inside the request body.
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(), response).observe(this, this::setData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for edits in any of the three fields, because all three register this fragment as
        // their watcher.
        clearErrors();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
