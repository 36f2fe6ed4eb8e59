/*
 * Checks under Robolectric that TouchHorizontalPageGridView splits an adapter's list into
 * ViewPager pages of GridViews, and that a click inside a page reports the item's index in the
 * whole list.
 */
package com.briravio.yxApp.horizontalpagegridview;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.briravio.yxApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TouchHorizontalPageGridViewTest {

    /** Twelve columns at five a page make three pages; a cell reports its place in the whole list. */
    @Test
    public void pagesAndClickPositions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < 12; i++) titles.add("栏目" + i);
        TouchHorizontalPageGridView grid = new TouchHorizontalPageGridView(activity);
        activity.setContentView(grid);
        // With 12 items and 5 per page, the pages hold items 0–4, 5–9 and 10–11, hence the count
        // of 3 asserted below.
        grid.setNumColumns(5).setPageSize(5);
        grid.setAdapter(new HorizontalPageAdapter(activity, titles, R.layout.lanmu_detial) {
            @Override
            public void bindViews(ViewHolder viewHolder, Object data, int position) {
                viewHolder.setText(R.id.tv_item_lanmu, titles.get(position));
            }
        });
        final int[] clicked = {-1};
        grid.setListener(new HorizontalPageListener() {
            @Override
            public void onItemClickListener(Object data, int position) {
                clicked[0] = position;
            }
        });
        assertEquals(3, grid.getViewPager().getAdapter().getCount());
        grid.getViewPager().setCurrentItem(1);
        // An exact 1000-pixel width and an unspecified height, followed by layout, make the pager
        // create its page views around the current item.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        GridView page = null;
        // Child order need not follow page order, so page 1 is found by its first cell reading
        // 栏目5, the text of item 5.
        for (int i = 0; i < grid.getViewPager().getChildCount(); i++) {
            GridView g = (GridView) grid.getViewPager().getChildAt(i);
            if ("栏目5".equals(((TextView) g.getAdapter().getView(0, null, g).findViewById(R.id.tv_item_lanmu)).getText().toString())) page = g;
        }
        // Cell 2 of page 1 maps to 1 × 5 + 2 = 7 in the full list.
        page.performItemClick(null, 2, 2);
        assertEquals(7, clicked[0]);
        assertEquals(true, grid.getMeasuredHeight() > 0);
    }
}
