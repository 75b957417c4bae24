/*
 * Drives sign-up from HomeActivity's entrance. SignActivity is started with the captured request
 * intent, and one submit with bad values must set three field errors. Valid values then lead to
 * VerifyPinFragment, where an empty code gives the SMS advice. The code from ApiServer.lastCode
 * finishes the activity with result 200 and a UserEntity under Extra.USER. That result is passed
 * back through receiveResult, and the personal area must show the new name.
 */
package ru.ui.home.sign;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import ru.AppTestCase;
import ru.R;
import ru.beltevia.Extra;
import ru.database.entitys.UserEntity;
import ru.stub.ApiServer;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: sign up from the entrance screen to the personal area, with the form's checks. */
public class SignUpTest extends AppTestCase {

    @Test
    public void signUpShowsPersonalArea() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor("the entrance", () -> shown(home, R.id.container) instanceof EntranceFragment);
        viewWithText(home.getWindow().getDecorView(), home.getString(R.string.sign_up_title)).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SignActivity sign = start(SignActivity.class, request.intent);

        // The name is empty, the email has no domain and the phone has only five digits. One click
        // must report all three errors at once and stay on SignUpFragment.
        type(sign, R.id.namelTextInputEditText, "");
        type(sign, R.id.emailTextInputEditText, "olga@");
        type(sign, R.id.etphone, "91655");
        click(sign, R.id.btn_post);
        assertEquals(sign.getString(R.string.error_empty_name), error(sign, R.id.nameTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_email), error(sign, R.id.emailTextInputLayout));
        assertEquals(sign.getString(R.string.error_invalid_phone), error(sign, R.id.phoneTextInputLayout));
        assertTrue(shown(sign, R.id.container) instanceof SignUpFragment);

        type(sign, R.id.namelTextInputEditText, "Ольга Смирнова");
        type(sign, R.id.emailTextInputEditText, "olga@example.com");
        // This is a ten-digit phone, and the same string is used to read the code sent to it.
        type(sign, R.id.etphone, "9035551122");
        click(sign, R.id.btn_post);
        waitFor("the code screen", () -> shown(sign, R.id.container) instanceof VerifyPinFragment);

        // Posting before any code is typed leaves the code screen showing advice_pin_sms as the
        // pin field's error.
        click(sign, R.id.btn_post);
        assertEquals(sign.getString(R.string.advice_pin_sms), error(sign, R.id.pinTextInputLayout));
        type(sign, R.id.et_pin, ApiServer.lastCode("9035551122"));
        click(sign, R.id.btn_post);
        waitFor("the sign activity to finish", sign::isFinishing);

        Intent result = shadowOf(sign).getResultIntent();
        assertEquals(200, shadowOf(sign).getResultCode());
        // The result intent carries the new user as a Parcelable under Extra.USER's name.
        UserEntity user = result.getParcelableExtra(Extra.USER.name());
        assertEquals("Ольга Смирнова", user.getName());

        shadowOf(home).receiveResult(request.intent, 200, result);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        waitFor("the name", () -> "Ольга Смирнова".contentEquals(((TextView) home.findViewById(R.id.tv_user_name)).getText()));
    }

    private static String error(Activity activity, int id) {
        // The error is turned into a String so assertEquals can compare it with getString. It is
        // null when the field shows no error.
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
