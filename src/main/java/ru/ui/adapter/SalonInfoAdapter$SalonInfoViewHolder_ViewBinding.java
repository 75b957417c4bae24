/*
 * Connects a salon row's picture, title, address, working hours, metro and distance views to the
 * holder's fields when the holder is created. Each lookup requires the id to exist in the inflated
 * layout with a matching view type. unbind sets all six fields back to null and clears the target
 * first, so a second unbind throws IllegalStateException instead of repeating the work.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class SalonInfoAdapter$SalonInfoViewHolder_ViewBinding implements Unbinder {
  private SalonInfoAdapter.SalonInfoViewHolder target;

  @UiThread
  public SalonInfoAdapter$SalonInfoViewHolder_ViewBinding(SalonInfoAdapter.SalonInfoViewHolder target,
      View source) {
    this.target = target;

    // The quoted description names the field and appears in the error raised when the view is
    // missing or has the wrong type.
    target.ivSalon = Utils.findRequiredViewAsType(source, R.id.iv_salon, "field 'ivSalon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvWorkhour = Utils.findRequiredViewAsType(source, R.id.tv_workhour, "field 'tvWorkhour'", TextView.class);
    target.tvMetro = Utils.findRequiredViewAsType(source, R.id.tv_metro, "field 'tvMetro'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonInfoAdapter.SalonInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSalon = null;
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvWorkhour = null;
    target.tvMetro = null;
    target.tvDistance = null;
  }
}
