/*
 * Returns the current display width in pixels from the context's resources.
 */
package ru.ui.adapter.utils;

import android.content.Context;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
