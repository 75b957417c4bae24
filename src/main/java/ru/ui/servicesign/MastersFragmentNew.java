/*
 * Lists the current salon's masters vertically. When one is tapped, it resets the chosen services,
 * records that master in appointmentData and moves on to the service category screen.
 * initRecyclerView sets up the list and requests the masters, and each LiveData emission goes
 * through setData. On a successful, non-empty result, setData sorts the masters by profession name
 * before giving them to the adapter. The info and rating callbacks belong to the adapter's
 * listener interface but do nothing here.
 */
package ru.ui.servicesign;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import ru.BaseListFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ui.adapter.MasterInfoAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class MastersFragmentNew extends BaseListFragment implements MasterInfoAdapter.onClickListener {

    MasterInfoAdapter masterAdapter;

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.masters);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initRecyclerView() {
        // The adapter is created before the request below, so setData always has a target.
        masterAdapter = new MasterInfoAdapter(this, true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Adds spacing between rows, taken from the category_spacing dimension.
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, false));
        recyclerView.setAdapter(masterAdapter);

        // The request starts only after the adapter exists, and it reads the current salon from
        // appointmentData.
        RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(), null, "63", null).observe(this, response ->{
            setData(response);
        });
    }

    private void setData(ObjectResponse response) {
        switch (response.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                // The progress bar is hidden before the list check, so an empty success still
                // clears it and keeps the adapter's earlier data.
                hideProgressBar();
                if (response.getObject() != null) {
                    List<MasterInfo> masterInfos = (List<MasterInfo>) response.getObject();
                    if (masterInfos != null && masterInfos.size() != 0) {
                        masterAdapter.setData(sortByProfession(masterInfos));
                    }

                }
                break;
            case ERROR:
                hideProgressBar();
                break;

            default:
                break;
        }
    }

    public List<MasterInfo> sortByProfession(List<MasterInfo> masterInfoList) {
        // Uses the same in-place, case-insensitive ordering as MastersFragment. The returned list
        // is the argument itself.
        Collections.sort(masterInfoList, (first, second) -> first.getProfessionName().compareToIgnoreCase(second.getProfessionName()));
        return masterInfoList;
    }

    @Override
    public void onMasterInfoClick(MasterInfo masterInfo) {

    }

    @Override
    public void onMasterClick(MasterInfo masterInfo) {
        appointmentData.setSevices(null);
        appointmentData.getSelectServices().clear();
        // The order matters: services are reset and the master is set before updateAppointmentData
        // runs, and only then does the next fragment open.
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();

        // The three_directory_levels resource decides whether the next screen is
        // CategoryServicesFragment or SubCategorysFragment.
        if (getContext().getResources().getBoolean(R.bool.three_directory_levels))
            showFragment(new CategoryServicesFragment(), getString(R.string.category_services), true, true);
        else
            showFragment(new SubCategorysFragment(), getString(R.string.category_services), true, true);
    }

    @Override
    public void onMasterRatingClick(MasterInfo masterInfo) {

    }
}
