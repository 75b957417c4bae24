/*
 * Shows a zoomable, swipeable gallery for a list of photo URLs given when the fragment is created.
 * newInstance stores the URLs in the arguments bundle. onCreateView binds the views first, then
 * reads the URLs back and passes them to showAlbumPhoto. showAlbumPhoto wraps each URL in a
 * MediaLoader that Glide fills on demand and adds them all to the bound ScrollGalleryView. The
 * back button reaches onBackClick through AlbumFragment_ViewBinding.
 */
package ru.ui.home.photos;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

import ru.BaseFragment;
import ru.R;

public class AlbumFragment extends BaseFragment {

    /**
     * Bundle key that carries the URL list from newInstance to onCreateView.
     */
    private static final String ALBUM = "album";

    ScrollGalleryView scrollGalleryView;

    public static AlbumFragment newInstance(List<String> photos) {
        Bundle bundle = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        // A Bundle only stores an ArrayList<String>, so any List is copied into one; a null list
        // throws here.
        bundle.putStringArrayList(ALBUM, new ArrayList<>(photos));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        // If the arguments or the list are absent, nothing is added and the gallery stays empty.
        if (getArguments() != null) {
            if (getArguments().getStringArrayList(ALBUM) != null) {
                showAlbumPhoto(getArguments().getStringArrayList(ALBUM));
            }
        }
        return view;
    }

    private void showAlbumPhoto(List<String> data) {
        List<MediaInfo> infos = new ArrayList<>();
        // Each loader captures its own url, so the gallery item at position i always loads the
        // i-th URL of the list.
        for (String url : data) {
            infos.add(MediaInfo.mediaLoader(new MediaLoader() {
                @Override
                public boolean isImage() {
                    return true;
                }

                @Override
                public void loadMedia(Context context, ImageView imageView, SuccessCallback callback) {
                    Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; callback is not
                            // called, so the gallery gets no success signal for this image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Tells the gallery the full-size image is ready; returning false on
                            // the next line still lets Glide put the drawable into imageView.
                            callback.onSuccess();
                            return false;
                        }
                    }).into(imageView);
                }

                @Override
                public void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback) {
                    // Thumbnails are center-cropped and show placeholder_image until the URL has
                    // loaded.
                    Glide.with(context).load(url).apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder_image))
                            .into(thumbnailView);
                }
            }));
        }
        // Thumbnails are 100 in size and zoom is on; the child fragment manager ties whatever the
        // gallery adds to this fragment rather than to the activity.
        scrollGalleryView
                .setThumbnailSize(100)
                .setZoom(true)
                .setFragmentManager(getChildFragmentManager())
                .addMedia(infos);
    }

    /**
     * Click handler for btn_back, attached in AlbumFragment_ViewBinding.
     */
    public void onBackClick() {
        finish();
    }
}
