package com.briravio.yxApp.ui.home.bean;

import java.io.Serializable;

/**
 * One page of a picture news: the picture and its caption.
 */
public class ImageNewsBean implements Serializable {
    private String imgPath;
    private String imgContent;

    public ImageNewsBean(String imgPath, String imgContent) {
        this.imgPath = imgPath;
        this.imgContent = imgContent;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgContent() {
        return imgContent;
    }
}
