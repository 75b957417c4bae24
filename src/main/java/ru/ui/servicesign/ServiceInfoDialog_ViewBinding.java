/*
 * Binds ServiceInfoDialog's views and click handlers to a layout tree through ButterKnife, and
 * unbind undoes that binding. Each required view is looked up by id, and a missing view fails with
 * a message naming the field. The select button and the close icon are wired to onSelect and
 * onCancel through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package ru.ui.servicesign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class ServiceInfoDialog_ViewBinding implements Unbinder {
    private ServiceInfoDialog target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131296322;

    private View view2131296402;

    public ServiceInfoDialog_ViewBinding(ServiceInfoDialog target) {
        // Binds against the dialog window's decor view, so the dialog's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceInfoDialog_ViewBinding(final ServiceInfoDialog target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button, "field 'btnSelect' and method 'onSelect'");
        target.btnSelect = Utils.castView(view, R.id.button, "field 'btnSelect'", Button.class);
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelect();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCancel'");
        view2131296402 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceInfoDialog target = this.target;
        // Because target is nulled on the first call, a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDesc = null;
        target.tvPrice = null;
        target.tvTime = null;
        // Clearing the view fields lets the dialog stop holding the layout after unbind.
        target.btnSelect = null;

        view2131296322.setOnClickListener(null);
        view2131296322 = null;
        view2131296402.setOnClickListener(null);
        view2131296402 = null;
    }
}
