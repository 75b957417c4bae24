/*
 * Lists service types as rows showing only their titles, and reports the tapped ServiceType to an
 * OnClickListener. setData replaces the adapter's own list and triggers a full rebind. The click
 * handler then reads from that same list by adapter position, so the row shown and the item
 * reported stay in step.
 */
package ru.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.services.ServiceType;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by the adapter and refilled by setData, so later changes to the caller's list do not
     * alter the displayed rows.
     */
    private List<ServiceType> serviceTypes = new ArrayList<>();

    private OnClickListener listener;

    public CategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_category_list, viewGroup, false);
        return new CategoryHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CategoryHolder holder = (CategoryHolder) viewHolder;
        ServiceType data = serviceTypes.get(i);
        holder.tvTitle.setText(data.getTitle());
        // The count view is hidden on every bind, whatever the data.
        holder.tvCount.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return serviceTypes.size();
    }

    public void setData(List<ServiceType> data) {
        // A null argument is ignored and the current rows stay; an empty list clears them.
        if (data != null) {
            serviceTypes.clear();
            serviceTypes.addAll(data);
            notifyDataSetChanged();
        }
    }

    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.rootView)
        View view;

        public CategoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Reports the ServiceType at the row's current position, so the result stays right
                // after the list has been replaced.
                listener.onClick(serviceTypes.get(getAdapterPosition()));
            });
        }
    }

    public interface OnClickListener {
        void onClick(ServiceType item);
    }
}
