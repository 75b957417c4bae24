/*
 * Binds the activity's toolBar field to the R.id.tb view and clears it again in unbind, which
 * throws if called twice.
 */
package ru.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.ToolBar;

public class ReserveServiceActivity_ViewBinding implements Unbinder {
  private ReserveServiceActivity target;

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target) {
    // Searches the whole window decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
