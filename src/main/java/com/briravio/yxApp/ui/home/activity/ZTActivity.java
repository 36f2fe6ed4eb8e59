/*
 * Hosts a ZTFragment under a top bar. The title, cateId and identifier extras set by actionStar
 * are read back in initView: the title goes to the bar, and the other two build the fragment that
 * fills fl_content.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.briravio.common.base.BaseActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.fragment.ZTFragment;

/**
 * 专题：标题下是专题identifier的新闻列表（与首页专题频道相同的ZTFragment）
 */
public class ZTActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;

    public static void actionStar(Context mContext, String title, String cateId, String identifier) {
        ActivityUtils.startActivity(mContext, new Intent(mContext, ZTActivity.class)
                .putExtra("title", title).putExtra("cateId", cateId).putExtra("identifier", identifier));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zt;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        // Every extra is read back under the same key actionStar wrote, so the two methods must
        // change together.
        mTopBar.setTitle(getIntent().getStringExtra("title")).hideSpace();
        // ZTFragment按第二个参数请求列表，这里是专题的identifier
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,
                ZTFragment.getInstance(getIntent().getStringExtra("cateId"), getIntent().getStringExtra("identifier"))).commit();
    }
}
