/*
 * Models one page of a channel feed as three lists plus paging numbers: the banners, the column
 * grid entries and the news items. Banners reuse NewslistBean through HdsListBean, so a banner
 * carries every news field and can be handled wherever a NewslistBean is expected. Each list field
 * is null until its setter runs.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * A channel feed page: banners (hds_list), the column grid (newxmlb_list_arr) and the news (newslist).
 */
public class HomeNewBean {
    private List<HdsListBean> hds_list;
    private List<NewxmlbListArrBean> newxmlb_list_arr;
    private List<NewslistBean> newslist;
    /**
     * pageid and total are primitive ints that read 0 when never set, so these fields alone cannot
     * tell an unset page from page 0.
     */
    private int pageid;
    private int total;

    public List<HdsListBean> getHds_list() {
        return hds_list;
    }

    public void setHds_list(List<HdsListBean> hds_list) {
        this.hds_list = hds_list;
    }

    public List<NewxmlbListArrBean> getNewxmlb_list_arr() {
        return newxmlb_list_arr;
    }

    public void setNewxmlb_list_arr(List<NewxmlbListArrBean> newxmlb_list_arr) {
        this.newxmlb_list_arr = newxmlb_list_arr;
    }

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<NewslistBean> newslist) {
        this.newslist = newslist;
    }

    public int getPageid() {
        return pageid;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** A banner: the same fields as a news item. */
    public static class HdsListBean extends NewslistBean {
    }

    /**
     * One entry of the column grid: a title and thumbnail plus projectmarker, datalinks and
     * outlinker strings kept as given; FocusEntity and HomeNewEntity hold lists of these as their
     * columns.
     */
    public static class NewxmlbListArrBean {
        private String title;
        private String thumb;
        private String projectmarker;
        private String datalinks;
        private String outlinker;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getProjectmarker() {
            return projectmarker;
        }

        public void setProjectmarker(String projectmarker) {
            this.projectmarker = projectmarker;
        }

        public String getDatalinks() {
            return datalinks;
        }

        public void setDatalinks(String datalinks) {
            this.datalinks = datalinks;
        }

        public String getOutlinker() {
            return outlinker;
        }

        public void setOutlinker(String outlinker) {
            this.outlinker = outlinker;
        }
    }
}
