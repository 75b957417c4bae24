/*
 * Connects SignInFragment to its layout. The constructor fills tlPhone and etPhone and routes
 * btn_post clicks to onPostClick through a debounced listener, and unbind reverses all of this.
 */
package ru.ui.home.sign;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Kept so that unbind can remove the click listener from btn_post.
   */
  private View view2131296316;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    // Each lookup throws if its id is missing or the view has another type, and names the field in
    // the message.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostClick'");
    view2131296316 = view;
    // A debounced listener ignores clicks that follow one another too closely, so a quick double
    // tap is less likely to send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPhone = null;
    target.etPhone = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
