package com.briravio.yxApp.ui.home.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.utils.SpUtils;
import com.briravio.yxApp.AppTestBase;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.fragment.HomeTestUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class SearchActivityTest extends AppTestBase {

    private SearchActivity activity;

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        RecyclerView rv = activity.findViewById(R.id.rv_data);
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) ids.add(((HomeNewEntity) o).getNews().getId());
        return ids;
    }

    private void search(String word, String expected) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(word);
        activity.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> ids().toString().equals(expected));
    }

    /** J9: a search lists the news, keeps the word as a tag; a tag searches again; clear empties the history. */
    @Test
    public void searchKeepsHistoryTagsAndTagsSearch() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("视频", "[104, 108]");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_data)).getAdapter().getItemCount());
        // a second word starts at page 1 and replaces the list
        search("政务", "[109, 111]");
        TagFlowLayout tags = activity.findViewById(R.id.search_record);
        assertEquals("[\"政务\",\"视频\"]", SpUtils.getString("search_record"));

        // the next visit shows the kept words; a tag searches
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        tags = activity.findViewById(R.id.search_record);
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick();
        waitUntil(() -> ids().toString().equals("[104, 108]"));
        assertEquals("视频", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());

        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(0, tags.getChildCount());
        assertEquals("[]", SpUtils.getString("search_record"));
    }

    /**
     * Paging: a pull up adds the next page, also after a pull up that failed; past the last page
     * nothing is added, until a new search.
     */
    @Test
    public void searchPagesAndStopsAtTheLastPage() throws Exception {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("：", "[101, 104, 106, 108, 109]");
        View refresh = activity.findViewById(R.id.refreshLayout);
        offline(() -> HomeTestUtil.pullUp(refresh));
        assertEquals(5, ids().size());
        HomeTestUtil.pullUp(refresh);
        waitUntil(() -> ids().size() == 7);
        assertEquals("[101, 104, 106, 108, 109, 110, 111]", ids().toString());
        HomeTestUtil.pullUp(refresh);
        assertEquals(7, ids().size());
        // a new search pages again
        search("：", "[101, 104, 106, 108, 109]");
        HomeTestUtil.pullUp(refresh);
        waitUntil(() -> ids().size() == 7);
    }
}
