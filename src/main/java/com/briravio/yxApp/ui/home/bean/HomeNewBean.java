package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * A channel feed page: banners (hds_list), the column grid (newxmlb_list_arr) and the news (newslist).
 */
public class HomeNewBean {
    private List<HdsListBean> hds_list;
    private List<NewxmlbListArrBean> newxmlb_list_arr;
    private List<NewslistBean> newslist;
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

    public static class HdsListBean {
        private String id;
        private String title;
        private String thumb;
        private String url;
        private String shareurl;
        private String linkerapp;
        private String dateline;
        private String source;
        private String writer;
        private String hits;
        private String note;
        private String atlasif;
        private List<String> pictures;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getLinkerapp() {
            return linkerapp;
        }

        public void setLinkerapp(String linkerapp) {
            this.linkerapp = linkerapp;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getWriter() {
            return writer;
        }

        public void setWriter(String writer) {
            this.writer = writer;
        }

        public String getHits() {
            return hits;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getAtlasif() {
            return atlasif;
        }

        public void setAtlasif(String atlasif) {
            this.atlasif = atlasif;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }
    }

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
