/*
 * Describes one news item as it appears in a feed, search result or history row: id, title,
 * thumbnail, links, dateline, source, the picture list and video, a top flag and like data, plus
 * the shared extras from NewsExtraBean. HomeNewBean holds these as newslist and reuses the type
 * for its banners, while FocusEntity and HomeNewEntity each wrap one as their news. Every field
 * has a plain getter and setter that does no checking.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * One news item of a feed, search result or history row.
 */
public class NewslistBean extends NewsExtraBean {
    private String id;
    private String title;
    private String thumb;
    private String url;
    private String shareurl;
    private String dateline;
    private String source;
    private String atlasif;
    /**
     * Null until set; Serializable is inherited, but serialising succeeds only if the list object
     * actually stored here is itself serializable.
     */
    private List<String> pictures;
    private String video;
    /**
     * A primitive boolean, so an unset value reads as false.
     */
    private boolean top;
    /**
     * is_zan and zannums are kept as strings; comparing or counting them needs parsing, and both
     * may be null.
     */
    private String is_zan;
    private String zannums;
    private String cate_name;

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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getZannums() {
        return zannums;
    }

    public void setZannums(String zannums) {
        this.zannums = zannums;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
