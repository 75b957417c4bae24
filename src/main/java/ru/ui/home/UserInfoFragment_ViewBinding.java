/*
 * Connects UserInfoFragment to its layout by assigning the list, photo, name, bonus and toolbar
 * views. It also wires two click targets, the photo and the edit icon, so both call onEditClick
 * through debouncing listeners. The photo view serves as both a field and a click target, so it is
 * looked up once and then cast. Both clickable views are kept in fields so unbind can remove their
 * listeners.
 */
package ru.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.ToolBar;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  private View view7f0900a2;

  private View view7f090095;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves the field and the click handler alike, and the error message names both if
    // iv_user_new is missing.
    view = Utils.findRequiredView(source, R.id.iv_user_new, "field 'ivUser' and method 'onEditClick'");
    // castView checks the view type separately and reports only the field if iv_user_new is not an
    // ImageView.
    target.ivUser = Utils.castView(view, R.id.iv_user_new, "field 'ivUser'", ImageView.class);
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolbar'", ToolBar.class);
    // The edit icon has no field in the fragment, so it is found only to attach the listener and
    // is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_edit, "method 'onEditClick'");
    view7f090095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails fast instead of touching
    // a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivUser = null;
    target.tvUserName = null;
    target.tvBonus = null;
    target.toolbar = null;

    // Listeners are removed so the retained views no longer call back into the fragment after
    // unbinding.
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090095.setOnClickListener(null);
    view7f090095 = null;
  }
}
