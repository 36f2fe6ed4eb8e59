package com.briravio.yxApp.ui.home.bean;

import com.briravio.yxApp.ui.matrix.bean.MatrixBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the 关注 feed. itemType: 1 column grid (columns), 2 video, 3 one image, 4 several
 * images, 5 text only, 6 the followed organisations (matrixBeans), 7 picture set (news).
 */
public class FocusEntity implements MultiItemEntity {
    private int itemType;
    private List<HomeNewBean.NewxmlbListArrBean> columns;
    private NewslistBean news;
    private List<MatrixBean> matrixBeans;

    public FocusEntity(int itemType, List<HomeNewBean.NewxmlbListArrBean> columns, NewslistBean news,
                       List<MatrixBean> matrixBeans) {
        this.itemType = itemType;
        this.columns = columns;
        this.news = news;
        this.matrixBeans = matrixBeans;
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

    public List<MatrixBean> getMatrixBeans() {
        return matrixBeans;
    }
}
