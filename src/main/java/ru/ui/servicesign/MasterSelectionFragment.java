/*
 * Drives the master-and-time step of booking: a horizontal calendar picks the day, a
 * DiscreteScrollView of masters picks the master, and a four-column grid of slots picks the time.
 * A calendar click stores the day in dateItem. In the service flow it then reloads the masters
 * free that day; in the master and repeat flows it reloads slots for the already chosen master.
 * Moving the carousel calls onItemChanged, which fills the master card and requests slots, and
 * updateScheduleGrid then shows either the grid or, when the day has no bookable times, the
 * nearest-date panel. Tapping a time writes dateItem and masterInfo into appointmentData and opens
 * ContactsFragment.
 */
package ru.ui.servicesign;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.BaseFragment;
import ru.DateUtils;
import ru.R;
import ru.beltevia.Choose;
import ru.ixtero.RestRepository;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.masterinfo.MasterInfo;
import ru.ixtero.model.masterinfo.Slot;
import ru.ui.adapter.CalendarAdapter;
import ru.ui.adapter.MasterAdapter;
import ru.ui.adapter.ScheduleAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;

public class MasterSelectionFragment extends BaseFragment
        implements CalendarAdapter.onClickListener, DiscreteScrollView.OnItemChangedListener,
        ScheduleAdapter.onClickListener, MasterAdapter.onClickListener, View.OnClickListener {

    /**
     * Milliseconds the master carousel takes to move between items, passed to
     * setItemTransitionTimeMillis.
     */
    public final static Integer TRANSITION_TIME = 150;
    private MasterAdapter masterAdapter;
    private ScheduleAdapter scheduleAdapter;
    CalendarAdapter calendarAdapter;
    /**
     * Day selected in the calendar. It is seeded from calendarAdapter.getCurrentDate() in
     * initCalendarRecyclerView and replaced on each calendar click. It gets a time only in
     * onChecked(String), just before it is stored in appointmentData.
     */
    DateItem dateItem;
    /**
     * Master shown in the card, null until onItemChanged first runs; read by the instagram click,
     * the time click and the nearest-date lookup.
     */
    private MasterInfo masterInfo;
    /**
     * Used only to schedule the delayed calendar clicks of setCalendarItem.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;
    @BindView(R.id.master_view)
    DiscreteScrollView masterView;
    @BindView(R.id.rv_schedule)
    RecyclerView rvSchedule;
    @BindView(R.id.cl_near_date)
    ConstraintLayout clNear;
    @BindView(R.id.btn_near_master)
    Button btnNearMaster;
    @BindView(R.id.btn_near_all_masters)
    Button btnNearAllMaster;
    @BindView(R.id.containerMaster)
    NestedScrollView containerMaster;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv_master_type)
    TextView tvMasterType;
    @BindView(R.id.tv_services)
    TextView tvServices;
    @BindView(R.id.tv_service_info)
    TextView tvServiceInfo;
    @BindView(R.id.tv_master_emty)
    TextView tvMasterEmty;
    @BindView(R.id.tv_near_master)
    TextView tvNearMaster;
    @BindView(R.id.tv_near_all_masters)
    TextView tvNearAllMasters;
    @BindView(R.id.rotateloading)
    RotateLoading rotateLoading;
    @BindView(R.id.btn_instagram)
    ConstraintLayout btnInstagram;

    public MasterSelectionFragment() {
    }

    /**
     * Order matters here: ButterKnife must bind views before any init method touches them.
     * initCalendarRecyclerView must run before init() because it sets calendarAdapter and
     * dateItem, and initMasterRecyclerView must create masterAdapter before init() fills it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_master_selection, container, false);
        ButterKnife.bind(this, view);
        initCalendarRecyclerView();
        initMasterRecyclerView();
        initScheduleRecyclerView();
        initListeners();
        init();
        tvServices.setText(appointmentData.getSelectServicesString());
        return view;
    }

    @Override
    public void onDestroyView() {
        // the delayed calendar clicks must not reach a view or activity that is gone
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Starts the first load according to the flow. For service, it asks the server for masters
     * free on the calendar's current day. For master and repeat, it puts the single chosen master
     * in the carousel, marks its working days in the calendar and selects its first working day.
     * Any other choice loads nothing.
     */
    private void init() {
        switch (appointmentData.getChoose()) {
            case service:
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), dateItem.getDateForRest(), null)
                        .observe(this, this::setData);
                break;
            case master:
                masterAdapter.setData(appointmentData.getCurrentMaster());
                calendarAdapter.setDisableDays(appointmentData.getCurrentMaster().getWorkingDays());
                masterChooseInit();
                break;
            case repeat:
                masterAdapter.setData(appointmentData.getCurrentMaster());
                calendarAdapter.setDisableDays(appointmentData.getCurrentMaster().getWorkingDays());
                masterChooseInit();
                break;
            default:
                break;
        }
    }

    /**
     * Scans the calendar days from the start and clicks the first whose API date string is among
     * the master's working days. For example, if the working days contain only the third and sixth
     * calendar days, the third is selected. If none match, no day is clicked and no slots load.
     */
    private void masterChooseInit() {
        for (int i = 0; i < calendarAdapter.getDateItems().size(); i++) {
            if (appointmentData.getCurrentMaster().getWorkingDays().contains(calendarAdapter
                    .getDateItems().get(i).getDateForRest())) {
                setCalendarItem(calendarAdapter.getPositionItem(calendarAdapter.getDateItems()
                        .get(i).getDateForRest()));
                break;
            }
        }
    }

    /**
     * Scrolls to the position, then 500 ms later clicks that item's view, so CalendarAdapter
     * reports the day through onChecked(DateItem) exactly as a user tap would.
     */
    private void setCalendarItem(int position) {
        rvCalendar.scrollToPosition(position);
        // retry until the view holder for the position has been laid out
        handler.postDelayed(() -> {
            RecyclerView.ViewHolder holder = rvCalendar.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                holder.itemView.performClick();
            } else {
                setCalendarItem(position);
            }
        }, 500);
    }

    /**
     * Both near-date buttons share onClick(View), which tells them apart by view id.
     */
    private void initListeners() {
        btnNearAllMaster.setOnClickListener(this);
        btnNearMaster.setOnClickListener(this);
    }

    /**
     * LinearSnapHelper snaps the horizontal strip to whole days, and every scroll event recomputes
     * the month title. dateItem is seeded at the end so init() can query masters before any click.
     */
    private void initCalendarRecyclerView() {
        calendarAdapter = new CalendarAdapter(appointmentData.getChoose(), this);
        final SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(rvCalendar);
        rvCalendar.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        rvCalendar.setHasFixedSize(true);
        rvCalendar.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvCalendar.setAdapter(calendarAdapter);
        rvCalendar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                setTitleForCalendar();
            }
        });
        dateItem = calendarAdapter.getCurrentDate();
    }

    /**
     * The carousel scales off-centre masters down to 70%, and each change of centred item calls
     * onCurrentItemChanged.
     */
    private void initMasterRecyclerView() {
        masterAdapter = new MasterAdapter(this, false);
        masterView.setOrientation(DSVOrientation.HORIZONTAL);
        masterView.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.7f)
                        .build());
        masterView.setItemTransitionTimeMillis(TRANSITION_TIME);
        masterView.addOnItemChangedListener(this);
        masterView.setAdapter(masterAdapter);
    }

    private void initScheduleRecyclerView() {
        scheduleAdapter = new ScheduleAdapter(this);
        rvSchedule.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false));
        rvSchedule.addItemDecoration(new ItemOffsetDecoration(getContext(),
                R.dimen.category_spacing, true));
        // This GridLayoutManager takes the place of the linear one set above, so slots are laid
        // out four per row.
        rvSchedule.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvSchedule.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvSchedule.setHasFixedSize(true);
        rvSchedule.setAdapter(scheduleAdapter);
    }

    /**
     * Observer for the masters request. LOADING shows the base progress bar and ERROR shows a
     * network toast. SUCCESS fills the carousel only for GET_MASTERS responses with a non-null
     * object.
     */
    private void setData(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                hideProgressBar();
                switch (objectResponse.getTypeResponse()) {
                    case GET_MASTERS:
                        if (objectResponse.getObject() != null) {
                            setMasters(objectResponse);
                        }
                        break;
                    default:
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
     * Observer for a slot request. The grid is hidden while loading, so times from the previous
     * day or master are not shown; only updateScheduleGrid makes it visible again.
     */
    private void setSlots(ObjectResponse objectResponse) {
        switch (objectResponse.getNetworkStatus()) {
            case LOADING:
                showLoading();
                rvSchedule.setVisibility(View.GONE);
                break;
            case SUCCESS:
                hideLoading();
                if (objectResponse.getObject() != null) {
                    updateScheduleGrid(objectResponse);
                }
                break;
            case ERROR:
                hideLoading();
                showToast(R.string.network_error);
                break;
        }
    }

    /**
     * The cast relies on GET_MASTERS responses carrying a List of MasterInfo. The selected day is
     * passed to the adapter together with the list.
     */
    private void setMasters(ObjectResponse objectResponse) {
        List<MasterInfo> result = (List<MasterInfo>) objectResponse.getObject();

        if (result != null) {
            masterAdapter.setData(result, dateItem);
        }
    }

    /**
     * Sets the activity title to the full month name (pattern LLLL) of the day three positions to
     * the right of the first fully visible one. For example, if position 10 is the first fully
     * visible day, the title shows the month of item 13.
     */
    private void setTitleForCalendar() {
        LinearLayoutManager manager = (LinearLayoutManager) rvCalendar.getLayoutManager();
        Date date = calendarAdapter.dateItems
                .get(manager.findFirstCompletelyVisibleItemPosition() + 3).getDate();
        getActivity().setTitle(DateFormat.format("LLLL", date));
    }

    /**
     * Fills the master card and shows the instagram entry only when the link is non-empty. It then
     * requests slots for this master on dateItem; setSlots handles the result.
     */
    private void onItemChanged(MasterInfo masterInfo) {
        this.masterInfo = masterInfo;
        tvMasterName.setText(masterInfo.getName());
        tvMasterType.setText(masterInfo.getProfessionName());
        setServicesTitle(masterInfo.getTypeId());
        if (TextUtils.isEmpty(masterInfo.getInstagram())) {
            btnInstagram.setVisibility(View.GONE);
        } else {
            btnInstagram.setVisibility(View.VISIBLE);
        }
        updateSlots(masterInfo);
    }

    /**
     * Joins the total minutes and total price of the selected services for this master's typeId
     * into one line. When getStartPrice is true, an extra word is placed before the price;
     * otherwise the two forms match.
     */
    private void setServicesTitle(int typeId) {
        String titleString;
        if (appointmentData.getStartPrice()) {
            titleString = appointmentData.getSelectServicesTimeForMaster(typeId) + " минут/от " +
                    appointmentData.getSelectServicesPriceForMaster(typeId) + " р";
        } else {
            titleString = appointmentData.getSelectServicesTimeForMaster(typeId) + " минут/" +
                    appointmentData.getSelectServicesPriceForMaster(typeId) + " р";
        }
        tvServiceInfo.setText(titleString);
    }

    /**
     * Falls back to the calendar's current date if no day is set yet, so the slot request always
     * has a date.
     */
    private void updateSlots(MasterInfo masterInfo) {
        if (dateItem == null) {
            dateItem = calendarAdapter.getCurrentDate();
        }
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), masterInfo.getId(), dateItem
                        .getDateForRest()).observe(this, this::setSlots);
    }

    /**
     * Finds the slot whose date string equals the selected day. If there is no such slot, or it
     * has no bookable times, the grid is hidden and the nearest-date panel is shown. The panel
     * then looks up this master's next free day (its row is hidden when no master is shown) and,
     * in the service flow only, the next free day across all masters. Otherwise the grid is filled
     * and the panel hidden.
     */
    private void updateScheduleGrid(ObjectResponse objectResponse) {
        if (objectResponse != null && objectResponse.getObject() != null) {
            List<Slot> slots = (List<Slot>) objectResponse.getObject();
            Slot result = null;
            for (Slot item : slots) {
                if (item.getDate().equals(dateItem.getDateForRest())) {
                    result = item;
                    break;
                }
            }
            if (result == null || result.getScheduleAllowOrder() == null ||
                    result.getScheduleAllowOrder().size() == 0) {
                rvSchedule.setVisibility(View.GONE);
                clNear.setVisibility(View.VISIBLE);
                if (masterInfo != null) {
                    getNearTimeForMaster(masterInfo);
                } else {
                    tvNearMaster.setVisibility(View.GONE);
                    btnNearMaster.setVisibility(View.GONE);
                }
                if (appointmentData.getChoose() == Choose.service) {
                    getNearTimeForAllMasters();
                }
            } else {
                scheduleAdapter.setData(result);
                rvSchedule.setVisibility(View.VISIBLE);
                clNear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calendar callback; the parameter shadows the field. The field is assigned first so that
     * updateSlots and updateScheduleGrid compare against the new day. In the master and repeat
     * flows the master stays fixed, so slots reload for appointmentData's current master rather
     * than through the carousel.
     */
    @Override
    public void onChecked(DateItem dateItem) {
        this.dateItem = dateItem;
        getActivity().setTitle(DateFormat.format("LLLL", this.dateItem.getDate()));
        switch (appointmentData.getChoose()) {
            case service:
                RestRepository.getInstance().getMasters(appointmentData.getCurrentSalon().getId(),
                        appointmentData.getSelectServicesIds(), dateItem.getDateForRest(), null)
                        .observe(this, this::setData);
                break;
            case master:
                onItemChanged(appointmentData.getCurrentMaster());
                break;
            case repeat:
                onItemChanged(appointmentData.getCurrentMaster());
                break;
            default:
                break;
        }
    }

    /**
     * Slot callback: records the tapped time on the selected day and stores that day and the shown
     * master in appointmentData before moving on to the contacts step.
     */
    @Override
    public void onChecked(String time) {
        dateItem.setTime(time);
        appointmentData.setDateItem(dateItem);
        appointmentData.setCurrentMaster(masterInfo);
        updateAppointmentData();
        showFragment(new ContactsFragment(), getString(R.string.contacts_title), true, true);
    }

    /**
     * The near-date buttons hold a date text set by the nearest-date lookups. The current year,
     * formatted with pattern yyyy at click time, is appended before DateUtils.getDateForApi
     * converts the text. An empty button does nothing.
     */
    @Override
    public void onClick(View view) {
        String year = new SimpleDateFormat("yyyy").format(new Date());
        switch (view.getId()) {
            case R.id.btn_near_all_masters:
                if (!TextUtils.isEmpty(btnNearAllMaster.getText().toString())) {
                    setDateOnCalendar(DateUtils.getDateForApi(btnNearAllMaster.getText()
                            .toString() + " " + year));
                }
                break;
            case R.id.btn_near_master:
                if (!TextUtils.isEmpty(btnNearMaster.getText().toString())) {
                    setDateOnCalendar(DateUtils.getDateForApi(btnNearMaster.getText()
                            .toString() + " " + year));
                }
                break;
        }
    }

    /**
     * Bound to three views through the ViewBinding class. It opens the master's instagram link
     * with any app that handles ACTION_VIEW; when none is installed, the exception is only
     * printed.
     */
    @OnClick({R.id.btn_instagram, R.id.iv_instagram, R.id.tv_instagram})
    public void onInstagrammClick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(masterInfo.getInstagram()));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null position means the date is not in the calendar, so the selection is left unchanged.
     * Otherwise the day is clicked as if tapped, which reloads data through onChecked(DateItem).
     */
    private void setDateOnCalendar(String nearTime) {
        Integer position = calendarAdapter.getPositionItem(nearTime);
        if (position == null) {
            return;
        }
        setCalendarItem(position);
    }

    /**
     * With masters present, fills the card for the centred one (which also loads its slots) and
     * logs its working days. With none, the card keeps its space as INVISIBLE and the empty
     * message is shown instead.
     */
    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
        if (masterAdapter.getItemCount() != 0) {
            onItemChanged(masterAdapter.getItem(position));
            containerMaster.setVisibility(View.VISIBLE);
            tvMasterEmty.setVisibility(View.GONE);
            Log.d("MASTER", TextUtils.join("///", masterAdapter.getItem(position).getWorkingDays
                    ()));
        } else {
            containerMaster.setVisibility(View.INVISIBLE);
            tvMasterEmty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests slots for this master with no date. It then shows the first returned day, in server
     * order, that has bookable times and is not the selected day. The row stays hidden when no
     * such day exists, because LOADING already hid it.
     */
    private void getNearTimeForMaster(MasterInfo masterInfo) {
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), masterInfo.getId(), null)
                .observe(this, objectResponse -> {
                    switch (objectResponse.getNetworkStatus()) {
                        case LOADING:
                            showLoading();
                            tvNearMaster.setVisibility(View.GONE);
                            btnNearMaster.setVisibility(View.GONE);
                            break;
                        case SUCCESS:
                            hideLoading();
                            List<Slot> result =
                                    (List<Slot>) objectResponse.getObject();
                            if (result != null && result.size() != 0) {
                                for (Slot item : result) {
                                    // The selected day is skipped, since it has just been found to
                                    // have no free times.
                                    if (item.getScheduleAllowOrder().size() != 0 &&
                                            !item.getDate().equals(dateItem.getDateForRest())) {
                                        btnNearMaster.setText(DateUtils.getDateForUI(item
                                                .getDate()));
                                        tvNearMaster.setVisibility(View.VISIBLE);
                                        btnNearMaster.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                            break;
                        case ERROR:
                            hideLoading();
                            tvNearMaster.setVisibility(View.GONE);
                            btnNearMaster.setVisibility(View.GONE);
                            showToast(R.string.network_error);
                            break;
                    }
                });
    }

    /**
     * Same lookup as getNearTimeForMaster but without a master id, so it covers the salon's
     * masters as a whole and drives the all-masters row.
     */
    private void getNearTimeForAllMasters() {
        RestRepository.getInstance().getSlots(appointmentData.getCurrentSalon().getId(),
                appointmentData.getSelectServicesIds(), null, null)
                .observe(this, objectResponse -> {
                    switch (objectResponse.getNetworkStatus()) {
                        case LOADING:
                            showLoading();
                            tvNearAllMasters.setVisibility(View.GONE);
                            btnNearAllMaster.setVisibility(View.GONE);
                            break;
                        case SUCCESS:
                            hideLoading();
                            List<Slot> result =
                                    (List<Slot>) objectResponse.getObject();
                            if (result != null && result.size() != 0) {
                                for (Slot item : result) {
                                    if (item.getScheduleAllowOrder().size() != 0 &&
                                            !item.getDate().equals(dateItem.getDateForRest())) {
                                        btnNearAllMaster.setText(DateUtils.getDateForUI(item
                                                .getDate()));
                                        tvNearAllMasters.setVisibility(View.VISIBLE);
                                        btnNearAllMaster.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }
                            }
                            break;
                        case ERROR:
                            hideLoading();
                            tvNearAllMasters.setVisibility(View.GONE);
                            btnNearAllMaster.setVisibility(View.GONE);
                            showToast(R.string.network_error);
                            break;
                    }
                });
    }

    /**
     * Starts the spinner only when it is hidden, so overlapping requests that each report LOADING
     * do not restart it.
     */
    private void showLoading() {
        if (rotateLoading.getVisibility() == View.GONE) {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
        }
    }

    private void hideLoading() {
        if (rotateLoading.getVisibility() != View.GONE) {
            rotateLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty: master choice comes only from the carousel through onCurrentItemChanged.
     */
    @Override
    public void onMasterClick(MasterInfo master) { }
}
