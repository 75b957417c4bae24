/*
 * Wires the master photo ImageView of the page-style holder by id, and clears it on unbind.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class MasterAdapter$MasterHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterHolder target;

  public MasterAdapter$MasterHolder_ViewBinding(MasterAdapter.MasterHolder target, View source) {
    this.target = target;

    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
  }

  @Override
  public void unbind() {
    MasterAdapter.MasterHolder target = this.target;
    // A repeated unbind fails fast, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaster = null;
  }
}
