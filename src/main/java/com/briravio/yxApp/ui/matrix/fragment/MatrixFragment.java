/*
 * Fills dataList through the base class's loadPage with pages from getMatrixList and shows each
 * organisation's icon and name through MatrixAdapter. A tap opens MatrixDetailsActivity with the
 * cell's title, icon, id and follow flag as extras. The list is built on a GridLayoutManager under
 * a top bar without a back button.
 */
package com.briravio.yxApp.ui.matrix.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.ListFragment;
import com.briravio.common.net.RetrofitApi;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.SpUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.net.NewMediaApi;
import com.briravio.yxApp.ui.matrix.activity.MatrixDetailsActivity;
import com.briravio.yxApp.ui.matrix.adapter.MatrixAdapter;
import com.briravio.yxApp.ui.matrix.bean.MatrixBean;
import com.briravio.yxApp.ui.mine.bean.User;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 矩阵页：所有机构号（图标和名称，四列），分页刷新；点击打开机构页，带上当前用户是否已关注，
 * 在机构页关注或取消关注，回到本页时重新加载
 */
public class MatrixFragment extends ListFragment {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    private List<MatrixBean> dataList = new ArrayList<>();
    private MatrixAdapter mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_tab_list;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopBar.setTitle("矩阵").setLeftVisibility(View.GONE).hideSpace();
        mAdapter = new MatrixAdapter(dataList);
        // Each cell takes one of the four spans, so a new row starts after every fourth
        // organisation.
        mRvData.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRvData.setAdapter(mAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built on dataList, so the clicked position indexes it directly.
                MatrixBean bean = dataList.get(position);
                // pro_date goes out as "url", which MatrixDetailsActivity shows as the icon, and
                // judegeproject becomes "focusOn".
                ActivityUtils.startActivity(mContext, new Intent(mContext, MatrixDetailsActivity.class)
                        .putExtra("title", bean.getPro_title()).putExtra("url", bean.getPro_date())
                        .putExtra("id", bean.getMatrixpid()).putExtra("focusOn", bean.getJudegeproject()));
            }
        });
    }

    /**
     * Runs each time the page shows, so a follow changed on the organisation page is read again.
     */
    @Override
    public void lazyLoad() {
        // The full-page loading view shows only before the first load; later calls go straight to
        // refresh().
        if (!isLoaded) {
            mLoading.showLoading();
        }
        refresh();
    }

    @Override
    protected void requestData() {
        User user = SpUtils.getBean("user_info", User.class);
        // A logged-out user is sent as an empty user id; page is the base class's counter.
        Call<JSONObject> call = RetrofitApi.getService(NewMediaApi.class).getMatrixList(user != null ? user.getUser_id() : "", page);
        loadPage(call, MatrixBean.class, dataList, mAdapter);
    }
}
