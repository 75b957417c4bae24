/*
 * Welcome screen for a signed-out user. It shows a background image and two buttons that open
 * SignActivity in sign-in or sign-up mode. Both launches use request code 200, and
 * onActivityResult does not check the code. An OK result carrying a user parcelable under
 * Extra.USER replaces this screen with UserInfoFragment for that user. onResume recolors the
 * host's bottom navigation, which requires the host to be HomeActivity.
 */
package ru.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ru.BaseFragment;
import ru.R;
import ru.beltevia.Extra;
import ru.ui.home.sign.SignActivity;

public class EntranceFragment extends BaseFragment {

    ImageView ivBg;

    public EntranceFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrance, container, false);

        ButterKnife.bind(this, view);

        // Loads the bundled background drawable into ivBg, center-cropped to fill the view.
        Glide.with(this).load(R.drawable.background_main_e).apply(new RequestOptions().centerCrop()).into(ivBg);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is the Activity constant, reached through SignActivity. Any other result
        // leaves this screen in place.
        if (resultCode == SignActivity.RESULT_OK) {
            if (data.getExtras() != null && data.getExtras().getParcelable(Extra.USER.name()) != null)
                showFragment(UserInfoFragment.newInstance(data.getExtras().getParcelable(Extra.USER.name())), "", true, false);
        }
    }

    public void onSignInClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        // IS_SIGN_IN tells SignActivity which mode to open: true for sign-in here, and false in
        // onSignUpClick.
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    public void onSignUpClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }
}
