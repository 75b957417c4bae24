/*
 * Shows one service's title, description, price and duration in a modal dialog, and lets the user
 * select it unless it is already checked. The constructor stores its arguments before init
 * inflates and binds the layout, because init reads them straight away. A selection is reported to
 * the Listener, and then the dialog closes.
 */
package ru.ui.servicesign;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.R;
import ru.ixtero.model.services.Price;
import ru.ixtero.model.services.Service;

public class ServiceInfoDialog extends Dialog {

    Service service;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.button)
    Button btnSelect;

    private boolean priceForMaster;

    private Integer masterTypeId;
    private Listener listener;

    public ServiceInfoDialog(Context context, Service service, boolean priceForMaster, Integer masterTypeId, Listener listener) {

        super(context, R.style.SelectDialogStyle);
        this.listener = listener;
        this.service = service;
        this.priceForMaster = priceForMaster;
        this.masterTypeId = masterTypeId;
        init();
    }

    private void init() {

        View view = getLayoutInflater().inflate(R.layout.dialog_service_info, null);
        super.setContentView(view);

        ButterKnife.bind(this, view);

        tvTitle.setText(service.getTitle());
        tvDesc.setText(service.getDesc());
        tvPrice.setText(getPrice(service));
        // The minute count is formatted with a fixed suffix.
        tvTime.setText(String.format("%d мин.", service.getMinutes()));
        tvDesc.setMovementMethod(new ScrollingMovementMethod());


        // An already-checked service hides the select button, so it cannot be chosen again from
        // here.
        if (service.getCheched()) {
            btnSelect.setVisibility(View.GONE);
        } else {
            btnSelect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A price for the master's type wins when one is given; for example, masterTypeId 3 with
     * prices {typeId 3 → 1500} gives 1500 plus the suffix. Otherwise a range is shown if present
     * and the price is not a starting price. A starting price gets a fixed prefix. A missing range
     * falls to the plain formatted price.
     */
    private String getPrice(Service service) {
        if (priceForMaster && masterTypeId != null && service.getPrices() != null) {
            for (Price price : service.getPrices()) {
                if (price.getTypeId().equals(masterTypeId)) {
                    return price.getTypePrice() + " р.";
                }
            }
        }
        if (!TextUtils.isEmpty(service.getPriceRange()) && !service.getStartPrice()) {
            return service.getPriceRange() + " р.";
        } else if (service.getStartPrice()) {
            return "от " + service.getPrice() + " р.";
        } else if (!service.getStartPrice() && TextUtils.isEmpty(service.getPriceRange())) {
            return String.format("%d р.", service.getPrice());
        } else {
            return service.getPrice() + " р.";
        }
    }

    @OnClick(R.id.button)
    public void onSelect() {
        listener.onSelect(service);
        // The listener is told before the dialog closes.
        dismiss();
    }

    @OnClick(R.id.iv_close)
    public void onCancel() {
        dismiss();
    }

    public interface Listener {
        void onSelect(Service service);
    }
}
