/*
 * Connects an album row's preview image and title views to the holder's fields when the holder is
 * created, and nulls them again in unbind. No click handlers are bound here; the holder sets its
 * own.
 */
package ru.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;

public class PhotoAlbumsAdapter$AlbumHolder_ViewBinding implements Unbinder {
  private PhotoAlbumsAdapter.AlbumHolder target;

  @UiThread
  public PhotoAlbumsAdapter$AlbumHolder_ViewBinding(PhotoAlbumsAdapter.AlbumHolder target,
      View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumsAdapter.AlbumHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.tvTitle = null;
  }
}
