/*
 * Shows the current salon's masters in a horizontally snapping, scaling carousel, and fills the
 * name, profession and description fields for whichever card is centered. The master list is
 * requested once in onCreateView. Each LiveData emission goes through setData, which toggles the
 * progress bar and, on success, passes the list sorted by profession name to the adapter.
 * Scrolling fires onCurrentItemChanged, which updates the text fields and also stores that master
 * in the shared appointmentData. The next button therefore proceeds with whoever is centered,
 * while tapping a card proceeds with that card's master.
 */
package ru.ui.servicesign;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.Collections;
import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ui.adapter.MasterAdapter;

public class MastersFragment extends BaseFragment implements DiscreteScrollView.OnItemChangedListener, MasterAdapter.onClickListener {

    /**
     * These fields are filled by ButterKnife in onCreateView and are null before binding and after
     * the binding's unbind.
     */
    @BindView(R.id.master_view)
    DiscreteScrollView masterView;

    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv_master_type)
    TextView tvMasterType;
    @BindView(R.id.tv_master_desc)
    TextView tvDescription;
    @BindView(R.id.btn_instagram)
    ConstraintLayout btnInstagram;

    private MasterAdapter masterAdapter;
    /**
     * Holds the master last shown by onItemChanged. It stays null until the carousel reports its
     * first current item, which is why the link click handler checks it.
     */
    private MasterInfo masterInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_masters, container, false);
        // Binding must come before initMasterRecyclerView, which uses masterView.
        ButterKnife.bind(this, view);

        initMasterRecyclerView();

        // Observing with the view as owner ties the updates to the view's lifecycle. The request
        // reads the current salon from appointmentData, so that salon must already be set.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, "63", null).observe(getViewLifecycleOwner(), response -> {
            setData(response);
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);
    }

    private void initMasterRecyclerView() {
        masterAdapter = new MasterAdapter(this, false);

        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        masterView.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.7f).build());
        // Uses the same item animation duration as MasterSelectionFragment.
        masterView.setItemTransitionTimeMillis(MasterSelectionFragment.TRANSITION_TIME);
        // Registers this fragment, so centering a card calls onCurrentItemChanged.
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                if (response.getObject() != null) {
                    List<MasterInfo> masterInfos = (List<MasterInfo>) response.getObject();
                    // An empty or null list leaves the adapter's earlier content in place, but the
                    // progress bar is still hidden below.
                    if (masterInfos != null && masterInfos.size() != 0) {
                        masterAdapter.setData(sortByProfession(masterInfos));
                    }
                }
                hideProgressBar();
                break;
            case ERROR:
                hideProgressBar();
                break;
            default:
                break;
        }
    }

    private void onItemChanged(MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
        // An empty or null link hides the button. onInstagrammClick repeats the check because two
        // other views call it too.
        if (TextUtils.isEmpty(masterInfo.getInstagram()))
            btnInstagram.setVisibility(View.GONE);
        else
            btnInstagram.setVisibility(View.VISIBLE);

        // onNextClick relies on this assignment, since it never sets a master itself.
        appointmentData.setCurrentMaster(masterInfo);

        tvMasterName.setText(masterInfo.getName());
        tvMasterType.setText(masterInfo.getProfessionName());
        tvDescription.setText(masterInfo.getDesc());
    }

    @OnClick({R.id.btn_instagram, R.id.iv_instagram, R.id.tv_instagram})
    public void onInstagrammClick() {
        if (masterInfo != null && !TextUtils.isEmpty(masterInfo.getInstagram())) {
            // Opens the stored string as a URI with any app that handles ACTION_VIEW; with none, the
            // tap does nothing.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram()));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.btn_next})
    public void onNextClick() {
        // Clearing the services and the selection first means the next screen starts with nothing
        // carried over from an earlier choice.
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        updateAppointmentData();
        // The three_directory_levels boolean resource chooses between the category screen and the
        // subcategory screen. Both open with the same title and flags.
        if (getContext().getResources().getBoolean(R.bool.three_directory_levels))
            showFragment(new CategoryServicesFragment(), getString(R.string.category_services), true, true);
        else
            showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Guards against callbacks that arrive while the adapter is still empty, when there is no
        // item at adapterPosition.
        if (masterAdapter.getItemCount() != 0) {
            onItemChanged(masterAdapter.getItem(adapterPosition));
        }
    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        // Unlike the next button, this sets the tapped master explicitly, so it can differ from
        // the master centered in the carousel.
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();

        if (getContext().getResources().getBoolean(R.bool.three_directory_levels))
            showFragment(new CategoryServicesFragment(), getString(R.string.category_services), true, true);
        else
            showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    public List<MasterInfo> sortByProfession(List<MasterInfo> masterInfoList) {
        // Sorts the given list in place, ignoring case, and returns that same list. For example,
        // professions "nail", "Brows", "hair" end up as Brows, hair, nail.
        Collections.sort(masterInfoList, (first, second) -> first.getProfessionName().compareToIgnoreCase(second.getProfessionName()));
        return masterInfoList;
    }
}
