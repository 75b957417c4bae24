/*
 * Runs the profile editor from end to end against the local API server. A gallery photo is picked
 * and uploaded, and the test polls the server until the photo URL appears. Next it checks that an
 * empty name is refused and that a new name is saved and shown. It then logs out, expects the
 * entrance screen with no stored user and no dialog left open, and each step waits for the looper
 * and the network.
 */
package ru.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import ru.AppTestCase;
import ru.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: edit profile: a photo from the gallery is uploaded, a new name is saved and shown, then log out. */
public class EditProfileTest extends AppTestCase {

    @Test
    public void photoNameAndLogOut() throws Exception {
        storeSeedUser();
        HomeActivity home = start(HomeActivity.class, new Intent());
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_my_services);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        // The editor counts as open only once the name field is filled from the stored user.
        openEditor(home);
        assertEquals("Анна Иванова", ((TextView) home.findViewById(R.id.namelTextInputEditText)).getText().toString());

        click(home, R.id.iv_user);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // The first item of the photo dialog must start a gallery pick, as the ACTION_PICK check
        // confirms.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given the PNG bytes for this Uri, so the app reads a real image
        // when it opens the picked photo.
        shadowOf(home.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png()));
        // The pick result is delivered by hand, because Robolectric does not return results
        // itself.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The server record is polled until its photo URL points under the server's /photos/ path.
        waitFor("the uploaded photo", () -> userOnServer().get("photo").getAsString().startsWith(server.url() + "/photos/"));
        String photo = userOnServer().get("photo").getAsString();
        // Fetching the URL checks that the server serves the uploaded file as an image.
        assertTrue(new URL(photo).openConnection().getContentType().startsWith("image/"));

        TextView name = home.findViewById(R.id.namelTextInputEditText);
        name.setText("");
        click(home, R.id.btn_save);
        // An empty name must set the layout's error instead of saving.
        assertEquals(home.getString(R.string.error_empty_name),
                String.valueOf(((TextInputLayout) home.findViewById(R.id.nameTextInputLayout)).getError()));
        name.setText("Анна Петрова");
        click(home, R.id.btn_save);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
        waitFor("the new name", () -> "Анна Петрова".contentEquals(((TextView) home.findViewById(R.id.tv_user_name)).getText()));
        // storedUser() reads the database again on each poll, until the local copy holds the
        // uploaded photo's URL.
        waitFor("the stored photo", () -> photo.equals(storedUser().getPhoto()));

        openEditor(home);
        click(home, R.id.btn_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the entrance", () -> shown(home, R.id.container) instanceof EntranceFragment);
        viewWithText(home.getWindow().getDecorView(), home.getString(R.string.sign_up_title));
        // Logging out must delete the stored user.
        assertNull(storedUser());
        settle();
        // After settling, every dialog shown during the test must be closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a dialog is left over the entrance", dialog.isShowing());
        }
    }

    private static void openEditor(HomeActivity home) {
        click(home, R.id.iv_edit);
        waitFor("the profile", () -> shown(home, R.id.container) instanceof EditUserFragment
                && ((TextView) home.findViewById(R.id.namelTextInputEditText)).length() > 0);
    }

    private JsonObject userOnServer() throws IOException {
        // The server's record for the seed user is read with the same device id and key headers
        // the app sends.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/v1/user_info").openConnection();
        connection.setRequestProperty("X-Device-ID", SEED_PHONE);
        connection.setRequestProperty("X-USER-KEY", SEED_KEY);
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64×32 RGB image that is black throughout is encoded as PNG with the desktop ImageIO,
        // which the JVM running Robolectric provides.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
