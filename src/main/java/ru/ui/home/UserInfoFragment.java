/*
 * Personal-area screen showing the user's photo, name, optional bonus count and a list of the
 * user's appointments. newInstance puts a user in the arguments, and onCreateView requests that
 * user's info. setData then shows the bonuses, stores the info in DataRepository and chains an
 * appointments request, whose reply comes back through setData again and fills the adapter.
 * Separately, the UserDataViewMode LiveData refreshes the photo, the name and the userEntity used
 * for later requests. Tapping an appointment opens AppointmentInfoNewActivity for a result, and an
 * OK result reloads the list.
 */
package ru.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.database.DataRepository;
import ru.database.entitys.UserEntity;
import ru.beltevia.Extra;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.personalarea.ServiceHistory;
import ru.ixtero.model.personalarea.UserInfo;
import ru.ui.adapter.ServiceUserAdapter;
import ru.ui.adapter.utils.VerticalSpaceItemDecoration;
import ru.ui.view.ToolBar;
import ru.ui.viewmodel.UserDataViewMode;

public class UserInfoFragment extends BaseFragment implements ServiceUserAdapter.onClickListener {

    /**
     * Arguments key under which newInstance stores the user parcelable.
     */
    private static final String USER = "user";
    @BindView(R.id.rv) RecyclerView recyclerView;
    @BindView(R.id.iv_user_new) ImageView ivUser;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_bonus) TextView tvBonus;
    @BindView(R.id.tb) ToolBar toolbar;
    /**
     * Set from the arguments and overwritten by updateUserData. It is sent with appointment
     * requests and passed to the detail screen, and it stays null if neither source supplies a
     * user.
     */
    private UserEntity userEntity;
    private ServiceUserAdapter serviceAdapter;

    /**
     * The user travels in the arguments bundle rather than in a field, so it survives when the
     * system recreates the fragment through the empty constructor.
     */
    public static UserInfoFragment newInstance(UserEntity userEntity) {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        args.putParcelable(USER, userEntity);
        fragment.setArguments(args);
        return fragment;
    }

    public UserInfoFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_info_new, container, false);
        ButterKnife.bind(this, view);

        toolbar.setTitle(getString(R.string.my_appoints));
        //init recyclerView
        initRecyclerView();

        if (getArguments() != null) {
            if (getArguments().getParcelable(USER) != null) {
                userEntity = getArguments().getParcelable(USER);
                // Without a user argument no info request is made, so the bonuses and list stay
                // unfilled unless onActivityResult later reloads them.
                RestRepository.getInstance().getUserInfo(userEntity).observe(this, this::setData);
            }
        }

        UserDataViewMode userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        userDataViewMode.getUser().observe(this, this::updateUserData);

        // The bonus view is made visible only when the enable_bonuses resource is true; otherwise
        // its layout visibility is left as is.
        if (getContext().getResources().getBoolean(R.bool.enable_bonuses)) {
            tvBonus.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set again here as well as in onCreateView, and the bottom navigation is
        // recoloured for this screen, which needs a HomeActivity host.
        toolbar.setTitle(getString(R.string.my_appoints));
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk,
                R.color.state_menu_lk);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so any child result equal to RESULT_OK triggers a reload,
        // and only when a user is known.
        if (resultCode == AppointmentInfoNewActivity.RESULT_OK && userEntity != null) {
            RestRepository.getInstance().getUserAppointment(userEntity).observe(this, this::setData);
        }
    }

    private void initRecyclerView() {
        serviceAdapter = new ServiceUserAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(5));
        // Declares that the list's own size does not depend on adapter contents, which lets
        // RecyclerView skip relayout when the data changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(serviceAdapter);
    }

    private void updateUserData(UserEntity userEntity) {
        if (userEntity != null) {
            this.userEntity = userEntity;
            // Clearing Glide's memory cache and skipping both caches forces the photo to be
            // fetched fresh, so a new picture stored at the same address is not hidden by a cached
            // copy.
            Glide.get(getActivity()).clearMemory();
            Glide.with(this)
                    .load(userEntity.getPhoto())
                    .apply(RequestOptions.circleCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(ivUser);

            tvUserName.setText(userEntity.getName());
        }
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                // Both requests report to this same method, so the response type decides whether
                // this is user info or the appointment list.
                switch (response.getTypeResponse()) {
                    case GET_USER_INFO:
                        if (response.getObject() != null) {
                            UserInfo userInfo = (UserInfo) response.getObject();
                            // Fills the bonus format string with the user's bonus count. It runs
                            // even when the bonus view is hidden.
                            tvBonus.setText(String.format(getString(R.string.bonus),
                                    userInfo.getBonusesInfo().getBonuses()));
                            DataRepository.getInstance().updateUser(userInfo, null);
                            // Appointments are requested only after user info succeeds, so an
                            // error on the info request leaves the list unloaded.
                            RestRepository.getInstance().getUserAppointment(userEntity)
                                    .observe(this, this::setData);
                        }
                        break;
                    case GET_USER_APPOINTMENTS:
                        updateUserAppointment(response);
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
     * A non-empty list replaces the adapter data and shows the list. A null or empty result only
     * hides the list and leaves the adapter's previous rows in place.
     */
    private void updateUserAppointment(ObjectResponse response) {
        if (response.getObject() != null) {
            List<ServiceHistory> services = (List<ServiceHistory>) response.getObject();

            if (services.size() != 0) {
                serviceAdapter.setData(services);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both the photo and the edit icon open the profile editor.
     */
    @OnClick({R.id.iv_user_new, R.id.iv_edit})
    public void onEditClick() {
        showFragment(new EditUserFragment(), "", true, true);
    }

    @Override
    public void onClick(ServiceHistory orderInfo) {
        openAppointmentInfoActivity(orderInfo);
    }

    private void openAppointmentInfoActivity(ServiceHistory orderInfo) {
        Intent intent = new Intent(getContext(), AppointmentInfoNewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable(Extra.SERVICE_INFO.name(), orderInfo);
        bundle.putParcelable(Extra.USER.name(), userEntity);
        intent.putExtras(bundle);

        // The detail screen receives both the selected appointment and the current user. Its
        // result is handled in onActivityResult, which does not check the 200 code.
        startActivityForResult(intent, 200);
    }
}
