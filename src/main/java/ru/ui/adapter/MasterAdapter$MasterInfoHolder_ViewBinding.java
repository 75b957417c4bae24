/*
 * Wires the photo, name and qualification views of the info-style master holder by id, and nulls
 * them on unbind. findRequiredViewAsType throws when a view is absent or of another type.
 */
package ru.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class MasterAdapter$MasterInfoHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterInfoHolder target;

  public MasterAdapter$MasterInfoHolder_ViewBinding(MasterAdapter.MasterInfoHolder target,
      View source) {
    this.target = target;

    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
  }

  @Override
  public void unbind() {
    MasterAdapter.MasterInfoHolder target = this.target;
    // Clearing target first makes any second unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaster = null;
    target.tvMasterName = null;
    target.tvQualification = null;
  }
}
