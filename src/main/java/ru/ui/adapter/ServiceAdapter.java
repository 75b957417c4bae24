/*
 * Shows a list of Service items as checkable rows with title, price, duration in minutes and an
 * info icon, and reports checks, unchecks and info requests to a listener. Callers feed it through
 * setServices, setSelectServices and setDataForPrice, and each of them replaces adapter state and
 * redraws rows with notifyDataSetChanged. The selected-id list is shared with the caller by
 * reference: row clicks add or remove ids in that same list, and binding reads it to restore each
 * row's checked state after recycling. Rows animate in with a direction chosen by comparing their
 * position with the last bound one.
 */
package ru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.services.Price;
import ru.ixtero.model.services.Service;
import ru.ui.view.CheckableRelativeLayout;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position of the most recently bound row; -1 makes the first bind pick the scroll-down
     * animation, since every position is 0 or more.
     */
    private int lastPosition = -1;
    private final onClickListener listener;
    private List<Service> services = new ArrayList<>();
    /**
     * Kept by reference, not copied, so changes made by row clicks are seen by the caller and the
     * other way round; null until a non-null list is set.
     */
    List<String> selectedServicesId;

    /**
     * When this is true and masterTypeId is set, getPrice first looks for a Price whose type id
     * equals masterTypeId.
     */
    private boolean priceForMaster;
    private Integer masterTypeId;

    public ServiceAdapter(final onClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_service, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ServiceHolder serviceHolder = (ServiceHolder) holder;
        final Service service = services.get(position);
        final Context context = serviceHolder.root.getContext();

        serviceHolder.tvServiceTitle.setText(service.getTitle());
        serviceHolder.tvServicePrice.setText(getPrice(service));
        serviceHolder.tvServiceTime.setText(
                String.format("%d мин.", service.getMinutes()));

        // Checked state is set in both branches because holders are recycled; a holder that last
        // showed a checked row would otherwise stay checked.
        if (selectedServicesId != null && selectedServicesId.size() != 0
                && selectedServicesId.contains(service.getIdString())) {
            serviceHolder.root.setChecked(true);
        } else {
            serviceHolder.root.setChecked(false);
        }

        // The icon shows only for a non-empty description, matching the click handlers, which call
        // onInfo only in that case.
        if (TextUtils.isEmpty(service.getDesc())) {
            serviceHolder.ivInfo.setVisibility(View.GONE);
        } else {
            serviceHolder.ivInfo.setVisibility(View.VISIBLE);
        }

        // Example: scrolling down binds position 5 after 4, and 5 > 4 picks anim_scroll_down;
        // scrolling back binds 3 after 8 and picks anim_scroll_up.
        final Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition)
                ? R.anim.anim_scroll_down
                : R.anim.anim_scroll_up);
        serviceHolder.itemView.startAnimation(animation);
        lastPosition = position;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onViewDetachedFromWindow(final RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    /**
     * A null or empty services list leaves the current items in place, a non-null selection
     * replaces the stored one, and the redraw happens in every case.
     */
    public void setServices(final List<Service> services, final List<String> selectServicesId) {
        if (services != null && services.size() != 0) {
            this.services.clear();
            this.services.addAll(services);
        }

        if (selectServicesId != null) {
            this.selectedServicesId = selectServicesId;
        }

        notifyDataSetChanged();
    }

    /**
     * Unlike the two-argument form, this redraws only when the items are actually replaced.
     */
    public void setServices(final List<Service> services) {
        if (services != null && services.size() != 0) {
            this.services.clear();
            this.services.addAll(services);
            notifyDataSetChanged();
        }
    }

    public void setSelectServices(final List<String> selectServicesId) {
        if (selectServicesId != null) {
            this.selectedServicesId = selectServicesId;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too.
     */
    public void clearSelection() {
        this.selectedServicesId.clear();
        notifyDataSetChanged();
    }

    /**
     * Checks run in order: master-specific price, then range, then the "от" prefix, then the plain
     * price. Example: startPrice false with priceRange "500-800" gives "500-800 р."; startPrice
     * true with price 300 gives "от 300 р.".
     */
    private String getPrice(final Service service) {
        if (priceForMaster && masterTypeId != null && service.getPrices() != null) {
            for (final Price price : service.getPrices()) {
                if (price.getTypeId().equals(masterTypeId)) {
                    return price.getTypePrice() + " р.";
                }
            }
        }

        if (service.getPriceRange() != null && !service.getStartPrice()) {
            return service.getPriceRange() + " р.";
        }

        if (service.getStartPrice()) {
            return "от " + service.getPrice() + " р.";
        }

        if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())) {
            return String.format("%d р.", service.getPrice());
        }

        return service.getPrice() + " р.";
    }

    /**
     * Both values must be set for the master lookup; with priceForMaster false or masterTypeId
     * null getPrice falls through to the general price fields.
     */
    public void setDataForPrice(final boolean priceForMaster, final Integer masterTypeId) {
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        notifyDataSetChanged();
    }

    public interface onClickListener {
        void onChecked(Service service);

        void onUnChecked(Service service);

        void onInfo(Service service);

    }

    /**
     * Inner, non-static class, so its click handlers can read the outer adapter's services,
     * selectedServicesId and listener.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_service_title)
        TextView tvServiceTitle;

        @BindView(R.id.tv_service_price)
        TextView tvServicePrice;

        @BindView(R.id.tv_service_time)
        TextView tvServiceTime;

        @BindView(R.id.rv_checkable)
        CheckableRelativeLayout root;

        @BindView(R.id.iv_info)
        ImageView ivInfo;

        public ServiceHolder(final View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; the handlers below use root and ivInfo, so
            // this must run first.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row is no longer in the adapter data, and services.get(-1)
                // would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Flips the row's own checked view, tells the listener, then updates the shared
                // selection so the next bind shows the same state.
                if (root.isChecked()) {
                    root.setChecked(false);
                    listener.onUnChecked(services.get(getAdapterPosition()));
                    selectedServicesId.remove(Long.toString(services.get(getAdapterPosition()).getId()));
                } else {
                    root.setChecked(true);
                    listener.onChecked(services.get(getAdapterPosition()));
                    selectedServicesId.add(Long.toString(services.get(getAdapterPosition()).getId()));
                }
            });

            itemView.setOnLongClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                // The long press is consumed only when there is a description to show; returning
                // false reports it as not handled.
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                    return true;
                }

                return false;
            });

            ivInfo.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (!TextUtils.isEmpty(services.get(getAdapterPosition()).getDesc())) {
                    listener.onInfo(services.get(getAdapterPosition()));
                }
            });
        }

    }
}
