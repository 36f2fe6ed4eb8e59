package com.briravio.yxApp.ui.mine.bean;


/**
 * One avatar the user can pick.
 */
public class PhotoListBean {
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
