/*
 * Sets each row's offsets by its adapter position, and takes the axis from the layout manager.
 */
package com.meltara.speech.voicereadsdk.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a vertical list: left and right on every row, top before the first row, space
 * between rows, bottom after the last; horizontalSpace between the rows of a horizontal list.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int left;
    public final int top;
    public final int right;
    public final int space;
    public final int horizontalSpace;
    public final int bottom;

    public ItemSpaceDecoration(int left, int top, int right, int space, int horizontalSpace, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.space = space;
        this.horizontalSpace = horizontalSpace;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int last = state.getItemCount() - 1;
        // A list with no layout manager gets the vertical spacing.
        if (parent.getLayoutManager() != null && parent.getLayoutManager().canScrollHorizontally()) {
            outRect.set(position == 0 ? left : 0, top, position == last ? right : horizontalSpace, bottom);
        } else {
            // Example with left 16, top 8, space 4 and bottom 12 over three rows: row 0 gets 8
            // above and 4 below, row 1 gets 0 and 4, and row 2 gets 0 and 12. A single row gets
            // both top and bottom.
            outRect.set(left, position == 0 ? top : 0, right, position == last ? bottom : space);
        }
    }
}
