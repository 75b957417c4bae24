/*
 * Robolectric tests of the photo tab and the ToolBar view. `albums()` brings HomeActivity to
 * GalleryAlbumFragment, whose grid is filled from the stub server's "albums" data. The tests then
 * tap an empty album and a full one, rebind the grid's adapter with an empty album, and empty the
 * server's album list before start. `count` walks a view tree to count image views, and `cover`
 * reads a bound row's preview image. The ToolBar test builds the view outside any activity, once
 * in code and once from an attribute set.
 */
package ru.ui.home.photos;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import ru.AppTestCase;
import ru.R;
import ru.ixtero.model.PhotoAlbum;
import ru.ui.adapter.PhotoAlbumsAdapter;
import ru.ui.home.HomeActivity;
import ru.ui.view.ToolBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the albums grid from the server, an album's gallery, an empty album (no other album's cover) and no albums; the screens' ToolBar. */
public class AlbumsTest extends AppTestCase {

    @Test
    public void albumOpensItsGalleryAndEmptyAlbumSaysSo() {
        HomeActivity home = albums();
        View root = home.getWindow().getDecorView();
        RecyclerView grid = home.findViewById(R.id.rv_abums);
        // The seed data has three albums. Waiting also for the "Скоро" text makes sure the rows
        // are bound, not just counted.
        waitFor("the albums", () -> grid.getAdapter().getItemCount() == 3 && !withText(root, "Скоро").isEmpty());
        viewWithText(root, "Интерьер");

        // "Скоро" is an album without photos. Tapping it gives a toast and puts nothing over the
        // grid in android.R.id.content.
        tap(viewWithText(root, "Скоро"));
        assertEquals("Нет фото в альбоме", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(home, android.R.id.content) == null);

        tap(viewWithText(root, "Наши работы"));
        waitFor("the gallery", () -> shown(home, android.R.id.content) instanceof AlbumFragment);
        ScrollGalleryView gallery = home.findViewById(R.id.scroll_gallery_view);
        // The gallery's view tree must hold the album's three photos plus one more ImageView.
        assertEquals(3 + 1, count(gallery, ImageView.class));

        // The back control is found by its R.string.back text. Pressing it removes AlbumFragment,
        // which leaves the grid visible again.
        viewWithText(root, home.getString(R.string.back)).performClick();
        waitFor("the grid again", () -> shown(home, android.R.id.content) == null);
    }

    @Test
    public void emptyAlbumBoundToARowShowsNoOtherCover() {
        HomeActivity home = albums();
        RecyclerView grid = home.findViewById(R.id.rv_abums);
        // The test waits until row 0's cover has a drawable, so the ImageView already holds an
        // image. After setData with one empty album, that row is rebound, and its cover must be
        // cleared instead of keeping the previous album's image.
        waitFor("the covers", () -> grid.getChildCount() == 3 && cover(grid, 0).getDrawable() != null);
        ((PhotoAlbumsAdapter) grid.getAdapter()).setData(Arrays.asList(new Gson().fromJson("{\"title\": \"Пусто\", \"photos\": []}", PhotoAlbum.class)));
        // isLayoutRequested turning false means the grid has laid out after setData, so the child
        // count reflects the new list.
        waitFor("the empty album", () -> !grid.isLayoutRequested() && grid.getChildCount() == 1);
        viewWithText(grid, "Пусто");
        assertNull(cover(grid, 0).getDrawable());
    }

    private static ImageView cover(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition gives null for a position without a bound holder, so
        // callers first wait for the child count.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_preview);
    }

    @Test
    public void noAlbumsSaySo() {
        // The server's list is emptied before the activity starts, so the first load finds no
        // albums.
        server.data().add("albums", new JsonArray());
        HomeActivity home = albums();
        waitFor("the empty text", () -> !withText(home.getWindow().getDecorView(), home.getString(R.string.albums_empty)).isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.rv_abums).getVisibility());
    }

    @Test
    public void toolBarMadeInCodeOrTitledInItsLayout() {
        // Wrapping the application in AppTheme lets the ToolBar resolve theme attributes without
        // an activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ToolBar made = new ToolBar(context);
        // The bar is given an exact 480 by 56 size and laid out before setTitle. Setting a null
        // title afterwards must remove the text again.
        made.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(56, View.MeasureSpec.EXACTLY));
        made.layout(0, 0, 480, 56);
        made.setTitle("Альбомы");
        assertEquals(1, withText(made, "Альбомы").size());
        made.setTitle(null);
        assertTrue(withText(made, "Альбомы").isEmpty());

        // This constructor takes the title from the attribute set alone, with no setTitle call.
        ToolBar titled = new ToolBar(context, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Альбомы").build());
        assertEquals(1, withText(titled, "Альбомы").size());
    }

    private HomeActivity albums() {
        HomeActivity home = start(HomeActivity.class, new Intent());
        waitFor("the first tab", () -> shown(home, R.id.container) != null);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_photo);
        waitFor("the albums tab", () -> shown(home, R.id.container) instanceof GalleryAlbumFragment);
        return home;
    }

    private static int count(View view, Class<?> type) {
        // The view counts itself if it matches, then recursion adds its descendants' counts. A
        // view that is not a ViewGroup yields 0 or 1.
        int n = type.isInstance(view) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), type);
            }
        }
        return n;
    }
}
