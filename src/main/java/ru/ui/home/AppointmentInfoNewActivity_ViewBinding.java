/*
 * Binds AppointmentInfoNewActivity to its layout in ButterKnife style. The constructor finds each
 * required view under the root, casts it into the activity's fields and wires btn_go_main to
 * onCancelClick through a debounced listener. That button is the only click binding, so it is the
 * only view kept here for unbind. unbind clears every field, removes the listener and may run only
 * once.
 */
package ru.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.ToolBar;

public class AppointmentInfoNewActivity_ViewBinding implements Unbinder {
  private AppointmentInfoNewActivity target;

  private View btnGoMainView;

  @UiThread
  public AppointmentInfoNewActivity_ViewBinding(AppointmentInfoNewActivity target) {
    // The window's decor view serves as the root so that every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoNewActivity_ViewBinding(final AppointmentInfoNewActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an error that names the field from the
    // description string, instead of leaving the field null.
    target.tvWaitYou = Utils.findRequiredViewAsType(source, R.id.tv_wait_you, "field 'tvWaitYou'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    target.clAdvice = Utils.findRequiredViewAsType(source, R.id.cl_advice, "field 'clAdvice'", ConstraintLayout.class);
    // btn_go_main is looked up once and used both for the btnCancel field and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_go_main, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_go_main, "field 'btnCancel'", Button.class);
    btnGoMainView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so the dialog opens once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoNewActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaitYou = null;
    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvComment = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.ivComment = null;
    target.clAdvice = null;
    target.btnCancel = null;
    target.toolBar = null;

    // Removing the listener drops its reference to the activity before the view reference itself
    // is released.
    btnGoMainView.setOnClickListener(null);
    btnGoMainView = null;
  }
}
