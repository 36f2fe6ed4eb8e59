// Stand-in for the melnykov FloatingActionButton (com.melnykov.fab): written for this project, not the library.
package com.melnykov.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/** A round action button that hides while a list scrolls down and shows when it scrolls up. */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0) hide();
                else if (dy < 0) show();
            }
        });
    }

    public void show() {
        animate().translationY(0).start();
    }

    public void hide() {
        animate().translationY(getHeight() + getBottomMarginOf()).start();
    }

    private int getBottomMarginOf() {
        return getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams ? ((android.view.ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin : 0;
    }
}
