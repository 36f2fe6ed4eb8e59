package com.briravio.yxApp.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of a news list. itemType: 1 column grid (columns), 2 video, 3 one image, 4 several
 * images, 5 text only, 6 picture set (news); banners holds the channel's banner pictures.
 */
public class HomeNewEntity implements MultiItemEntity {
    private int itemType;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    private NewslistBean news;
    private List<HomeNewBean.HdsListBean> banners;

    public HomeNewEntity(int itemType, List<HomeNewBean.NewxmlbListArrBean> columns, NewslistBean news,
                         List<HomeNewBean.HdsListBean> banners) {
        this.itemType = itemType;
        this.columns = columns;
        this.news = news;
        this.banners = banners;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<HomeNewBean.NewxmlbListArrBean> getColumns() {
        return columns;
    }

    public NewslistBean getNews() {
        return news;
    }

    public List<HomeNewBean.HdsListBean> getBanners() {
        return banners;
    }
}
