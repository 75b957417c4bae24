package ru.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

/**
 * Assigns ivBg from the inflated layout and sends clicks on btn_sign_in and btn_sign_up to
 * onSignInClick and onSignUpClick through debouncing listeners. unbind clears the field, detaches
 * both listeners and drops the target.
 */
public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  /**
   * The button views are kept only so that unbind can detach their listeners, because the fragment
   * has no fields for them.
   */
  private View btnSignInView;

  private View btnSignUpView;

  @UiThread
  public EntranceFragment_ViewBinding(final EntranceFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignInClick'");
    btnSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUpClick'");
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceFragment target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;

    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
  }
}
