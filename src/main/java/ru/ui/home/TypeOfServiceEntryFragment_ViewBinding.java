/*
 * Assigns TypeOfServiceEntryFragment's four image buttons from the inflated view. Click handling
 * is set up by the fragment itself in onCreateView, so this binding keeps no view references and
 * registers no listeners.
 */
package ru.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class TypeOfServiceEntryFragment_ViewBinding implements Unbinder {
  private TypeOfServiceEntryFragment target;

  @UiThread
  public TypeOfServiceEntryFragment_ViewBinding(TypeOfServiceEntryFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately with the field name if the layout lacks the id or holds
    // another view type.
    target.btnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'btnService'", ImageView.class);
    target.btnMaster = Utils.findRequiredViewAsType(source, R.id.btn_master, "field 'btnMaster'", ImageView.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeOfServiceEntryFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnService = null;
    target.btnMaster = null;
    target.btnRepeat = null;
    target.btnClose = null;
  }
}
