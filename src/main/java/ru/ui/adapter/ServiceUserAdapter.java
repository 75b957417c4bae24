/*
 * Lists ServiceHistory records as appointment rows. Each row shows date, time and place name in
 * one title line, the metro station when present, the address, and the place picture with rounded
 * corners. setData replaces the whole list and redraws, and tapping a row passes its record to the
 * listener. Dates arrive as "yyyy-MM-dd HH:mm:ss" strings; they are parsed with a Russian locale
 * and reformatted for display.
 */
package ru.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.R;
import ru.ixtero.model.personalarea.ServiceHistory;

public class ServiceUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<ServiceHistory> serviceHistories = new ArrayList<>();
    Context mContext;
    Date currentDate;
    public final onClickListener listener;

    public ServiceUserAdapter(onClickListener listener) {
        this.serviceHistories = new ArrayList<>();
        currentDate = Calendar.getInstance().getTime();
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.item_appointments, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServiceHistory service = serviceHistories.get(position);
        final ServiceHolder serviceHolder = (ServiceHolder) holder;
        final Context context = serviceHolder.itemView.getContext();

        // The title reads day and month name, then hours and minutes, a comma and the place name;
        // a date that does not parse leaves the date and time parts as empty strings.
        serviceHolder.tvTitle.setText(getFormatToDate(service.getDate()) + " " + getFormatToTime(service.getDate()) + ", " + service.getPlace().getName());

        // The trailing comma separates metro from the address in the next view, and the view is
        // hidden when metro is empty so no stray comma appears.
        if (!TextUtils.isEmpty(service.getPlace().getMetro())) {
            serviceHolder.tvMetro.setText(service.getPlace().getMetro() + ",");
            serviceHolder.tvMetro.setVisibility(View.VISIBLE);
        } else {
            serviceHolder.tvMetro.setVisibility(View.GONE);
        }

        serviceHolder.tvAddress.setText(service.getPlace().getAddress());

        // getDimension returns pixels as a float and the cast drops the fraction, so a value under
        // 1 px becomes 0; that case is replaced by 1, so RoundedCorners always gets a positive
        // radius.
        int cornerRadius = (int) context.getResources().getDimension(R.dimen.corners_radius_list_items) == 0 ? 1 :
                (int) context.getResources().getDimension(R.dimen.corners_radius_list_items);

        // CenterCrop runs before RoundedCorners, so the image fills the view before its corners
        // are cut.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .transforms(new CenterCrop(), new RoundedCorners(cornerRadius));

        // Glide.with(view) ties the request to that view's lifecycle, and into() replaces any
        // earlier load for the recycled ImageView.
        Glide.with(holder.itemView)
                .load(service.getPlace().getPicture())
                .apply(options)
                .into(serviceHolder.ivSalon);
    }

    @Override
    public int getItemCount() {
        return serviceHistories.size();
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears them.
     */
    public void setData(final List<ServiceHistory> serviceHistories) {
        if (serviceHistories != null) {
            this.serviceHistories.clear();
            this.serviceHistories.addAll(serviceHistories);
            notifyDataSetChanged();
        }
    }

    /**
     * Setting the default locale affects all later default-locale formatting in the process,
     * including DateFormat.format below, which takes month names from it. On a parse failure the
     * stack trace is printed and an empty string is returned.
     */
    public String getFormatToDate(final String time) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            Date newTime = inputFormat.parse(time);
            return (String) DateFormat.format("d MMMM", newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same parsing as getFormatToDate, but returns 24-hour hours and minutes, or an empty string
     * when parsing fails.
     */
    private String getFormatToTime(final String time) {
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            Date newTime = inputFormat.parse(time);
            return (String) DateFormat.format("HH:mm", newTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the parsed Date, or null when the string does not match the input pattern.
     */
    private Date getDate (final String date){
        Locale locale = new Locale("ru");
        Locale.setDefault(locale);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        try {
            return inputFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface onClickListener {
        void onClick(ServiceHistory serviceHistory);
    }

    /**
     * Inner class, so its click handler can read the adapter's serviceHistories and listener.
     */
    public class ServiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_metro)
        TextView tvMetro;

        @BindView(R.id.tv_address)
        TextView tvAddress;

        @BindView(R.id.iv_salon)
        ImageView ivSalon;

        public ServiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                // Skips clicks on a row that has left the adapter data, where get(-1) would throw.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onClick(serviceHistories.get(getAdapterPosition()));
            });
        }

    }
}
