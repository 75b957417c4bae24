/*
 * Connects a schedule cell's time text and its checkable container to the holder's fields when the
 * holder is created, and clears both in unbind. The container field is looked up under the
 * rv_checkable id and must be a CheckableRelativeLayout. unbind throws if the binding has already
 * been cleared.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.CheckableRelativeLayout;

public class ScheduleAdapter$ScheduleHolder_ViewBinding implements Unbinder {
  private ScheduleAdapter.ScheduleHolder target;

  @UiThread
  public ScheduleAdapter$ScheduleHolder_ViewBinding(ScheduleAdapter.ScheduleHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", CheckedTextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.rv_checkable, "field 'root'", CheckableRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleAdapter.ScheduleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.root = null;
  }
}
