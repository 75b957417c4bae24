// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (not served by any registry).
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

// A snapping list that keeps one item centered and reports it as the current item.
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new Snapper();
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private ScaleTransformer transformer;
    private int transitionTime = 150;
    private int currentItem = 0;

    public interface OnItemChangedListener {
        void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition);
    }

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        addItemDecoration(new CenteringDecoration());
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = snapHelper.findSnapView(layoutManager);
                int position = snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
                if (position != NO_POSITION && position != currentItem) {
                    currentItem = position;
                    notifyCurrentItem();
                }
            }
        });
    }

    /**
     * This stub's DSVOrientation has only HORIZONTAL, while the library also offers VERTICAL.
     * Centering and scaling here measure widths only in either case.
     */
    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.orientation);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTime = millis;
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // new data starts again at the first item, which is reported at once
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                currentItem = 0;
                scrollToPosition(0);
                notifyCurrentItem();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    private void notifyCurrentItem() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        for (OnItemChangedListener listener : listeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            transformer.transformItem(child, (childCenter - center) / Math.max(1, child.getWidth()));
        }
    }

    // the side space that lets the first and the last item reach the center
    private class CenteringDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            int side = Math.max(0, (getWidth() - itemWidth(view)) / 2);
            if (position == 0) {
                outRect.left = side;
            }
            if (position == state.getItemCount() - 1) {
                outRect.right = side;
            }
        }

        private int itemWidth(View view) {
            int width = view.getLayoutParams().width;
            if (width >= 0) {
                return width;
            }
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                return getWidth();
            }
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            return view.getMeasuredWidth();
        }
    }

    // snaps to the nearest item, moving there in the item transition time
    private class Snapper extends PagerSnapHelper {
        @Override
        protected SmoothScroller createScroller(LayoutManager manager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(manager, targetView);
                    action.update(distance[0], distance[1], transitionTime,
                            new DecelerateInterpolator());
                }
            };
        }
    }
}
