/*
 * Wires a master list row's views into its holder: the constructor looks up the photo, name and
 * qualification views by id and stores them in the holder's fields. It then attaches click
 * handlers to the info area and to the whole row, which call the holder's onInfoClick and
 * onItemClick. unbind reverses both steps, so it must follow construction and may run only once.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class MasterInfoAdapter$MasterInfoHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null to mark the binding as cleared.
   */
  private MasterInfoAdapter.MasterInfoHolder target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View clMasterInfoView;

  private View clRootView;

  @UiThread
  public MasterInfoAdapter$MasterInfoHolder_ViewBinding(MasterInfoAdapter.MasterInfoHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    // The description string names the holder method this view triggers and appears in the error
    // raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.cl_master_info, "method 'onInfoClick'");
    clMasterInfoView = view;
    // The listener is debounced, so a quick double tap does not call onInfoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_root, "method 'onItemClick'");
    clRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterInfoAdapter.MasterInfoHolder target = this.target;
    // A second unbind call finds the target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaster = null;
    target.tvMasterName = null;
    target.tvQualification = null;

    // Removing the listeners drops the anonymous handlers that hold a reference to the holder.
    clMasterInfoView.setOnClickListener(null);
    clMasterInfoView = null;
    clRootView.setOnClickListener(null);
    clRootView = null;
  }
}
