/*
 * Checks startup with a stored user. SplashActivity must queue an intent for HomeActivity and be
 * finishing. HomeActivity is then started with that same intent, so it gets whatever the splash
 * put on it, and must show HomeFragment with action_services selected. The bottom navigation is
 * then driven to the albums tab and the personal-area tab.
 */
package ru.ui.home;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import org.junit.Test;

import ru.AppTestCase;
import ru.R;
import ru.SplashActivity;
import ru.ui.home.photos.GalleryAlbumFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash opens HomeActivity on the home tab, and the bottom navigation switches tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void splashOpensHomeAndTabsSwitch() {
        storeSeedUser();
        SplashActivity splash = start(SplashActivity.class, new Intent());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        HomeActivity home = start(HomeActivity.class, next);
        BottomNavigationView navigation = home.findViewById(R.id.bottom_navigation);
        // Unlike the other tests, this one lands straight on the home tab, because the activity is
        // started from the splash's intent rather than an empty one.
        waitFor("the home tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals(R.id.action_services, navigation.getSelectedItemId());
        viewWithText(home.getWindow().getDecorView(), home.getString(R.string.salons));

        navigation.setSelectedItemId(R.id.action_photo);
        waitFor("the albums tab", () -> shown(home, R.id.container) instanceof GalleryAlbumFragment);
        // Because storeSeedUser ran first, the personal tab shows UserInfoFragment instead of the
        // entrance.
        navigation.setSelectedItemId(R.id.action_my_services);
        waitFor("the personal area", () -> shown(home, R.id.container) instanceof UserInfoFragment);
    }
}
