/*
 * Shows the home screen's centre-cropped background and handles its two buttons: one opens the
 * service-type chooser, the other fetches salon phone numbers and places a call. The call path
 * runs onCallClick → setPhones → showNumberList. setPhones reacts to the repository's LOADING,
 * SUCCESS and ERROR states and asks for CALL_PHONE through RxPermissions before any number is
 * shown. onResume casts the host to HomeActivity to recolour its bottom navigation, so the
 * fragment must live inside that activity.
 */
package ru.ui.home;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.phones.Phone;
import ru.ixtero.model.phones.Phones;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.iv_bg) ImageView ivBg;
    /**
     * Request code passed to requestPermissions when CALL_PHONE turns out to be missing at the
     * moment of dialling.
     */
    private static final int CALL_ID = 112;
    /**
     * Created in onCreateView for this fragment, so it is ready before any call button click can
     * reach setPhones.
     */
    RxPermissions rxPermissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before the Glide call below, since ivBg is null until ButterKnife
        // assigns it.
        ButterKnife.bind(this, view);
        rxPermissions = new RxPermissions(this);

        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return view;
    }

    @Override
    public void onResume() {
        // Any other host activity makes this cast throw ClassCastException.
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home,
                R.color.state_menu_home);
    }

    @OnClick(R.id.btn_entry)
    public void showDialogChoose() {
        // The chooser is shown in android.R.id.content, the activity's root content container, so
        // it covers the whole home screen.
        showFragment(android.R.id.content, new TypeOfServiceEntryFragment(), "", false, true);

    }

    @OnClick(R.id.btn_call)
    public void onCallClick() {
        // Each click adds an observer tied to this fragment's lifecycle, and every state the
        // repository emits is passed to setPhones.
        RestRepository.getInstance().getSalonsNumbers().observe(this, this::setPhones);
    }

    private void setPhones(ObjectResponse networkResponse) {
        switch (networkResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                if (networkResponse.getObject() != null) {
                    // Unchecked cast: a SUCCESS payload that is not a Phones object throws
                    // ClassCastException here.
                    Phones phones = (Phones) networkResponse.getObject();

                    // A null or empty list is reported the same way as a network failure, so the
                    // permission prompt only appears when there is something to dial.
                    if (phones != null && phones.getPhones() != null && phones.getPhones().size() != 0) {
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                                .subscribe(granted -> {
                                    if (granted) {
                                        // Runs only on a grant; a denial ends the flow with a
                                        // toast and no dialog.
                                        showNumberList(phones.getPhones());
                                    } else {
                                        showToast("Permissions denied");
                                    }
                                });
                    } else {
                        showToast(getString(R.string.network_error));
                    }
                } else {
                    showToast(getString(R.string.network_error));
                }
                break;
            case ERROR:
                hideProgressBar();
                // Last case in the switch, so no break is needed.
                showToast(getString(R.string.network_error));
        }
    }


    /**
     * Builds two parallel arrays so that the dialog item at index i dials numbers[i]. For example,
     * three phones give a three-item dialog, and tapping the second item dials numbers[1]. One
     * phone skips the dialog and dials straight away, and an empty list does nothing.
     */
    public void showNumberList(List<Phone> phones) {
        String numbers[] = new String[phones.size()];
        CharSequence titles[] = new CharSequence[phones.size()];
        for (int i = 0; i < phones.size(); i++) {
            numbers[i] = phones.get(i).getPhone();
            titles[i] = phones.get(i).getTitle();
        }

        if (numbers.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(titles, (dialogInterface, i) -> {
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers[i]));
                // Permission is checked again at tap time because it may have been revoked after
                // the earlier grant. If it is missing, the fragment only requests it and places no
                // call, so the user has to tap again.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
                } else {
                    startActivity(call);

                }
            });
            builder.create().show();

        } else if (numbers.length != 0) {
            // With exactly one number there is nothing to choose, so the call starts without a
            // dialog.
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numbers[0]));
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CALL_ID);
            } else {
                startActivity(call);
            }
        }

    }

}
