/*
 * Plain bean for one carousel picture, holding title, thumb and linkurl text. It has no logic, and
 * any field stays null until set.
 */
package com.briravio.yxApp.ui.community.bean;


/**
 * One picture of the forum carousels; a tap opens linkurl.
 */
public class ForumBannerBean {
    private String title;
    private String thumb;
    private String linkurl;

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

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
