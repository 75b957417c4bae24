/*
 * Fills the three view fields of GalleryAlbumFragment from its layout and clears them again in
 * unbind; no click handlers are attached here.
 */
package ru.ui.home.photos;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.R;
import ru.ui.view.ToolBar;

public class GalleryAlbumFragment_ViewBinding implements Unbinder {
  private GalleryAlbumFragment target;

  public GalleryAlbumFragment_ViewBinding(GalleryAlbumFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the layout must contain rv_abums, tv_empty and tb
    // with these types.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_abums, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
  }

  @Override
  public void unbind() {
    GalleryAlbumFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
    target.toolBar = null;
  }
}
