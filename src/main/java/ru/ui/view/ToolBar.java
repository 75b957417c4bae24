/*
 * Toolbar that shows its title in its own centered, upper-case, single-line TextView and stretches
 * itself under the status bar. The constructor styles the title view and reads the status bar
 * height. A pre-draw listener then adds that height to the top padding and the layout height.
 * onLayout recenters the title after every layout pass.
 */
package ru.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.R;

public class ToolBar extends Toolbar {

    private TextView titleView;
    private int topInsets = 0;

    /**
     * Last adjusted height, including the status bar inset; 0 means no adjustment has run yet.
     */
    int height = 0;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // the parent constructor may already have made it, setting the layout's title
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        titleView.setTextColor(ContextCompat.getColor(context, R.color.action_bar_title));
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setAllCaps(true);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.titleTextSize));

        // The platform's status bar dimen is looked up by name. If it is not found, topInsets
        // stays 0 and the toolbar keeps its height.
        final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            topInsets = getResources().getDimensionPixelSize(resourceId);
        }

        addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // Extend the toolbar under the status bar once its height is known
        getViewTreeObserver().addOnPreDrawListener(() -> {
            // Runs on the first pre-draw and again whenever the measured height drops below the
            // stored one. For example, a measured 56 px plus a 24 px inset stores 80. Each run
            // adds the inset to the current top padding once more.
            if (getMeasuredHeight()<height || height==0) {
                setPadding(getPaddingLeft(), topInsets + getPaddingTop(), getPaddingRight(), getPaddingBottom());

                height = getMeasuredHeight()+topInsets;
                getLayoutParams().height = getMeasuredHeight() + topInsets;
            }

            return true;
        });

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Centers on the full toolbar width, ignoring the space that navigation or menu items
        // take.
        titleView.setX((getWidth() - titleView.getWidth()) / 2);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
        }
        titleView.setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
