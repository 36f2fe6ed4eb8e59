/*
 * Searches news by keyword and keeps a search history, shown as tags whenever the search box is
 * empty. The search button, a history tag, pull-to-refresh, load-more and the retry button all
 * lead into searchQuest. searchQuest switches the screen from history to results and posts the
 * keyword with currentPage. Its callback takes currentPage and totalPage from the reply, wraps
 * each result in a HomeNewEntity with a view type, and replaces or appends according to isRefresh;
 * onFinishRefresh uses the same flag to close the matching indicator. The history is saved under
 * the "search_record" preference key after every change.
 */
package com.briravio.yxApp.ui.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSONObject;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.helper.RecycleViewDivider;
import com.briravio.common.net.BaseCallBack;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.SoftKeyboardUtil;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.home.adapter.HomeNewAdapter;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.mine.bean.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.rv_data)
    RecyclerView rvData;

    //搜索历史记录
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.search_record)
    TagFlowLayout searchTagRecord;

    /**
     * Pages count from 1, and totalPage stays 0 until the first reply, so a load-more before any
     * search stops at once: currentPage 1 becomes 2, which is more than 0.
     */
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * True for a new search, a refresh or a retry, and false for a load-more. It decides whether
     * results replace or extend searchNewsList and which indicator onFinishRefresh closes.
     */
    private boolean isRefresh = true;
    /**
     * Holds the last keyword actually sent; refresh, load-more and retry reuse it rather than the
     * text now in the box.
     */
    private String searchKeyword = "";

    private HomeNewAdapter mAdapter;
    /**
     * Backing list of HomeNewAdapter, changed in place and then notified.
     */
    private List<HomeNewEntity> searchNewsList = new ArrayList<>();

    //搜索历史记录
    private TagAdapter<String> tagAdapter;
    private List<String> searchRecordList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        wrap(R.id.ll_list);
        mAdapter = new HomeNewAdapter(mContext, searchNewsList);
        rvData.setLayoutManager(new LinearLayoutManager(mContext));
        rvData.setAdapter(mAdapter);
        rvData.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 0,
                ContextCompat.getColor(mContext, R.color.transparent)));

        //搜索记录
        searchRecordList.addAll(SpUtils.getListData("search_record", String.class));
        // The tag adapter wraps searchRecordList itself, which was filled from the saved history
        // just above, so later edits to that list show after notifyDataChanged.
        tagAdapter = new TagAdapter<String>(searchRecordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each history word is inflated from R.layout.tv without being attached, and the
                // returned view is handed to the flow layout.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, searchTagRecord, false);
                tv.setText(s);
                return tv;
            }
        };
        searchTagRecord.setAdapter(tagAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows a toast asking for a keyword and sends no request.
                if (StringUtils.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showToast("请输入搜索关键字");
                    return;
                }
                mLoading.showLoading();
                isRefresh = true;
                currentPage = 1; //新的搜索从第一页开始，替换原列表
                // The word is recorded before the request is sent, so it enters the history even
                // if the search then fails.
                addWordsToRecord(etSearch.getText().toString());
                SoftKeyboardUtil.hideSoft(SearchActivity.this);
                searchQuest(etSearch.getText().toString());
            }
        });

        //清除搜索记录
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory list is cleared, the tags are redrawn and the empty list is saved,
                // so the history stays cleared after a restart.
                searchRecordList.clear();
                tagAdapter.notifyDataChanged();
                SpUtils.putListData("search_record", searchRecordList);
            }
        });

        searchTagRecord.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Setting the text fires the TextWatcher, which enables the search button again.
                // The word is then searched directly, without being added to the history again and
                // without the loading view.
                etSearch.setText(searchRecordList.get(position));

                isRefresh = true;
                currentPage = 1; //搜索时，默认第一页
                searchQuest(searchRecordList.get(position));

                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            // Keeps the latest text from onTextChanged so that afterTextChanged can check its
            // length.
            CharSequence inputWord;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputWord = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputWord.length() > 0) {
                    tvSearch.setEnabled(true);
                    tvSearch.setTextColor(ContextCompat.getColor(mContext, R.color.black_3));
                } else {
                    tvSearch.setEnabled(false);
                    tvSearch.setTextColor(ContextCompat.getColor(mContext, R.color.gray_66));
                    // Emptying the box clears the stored keyword and the results. A later refresh
                    // or load-more would then send an empty keyword until a new search is made.
                    searchKeyword = "";
                    searchNewsList.clear();
                    mAdapter.notifyDataSetChanged();

                    //清除空格时显示搜索记录
                    llList.setVisibility(View.GONE);
                    llRecord.setVisibility(View.VISIBLE);

                    //停止播放视频
                    Jzvd.releaseAllVideos();
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances the page first and checks it afterwards. With totalPage 3 and
                // currentPage 3, the page becomes 4, which is more than 3, so the no-more-data
                // toast is shown and no request is sent.
                isRefresh = false;
                currentPage++;
                if (currentPage > totalPage) {
                    ToastUtils.showToast(R.string.no_more_data);
                    refreshLayout.setNoMoreData(true);
                    // The early return still has to close the indicator, and because isRefresh is
                    // now false, that is the load-more one.
                    onFinishRefresh();
                    return;
                }
                searchQuest(searchKeyword);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again at page 1 with the stored keyword, and isRefresh makes
                // the callback replace the list.
                isRefresh = true;
                currentPage = 1;
                searchQuest(searchKeyword);
            }
        });

        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the last keyword from page 1 and shows the loading view while it
                // waits.
                isRefresh = true;
                currentPage = 1;
                mLoading.showLoading();
                searchQuest(searchKeyword);
            }
        });
    }

    //记录搜索词语
    private void addWordsToRecord(String words) {
        // New words go to the front so the newest search is listed first. A word already in the
        // list keeps its old place, so no duplicates arise.
        if (!searchRecordList.isEmpty()) {
            if (!searchRecordList.contains(words)) {//不包含搜索词
                searchRecordList.add(0, words);
            }
        } else {
            searchRecordList.add(0, words);
        }
        // The tags are redrawn and the whole list is saved on every call.
        tagAdapter.notifyDataChanged();
        SpUtils.putListData("search_record", searchRecordList);
    }

    private void searchQuest(String keywords) {
        searchKeyword = keywords;
        llList.setVisibility(View.VISIBLE);
        llRecord.setVisibility(View.GONE);

        // The user id comes from the saved "user_info" bean; without one, user_id is sent as an
        // empty string.
        User user = SpUtils.getBean("user_info", User.class);
        String userid = "";
        if (user != null) {
            userid = user.getUser_id();
        }
        // The request carries the action "search", the keyword, the page to fetch and the user id.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("c", "search");
        dataMap.put("keywords", keywords);
        dataMap.put("pageid", currentPage);
        dataMap.put("user_id", userid);
        Call<JSONObject> request = RetrofitApi.getService(NewMediaApi.class).baseQuest(dataMap);
        request.enqueue(new BaseCallBack<JSONObject>() {
            @Override
            public void onSuccessful(Call<JSONObject> call, JSONObject response) {
                mLoading.showContent();

                onFinishRefresh();

                // The content field is parsed as a JSON object that holds pageid, total_page and
                // the rslist array.
                JSONObject item = JSONObject.parseObject(response.getString("content"));
                // The page state follows the server's pageid and total_page, overwriting the local
                // values.
                currentPage = item.getInteger("pageid");
                totalPage = item.getInteger("total_page");
                List<NewslistBean> list = JSONObject.parseArray(item.getString("rslist"), NewslistBean.class);
                if (isRefresh) {
                    searchNewsList.clear();
                }
                if (list != null) {
                    int viewType;
                    for (NewslistBean newslistBean : list) {

                        // The view type is picked in this order: atlasif equal to "1" gives 6,
                        // otherwise a non-empty video gives 2, otherwise a thumb gives 3,
                        // otherwise more than one picture gives 4, and anything else gives 5. For
                        // example, an item with no atlasif, video or thumb and three pictures gets
                        // 4, while one with a single picture gets 5.
                        if (!StringUtils.isEmpty(newslistBean.getAtlasif()) && "1".equals(newslistBean.getAtlasif())) {
                            viewType = 6;
                        } else if (!TextUtils.isEmpty(newslistBean.getVideo())) {
                            viewType = 2;
                        } else {
                            if (!TextUtils.isEmpty(newslistBean.getThumb())) {
                                viewType = 3;
                            } else if (newslistBean.getPictures() != null && newslistBean.getPictures().size() > 1) {
                                viewType = 4;
                            } else {
                                viewType = 5;
                            }
                        }

                        // Only the news slot of HomeNewEntity is filled; the other two arguments
                        // are null.
                        searchNewsList.add(new HomeNewEntity(viewType, null, newslistBean, null));
                    }
                }

                // This check runs after merging, so only an empty combined result shows the empty
                // view.
                if (searchNewsList.isEmpty()) mLoading.showEmpty();

                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String errorMsg) {
                super.onFail(errorMsg);
                onFinishRefresh();
                // A failed load-more undoes the increment made in onLoadMore, so the same page is
                // requested next time.
                if (!isRefresh) currentPage--;

                // Results that are already shown stay in place after an error; only an empty list
                // switches to the error view.
                if (searchNewsList.isEmpty()) {
                    mLoading.showError();
                }
            }
        });
    }

    /**
     * Closes whichever indicator matches isRefresh, the refresh one or the load-more one. Every
     * path that starts a refresh or load-more, including the early stop in onLoadMore, calls this
     * to end it.
     */
    private void onFinishRefresh() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
