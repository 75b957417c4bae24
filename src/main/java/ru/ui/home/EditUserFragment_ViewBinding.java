/*
 * Connects EditUserFragment's view fields to views in its inflated layout by id. It also routes
 * clicks on the photo, save and sign-out views to onUserIconClick, onSaveClick and onOutClick. The
 * constructor does all lookups and wiring at bind time, so a missing id or a view of the wrong
 * type fails then rather than on first use. unbind undoes the binding by nulling every field and
 * detaching the listeners. It can run only once, because a second call throws
 * IllegalStateException.
 */
package ru.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.R;
import ru.ui.view.ToolBar;

public class EditUserFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Setting it to null marks the bindings as cleared.
   */
  private EditUserFragment target;

  /**
   * The clickable views are stored only so that unbind can remove their listeners.
   */
  private View ivUserClickView;

  private View btnSaveView;

  private View btnOutView;

  @UiThread
  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception raised when the id is absent or the view has
    // another type.
    target.tlName = Utils.findRequiredViewAsType(source, R.id.nameTextInputLayout, "field 'tlName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.namelTextInputEditText, "field 'etName'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputLayout, "field 'tlEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputEditText, "field 'etEmail'", TextInputEditText.class);
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    // iv_user is both a field and a click target, so it is looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onUserIconClick'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    ivUserClickView = view;
    // The debouncing listener drops a click that closely follows another, so a double tap does not
    // trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIconClick();
      }
    });
    target.tvUserIcon = Utils.findRequiredViewAsType(source, R.id.tv_user_icon, "field 'tvUserIcon'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
    // Save and sign-out have no fields on the fragment. Only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClick'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_out, "method 'onOutClick'");
    btnOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlName = null;
    target.etName = null;
    target.tlEmail = null;
    target.etEmail = null;
    target.tlPhone = null;
    target.etPhone = null;
    target.ivUser = null;
    target.tvUserIcon = null;
    target.toolBar = null;

    // Removing the listeners keeps the views from holding references to the fragment after unbind.
    ivUserClickView.setOnClickListener(null);
    ivUserClickView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnOutView.setOnClickListener(null);
    btnOutView = null;
  }
}
