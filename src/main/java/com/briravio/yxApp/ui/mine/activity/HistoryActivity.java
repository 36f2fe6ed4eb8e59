/*
 * Lists browsing history read from the news_history table and lets the user clear it from a
 * rubbish icon in the top bar. showData turns each stored NewslistBean into a HomeNewEntity with a
 * layout type and fills newsList, the list the adapter was built on, so notifyDataSetChanged is
 * enough to redraw. Pull to refresh and the retry listener are turned off, so the data is loaded
 * once, in initView.
 */
package com.briravio.yxApp.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briravio.common.base.ListActivity;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.utils.StringUtils;
import com.briravio.common.utils.ToastUtils;
import com.briravio.common.widget.dialog.ConfirmDialog;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.bean.HomeNewEntity;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.ui.mine.adapter.HistoryNewsAdapter;
import com.briravio.yxApp.utils.DbUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryActivity extends ListActivity {

    private List<HomeNewEntity> newsList = new ArrayList<>();
    private HistoryNewsAdapter mAdapter;
    private DbUtil dbUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mTopBar.setTitle("浏览历史").addRightImage(R.mipmap.icon_rubbish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        }).setWhiteModel(true);
        StatusBarUtil.setLightMode(this);
        dbUtil = new DbUtil(mContext);
        // The adapter holds newsList itself, which is why later code mutates that list in place
        // rather than replacing it.
        mAdapter = new HistoryNewsAdapter(mContext, newsList);
        mRvData.setAdapter(mAdapter);
        // Refresh is disabled because the data is read once from the local table.
        mRefreshLayout.setEnableRefresh(false);
        showData();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A null retry listener leaves no reload path from the loading view.
        mLoading.setRetryListener(null);
    }

    private void showData() {
        List<NewslistBean> list = dbUtil.QueryAllData("news_history");
        for (NewslistBean bean : list) {
            // 5: 普通新闻, 6: 图集, 2: 视频, 3: 大图, 4: 多图
            int type = 5;
            // Checks run in this order and the first match wins, with 5 kept when none match. For
            // example, a bean with atlas flag "0", a video and a thumbnail becomes 2, because the
            // video check comes before the thumbnail check.
            if (!StringUtils.isEmpty(bean.getAtlasif()) && "1".equals(bean.getAtlasif())) {
                type = 6;
            } else if (!TextUtils.isEmpty(bean.getVideo())) {
                type = 2;
            } else if (!TextUtils.isEmpty(bean.getThumb())) {
                type = 3;
            } else if (bean.getPictures() != null && bean.getPictures().size() > 1) {
                type = 4;
            }
            newsList.add(new HomeNewEntity(type, null, bean, null));
        }
        if (newsList.isEmpty()) {
            mLoading.showEmpty();
        } else {
            // Reverses the order the query returned. This is done only when rows exist; an empty
            // result shows the empty state instead.
            Collections.reverse(newsList);
            mLoading.showContent();
        }

        mAdapter.notifyDataSetChanged();
    }

    private void showClearDialog() {
        // With nothing loaded, a toast replaces the dialog.
        if (newsList != null && newsList.size() > 0) {
            final ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setTxt("是否清空历史?", "确认");
            // Here the negative button runs the clear behind a loading dialog, and the positive
            // button only closes.
            dialog.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showLoadingDialog("正在删除");
                    ClearHistory();
                }
            });
            dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            ToastUtils.showToast("暂无浏览记录");
        }
    }


    /**
     * Drops the table, then empties newsList and notifies the adapter so the screen matches the
     * database, and finally switches to the empty state and dismisses the loading dialog. Any
     * exception goes straight to the catch, skipping every step after the one that threw.
     */
    private void ClearHistory() {
        try {
            dbUtil.deleteTable("news_history");
            newsList.clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils.showToast("记录已清空");
            mLoading.showEmpty();
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
