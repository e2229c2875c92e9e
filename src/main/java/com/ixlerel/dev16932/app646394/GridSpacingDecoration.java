/*
 * Gives every RecyclerView item the same pixel inset on all four sides, converting the dp value
 * once when the decoration is built.
 */
package com.ixlerel.dev16932.app646394;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Keeps the given gap, in dp, around every grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        // Scaled by the display density and rounded; e.g. 4dp at density 2.0 gives 8px, and two
        // neighbouring cells then sit 16px apart because both insets add up.
        spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
