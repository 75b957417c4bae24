/*
 * Connects MasterSelectionFragment's bound view fields and its instagram click handler to the
 * views of an inflated layout, and undoes that in unbind. The constructor looks up each id in
 * source and fails with an exception naming the field if a view is missing or of the wrong type.
 * It gives btn_instagram, iv_instagram and tv_instagram debounced listeners that all call
 * onInstagrammClick. unbind clears those fields and listeners and may run only once per instance.
 */
package ru.ui.servicesign;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.victor.loading.rotate.RotateLoading;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.R;

public class MasterSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MasterSelectionFragment target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  private View btnInstagramView;

  private View ivInstagramView;

  private View tvInstagramView;

  @UiThread
  public MasterSelectionFragment_ViewBinding(final MasterSelectionFragment target, final View source) {
    this.target = target;

    View view;
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.rvSchedule = Utils.findRequiredViewAsType(source, R.id.rv_schedule, "field 'rvSchedule'", RecyclerView.class);
    target.clNear = Utils.findRequiredViewAsType(source, R.id.cl_near_date, "field 'clNear'", ConstraintLayout.class);
    target.btnNearMaster = Utils.findRequiredViewAsType(source, R.id.btn_near_master, "field 'btnNearMaster'", Button.class);
    target.btnNearAllMaster = Utils.findRequiredViewAsType(source, R.id.btn_near_all_masters, "field 'btnNearAllMaster'", Button.class);
    target.containerMaster = Utils.findRequiredViewAsType(source, R.id.containerMaster, "field 'containerMaster'", NestedScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvServiceInfo = Utils.findRequiredViewAsType(source, R.id.tv_service_info, "field 'tvServiceInfo'", TextView.class);
    target.tvMasterEmty = Utils.findRequiredViewAsType(source, R.id.tv_master_emty, "field 'tvMasterEmty'", TextView.class);
    target.tvNearMaster = Utils.findRequiredViewAsType(source, R.id.tv_near_master, "field 'tvNearMaster'", TextView.class);
    target.tvNearAllMasters = Utils.findRequiredViewAsType(source, R.id.tv_near_all_masters, "field 'tvNearAllMasters'", TextView.class);
    target.rotateLoading = Utils.findRequiredViewAsType(source, R.id.rotateloading, "field 'rotateLoading'", RotateLoading.class);
    // btn_instagram is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and then given its listener.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    btnInstagramView = view;
    // DebouncingOnClickListener ignores further clicks until it has posted a reset after the first
    // one, so a rapid double tap opens the link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    // iv_instagram and tv_instagram have no field; they are looked up only to attach the same
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    ivInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    tvInstagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
  }

  @Override
  public void unbind() {
    MasterSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCalendar = null;
    target.masterView = null;
    target.rvSchedule = null;
    target.clNear = null;
    target.btnNearMaster = null;
    target.btnNearAllMaster = null;
    target.containerMaster = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvServices = null;
    target.tvServiceInfo = null;
    target.tvMasterEmty = null;
    target.tvNearMaster = null;
    target.tvNearAllMasters = null;
    target.rotateLoading = null;
    target.btnInstagram = null;

    btnInstagramView.setOnClickListener(null);
    btnInstagramView = null;
    ivInstagramView.setOnClickListener(null);
    ivInstagramView = null;
    tvInstagramView.setOnClickListener(null);
    tvInstagramView = null;
  }
}
