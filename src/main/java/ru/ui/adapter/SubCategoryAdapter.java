/*
 * Shows service subtypes as category rows, each with a title and, when any of its services are
 * selected, a count badge with highlighted text and background. The selection arrives as one
 * comma-separated string of service ids through setData. getCount splits it on each bind and
 * counts the matching services of that subtype. Tapping a row passes its subtype to the listener,
 * and rows animate in the scrolling direction, as in ServiceAdapter.
 */
package ru.ui.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.R;
import ru.ixtero.model.services.Service;
import ru.ixtero.model.services.ServiceSubtype;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int lastPosition = -1;

    OnClickListener listener;

    List<ServiceSubtype> serviceSubtypes = new ArrayList<>();

    /**
     * Comma-separated service ids; when it is null or empty, getCount returns 0 for every subtype.
     */
    String selectServices;


    public SubCategoryAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_category_list, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CategoryHolder categoryHolder = (CategoryHolder) holder;
        final Context context = categoryHolder.view.getContext();
        final ServiceSubtype subtype = serviceSubtypes.get(position);
        int count = getCount(subtype);

        if (serviceSubtypes.size() != 0) {
            categoryHolder.tvTitle.setText(subtype.getTitle());

            // Both branches set visibility, text color and background, because a recycled holder
            // could still show a previous row's highlighted look.
            if (count != 0) {
                categoryHolder.tvCount.setText(Integer.toString(count));
                categoryHolder.tvCount.setVisibility(View.VISIBLE);
                categoryHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.category_select_text));
                categoryHolder.view.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_category_select_item, null));
            } else {
                categoryHolder.tvCount.setVisibility(View.GONE);
                categoryHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.category_text));
                categoryHolder.view.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.background_category_item, null));
            }
        }

        // Position 0 after the initial -1 takes the scroll-down animation; a position at or below
        // the last one takes scroll-up.
        final Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition)
                ? R.anim.anim_scroll_down
                : R.anim.anim_scroll_up);
        categoryHolder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return serviceSubtypes.size();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    public void setData(List<ServiceSubtype> data) {
        if (data != null) {
            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the one-argument form, the selection is replaced even when data is null, and the
     * redraw always happens; a null selection clears every count.
     */
    public void setData(List<ServiceSubtype> data, final String selectServices) {
        if (data != null) {
            this.serviceSubtypes.clear();
            this.serviceSubtypes.addAll(data);
        }

        this.selectServices = selectServices;

        notifyDataSetChanged();
    }

    /**
     * Example: selectServices "4,9,12" and a subtype with services 9, 12 and 15 split to
     * ["4","9","12"]; 9 and 12 match, so 2 is returned. Ids compare as whole strings, so " 9" with
     * a space does not match "9".
     */
    private Integer getCount(final ServiceSubtype serviceSubtype) {

        Integer count = 0;

        if (!TextUtils.isEmpty(selectServices) && serviceSubtype.getServices() != null &&
                serviceSubtype.getServices().size() != 0) {

            // The split runs once per bound row and is searched linearly for each service of the
            // subtype.
            List<String> selectedIds = Arrays.asList(selectServices.split(","));
            for (final Service service : serviceSubtype.getServices()) {

                if (selectedIds.contains(service.getIdString())) {
                    count++;
                }
            }
        }

        return count;
    }

    public interface OnClickListener {
        void onClick(final ServiceSubtype serviceSubtype);
    }

    /**
     * Inner class, so its click handler can read the adapter's serviceSubtypes and listener.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_count)
        TextView tvCount;

        @BindView(R.id.rootView)
        ConstraintLayout view;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // Ignores clicks on a row that has left the adapter data, where get(-1) would
                // throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onClick(serviceSubtypes.get(getAdapterPosition()));
            });

        }
    }
}
