/*
 * Builds and binds one page of a banner carousel for a HdsListBean item, showing its thumbnail and
 * title and opening a detail screen when the image is tapped. createView inflates the page, caches
 * its views and creates the image loader, the context and the DbUtil that onBind later uses, so it
 * must run first. On a tap, a non-empty linkerapp opens the item in a web view. Otherwise the item
 * is stored through DbUtil and then opens either a picture-gallery screen or a news-details
 * screen, depending on atlasif.
 */
package com.briravio.yxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.imageloader.ImageLoader;
import com.briravio.common.utils.StringUtils;
import com.briravio.yxApp.R;
import com.briravio.yxApp.ui.home.NewsDetailsActivity;
import com.briravio.yxApp.ui.home.activity.ImgNewsDetailActivity;
import com.briravio.yxApp.ui.home.bean.HomeNewBean;
import com.briravio.yxApp.ui.home.bean.ImageNewsBean;
import com.briravio.yxApp.ui.home.bean.NewsBean;
import com.briravio.yxApp.ui.home.bean.NewslistBean;
import com.briravio.yxApp.utils.DbUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerPaddingViewHolder implements MZViewHolder<HomeNewBean.HdsListBean> {
    private ImageView   imageView;
    private TextView tvTitle;
    private ImageLoader imageLoader;
    private Context mContext;
    private DbUtil dbUtil;
    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_detial,null);
        imageView = view.findViewById(R.id.iv_img);
        tvTitle = view.findViewById(R.id.tv_title);
        imageLoader = new GlideImageLoader();
        // The click listener uses this context saved at creation, not the context that onBind
        // receives.
        mContext=context;
        dbUtil=new DbUtil(context);
        return view;
    }

    @Override
    public void onBind(Context context, int i, HomeNewBean.HdsListBean bean) {
        // Rebinding sets new content and replaces the earlier click listener, since a view holds
        // only one OnClickListener.
        imageLoader.displayImage(bean.getThumb(),imageView);
        tvTitle.setText(bean.getTitle());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty linkerapp goes to the web view with the share URL, URL, thumbnail
                // and id. An empty or null one, as StringUtils judges it, uses the native screens
                // below.
                if(!StringUtils.isEmpty(bean.getLinkerapp())){
                    WebviewActivity.actionStart(
                            mContext,
                            true,
                            bean.getTitle(),
                            bean.getShareurl(), bean.getUrl(),
                            bean.getThumb(),
                            bean.getId()
                    );
                }else {
                    // This NewsBean is passed only to the news-details screen; the gallery path
                    // uses just the pictures, the title and the share URL.
                    NewsBean newsBean = new NewsBean(bean.getId(), bean.getTitle(), bean.getDateline(), bean.getSource(), bean.getThumb(), bean.getUrl(), bean.getShareurl(), "","");
                    newsBean.setWriter(bean.getWriter());
                    newsBean.setHits(bean.getHits());
                    newsBean.setLinkerapp(bean.getLinkerapp());
                    newsBean.setNote(bean.getNote());
                    // The item is copied into a NewslistBean by writing it to JSON with fastjson
                    // and parsing that back, so only fields whose JSON names match carry over
                    // before insertNews stores it.
                    NewslistBean newslistBean = JSON.parseObject(JSON.toJSONString(bean), NewslistBean.class);
                    dbUtil.insertNews(newslistBean);
                    //atlasif  0不是图集1是图集
                    if (!StringUtils.isEmpty(bean.getAtlasif()) && "1".equals(bean.getAtlasif())) {
                        List<ImageNewsBean> mList = new ArrayList<>();
                        // Each picture becomes one ImageNewsBean paired with the item's title, so
                        // three pictures give three entries that share one title.
                        for (int i1 = 0; i1 < bean.getPictures().size(); i1++) {
                            ImageNewsBean imageNewsBean = new ImageNewsBean(bean.getPictures().get(i1), bean.getTitle());
                            mList.add(imageNewsBean);
                        }
                        ImgNewsDetailActivity.actionStar(mContext, mList, bean.getShareurl());
                    } else {
                        NewsDetailsActivity.actionStar(mContext, newsBean);
                    }

                }
            }
        });
    }
}
