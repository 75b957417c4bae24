/*
 * Wires the root layout and date text view of a calendar item holder by id, and nulls them again
 * on unbind. findRequiredViewAsType throws if either view is missing or has the wrong type.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.CheckableRelativeLayout;

public class CalendarAdapter$CalendarHolder_ViewBinding implements Unbinder {
  private CalendarAdapter.CalendarHolder target;

  public CalendarAdapter$CalendarHolder_ViewBinding(CalendarAdapter.CalendarHolder target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'root'", CheckableRelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    CalendarAdapter.CalendarHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvDate = null;
  }
}
