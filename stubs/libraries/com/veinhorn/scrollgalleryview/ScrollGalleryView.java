// Stand-in for com.veinhorn.scrollgalleryview.ScrollGalleryView (not served by any registry).
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

// A large image above a horizontal strip of thumbnails; tapping a thumbnail shows its media.
public class ScrollGalleryView extends LinearLayout {

    private final ImageView image;
    private final LinearLayout thumbnails;
    private final List<MediaInfo> media = new ArrayList<>();
    private int thumbnailSize = 100;
    private boolean zoom;
    private final ScaleGestureDetector scaleDetector;
    private final MediaLoader.SuccessCallback callback = () -> { };

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        image = new ImageView(context);
        // One ImageView holds the large media and changes only when a thumbnail is tapped. The
        // library pages through the media in a ViewPager, so swiping between them does nothing
        // here.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView strip = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        strip.addView(thumbnails);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
                        image.setScaleX(scale);
                        image.setScaleY(scale);
                        return true;
                    }
                });
        image.setOnTouchListener((v, event) -> zoom && scaleDetector.onTouchEvent(event));
    }

    public ScrollGalleryView setThumbnailSize(int size) {
        thumbnailSize = size;
        return this;
    }

    // pinch zoom on the large image
    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    // media are shown in plain views here, so no fragments are needed
    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            int index = media.size();
            media.add(info);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(v -> showMedia(index));
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            info.getLoader().loadThumbnail(getContext(), thumbnail, callback);
            if (index == 0) {
                showMedia(0);
            }
        }
        return this;
    }

    private void showMedia(int index) {
        image.setScaleX(1f);
        image.setScaleY(1f);
        media.get(index).getLoader().loadMedia(getContext(), image, callback);
    }
}
