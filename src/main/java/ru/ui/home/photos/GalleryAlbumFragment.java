/*
 * Lists photo albums in a three-column grid and opens an AlbumFragment for the album that is
 * tapped. init sets up the RecyclerView and subscribes setData to the repository's album result.
 * setData switches the progress bar and either fills the adapter or shows the empty-state text.
 * The adapter reports taps back through onClick, which this fragment implements.
 */
package ru.ui.home.photos;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import ru.BaseFragment;
import ru.R;
import ru.ixtero.RestRepository;
import ru.ixtero.model.ObjectResponse;
import ru.ixtero.model.PhotoAlbum;
import ru.ui.adapter.PhotoAlbumsAdapter;
import ru.ui.adapter.utils.ItemOffsetDecoration;
import ru.ui.home.HomeActivity;
import ru.ui.view.ToolBar;

public class GalleryAlbumFragment extends BaseFragment implements PhotoAlbumsAdapter.OnClickListener {

    RecyclerView recyclerView;
    TextView tvEmpty;

    ToolBar toolBar;

    PhotoAlbumsAdapter photoAlbumsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host is a HomeActivity; the cast fails in any other activity.
        toolBar.setTitle(getString(R.string.albums));
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    /**
     * Handles each update by its network status. LOADING shows progress. SUCCESS with a null or
     * empty list hides the grid and shows tvEmpty, and SUCCESS with data hands the data to the
     * adapter. ERROR only hides progress.
     */
    private void setData(ObjectResponse<List<PhotoAlbum>> albumObjectResponse) {
        switch (albumObjectResponse.getNetworkStatus()) {
            case LOADING:
                showProgressBar();
                break;
            case SUCCESS:
                if (albumObjectResponse.getObject() == null || albumObjectResponse.getObject().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    photoAlbumsAdapter.setData(albumObjectResponse.getObject());
                }
                hideProgressBar();
                break;
            case ERROR:
                hideProgressBar();
                break;
        }
    }

    private void init() {
        photoAlbumsAdapter = new PhotoAlbumsAdapter(this);
        // Three albums per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.category_spacing, true));
        recyclerView.setAdapter(photoAlbumsAdapter);

        // The subscription is made once per view creation, with this fragment as owner, and every
        // later update goes to setData.
        RestRepository.getInstance().getMobileAlbums().observe(this, this::setData);
    }

    @Override
    public void onClick(PhotoAlbum photoAlbum) {
        // A null list and an empty list both count as no photos, so a toast is shown instead of
        // opening an empty gallery.
        if (photoAlbum.getPhotos() == null || photoAlbum.getPhotos().size() == 0) {
            showToast("Нет фото в альбоме");
        } else {
            // Shown in android.R.id.content, over the whole activity content, with an empty tag.
            showFragment(android.R.id.content, AlbumFragment.newInstance(photoAlbum.getPhotos()), "", true, true);
        }
    }
}
