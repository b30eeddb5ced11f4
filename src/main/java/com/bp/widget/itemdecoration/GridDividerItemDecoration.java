/*
 * Gives each grid item part of the spacing on its left and right so that every item loses the same
 * width.
 */
package com.bp.widget.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps of spacing px between spanCount columns and at both edges, and below each row.
 * The grid's manager may divide the columns into more spans.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public GridDividerItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int spans = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // With spacing 12 and three columns over three spans, column 0 gets 12 and 4, column 1
        // gets 8 and 8, and column 2 gets 4 and 12. Each item loses 16 px, and every gap adds up
        // to 12. A full-width item gets 12 on both sides.
        int firstColumn = params.getSpanIndex() * spanCount / spans;
        // Maps spans to columns: with 6 spans and spanCount 3, an item at span 2 of size 2 covers
        // column 1 only.
        int lastColumn = (params.getSpanIndex() + params.getSpanSize()) * spanCount / spans - 1;
        outRect.set(spacing - firstColumn * spacing / spanCount, 0, (lastColumn + 1) * spacing / spanCount, spacing);
    }
}
