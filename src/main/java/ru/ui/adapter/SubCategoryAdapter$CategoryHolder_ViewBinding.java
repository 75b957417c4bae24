/*
 * Attaches the title text, count text and root ConstraintLayout of a
 * SubCategoryAdapter.CategoryHolder to views found by id in an inflated category item, and clears
 * them on unbind. A lookup throws at once when a view is missing or has the wrong type. A second
 * unbind throws because the stored holder is already null.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class SubCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.CategoryHolder target;

  @UiThread
  public SubCategoryAdapter$CategoryHolder_ViewBinding(SubCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The layout bound from rootView is the one whose background the adapter swaps between
    // selected and plain drawables.
    target.view = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'view'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.view = null;
  }
}
