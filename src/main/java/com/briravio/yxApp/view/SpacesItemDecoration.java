/*
 * Gives every RecyclerView item the same offsets: half of space on the left and on the right,
 * bottomSpace below and nothing above.
 */
package com.briravio.yxApp.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表间距：每个item左右各留space的一半，下方留bottomSpace（单位px）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int bottomSpace;

    public SpacesItemDecoration(int space, int bottomSpace) {
        this.space = space;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd pixel: space 15 gives 7 on each side, 14 in all.
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.bottom = bottomSpace;
    }
}
