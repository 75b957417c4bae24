/*
 * Links tvTitle, tvMetro, tvAddress and ivSalon of a ServiceUserAdapter.ServiceHolder to views in
 * an inflated appointment item, and clears them again. The constructor looks each one up by id in
 * the source view and throws if a view is missing or of another type. unbind nulls the holder
 * reference and the four fields, and throws if it is called a second time.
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

public class ServiceUserAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private ServiceUserAdapter.ServiceHolder target;

  @UiThread
  public ServiceUserAdapter$ServiceHolder_ViewBinding(ServiceUserAdapter.ServiceHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMetro = Utils.findRequiredViewAsType(source, R.id.tv_metro, "field 'tvMetro'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // ivSalon is the image view that Glide loads the place picture into when the adapter binds a
    // row.
    target.ivSalon = Utils.findRequiredViewAsType(source, R.id.iv_salon, "field 'ivSalon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceUserAdapter.ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMetro = null;
    target.tvAddress = null;
    target.ivSalon = null;
  }
}
