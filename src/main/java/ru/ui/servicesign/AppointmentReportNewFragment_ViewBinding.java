/*
 * Links AppointmentReportNewFragment to its inflated layout. The constructor fills the six text
 * fields and the comment icon by id and routes the go-main button to onGoHomeClick. unbind clears
 * all of these and the listener, and may run only once.
 */
package ru.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class AppointmentReportNewFragment_ViewBinding implements Unbinder {
  private AppointmentReportNewFragment target;

  /**
   * The go-main button has no field in the fragment. It is kept here only so unbind can remove its
   * listener.
   */
  private View btnGoMainView;

  @UiThread
  public AppointmentReportNewFragment_ViewBinding(
      final AppointmentReportNewFragment target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    // Looked up by id only for the click handler. The description names the method in the error if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_go_main, "method 'onGoHomeClick'");
    btnGoMainView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onGoHomeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoHomeClick();
      }
    });
  }

  /**
   * A subclass overriding unbind must call this one, or the button keeps its listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppointmentReportNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind throws.
    this.target = null;

    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvComment = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivComment = null;

    // Removing the listener keeps later clicks from reaching a fragment whose views are null.
    btnGoMainView.setOnClickListener(null);
    btnGoMainView = null;
  }
}
