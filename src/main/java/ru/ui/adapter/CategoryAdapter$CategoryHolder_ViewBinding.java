/*
 * Wires the title, count and root views of a category row holder by id, and nulls them on unbind.
 * The root is looked up as a plain View, while the two texts must be TextViews or the lookup
 * throws.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryHolder target;

  public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryHolder target = this.target;
    // Once unbound, target is null, so any repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.view = null;
  }
}
