/*
 * Shows master profiles as rows with a round photo, a name and a profession, and reports taps to a
 * listener supplied by the caller. Three setData overloads each replace the backing list and
 * redraw everything: one takes all masters, one a single master, and one keeps only masters
 * working on a given date. Each bind stores the row's position in the item view's tag. The
 * holder's click methods read that tag back to look up the MasterInfo they pass to the listener,
 * so taps use the index from the latest bind.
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.DateItem;
import ru.ixtero.model.masterinfo.MasterInfo;

public class MasterInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private onClickListener listener;
    /**
     * The adapter owns this list; each setData overload clears and refills it rather than keeping
     * the caller's list.
     */
    private List<MasterInfo> data = new ArrayList<>();
    private boolean isInfo = false;

    public interface onClickListener {
        void onMasterRatingClick(MasterInfo masterInfo);
        void onMasterClick(MasterInfo masterInfo);
        void onMasterInfoClick(MasterInfo masterInfo);
    }

    public MasterInfoAdapter(onClickListener listener, boolean isInfo) {
        this.listener = listener;
        this.isInfo = isInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_master_info, viewGroup, false);
        return new MasterInfoHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Position i indexes straight into data; the tag written at the end of this method lets
        // the click handlers find the same entry.
        MasterInfo masterInfo = data.get(i);
        MasterInfoHolder holder = (MasterInfoHolder) viewHolder;

        // Prefers the raw photo URL when it is non-empty; for example, a raw value of "" falls
        // back to getPhoto().
        String photoUrl;
        if (!TextUtils.isEmpty(masterInfo.getPhotoRaw())) photoUrl = masterInfo.getPhotoRaw();
        else photoUrl = masterInfo.getPhoto();

        Glide.with(viewHolder.itemView)
                .load(photoUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.ivMaster);

        holder.tvMasterName.setText(masterInfo.getName());
        holder.tvQualification.setText(masterInfo.getProfessionName());
        // Stored boxed as an Integer; onInfoClick and onItemClick cast it back.
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns null for a position at or past the end instead of throwing.
     */
    public MasterInfo getItem(int position) {
        if (this.data != null && this.data.size() > position) {
            return this.data.get(position);
        }
        return null;
    }

    /**
     * Keeps only masters whose working-day list contains dateItem.getDateForRest(); a master with
     * a null or empty list is dropped. For example, with three masters where only one lists that
     * date, the adapter shows one row.
     */
    public void setData(List<MasterInfo> data, DateItem dateItem) {
        this.data.clear();
        for (MasterInfo m : data) {
            if (m.getWorkingDays() == null || m.getWorkingDays().size() == 0 || !m.getWorkingDays().contains(dateItem.getDateForRest())) {
                continue;
            }
            this.data.add(m);
        }
        notifyDataSetChanged();
    }

    public void setData(List<MasterInfo> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Replaces the content with exactly one row for the given master.
     */
    public void setData(MasterInfo masterInfo) {
        List<MasterInfo> list = new ArrayList<>();
        list.add(masterInfo);
        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    class MasterInfoHolder extends RecyclerView.ViewHolder {
        ImageView ivMaster;

        TextView tvMasterName;

        TextView tvQualification;

        public MasterInfoHolder(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Looks up the master by the bind-time position taken from the tag and forwards it; the
         * view binding attaches this to the info area.
         */
        public void onInfoClick() {
            listener.onMasterInfoClick(data.get((Integer) itemView.getTag()));
        }

        /**
         * Does the same lookup, forwarded as a tap on the whole row.
         */
        public void onItemClick() {
            listener.onMasterClick(data.get((Integer) itemView.getTag()));
        }
    }
}
