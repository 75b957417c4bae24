/*
 * Links AppointmentReportFragment to its inflated layout. The constructor fills the seven text
 * fields by id and routes the go-main button and the address container to onGoHomeClick and
 * onAddressClick. unbind nulls the fields, removes both listeners, and throws if it is called a
 * second time. A missing or mistyped view makes the lookup fail when binding, not later.
 */
package ru.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class AppointmentReportFragment_ViewBinding implements Unbinder {
  private AppointmentReportFragment target;

  /**
   * These views have no field in the fragment and exist only as click targets. They are kept here
   * so unbind can remove their listeners.
   */
  private View btnGoMainView;

  private View clAddressView;

  @UiThread
  public AppointmentReportFragment_ViewBinding(final AppointmentReportFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Found by id only for its click handler. The description text appears in the error if the
    // layout lacks this view.
    view = Utils.findRequiredView(source, R.id.btn_go_main, "method 'onGoHomeClick'");
    btnGoMainView = view;
    // Debouncing drops rapid repeat taps, so one quick double tap finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_address, "method 'onAddressClick'");
    clAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides this must still call it, or these views keep their
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppointmentReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the work, so a repeated call hits the exception above.
    this.target = null;

    target.tvDay = null;
    target.tvMonth = null;
    target.tvTime = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvAddress = null;
    target.tvPhone = null;

    // Detaching the listeners stops clicks after unbind from reaching the fragment.
    btnGoMainView.setOnClickListener(null);
    btnGoMainView = null;
    clAddressView.setOnClickListener(null);
    clAddressView = null;
  }
}
