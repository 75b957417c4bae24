/*
 * Adds spacing around each RecyclerView item: in grid mode the same pixel offset goes on all four
 * sides, otherwise only above and below the item.
 */
package ru.ui.adapter.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;
    private boolean isGrid = false;


    public ItemOffsetDecoration(int itemOffset, boolean isGrid) {
        this.mItemOffset = itemOffset;
        this.isGrid = isGrid;
    }

    /**
     * Resolves the dimension resource to whole pixels (rounded) before delegating, so both
     * constructors end up storing a plain pixel count.
     */
    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId, boolean isGrid) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId), isGrid);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets are not shared between neighbours, so two adjacent items each contribute one
        // offset: with an 8 px offset the visible gap between them is 16 px, while the outer edges
        // get only 8 px.
        if (isGrid) {
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        } else {
            outRect.set(0, mItemOffset, 0, mItemOffset);
        }

    }
}
