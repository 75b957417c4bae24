/*
 * Shows 63 consecutive days starting today as square, checkable cells, reporting the tapped day to
 * an onClickListener. The constructor builds every DateItem once from the current date.
 * setDisableDays later marks days missing from a list of work-day strings as disabled. In master
 * and repeat modes those disabled cells are greyed and cannot be clicked. The selection lives in
 * selectedDate and selectedPosition. It is shared by onBindViewHolder, which defaults it to the
 * first day, and the holder's click handler, which moves it.
 */
package ru.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.R;
import ru.beltevia.Choose;
import ru.ixtero.model.DateItem;
import ru.ui.adapter.utils.DisplayUtils;
import ru.ui.view.CheckableRelativeLayout;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixes both how many DateItems generateDate builds and the item count reported to
     * RecyclerView.
     */
    private static final Integer CALENDAR_MAX_DAYS = 63;
    public List<DateItem> dateItems = new ArrayList<>();
    /**
     * -1 means nothing has been bound yet; the first bind of position 0 replaces it with 0.
     */
    private int selectedPosition = -1;
    private final onClickListener listener;
    private Calendar calendar;
    int posFirstDay = -1;
    Date selectedDate;
    Date currentDate;
    Date newDate;
    String currentDateString;
    String dayName;
    public List<String> masterWorkDays;
    Choose choose;


    public interface onClickListener {
        void onChecked(DateItem item);
    }

    public CalendarAdapter(Choose choose, onClickListener listener) {
        this.listener = listener;
        this.choose = choose;

        Locale locale = new Locale("ru");
        // Changes the process-wide default locale to Russian, so the weekday names DateFormat
        // produces here and elsewhere come out in Russian.
        Locale.setDefault(locale);
        calendar = Calendar.getInstance(Locale.getDefault());
        currentDate = calendar.getTime();
        // Computed once at construction, so the list keeps the start day it was built with even if
        // the adapter outlives midnight.
        currentDateString = (String) DateFormat.format("ddMMyyyy", currentDate);
        generateDate();

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar, viewGroup, false);
        return new CalendarHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {


        CalendarHolder holder = (CalendarHolder) viewHolder;
        DateItem dateItem = dateItems.get(i);
        Context context = holder.itemView.getContext();
        holder.tvDate.setText(dateItems.get(i).getDisplayDate());
        // The first cell, today, gets its own background. On its first bind, while no selection
        // exists, it becomes the selected day.
        if (i == 0) {
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.selector_calendar_current_item));
            if (selectedPosition == -1) {
                selectedDate = dateItem.getDate();
                holder.root.setChecked(true);
                selectedPosition = 0;
            }

        } else {
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.selector_calendar_item));
        }
        // A cell shows as checked only if it holds the selected date and is not disabled, so a
        // selection that falls on a disabled day is not shown.
        if (selectedDate == dateItems.get(i).getDate() && !dateItems.get(i).isDisable()) {
            holder.root.setChecked(true);
        } else {
            holder.root.setChecked(false);
        }

        // Only the master and repeat modes grey out and block disabled days; in other modes
        // disabled cells stay clickable with their default styling.
        if (choose == Choose.master || choose == Choose.repeat) {
            if (dateItems.get(i).isDisable()) {
                holder.root.setEnabled(false);
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.calendar_disable));
            } else {
                holder.root.setEnabled(true);
                holder.tvDate.setTextColor(context.getResources().getColorStateList(R.color.selector_calendar_text));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always 63, matching the number of items generateDate adds.
        return CALENDAR_MAX_DAYS;
    }

    public List<DateItem> getDateItems() {
        return dateItems;
    }

    private void generateDate() {
        for (int i = 0; i < CALENDAR_MAX_DAYS; i++) {
            // calendar is reset to currentDate at the end of each pass, so adding i always counts
            // from today. For example, i = 3 gives the date three days after today, not a running
            // sum of 0+1+2+3.
            calendar.add(Calendar.DAY_OF_YEAR, i);
            newDate = calendar.getTime();
            // day of month and short weekday name on two lines
            dayName = (String) DateFormat.format("d\nEE", newDate);

            dateItems.add(new DateItem(dayName, newDate));
            // Every day starts enabled; only setDisableDays turns days off.
            dateItems.get(i).setDisable(false);
            // Rewinds the calendar to today so the next iteration's offset is not added on top of
            // this one.
            calendar.setTime(currentDate);
        }
    }

    public DateItem getCurrentDate() {

        // Builds a new DateItem for today with the same label format generateDate uses, separate
        // from the instance stored at position 0.
        dayName = (String) DateFormat.format("d\nEE", currentDate);
        return new DateItem(dayName, currentDate);

    }

    /**
     * Matches the given string against each item's getDateForRest value and returns null, not -1,
     * when no day matches.
     */
    public Integer getPositionItem(String date) {

        for (int i = 0; i < dateItems.size(); i++) {
            if (dateItems.get(i).getDateForRest().equals(date)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Any day whose getDateForRest string is absent from workDays is disabled. An empty list
     * disables all 63 days. The full rebind that follows restyles every cell.
     */
    public void setDisableDays(List<String> workDays) {
        masterWorkDays = workDays;
        for (int k = 0; k < dateItems.size(); k++) {
            dateItems.get(k).setDisable(!workDays.contains(dateItems.get(k).getDateForRest()));
        }
        notifyDataSetChanged();
    }

    public class CalendarHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rootView)
        CheckableRelativeLayout root;
        @BindView(R.id.tv_date)
        CheckedTextView tvDate;

        public CalendarHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes each cell a square one eighth of the screen width; for a 1080-pixel-wide
            // screen that is 135 by 135.
            root.getLayoutParams().width = DisplayUtils.getScreenWidth(itemView.getContext()) / 8;
            root.getLayoutParams().height = DisplayUtils.getScreenWidth(itemView.getContext()) / 8;

            // The guard ignores taps on a holder that is no longer attached to an adapter
            // position.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                root.setChecked(true);
                selectedDate = dateItems.get(getAdapterPosition()).getDate();
                listener.onChecked(dateItems.get(getAdapterPosition()));
                // Refreshes the previously selected cell before selectedPosition is overwritten.
                // Its rebind then sees the new selectedDate and unchecks it. Reversing these two
                // lines would leave the old cell checked.
                notifyItemChanged(selectedPosition);
                selectedPosition = getAdapterPosition();

            });
        }
    }
}
