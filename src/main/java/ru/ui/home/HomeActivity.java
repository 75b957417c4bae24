/*
 * Hosts the app's screens in a container above a bottom navigation bar and swaps the displayed
 * fragment when a tab is selected. Each user emission from UserDataViewMode selects a tab in code,
 * and that selection goes through onNavigationItemSelected. The my-services tab asks
 * DataRepository for the stored user, and onDone shows UserInfoFragment or EntranceFragment
 * depending on the result. Fragments call setBottomNavigationViewColor to restyle the bar.
 */
package ru.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import butterknife.ButterKnife;

import ru.BaseActivity;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.ui.home.photos.GalleryAlbumFragment;
import ru.ui.viewmodel.UserDataViewMode;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener, DataRepository.dbObjectCallback {

    BottomNavigationView bottomNavigationView;

    UserDataViewMode userDataViewMode;
    /**
     * Id of the last handled tab. It starts at 0, which matches no resource id, so the first
     * selection always runs.
     */
    private int currentNavigationItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before bottomNavigationView is used, since the field is null until binding.
        ButterKnife.bind(this);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userDataViewMode.getUser().observe(this, this::showFirstFragment);

    }

    /**
     * A signed-in user lands on the services tab unless my-services is already current, so a user
     * on my-services stays there when the record changes. A null user selects my-services, which
     * leads to the entrance screen.
     */
    private void showFirstFragment(UserEntity entity) {
        if (entity != null && currentNavigationItem != R.id.action_my_services) {
            bottomNavigationView.setSelectedItemId(R.id.action_services);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.action_my_services);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Selecting the current tab again does nothing, which avoids reloading its fragment.
        if (currentNavigationItem == item.getItemId()) {
            return false;
        }

        // Pops the whole back stack, so each tab starts without screens left over from the
        // previous one.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        currentNavigationItem = item.getItemId();

        switch (item.getItemId()) {
            case R.id.action_services:
                showFragment(R.id.container, new HomeFragment(), getString(R.string.salons), true, false);
                break;
            case R.id.action_my_services:
                // The fragment is chosen later, in onDone, once the repository returns the stored
                // user.
                DataRepository.getInstance().getUserObject(this);
                break;
            case R.id.action_photo:
                showFragment(R.id.container, new GalleryAlbumFragment(), getString(R.string.salons), true, false);
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * A null result means no stored user, so the entrance screen is shown.
     */
    @Override
    public void onDone(Object user) {
        if (user != null) {
            showFragment(R.id.container, UserInfoFragment.newInstance((UserEntity) user), "", true, false);
        } else {
            showFragment(R.id.container, new EntranceFragment(), "", true, false);
        }
    }


    /**
     * bg is a drawable resource for the item background. colorList is a color state list resource
     * applied to both item text and icons.
     */
    public void setBottomNavigationViewColor(int bg, int colorList) {
        bottomNavigationView.setItemBackgroundResource(bg);
        bottomNavigationView.setItemTextColor(getResources().getColorStateList(colorList));
        bottomNavigationView.setItemIconTintList(getResources().getColorStateList(colorList));
    }
}
