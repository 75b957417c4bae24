/*
 * Links VerifyPinFragment to its inflated layout. The constructor looks up the pin layout, pin
 * field and post button by id, stores them in the fragment's fields, and routes the button's
 * clicks to onPostClick. unbind undoes all of this and may run only once.
 */
package ru.ui.home.sign;

import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.R;

public class VerifyPinFragment_ViewBinding implements Unbinder {
  private VerifyPinFragment target;

  private View btnPostView;

  @UiThread
  public VerifyPinFragment_ViewBinding(final VerifyPinFragment target, View source) {
    this.target = target;

    View view;
    target.tlPin = Utils.findRequiredViewAsType(source, R.id.pinTextInputLayout, "field 'tlPin'", TextInputLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", TextInputEditText.class);
    // One view serves as both the btnPin field and the click target. It is also kept in
    // btnPostView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPin' and method 'onPostClick'");
    target.btnPin = Utils.castView(view, R.id.btn_post, "field 'btnPin'", Button.class);
    btnPostView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls onPostClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind reaches the exception above.
    this.target = null;

    target.tlPin = null;
    target.etPin = null;
    target.btnPin = null;

    // Removing the listener stops clicks after unbind from calling into a fragment whose views are
    // already null.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
  }
}
