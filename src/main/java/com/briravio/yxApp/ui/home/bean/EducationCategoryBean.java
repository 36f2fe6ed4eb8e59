/*
 * Holds a list of education categories, each a title, an icon address and a URL for its web page;
 * content is the only top-level field, and each entry is a plain ContentBean with getters and
 * setters.
 */
package com.briravio.yxApp.ui.home.bean;

import java.util.List;

/**
 * Education categories; each opens its web page.
 */
public class EducationCategoryBean {
    /**
     * Null until its setter runs, and nothing here creates an empty list, so callers check for
     * null before iterating.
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
        private String ico;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
