/*
 * Holds the tourism category list; each ContentBean is a title, thumbnail, preonote text,
 * projectmarker and datalinks, and unlike the PageBean answers it carries no paging.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * The tourism categories (scenic spots, hotels, routes, scenic live).
 */
public class YXTourismBean {
    /**
     * Null until set, so an empty answer (empty list) and a missing one (null) look different
     * here.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String title;
        private String thumb;
        private String preonote;
        /**
         * projectmarker and datalinks mirror the fields of the same names in
         * HomeNewBean.NewxmlbListArrBean; both are strings kept as given.
         */
        private String projectmarker;
        private String datalinks;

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

        public String getPreonote() {
            return preonote;
        }

        public void setPreonote(String preonote) {
            this.preonote = preonote;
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
    }
}
