/*
 * Connects MastersFragment's annotated fields and click handlers to views inside a given root
 * view, and undoes this in unbind. The constructor looks up each view by id and fails if a
 * required view is missing. It then casts the view to the field's type and attaches debouncing
 * click listeners. Three separate views all call onInstagrammClick, and one calls onNextClick. The
 * views that carry listeners are kept in fields only so that unbind can detach those listeners.
 */
package ru.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.R;

public class MastersFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, which is how a second unbind call is detected.
   */
  private MastersFragment target;

  private View view2131296408;

  private View view2131296553;

  private View view2131296310;

  private View view2131296314;

  @UiThread
  public MastersFragment_ViewBinding(final MastersFragment target, View source) {
    this.target = target;

    View view;
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_master_desc, "field 'tvDescription'", TextView.class);
    // A single lookup serves both the btnInstagram field and a click target, so its description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    view2131296310 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MastersFragment target = this.target;
    // Calling unbind twice throws instead of clearing fields on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvDescription = null;
    target.btnInstagram = null;

    // Removing the listeners stops the views from referring back to the fragment through the
    // anonymous listeners.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
