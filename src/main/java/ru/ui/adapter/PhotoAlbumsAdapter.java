/*
 * Lists photo albums as rows with a title and a center-cropped preview of the first photo, and
 * passes the tapped album to an OnClickListener. setData copies the given albums into the
 * adapter's own list and redraws. Each bind writes the row position into the item view's tag. The
 * click listener, set once in the holder constructor, reads that tag to pick the album from
 * photoAlbums.
 */
package ru.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import ru.R;
import ru.ixtero.model.PhotoAlbum;

public class PhotoAlbumsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PhotoAlbum> photoAlbums = new ArrayList<>();

    OnClickListener listener;

    public PhotoAlbumsAdapter(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album, viewGroup, false);
        return new AlbumHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final PhotoAlbum photoAlbum = photoAlbums.get(i);

        AlbumHolder holder = (AlbumHolder) viewHolder;

        holder.tvTitle.setText(photoAlbum.getTitle());
        // An album with no photos clears the image view, so a recycled row does not keep showing
        // the previous album's preview.
        if (photoAlbum.getPhotos().size() != 0) {
            Glide.with(viewHolder.itemView.getContext())
                    .load(photoAlbum.getPhotos().get(0))
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.ivPreview);
        } else {
            Glide.with(viewHolder.itemView.getContext()).clear(holder.ivPreview);
        }

        // The click listener in AlbumHolder reads this tag back to find the row's album.
        viewHolder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return photoAlbums.size();
    }

    public void setData(List<PhotoAlbum> data) {
        this.photoAlbums.clear();
        this.photoAlbums.addAll(data);
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(PhotoAlbum photoAlbum);
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView ivPreview;

        TextView tvTitle;

        public AlbumHolder(@NonNull View v) {
            super(v);
            ButterKnife.bind(this, v);

            // Registered once per holder; because the position comes from the tag, it follows
            // whichever row the holder was last bound to.
            v.setOnClickListener(view -> listener.onClick(photoAlbums.get((Integer) view.getTag())));
        }
    }
}
