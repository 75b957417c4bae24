/*
 * Butter Knife binding that finds the RecyclerView with id rv under the given root view and
 * assigns it to the fragment's recyclerView field; unbind clears that field and the stored target.
 */
package ru;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseSalonInfoFragment_ViewBinding implements Unbinder {
  private BaseSalonInfoFragment target;

  @UiThread
  public BaseSalonInfoFragment_ViewBinding(BaseSalonInfoFragment target, View source) {
    this.target = target;

    // Throws when no view with this id exists under source or when that view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSalonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
