/*
 * Shows one scenic item passed in the intent: a picture banner, title, address, price, description
 * and its related routes. initView fills every view once from the serialized bean. initClick hooks
 * the navigation icon to NavigationUtil.openMap using the bean's coordinate string, and onPause
 * pauses the banner. The route click handler and the navigation handler both read the bean field.
 */
package com.briravio.yxApp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.StatusBarUtil;
import com.briravio.common.widget.TopBar;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.adapter.PictureADViewHolder;
import com.briravio.yxApp.ui.home.adapter.ScenicRouteItemAdapter;
import com.briravio.yxApp.ui.home.bean.ScenicListBean;
import com.briravio.yxApp.utils.NavigationUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;

/**
 * 景点详情：图片轮播（点击看大图）、名称、地址导航、价格、介绍和景点的推荐线路（点击打开线路网页）
 */
public class ScenicDetailActivity extends BaseActivity {
    @BindView(R.id.top_bar)
    TopBar mTopBar;
    @BindView(R.id.banner)
    MZBannerView banner;
    @BindView(R.id.tv_scenic_title)
    TextView tvScenicTitle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;
    @BindView(R.id.rv_route)
    RecyclerView rvRoute;
    /**
     * Set once in initView from the intent; both click handlers read it later.
     */
    private ScenicListBean.ContentBean.RslistBean bean;
    /**
     * Holds a copy of the bean's pictures; the banner and every PictureADViewHolder it creates
     * share this one list.
     */
    private ArrayList<String> imgs = new ArrayList<>();

    public static void actionStar(Context mContext, ScenicListBean.ContentBean.RslistBean itemBean) {
        Intent intent = new Intent(mContext, ScenicDetailActivity.class);
        intent.putExtra("intent_param", itemBean);
        ActivityUtils.startActivity(mContext, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenic_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtil.setLightMode(this);
        // The cast requires a ScenicListBean.ContentBean.RslistBean stored under intent_param, as
        // actionStar does.
        bean = (ScenicListBean.ContentBean.RslistBean) getIntent().getSerializableExtra("intent_param");
        mTopBar.setTitle(bean.getTitle()).hideSpace();
        // With no pictures, whether null or empty, the banner is hidden instead of started, so an
        // empty carousel never shows.
        if (bean.getPictures() != null && !bean.getPictures().isEmpty()) {
            imgs.addAll(bean.getPictures());
            banner.setPages(imgs, new MZHolderCreator<PictureADViewHolder>() {
                @Override
                public PictureADViewHolder createViewHolder() {
                    return new PictureADViewHolder(imgs);
                }
            });
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
        }
        tvScenicTitle.setText(bean.getTitle());
        tvAddress.setText("地址导航：" + bean.getScenicaddress());
        tvPrice.setText("官方价格：" + bean.getOfficialprice());
        tvIntroduce.setText(bean.getScenicinfo());
        // The adapter receives the bean's own relevancecon list, and the click handler below
        // indexes that same list by position.
        ScenicRouteItemAdapter routeAdapter = new ScenicRouteItemAdapter(mContext, bean.getRelevancecon());
        rvRoute.setLayoutManager(new LinearLayoutManager(mContext));
        rvRoute.setAdapter(routeAdapter);
        routeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScenicListBean.ContentBean.RslistBean.RelevanceconBean route = bean.getRelevancecon().get(position);
                // Opens the route in WebviewActivity with ishow set to no, plus the route's title
                // and url.
                ActivityUtils.startActivity(mContext, new Intent(mContext, WebviewActivity.class).putExtra("ishow", "no")
                        .putExtra("title", route.getTitle()).putExtra("url", route.getUrl()));
            }
        });
    }

    @Override
    protected void initClick() {
        super.initClick();
        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 经纬度写作"纬度,经度"，与列表算距离时的顺序相同
                String[] points = bean.getLongitudet().split(",");
                // Needs at least two comma-separated parts. For "30.5,114.3" the first becomes
                // 30.5 and the second 114.3, while a value without a comma does nothing.
                if (points.length > 1) {
                    NavigationUtil.openMap(ScenicDetailActivity.this, Double.parseDouble(points[0]), Double.parseDouble(points[1]), bean.getScenicaddress());
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's automatic turning while the screen is not in front.
        banner.pause();
    }
}
