/*
 * Shows MasterInfo entries in one of two row styles chosen at construction. Info rows show a round
 * photo with name and profession. Page rows show only the round photo and report taps to an
 * onClickListener. Three setData overloads replace the adapter's list: one filters by a working
 * day, one copies a list, and one wraps a single master. Each then triggers a full rebind.
 */
package ru.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.masterinfo.MasterInfo;

public class MasterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MasterInfo> data = new ArrayList<>();
    private onClickListener listener;
    /**
     * Set only in the constructor, so every row uses the same layout and holder type;
     * onCreateViewHolder and onBindViewHolder both branch on it and must agree.
     */
    private boolean isInfo = false;

    public interface onClickListener {
        void onMasterClick(MasterInfo master);
    }

    public MasterAdapter(final onClickListener listener, boolean isInfo) {
        this.listener = listener;
        this.isInfo = isInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (isInfo) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_master_info, viewGroup, false);
            return new MasterInfoHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_master_page, viewGroup, false);
            return new MasterHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (isInfo) {
            masterInfoBind(viewHolder, i);
        } else {
            masterPageBind(viewHolder, i);
        }
    }

    private void masterInfoBind(RecyclerView.ViewHolder viewHolder, int i) {
        final MasterInfo master = data.get(i);
        MasterInfoHolder holder = (MasterInfoHolder) viewHolder;

        // Prefers the raw photo URL and falls back to the regular one only when the raw value is
        // null or empty.
        String photoUrl = !TextUtils.isEmpty(master.getPhotoRaw()) ? master.getPhotoRaw() : master.getPhoto();

        // Glide ties the load to the row view's lifecycle and crops the image to a circle before
        // it is shown.
        Glide.with(holder.itemView)
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivMaster);
        holder.tvMasterName.setText(master.getName());
        holder.tvQualification.setText(master.getProfessionName());
    }

    private void masterPageBind(RecyclerView.ViewHolder viewHolder, int i) {
        final MasterInfo master = data.get(i);
        MasterHolder holder = (MasterHolder) viewHolder;

        String photoUrl = !TextUtils.isEmpty(master.getPhotoRaw()) ? master.getPhotoRaw() : master.getPhoto();

        Glide.with(holder.itemView)
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivMaster);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null for a position past the end instead of throwing.
     */
    public MasterInfo getItem(int position) {
        return data != null && data.size() > position ? data.get(position) : null;
    }

    /**
     * Keeps only masters whose working-day list is non-null, non-empty and contains the date's
     * getDateForRest string. A master without working days is always dropped. If no master works
     * that day, the list ends up empty.
     */
    public void setData(List<MasterInfo> data, DateItem currentDate) {
        this.data.clear();
        for (MasterInfo master : data) {
            if (master.getWorkingDays() != null && master.getWorkingDays().size() != 0
                    && master.getWorkingDays().contains(currentDate.getDateForRest()))

                this.data.add(master);
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given list into the adapter's own list; a null argument would throw.
     */
    public void setData(List<MasterInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with just this one master.
     */
    public void setData(MasterInfo master) {
        List<MasterInfo> masters = new ArrayList<>();
        masters.add(master);
        this.data.clear();
        this.data.addAll(masters);
        notifyDataSetChanged();
    }


    class MasterInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_master)
        ImageView ivMaster;
        @BindView(R.id.tv_master_name)
        TextView tvMasterName;
        @BindView(R.id.tv_qualification)
        TextView tvQualification;

        public MasterInfoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MasterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_master)
        ImageView ivMaster;

        public MasterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only page-style rows react to taps; info rows get no click handler.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onMasterClick(data.get(getAdapterPosition()));
            });
        }
    }

}
