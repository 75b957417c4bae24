/*
 * Drives sign-in across two activities. HomeActivity's entrance starts SignActivity for a result,
 * and the test starts that activity itself with the captured intent. The test submits the seed
 * phone, then enters a wrong code and the real one, which ApiServer.lastCode returns from the stub
 * server. SignActivity's result is handed back to HomeActivity through receiveResult, and
 * storedUser reads the user that was saved.
 */
package ru.ui.home.sign;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ru.AppTestCase;
import ru.R;
import ru.database.entitys.UserEntity;
import ru.stub.ApiServer;
import ru.ui.home.EntranceFragment;
import ru.ui.home.HomeActivity;
import ru.ui.home.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: sign in by phone and code; a wrong code is refused and stores nothing. */
public class SignInTest extends AppTestCase {

    @Test
    public void signInStoresUserAndShowsPersonalArea() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor("the entrance", () -> shown(home, R.id.container) instanceof EntranceFragment);
        viewWithText(home.getWindow().getDecorView(), home.getString(R.string.btn_sign_in)).performClick();
        // The captured request supplies the intent used both to start SignActivity and, later, to
        // deliver its result back to HomeActivity.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        SignActivity sign = start(SignActivity.class, request.intent);
        waitFor("the phone form", () -> shown(sign, R.id.container) instanceof SignInFragment);

        type(sign, R.id.etphone, SEED_PHONE);
        click(sign, R.id.btn_post);
        waitFor("the code screen", () -> shown(sign, R.id.container) instanceof VerifyPinFragment);

        String code = ApiServer.lastCode(SEED_PHONE);
        // The wrong code is picked to differ from the real one: "1111" when the server's code is
        // "0000", otherwise "0000".
        type(sign, R.id.et_pin, code.equals("0000") ? "1111" : "0000");
        click(sign, R.id.btn_post);
        waitFor("the refusal", () -> "Неверный код".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code keeps SignActivity open and stores no user.
        assertFalse(sign.isFinishing());
        assertNull(storedUser());

        type(sign, R.id.et_pin, code);
        click(sign, R.id.btn_post);
        waitFor("the sign activity to finish", sign::isFinishing);
        // The activity reports 200 rather than RESULT_OK, and receiveResult below passes the same
        // code on.
        assertEquals(200, shadowOf(sign).getResultCode());

        shadowOf(home).receiveResult(request.intent, 200, shadowOf(sign).getResultIntent());
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        waitFor("the name", () -> "Анна Иванова".contentEquals(((TextView) home.findViewById(R.id.tv_user_name)).getText()));

        UserEntity user = storedUser();
        // Both the device id and the phone are expected to be the phone that was typed.
        assertEquals(SEED_PHONE, user.getDeviceId());
        assertEquals(SEED_PHONE, user.getPhone());
        assertEquals("anna@example.com", user.getEmail());
        assertNotNull(user.getUserKey());
        // The stored key must differ from SEED_KEY, so sign-in saves the key the server returned
        // and not the seed one.
        assertNotEquals(SEED_KEY, user.getUserKey());
    }
}
