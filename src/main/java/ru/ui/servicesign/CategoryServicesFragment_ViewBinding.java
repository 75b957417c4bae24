/*
 * Binds the base list views through super first, then the rv view into recyclerView. unbind clears
 * this field before calling super.unbind, and a second call throws.
 */
package ru.ui.servicesign;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import ru.BaseListFragment_ViewBinding;
import ru.R;

public class CategoryServicesFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private CategoryServicesFragment target;

  @UiThread
  public CategoryServicesFragment_ViewBinding(CategoryServicesFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryServicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
