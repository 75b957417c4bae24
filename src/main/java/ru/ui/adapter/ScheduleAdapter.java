/*
 * Shows the order times of a Slot as a grid of checkable cells and reports the picked time to a
 * listener. The selection is kept two ways: as the raw time string in selectedTime, which
 * onBindViewHolder compares against each cell, and as selectedPosition, which lets a click rebind
 * the previously selected cell so it unchecks.
 */
package ru.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import ru.R;
import ru.ixtero.model.masterinfo.Slot;
import ru.ui.view.CheckableRelativeLayout;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setData is called; getItemCount reports 0 until then, so no bind reads it.
     */
    public Slot slot;
    String selectedTime;
    /**
     * A value of -1 means nothing has been selected yet.
     */
    private int selectedPosition = -1;

    public interface onClickListener {
        void onChecked(String time);
    }

    private final onClickListener listener;

    public ScheduleAdapter(onClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_schedule_grid, viewGroup, false);
        return new ScheduleHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ScheduleHolder holder = (ScheduleHolder) viewHolder;

        // Inserts a colon after the first two characters; for example, "0930" becomes "09:30".
        String time = slot.getScheduleAllowOrder().get(i).substring(0, 2) + ':' + slot.getScheduleAllowOrder().get(i).substring(2);
        holder.tvTime.setText(time);

        if (slot.getScheduleAllowOrder().get(i).equals(selectedTime)) {
            holder.root.setChecked(true);
        } else {
            holder.root.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if (slot == null) return 0;
        return slot.getScheduleAllowOrder().size();
    }

    /**
     * selectedTime is not reset, so a new slot containing the same time string shows that cell as
     * checked.
     */
    public void setData(Slot slot) {
        this.slot = slot;
        notifyDataSetChanged();
    }

    public class ScheduleHolder extends RecyclerView.ViewHolder {
        CheckedTextView tvTime;

        CheckableRelativeLayout root;

        public ScheduleHolder(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(view -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Checks this cell at once; the following notifyItemChanged rebinds the old cell,
                // which unchecks because its time no longer equals selectedTime.
                root.setChecked(true);
                selectedTime = slot.getScheduleAllowOrder().get(getAdapterPosition());
                listener.onChecked(slot.getScheduleAllowOrder().get(getAdapterPosition()));
                notifyItemChanged(selectedPosition);
                // Updated after the notify call so that the notify targets the previous selection.
                selectedPosition = getAdapterPosition();
            });
        }
    }
}
