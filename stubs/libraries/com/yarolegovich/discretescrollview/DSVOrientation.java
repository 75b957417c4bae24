// Stand-in for com.yarolegovich.discretescrollview.DSVOrientation (not served by any registry).
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.RecyclerView;

public enum DSVOrientation {
    HORIZONTAL(RecyclerView.HORIZONTAL);

    final int orientation;

    DSVOrientation(int orientation) {
        this.orientation = orientation;
    }
}
