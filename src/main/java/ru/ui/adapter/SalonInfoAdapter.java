/*
 * Renders salon cards showing the title, address, working hours, nearest metro, distance and a
 * rounded, center-cropped picture, and reports the tapped salon to an OnClickListener. setData
 * replaces the adapter's list only when given a non-null list; a null list leaves the current rows
 * untouched. The holder's click handler finds the salon through getAdapterPosition rather than a
 * stored tag, and skips taps while the holder has no position.
 */
package ru.ui.adapter;

import android.content.Context;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.salonInfo.SalonsInfo;

public class SalonInfoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created empty in the constructor and only refilled in place afterwards, so it is never null.
     */
    private List<SalonsInfo> salonsInfoList;

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(SalonsInfo salonsInfo);
    }

    public SalonInfoAdapter(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        this.salonsInfoList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_salon_info_rect, viewGroup, false);
        return new SalonInfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        SalonInfoViewHolder holder = (SalonInfoViewHolder) viewHolder;

        final SalonsInfo salonsInfo = salonsInfoList.get(i);
        Context context = holder.itemView.getContext();

        if (salonsInfoList.get(i).getMetroNames() != null && salonsInfoList.get(i).getMetroNames().size() != 0) {
            holder.tvTitle.setText("м. " + salonsInfo.getMetroNames().get(0));
        } else {
            holder.tvTitle.setText(salonsInfo.getTitle());
        }
        holder.tvTitle.setText(salonsInfo.getTitle());
        // The metro line appears only when the first metro name is present and non-empty;
        // otherwise the view is GONE so it takes no space.
        if (salonsInfo.getMetroNames() != null && salonsInfo.getMetroNames().size() != 0 && !TextUtils.isEmpty(salonsInfo.getMetroNames().get(0))) {
            holder.tvMetro.setVisibility(View.VISIBLE);
            holder.tvMetro.setText("м. " + salonsInfo.getMetroNames().get(0));
        } else {
            holder.tvMetro.setVisibility(View.GONE);
        }
        // A null or zero distance shows an empty label. A distance above 1000 is shown in
        // kilometres: for example, 2500 becomes 2.5 passed to the kmeters format. A distance of
        // 1000 or less, such as 800, goes to the meters format unchanged.
        if (salonsInfo.getDistance() != null && salonsInfo.getDistance() != 0) {
            if (salonsInfo.getDistance() > 1000) {
                holder.tvDistance.setText(String.format(context.getString(R.string.kmeters), salonsInfo.getDistance() / 1000f));
            } else {
                holder.tvDistance.setText(String.format(context.getString(R.string.meters), salonsInfo.getDistance()));
            }
        } else {
            holder.tvDistance.setText("");
        }
        holder.tvAddress.setText(salonsInfo.getAddress());
        holder.tvWorkhour.setText(salonsInfo.getWorkinghours());

        // The dimension is truncated to an int; a result of 0, for example from 0.5px, is raised
        // to 1 because RoundedCorners accepts only a positive radius.
        int cornerRadius = (int) context.getResources().getDimension(R.dimen.corners_radius_list_items) == 0 ? 1 : (int) context.getResources().getDimension(R.dimen.corners_radius_list_items);
        // CenterCrop is applied before RoundedCorners, so the corners are cut from the already
        // cropped image.
        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .transforms(new CenterCrop(), new RoundedCorners(cornerRadius));

        Glide.with(holder.itemView)
                .load(salonsInfo.getPicture())
                .apply(requestOptions)
                .into(holder.ivSalon);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * holder bound at one position for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return salonsInfoList.size();
    }

    public void setData(List<SalonsInfo> list) {
        if (list != null) {
            salonsInfoList.clear();
            salonsInfoList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public class SalonInfoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivSalon;

        TextView tvTitle;

        TextView tvAddress;

        TextView tvWorkhour;

        TextView tvMetro;

        TextView tvDistance;

        public SalonInfoViewHolder(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);

            v.setOnClickListener(view -> {
                // NO_POSITION means the holder is being removed or the data changed before the
                // next layout; the tap is ignored rather than indexing the list with -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener may be null, in which case taps do nothing.
                if (onClickListener != null)
                    onClickListener.onClick(salonsInfoList.get(getAdapterPosition()));
            });
        }
    }

}
