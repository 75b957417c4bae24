/*
 * Signs a user in by phone number. onPostClick checks the number with validation and sends it
 * through RestRepository.registerByPhone. It observes the result with setData. On a recognised
 * reply, setData opens VerifyPinFragment with the unmasked number. Any edit to the phone field
 * removes its error through onTextChanged.
 */
package ru.ui.home.sign;

import android.os.Bundle;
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

public class SignInFragment extends BaseFragment implements TextWatcher {

    TextInputLayout tlPhone;

    MaskedEditText etPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment as the watcher, so that typing clears the phone error.
        etPhone.addTextChangedListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes an AppCompatActivity host that has a support action bar; otherwise the cast or
        // the title call fails.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.btn_sign_in);
    }

    private void setData(ObjectResponse<RegisterByPhone> response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Only REGISTER_BY_PHONE replies are handled; for any other type, only the
                // progress bar is hidden.
                if (response.getTypeResponse() == TypeResponse.REGISTER_BY_PHONE) {
                    if (response.getObject() != null) {
                        RegisterByPhone item = response.getObject();
                        if (item.getMessageBody() != null && !TextUtils.isEmpty(item.getMessageBody().getMessage())) {
                            // A reply counts as success only when the server message is exactly
                            // the text of the user_registered string resource.
                            if (item.getMessageBody().getMessage().equals(getString(R.string.user_registered))) {
                                showFragment(VerifyPinFragment.newInstance(getString(R.string.sing_in_title), etPhone.getUnmaskedText(),false), getString(R.string.sing_in_title), true, true);
                                // Leaves the switch, so the error toast below is skipped.
                                break;
                            }
                        }
                        // Shown for a non-null reply whose message body is missing, empty or
                        // different; a null object shows nothing at all.
                        showToast(R.string.error_autorization);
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
     * Both checks use the unmasked digits, and either one failing marks the field and makes the
     * result false. For example, "12345678901" has 11 digits, so it fails the length check even if
     * it matches the phone pattern.
     */
    private boolean validation() {
        boolean isValid = true;

        if (!Patterns.PHONE.matcher(etPhone.getUnmaskedText()).matches()){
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

    public void onPostClick() {
        if (validation()) {
            RegisterByPhoneResponse response = new RegisterByPhoneResponse();
            response.setPhone(etPhone.getUnmaskedText());
            // The phone number goes both as a separate argument and inside the request body.
            RestRepository.getInstance().registerByPhone(etPhone.getUnmaskedText(),response).observe(this, this::setData);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change hides the error until the next validation.
        tlPhone.setErrorEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
