/*
 * Connects the views of the contacts layout to ContactsFragment's fields and routes clicks to its
 * handler methods. The constructor looks up each view by id in the inflated source, casts it to
 * the field's type and stores it on the target. The notify layout, the notify field and the post
 * button also get click listeners. unbind later reverses this, so the three clickable views are
 * kept in fields to remove their listeners.
 */
package ru.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ContactsFragment target;

  private View notifyLayoutClickView;

  private View etNotifyClickView;

  private View btnPostClickView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // The text passed with each lookup names the field or method in the error raised when the id
    // is absent from the layout or the view has the wrong type.
    target.tlName = Utils.findRequiredViewAsType(source, R.id.nameTextInputLayout, "field 'tlName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.namelTextInputEditText, "field 'etName'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'tlEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputEditText, "field 'etEmail'", TextInputEditText.class);
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    // This view serves as both a field and a click target, so the plain view is found once, then
    // cast for the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.notifyTextInputLayout, "field 'notifyTextInputLayout' and method 'onNotifyClick'");
    target.notifyTextInputLayout = Utils.castView(view, R.id.notifyTextInputLayout, "field 'notifyTextInputLayout'", TextInputLayout.class);
    notifyLayoutClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one chooser dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    // Tapping the field itself also opens the chooser, since the fragment removes its key listener
    // and typing is blocked.
    view = Utils.findRequiredView(source, R.id.etNotify, "field 'etNotify' and method 'onNotifyClick'");
    target.etNotify = Utils.castView(view, R.id.etNotify, "field 'etNotify'", TextInputEditText.class);
    etNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifyClick();
      }
    });
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.tvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'tvMaster'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.commentTextInputLayout = Utils.findRequiredViewAsType(source, R.id.commentTextInputLayout, "field 'commentTextInputLayout'", TextInputLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.commentTextInputEditText, "field 'etComment'", TextInputEditText.class);
    // The post button is only a click target, with no matching field on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostedClick'");
    btnPostClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostedClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // A second unbind fails at once instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields makes the fragment drop its references to the released view
    // hierarchy.
    target.tlName = null;
    target.etName = null;
    target.tlEmail = null;
    target.etEmail = null;
    target.tlPhone = null;
    target.etPhone = null;
    target.notifyTextInputLayout = null;
    target.etNotify = null;
    target.tvAdress = null;
    target.tvDate = null;
    target.tvServices = null;
    target.tvMaster = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.commentTextInputLayout = null;
    target.etComment = null;

    // Removing the listeners drops the anonymous classes that hold target, so a stray click after
    // unbind cannot reach the fragment.
    notifyLayoutClickView.setOnClickListener(null);
    notifyLayoutClickView = null;
    etNotifyClickView.setOnClickListener(null);
    etNotifyClickView = null;
    btnPostClickView.setOnClickListener(null);
    btnPostClickView = null;
  }
}
